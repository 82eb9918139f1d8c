/*
 * Read-only holder for one page of verification entries: a total page count and a list of items,
 * each carrying its text and its creation time as strings.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class VerificationListBean {
    private int totalPage;
    private List<ItemsBean> items;

    public int getTotalPage() {
        return totalPage;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String content;
        private String createTime;

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
