/*
 * Describes a friend profile: a status code, a vecPtUid number, a list of friend-circle image
 * strings and a nested UserBean. UserBean holds id, name, portrait, sex, birthday, remark,
 * friendStatus and a background url. Every value is read only through getters.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class FriendInfoBean {
    private int status;
    private int vecPtUid;
    /**
     * getFriendCircleImages returns this list itself, so a caller's changes show in the bean; it
     * is null until assigned.
     */
    private List<String> friendCircleImages;
    private UserBean user;

    public int getStatus() {
        return status;
    }

    public int getVecPtUid() {
        return vecPtUid;
    }

    public List<String> getFriendCircleImages() {
        return friendCircleImages;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        private int userId;
        private String userName;
        private String userPortrait;
        /**
         * sex and friendStatus are raw int codes; this class attaches no meaning to their values.
         */
        private int sex;
        /**
         * Birthday is kept as a string; no date parsing happens here.
         */
        private String birthday;
        private String remark;
        private int friendStatus;
        private String backgroundUrl;

        public int getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getRemark() {
            return remark;
        }

        public int getFriendStatus() {
            return friendStatus;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }
    }
}
