/*
 * Holds one banner entry: an int type plus image and url strings, readable only through getters.
 */
package com.zalnetor.basic_res.dao;

public class BannerListBean {
    private int type;
    private String img;
    private String url;

    public int getType() {
        return type;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
