/*
 * Holds one history entry as a single content string.
 */
package com.zalnetor.basic_res.dao;

public class HotSearchHistoryBean {
    private String content;

    public String getContent() {
        return content;
    }
}
