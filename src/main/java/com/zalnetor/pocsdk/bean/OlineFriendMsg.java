package com.zalnetor.pocsdk.bean;

import java.util.List;

/**
 * One page of the online users' infos, with the page index and the total.
 */
public class OlineFriendMsg {
    public List<?> userInfoList;
    public int index;
    public int total;

    public OlineFriendMsg(List<?> userInfoList, int index, int total) {
        this.userInfoList = userInfoList;
        this.index = index;
        this.total = total;
    }
}
