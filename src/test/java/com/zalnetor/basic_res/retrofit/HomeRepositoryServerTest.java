/*
 * Robolectric tests that run HomeRepository against ServerStandIns, whose HTTP URL is written into
 * the preference RetrofitClient reads its host from. register() requests an SMS code, reads it
 * from what the server prints to System.out, and registers with it; the tests then log in and read
 * the profile, or check that a wrong password, a login by code and a second registration are
 * refused. Each test gets its own temporary state file, a new repository and a logout at the end.
 */
package com.zalnetor.basic_res.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.stubs.server.ServerStandIns;
import com.zenbeza.string.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Accounts through HomeRepository, as the login and register screens call it, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApp.class)
public class HomeRepositoryServerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ServerStandIns servers;
    private HomeRepository repository;

    @Before
    public void setUp() throws Exception {
        // The state file lives in the temporary folder, so each test has a file of its own that
        // JUnit deletes afterwards.
        servers = ServerStandIns.start(0, 0, new File(folder.getRoot(), "state.json"));
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
        // Drops any cached repository so the one provided next is built against the new host.
        HomeRepository.destroyInstance();
        repository = Injection.provideHomeRepository();
    }

    @After
    public void tearDown() {
        HomeRepository.destroyInstance();
        UserUtils.getInstance().logout();
        servers.stop();
    }

    /** Registers with the code the stand-in prints to its log, as ResginVM does. */
    public static void register(HomeRepository repository, String phone, String password) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.out is swapped for a buffer while the code is requested, because the server
        // prints the code there.
        System.setOut(new PrintStream(log, true));
        try {
            assertEquals(200, repository.getSMSCode(1, "86", phone).blockingFirst().getStatus());
        } finally {
            // Restored in finally so a failed assertion does not leave output captured.
            System.setOut(out);
        }
        // Finds the phone number followed by ": " and six digits; group 1 is the code.
        Matcher code = Pattern.compile(phone + ": (\\d{6})").matcher(log.toString());
        assertTrue(log.toString(), code.find());
        // The password is sent as its MD5 hex.
        BaseResponse<Object> registered = repository.register(phone, StringUtil.getMD5Str(password), code.group(1), "86").blockingFirst();
        assertEquals(registered.getMsg(), "OK", registered.getMsg());
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInAndReadTheProfile() {
        register(repository, "13800000001", "secret-1");

        LoginBean login = repository.login("13800000001", StringUtil.getMD5Str("secret-1")).blockingFirst().getData();
        assertNotNull(login.getToken());
        assertNotEquals(0, login.getPttUserId());
        // getUserInfo runs with this login stored in UserUtils.
        UserUtils.getInstance().login(login);
        UserBean user = repository.getUserInfo().blockingFirst().getData();

        assertEquals(login.getUserId(), user.getUserId());
        assertEquals(login.getUserName(), user.getUsername());
    }

    @Test
    public void aWrongPasswordOrCodeIsRefused() {
        register(repository, "13800000002", "secret-2");

        BaseResponse<LoginBean> wrong = repository.login("13800000002", StringUtil.getMD5Str("secret-x")).blockingFirst();
        BaseResponse<LoginBean> byCode = repository.login("13800000002", StringUtil.getMD5Str("000000"), "86").blockingFirst();
        // A second registration of the same number, with a code not read from the log.
        BaseResponse<Object> again = repository.register("13800000002", StringUtil.getMD5Str("secret-3"), "123456", "86").blockingFirst();

        assertNotEquals(200, wrong.getStatus());
        assertEquals(null, wrong.getData());
        assertNotEquals(200, byCode.getStatus());
        assertNotEquals(200, again.getStatus());
    }
}
