package com.zalnetor.basic_core.utils;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;

/**
 * The logged-in account (LoginBean) and its profile (UserBean), kept as JSON in preferences so
 * they outlive the process.
 */
public class UserUtils {
    private static final UserUtils INSTANCE = new UserUtils();
    private static final String PREFS = "UserUtils";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_USER = "user";

    public static UserUtils getInstance() {
        return INSTANCE;
    }

    public void login(LoginBean loginBean) {
        SPUtil.newInstance(PREFS).updata(KEY_LOGIN, GsonUtil.GsonString(loginBean));
    }

    public LoginBean getLogin() {
        String json = SPUtil.newInstance(PREFS).get(KEY_LOGIN, "");
        return StringUtils.isEmpty(json) ? null : GsonUtil.GsonToBean(json, LoginBean.class);
    }

    /**
     * True while an account is logged in.
     */
    public boolean hasLogin() {
        return getLogin() != null;
    }

    /**
     * True while an account is logged in and its profile is kept.
     */
    public boolean isLogin() {
        return hasLogin() && getUser() != null;
    }

    public void saveUser(UserBean userBean) {
        SPUtil.newInstance(PREFS).updata(KEY_USER, GsonUtil.GsonString(userBean));
    }

    public void updateUser(UserBean userBean) {
        saveUser(userBean);
    }

    public UserBean getUser() {
        String json = SPUtil.newInstance(PREFS).get(KEY_USER, "");
        return StringUtils.isEmpty(json) ? null : GsonUtil.GsonToBean(json, UserBean.class);
    }

    public void removeUser() {
        SPUtil.newInstance(PREFS).remove(KEY_USER);
    }

    /**
     * Forgets the account and its profile.
     */
    public void logout() {
        SPUtil.newInstance(PREFS).remove(KEY_LOGIN);
        removeUser();
    }
}
