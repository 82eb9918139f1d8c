/*
 * Walks UserUtils through login, saving and updating a profile, and logout, checking hasLogin,
 * isLogin and the stored beans at each step.
 */
package com.zalnetor.basic_core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The logged-in account and profile are kept in preferences until logout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class UserUtilsTest {
    @Test
    public void loginAndProfilePersistUntilLogout() {
        UserUtils users = UserUtils.getInstance();
        assertFalse(users.hasLogin());

        users.login(GsonUtil.GsonToBean("{\"userId\":42,\"userName\":\"ann\"}", LoginBean.class));
        assertTrue(users.hasLogin());
        // isLogin stays false until a profile is saved, while hasLogin needs only the login.
        assertFalse(users.isLogin());
        // UserBean reads the name from "username", LoginBean from "userName".
        UserBean user = GsonUtil.GsonToBean("{\"userId\":42,\"username\":\"ann\"}", UserBean.class);
        users.saveUser(user);
        user.setUsername("anna");
        // getUser below returns the name changed here, so updateUser replaced the saved profile.
        users.updateUser(user);

        assertEquals(42, users.getLogin().getUserId());
        assertEquals("anna", users.getUser().getUsername());
        assertTrue(users.isLogin());

        // logout clears both the login and the profile.
        users.logout();
        assertNull(users.getLogin());
        assertNull(users.getUser());
    }
}
