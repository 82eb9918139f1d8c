/*
 * Holds the header data for one topic: id, cateId, name, description, cover and background images,
 * user and post counts, a join flag, and three lists of top posts, discussions and users. The
 * discussion list reuses DiscussDetailBean, while top posts and users use the nested TopPostBean
 * and UserListBean. join is the only value with a setter, so callers can flip it in place.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class TopicTopInfoBean {
    private int id;
    private int cateId;
    private String topicName;
    private String description;
    private String coverImage;
    private String bgImage;
    /**
     * Primitive int with no setter, so calling setJoin leaves this count unchanged.
     */
    private int userNum;
    private int postCount;
    /**
     * Primitive boolean that reads false until set.
     */
    private boolean join;
    /**
     * Each list getter returns its list field itself, and any of the three may be null when unset,
     * so check before iterating.
     */
    private List<TopPostBean> topPost;
    private List<DiscussDetailBean> discussList;
    private List<UserListBean> userList;

    public int getId() {
        return id;
    }

    public int getCateId() {
        return cateId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getDescription() {
        return description;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public String getBgImage() {
        return bgImage;
    }

    public int getUserNum() {
        return userNum;
    }

    public int getPostCount() {
        return postCount;
    }

    public boolean getJoin() {
        return join;
    }

    /**
     * Stores the flag only; userNum is not adjusted.
     */
    public void setJoin(boolean join) {
        this.join = join;
    }

    public List<TopPostBean> getTopPost() {
        return topPost;
    }

    public List<DiscussDetailBean> getDiscussList() {
        return discussList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class TopPostBean {
        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * Carries only id, name and avatar, fewer fields than the shared UserInfoBean in
     * SocialNewBean.
     */
    public static class UserListBean {
        private int uid;
        private String username;
        private String avatar;

        public int getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
