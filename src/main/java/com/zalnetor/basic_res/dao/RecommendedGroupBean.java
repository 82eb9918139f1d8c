/*
 * Holds a page count and a public list of items, each a gid, groupName and groupIcon.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class RecommendedGroupBean {
    public int totalPage;
    public List<ItemsBean> items;

    public static class ItemsBean {
        public int gid;
        public String groupName;
        public String groupIcon;
    }
}
