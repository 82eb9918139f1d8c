/*
 * Carries a page of posts as a total plus a list of ChildDataBean entries. Each entry holds post
 * fields, topic and discussion references, follow and collection flags with their counts, and a
 * nested UserInfoBean that CommenDetailBean and SocialDetailBean also use for user details.
 * Setters exist only for follow, collection and collectionCount, so only those can change on a
 * loaded entry.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class SocialNewBean {
    /**
     * Read as received; nothing here checks it against the size of data.
     */
    private int total;
    private List<ChildDataBean> data;

    public int getTotal() {
        return total;
    }

    public List<ChildDataBean> getData() {
        return data;
    }

    public static class ChildDataBean {
        private int id;
        /**
         * uid is a boxed Integer here but an int inside UserInfoBean; unboxing a null uid throws
         * NullPointerException.
         */
        private Integer uid;
        private int type;
        private String title;
        private String content;
        /**
         * getMedia returns this list itself, so a caller's edits show in the bean; it is null
         * until assigned.
         */
        private List<String> media;
        private String createTime;
        /**
         * topicId is boxed and can be null, while discussId is an int and reads 0 when absent.
         */
        private Integer topicId;
        private String topicName;
        private int discussId;
        private String discussTitle;
        /**
         * Primitive boolean, so it is false until set.
         */
        private boolean follow;
        private boolean collection;
        private int collectionCount;
        private int commentCount;
        private int readCount;
        private UserInfoBean userInfo;

        public int getId() {
            return id;
        }

        public Integer getUid() {
            return uid;
        }

        public int getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public List<String> getMedia() {
            return media;
        }

        public String getCreateTime() {
            return createTime;
        }

        public Integer getTopicId() {
            return topicId;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getDiscussId() {
            return discussId;
        }

        public String getDiscussTitle() {
            return discussTitle;
        }

        public boolean getFollow() {
            return follow;
        }

        public void setFollow(boolean follow) {
            this.follow = follow;
        }

        public boolean getCollection() {
            return collection;
        }

        /**
         * Changes only the flag; collectionCount stays as it was, so callers who toggle the flag
         * must also call setCollectionCount to keep the two in step.
         */
        public void setCollection(boolean collection) {
            this.collection = collection;
        }

        public int getCollectionCount() {
            return collectionCount;
        }

        /**
         * Any int is accepted, including negative values; no bounds are enforced.
         */
        public void setCollectionCount(int collectionCount) {
            this.collectionCount = collectionCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Used by several beans in this package, so a field added here appears in all of them.
         */
        public static class UserInfoBean {
            private int uid;
            private String username;
            private String avatar;
            private int type;
            private int gender;

            /**
             * A primitive int, so a missing uid reads as 0 here, unlike the boxed uid on the post.
             */
            public int getUid() {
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
        }
    }
}
