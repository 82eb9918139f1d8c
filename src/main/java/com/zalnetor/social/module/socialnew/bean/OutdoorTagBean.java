package com.zalnetor.social.module.socialnew.bean;

/**
 * One tile of a tag grid: a group (id, name, cover), a user (uid, name, avatar) or a recommended
 * repeater, whose content is kept for the repeater screen.
 */
public class OutdoorTagBean {
    private final int id;
    private final String name;
    private final String url;
    private String content;

    public OutdoorTagBean(int id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
