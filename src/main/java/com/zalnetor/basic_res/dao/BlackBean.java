/*
 * Wraps a list of entries, each an int user id and a name, with getters only. getItems returns the
 * list field itself, so a caller's edits change this bean, and it is null until something assigns
 * it.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

/**
 * The black list: the users the account has blocked.
 */
public class BlackBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private int userId;
        private String userName;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
