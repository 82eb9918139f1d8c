package com.zalnetor.pocsdk.bean;

import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;

import java.util.ArrayList;

/**
 * One page of a group search: the groups found, the page index and the total.
 */
public class SearchGroupMsg {
    public ArrayList<ProtoBufManager.GroupInfoRep> searchGroupInfoList;
    public int index;
    public int total;
}
