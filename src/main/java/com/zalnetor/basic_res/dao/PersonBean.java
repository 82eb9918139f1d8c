/*
 * Carries a page of people: a total, a last_page value and a list of DataBean entries with uid,
 * username, avatar, type, gender and hasFollow. last_page and hasFollow are the only values with
 * setters, so callers can update paging and follow state in place.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class PersonBean {
    private int total;
    private int last_page;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public int getLast_page() {
        return last_page;
    }

    /**
     * Overwrites the stored value with no check against total.
     */
    public void setLast_page(int last_page) {
        this.last_page = last_page;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * uid is a boxed Integer and can be null, unlike the int fields beside it.
         */
        private Integer uid;
        private String username;
        private String avatar;
        private int type;
        private int gender;
        private int hasFollow;

        public Integer getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getType() {
            return type;
        }

        public int getGender() {
            return gender;
        }

        public int getHasFollow() {
            return hasFollow;
        }

        public void setHasFollow(int hasFollow) {
            this.hasFollow = hasFollow;
        }
    }
}
