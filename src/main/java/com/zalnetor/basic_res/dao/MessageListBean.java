/*
 * Carries a total and a list of message entries. Each DataBean holds a mid and a postId, status,
 * hasFollow and contentType codes, the message content and time, a titleOrUrl string, the post's
 * content and a nested UserInfoBean with uid, username, avatar and gender. Only status and
 * hasFollow have setters, so only those two can change on a loaded entry.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class MessageListBean {
    /**
     * Read as received; not checked against the size of data.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int mid;
        private int postId;
        /**
         * Plain int code; setStatus accepts any value without checks.
         */
        private int status;
        private int hasFollow;
        /**
         * Stored as received; nothing in this class acts on it.
         */
        private int contentType;
        private String content;
        private String createTime;
        /**
         * One string field carries either a title or a url, and the class holds no flag telling
         * which.
         */
        private String titleOrUrl;
        private String postContent;
        private UserInfoBean userInfo;

        public int getMid() {
            return mid;
        }

        public int getPostId() {
            return postId;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getHasFollow() {
            return hasFollow;
        }

        /**
         * Replaces the follow code directly, so a caller can update an entry after a follow
         * action.
         */
        public void setHasFollow(int hasFollow) {
            this.hasFollow = hasFollow;
        }

        public int getContentType() {
            return contentType;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getTitleOrUrl() {
            return titleOrUrl;
        }

        public String getPostContent() {
            return postContent;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean {
            /**
             * Boxed Integer that can be null; unboxing a null uid into an int throws
             * NullPointerException.
             */
            private Integer uid;
            private String username;
            private String avatar;
            private int gender;

            public Integer getUid() {
                return uid;
            }

            public String getUsername() {
                return username;
            }

            public String getAvatar() {
                return avatar;
            }

            public int getGender() {
                return gender;
            }
        }
    }
}
