/*
 * Pairs a total count with a list of TopicDetailBean entries, read only through getters.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class TopicBean {
    private int total;
    private List<TopicDetailBean> data;

    public int getTotal() {
        return total;
    }

    public List<TopicDetailBean> getData() {
        return data;
    }
}
