/*
 * Holds an id and a list of image strings, both read through getters.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class HelperBean {
    private int id;
    private List<String> images;

    public int getId() {
        return id;
    }

    public List<String> getImages() {
        return images;
    }
}
