/*
 * Holds one system message as an int status, its content and its creation time; only status can be
 * changed after loading.
 */
package com.zalnetor.basic_res.dao;

public class MessageSystemBean {
    private int status;
    private String content;
    private String createTime;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }
}
