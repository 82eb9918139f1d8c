package com.zalnetor.pocsdk.protobuf.bean;

import java.util.ArrayList;
import java.util.List;

/** A GetGroupChangeListRep: the member changes of one group since a change sequence. */
public class GroupChangeListBean {
    public BaseResponseBean baseResponseBean;
    public long groupId;
    public int maxSeq;
    public int currentSeq;
    public List<GroupChangeBean> groupChangeList = new ArrayList<GroupChangeBean>();

    public static class GroupChangeBean {
        public int action;
        public int uin;
    }
}
