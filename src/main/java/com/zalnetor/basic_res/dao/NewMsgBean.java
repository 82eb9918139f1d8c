package com.zalnetor.basic_res.dao;

/**
 * How many new moments messages (likes and replies) the user has.
 */
public class NewMsgBean {
    private int count;

    public int getCount() {
        return count;
    }
}
