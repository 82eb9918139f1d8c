/*
 * An immutable record of one join or leave of a group. The id, topic name, cover image and the
 * join flag are all fixed at construction and read through getters.
 */
package com.zalnetor.social.module.socialnew.bean;

/**
 * Sent under the "SocialCoterieAGE" token when the user joins or leaves an interest group.
 */
public class SendOutdoorBean {
    private final int id;
    private final String topicName;
    private final String coverImage;
    /**
     * True for a join, false for a leave.
     */
    private final boolean join;

    public SendOutdoorBean(int id, String topicName, String coverImage, boolean join) {
        this.id = id;
        this.topicName = topicName;
        this.coverImage = coverImage;
        this.join = join;
    }

    public int getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public boolean isJoin() {
        return join;
    }
}
