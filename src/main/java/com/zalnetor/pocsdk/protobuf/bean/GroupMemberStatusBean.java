package com.zalnetor.pocsdk.protobuf.bean;

import java.util.ArrayList;
import java.util.List;

/** A PushGroupMemberStatusReq: members entering, leaving and speaking in groups. */
public class GroupMemberStatusBean {
    public int seq;
    public List<BuddyStatusBean> userStatus = new ArrayList<BuddyStatusBean>();

    public static class BuddyStatusBean {
        public int uin;
        public int status;
        public int groupId;
        public int ssrc;
    }
}
