/*
 * Holds a uid, name and icon; uid is a boxed Long, so it can be null.
 */
package com.zalnetor.basic_res.dao;

public class LikeListBean {
    private Long uid;
    private String name;
    private String icon;

    public Long getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
