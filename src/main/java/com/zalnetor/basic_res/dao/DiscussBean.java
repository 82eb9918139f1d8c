/*
 * Pairs a total count with a list of DiscussDetailBean entries, read only through getters.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class DiscussBean {
    private int total;
    private List<DiscussDetailBean> data;

    public int getTotal() {
        return total;
    }

    public List<DiscussDetailBean> getData() {
        return data;
    }
}
