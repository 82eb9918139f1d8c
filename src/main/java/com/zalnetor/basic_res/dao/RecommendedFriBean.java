/*
 * Holds a page count and a public list of items, each with uid, name, icon and a boxed, nullable
 * sex.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class RecommendedFriBean {
    public int totalPage;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int uid;
        public String name;
        public String icon;
        public Integer sex;
    }
}
