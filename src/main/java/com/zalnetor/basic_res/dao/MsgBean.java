/*
 * Carries a page count and a list of message items, each holding int id, type, friendCircleId,
 * replyUserId and likeUserId, all read only.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class MsgBean {
    private int totalPage;
    private List<ItemsBean> items;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int id;
        private int type;
        private int friendCircleId;
        /**
         * These user ids are primitive ints, so a missing id reads as 0 rather than null.
         */
        private int replyUserId;
        private int likeUserId;

        public int getId() {
            return id;
        }

        /**
         * A raw int code; this class defines no meaning for its values.
         */
        public int getType() {
            return type;
        }

        public int getFriendCircleId() {
            return friendCircleId;
        }

        public int getReplyUserId() {
            return replyUserId;
        }

        public int getLikeUserId() {
            return likeUserId;
        }
    }
}
