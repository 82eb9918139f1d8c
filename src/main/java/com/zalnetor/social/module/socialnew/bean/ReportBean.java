package com.zalnetor.social.module.socialnew.bean;

import java.util.ArrayList;

/**
 * A report reason: its text, the picked detail (-1 for none) and the details it offers.
 */
public class ReportBean {
    private final String text;
    private final int index;
    private final ArrayList<String> details;

    public ReportBean(String text, int index, ArrayList<String> details) {
        this.text = text;
        this.index = index;
        this.details = details;
    }

    public String getText() {
        return text;
    }

    public ArrayList<String> getDetails() {
        return details;
    }
}
