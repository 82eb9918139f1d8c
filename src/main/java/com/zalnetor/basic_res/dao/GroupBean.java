/*
 * Wraps a list of entries, each pairing a channelId string with a roomId string.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class GroupBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * Both ids are strings, so compare them with equals, not ==.
         */
        private String channelId;
        private String roomId;

        public String getChannelId() {
            return channelId;
        }

        public String getRoomId() {
            return roomId;
        }
    }
}
