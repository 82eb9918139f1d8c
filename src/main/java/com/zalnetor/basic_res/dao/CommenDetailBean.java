/*
 * Holds a total plus a list of top-level comment entries, each of which may carry nested child
 * entries. Both levels share id, uid, content, createTime, thumbs and isThumbs and reuse
 * SocialNewBean.ChildDataBean.UserInfoBean for user details; children add pid and a second user,
 * toUser. Only child entries can be changed after loading, through two setThumbs overloads.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

/**
 * One page of a post's comments (getNewCommen). thumbs counts a comment's likes, isThumbs says
 * whether the current user liked it.
 */
public class CommenDetailBean {
    /**
     * Read as received; the class never compares it with the size of data.
     */
    private int total;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    /**
     * Returns the list field itself, so a caller's edits show in the bean; null until assigned.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private int uid;
        private String content;
        private String createTime;
        private int thumbs;
        /**
         * Primitive boolean, so it reads false when nothing set it.
         */
        private boolean isThumbs;
        private SocialNewBean.ChildDataBean.UserInfoBean userInfo;
        /**
         * Null until assigned, so callers must check it before iterating over the children.
         */
        private List<ChildrenBean> children;

        public int getId() {
            return id;
        }

        public int getUid() {
            return uid;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getThumbs() {
            return thumbs;
        }

        /**
         * The top-level entry has no setter, so its like state cannot be changed in place, unlike
         * a child's.
         */
        public boolean isThumbs() {
            return isThumbs;
        }

        public SocialNewBean.ChildDataBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public static class ChildrenBean {
            private int id;
            /**
             * pid is a plain int stored as received; this class does not link it to any parent
             * object.
             */
            private int pid;
            private int uid;
            private String content;
            private String createTime;
            private int thumbs;
            private boolean isThumbs;
            private SocialNewBean.ChildDataBean.UserInfoBean userInfo;
            /**
             * Uses the same user type as userInfo, so both users carry the same fields.
             */
            private SocialNewBean.ChildDataBean.UserInfoBean toUser;

            public int getId() {
                return id;
            }

            public int getPid() {
                return pid;
            }

            public int getUid() {
                return uid;
            }

            public String getContent() {
                return content;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getThumbs() {
                return thumbs;
            }

            public boolean isThumbs() {
                return isThumbs;
            }

            /**
             * Overload chosen by argument type: an int argument such as 5 sets the count to 5 and
             * leaves isThumbs unchanged.
             */
            public void setThumbs(int thumbs) {
                this.thumbs = thumbs;
            }

            /**
             * A boolean argument sets only the flag, so changing a like needs both overloads
             * called to keep count and flag in step.
             */
            public void setThumbs(boolean isThumbs) {
                this.isThumbs = isThumbs;
            }

            public SocialNewBean.ChildDataBean.UserInfoBean getUserInfo() {
                return userInfo;
            }

            public SocialNewBean.ChildDataBean.UserInfoBean getToUser() {
                return toUser;
            }
        }
    }
}
