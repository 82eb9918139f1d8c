/*
 * Holds a discussion's id and title; it implements Serializable so it can be written as a
 * serialized object.
 */
package com.zalnetor.basic_res.dao;

import java.io.Serializable;

public class DiscussDetailBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
