package com.zalnetor.pocsdk.protobuf.bean;

import java.util.ArrayList;
import java.util.List;

/** A GetUserInfoRep, with the id of the request it answers. */
public class UserInfoBean {
    public int msgid;
    public BaseResponseBean baseResponseBean;
    public List<UserBean> userInfoList = new ArrayList<UserBean>();

    public static class UserBean {
        public int uin;
        public String userName;
        public String userAvatar;
        public String phone;
        public int status;
    }
}
