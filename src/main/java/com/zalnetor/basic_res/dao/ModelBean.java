/*
 * Holds a single model name string, read through getName.
 */
package com.zalnetor.basic_res.dao;

public class ModelBean {
    private String name;

    public String getName() {
        return name;
    }
}
