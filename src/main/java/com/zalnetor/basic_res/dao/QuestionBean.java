package com.zalnetor.basic_res.dao;

/**
 * Where questions to the makers go (the contact screen shows it).
 */
public class QuestionBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
