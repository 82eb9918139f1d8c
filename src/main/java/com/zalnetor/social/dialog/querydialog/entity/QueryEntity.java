/*
 * Holds a title and its content text as public fields, set directly or through the constructor.
 */
package com.zalnetor.social.dialog.querydialog.entity;

public class QueryEntity {
    public String title;
    public String content;

    public QueryEntity(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public QueryEntity() {
    }
}
