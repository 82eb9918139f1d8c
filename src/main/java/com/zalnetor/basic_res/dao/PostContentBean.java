/*
 * Holds a brand string and a walkieName string, read only through getters.
 */
package com.zalnetor.basic_res.dao;

public class PostContentBean {
    private String brand;
    private String walkieName;

    public String getBrand() {
        return brand;
    }

    public String getWalkieName() {
        return walkieName;
    }
}
