package com.zalnetor.pocsdk.bean;

import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;

import java.util.ArrayList;

/**
 * One page of a user search: the users found, the page index and the total.
 */
public class SearchFriendMsg {
    public ArrayList<ProtoBufManager.UserInfoRep> searchFriendInfoList;
    public int index;
    public int total;
}
