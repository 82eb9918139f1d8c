/*
 * Carries one page of comment entries with a total page count. Each ItemsBean holds int id,
 * friendId and type, the comment text and time, a commenting user's id, name and portrait, and a
 * second set of id, name and portrait fields prefixed reply. The outer class is read-only, while
 * ItemsBean has setters for every field except id and friendId, so callers can change an entry
 * after it is built.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class CommenBean {
    /**
     * Read as received; nothing here checks it against the size of items.
     */
    private int totalPage;
    private List<ItemsBean> items;

    /**
     * Returns the stored page count unchanged, or 0 when nothing was assigned.
     */
    public int getTotalPage() {
        return totalPage;
    }

    /**
     * Returns the list field itself, not a copy, so a caller's edits change this bean; it is null
     * until assigned.
     */
    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        /**
         * id and friendId are primitive ints, so an absent value reads as 0, not null.
         */
        private int id;
        private int friendId;
        private int type;
        private String content;
        private String createTime;
        /**
         * User ids here are strings, unlike the int id and friendId, so compare them with equals
         * rather than as numbers.
         */
        private String commentUserId;
        private String userName;
        private String userPortrait;
        /**
         * The reply fields have their own setters, so they can be filled or cleared independently
         * of the commenting user's fields.
         */
        private String replyUserId;
        private String replyUserName;
        private String replyUserPortrait;

        public int getId() {
            return id;
        }

        public int getFriendId() {
            return friendId;
        }

        public int getType() {
            return type;
        }

        /**
         * Overwrites the type code with no range check, so any int is accepted.
         */
        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCommentUserId() {
            return commentUserId;
        }

        public void setCommentUserId(String commentUserId) {
            this.commentUserId = commentUserId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public void setUserPortrait(String userPortrait) {
            this.userPortrait = userPortrait;
        }

        public String getReplyUserId() {
            return replyUserId;
        }

        public void setReplyUserId(String replyUserId) {
            this.replyUserId = replyUserId;
        }

        public String getReplyUserName() {
            return replyUserName;
        }

        public void setReplyUserName(String replyUserName) {
            this.replyUserName = replyUserName;
        }

        public String getReplyUserPortrait() {
            return replyUserPortrait;
        }

        public void setReplyUserPortrait(String replyUserPortrait) {
            this.replyUserPortrait = replyUserPortrait;
        }
    }
}
