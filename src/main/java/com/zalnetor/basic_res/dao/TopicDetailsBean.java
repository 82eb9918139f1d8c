/*
 * Holds a topic's introduce text, post count and read count, all read only.
 */
package com.zalnetor.basic_res.dao;

public class TopicDetailsBean {
    private String introduce;
    private int postCount;
    private int readCount;

    public String getIntroduce() {
        return introduce;
    }

    public int getPostCount() {
        return postCount;
    }

    public int getReadCount() {
        return readCount;
    }
}
