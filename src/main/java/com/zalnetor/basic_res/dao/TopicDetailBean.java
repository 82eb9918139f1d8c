/*
 * Holds a topic's id, name and cover image string; it implements Serializable so it can be written
 * as a serialized object.
 */
package com.zalnetor.basic_res.dao;

import java.io.Serializable;

public class TopicDetailBean implements Serializable {
    private int id;
    private String topicName;
    private String coverImage;

    public int getId() {
        return id;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getCoverImage() {
        return coverImage;
    }
}
