/*
 * Holds one search-history entry as a single text field, exposed read-only.
 */
package com.zalnetor.basic_res.dao;

public class UserSearchHistoryBean {
    private String content;

    public String getContent() {
        return content;
    }
}
