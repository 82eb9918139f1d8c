package com.zalnetor.pocsdk.protobuf.bean;

import java.util.ArrayList;
import java.util.List;

/** A GetGroupUserListRep: one page of a group's member uins. */
public class GroupUserListBean {
    public BaseResponseBean baseResponseBean;
    public long groupId;
    public int index;
    public int total;
    public List<UserUinBean> userUinList = new ArrayList<UserUinBean>();

    public static class UserUinBean {
        public int uin;
    }
}
