package com.zalnetor.main.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.request.target.ViewTarget;
import com.facebook.internal.FacebookInitProvider;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.R;
import com.zalnetor.main.module.forget.ForgetActivity;
import com.zalnetor.main.module.forget.finish.FinishActivity;
import com.zalnetor.main.module.forget.modify.ModifyActivity;
import com.zalnetor.main.module.guide.GuideActivity;
import com.zalnetor.main.module.guide.age.AgeFragment;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.main.module.login.login.LoginFragment;
import com.zalnetor.main.module.login.resign.ResignFragment;
import com.zalnetor.main.wiget.countrypick.PickActivity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.stubs.server.ServerStandIns;
import com.zalnetor.walkie.App;
import com.zenbeza.string.StringUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Register, log in, reset the password and log out through the login screens, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class LoginTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public SdkAppRule sdk = new SdkAppRule();
    /**
     * Started in setUp and stopped in tearDown; its HTTP URL is what the app is pointed at.
     */
    private ServerStandIns servers;
    /**
     * Holds every byte printed to System.out during a test, so issuedCode can search it; resetting
     * it drops the codes printed before the reset.
     */
    private final ByteArrayOutputStream log = new ByteArrayOutputStream();
    /**
     * The System.out in place before setUp; restored in tearDown and still written to, so output
     * also reaches the console.
     */
    private PrintStream out;

    @Before
    public void setUp() throws Exception {
        // Android starts the manifest's providers with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(FacebookInitProvider.class, "com.zalnetor.walkie.FacebookInitProvider");
        servers = ServerStandIns.start(0, 0, new File(folder.getRoot(), "state.json"));
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
        HomeRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
        out = System.out;
        // Each byte goes to both the log and the original stream; write is synchronized so bytes
        // printed from different threads enter the log one at a time.
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                log.write(b);
                out.write(b);
            }
        }, true));
    }

    /**
     * Restores System.out first so nothing printed during cleanup lands in this test's log, then
     * logs the user out so the next test starts with no session.
     */
    @After
    public void tearDown() throws Exception {
        System.setOut(out);
        servers.stop();
        UserUtils.getInstance().logout();
        HomeRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
        // Called again after each test, because every test starts a new SdkApp that sets Glide's
        // tag id again.
        glideTagUnused();
    }

    /**
     * SdkApp sets Glide's view tag id, which Glide takes once per process; Robolectric starts a new
     * SdkApp for every test in the same process.
     */
    @BeforeClass
    public static void glideTagUnused() throws Exception {
        // The flag is private and static, so it is set through reflection with a null receiver; if
        // Glide renames it, getDeclaredField throws and every test fails in setup.
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        used.setBoolean(null, false);
    }

    @Test
    public void registerWithTheIssuedCodeThenLogInAndLandOnHome() {
        // openLogin accepts the user agreement if it is showing, so the page underneath can be
        // clicked.
        LoginActivity login = openLogin();
        ((View) login.findViewById(R.id.iv_resign).getParent()).performClick();
        // page idles first, so the register fragment shown by the click is attached before its
        // view is read.
        View resign = page(login, ResignFragment.class);
        resign.findViewById(R.id.tv_nub).performClick();
        // This click starts PickActivity; its intent is read from the queue and the activity is
        // built from it so it gets the same extras.
        resign.findViewById(R.id.ll_country_nub).performClick();
        Intent pick = awaitStarted(PickActivity.class);
        PickActivity picker = Robolectric.buildActivity(PickActivity.class, pick).setup().get();
        // Typing "+86" into the search filters the country list, and the first row is then picked
        // as if tapped.
        type(picker.getWindow().getDecorView(), R.id.et_search, "+86");
        ListView countries = picker.findViewById(R.id.lv_country);
        countries.performItemClick(countries.getAdapter().getView(0, null, countries), 0, 0);
        // Robolectric does not deliver a result between activities built by hand, so the picker's
        // result code and intent are passed to the login activity against the intent that started
        // the picker.
        shadowOf(login).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        // The shown code is "86", without the plus that was typed into the search.
        assertEquals("86", ((TextView) resign.findViewById(R.id.tv_country_nub)).getText().toString());
        type(resign, R.id.et_registered_name, "13900000001");
        // Asking for a code opens the captcha, which must be passed before the request goes out.
        resign.findViewById(R.id.btn_registered_verification).performClick();
        passCaptcha(login);
        type(resign, R.id.et_registered_verification, issuedCode("13900000001"));
        type(resign, R.id.et_registered_pwd, "secret-1");
        type(resign, R.id.et_registered_confirm_pwd, "secret-1");
        resign.findViewById(R.id.btn_registered).performClick();
        // Submitting the register form also asks for the captcha.
        passCaptcha(login);

        // A new account goes through the guide: its sex, its birthday, then home.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, awaitStarted(GuideActivity.class)).setup().get();
        ((View) guide.findViewById(R.id.iv_male).getParent()).performClick();
        // The male choice was clicked on the line above; next moves on to the age page.
        guide.findViewById(R.id.btn_next).performClick();
        page(guide, AgeFragment.class).findViewById(R.id.btn_next).performClick();
        awaitStarted(HomeActivity.class);
        // Kept to check that the later login is the same account, not a new one.
        int userId = UserUtils.getInstance().getUser().getUserId();

        // With its birthday known, the account's next login lands on home.
        login = openLogin();
        // A second openLogin finds the agreement already accepted and returns without clicking it.
        View page = page(login, LoginFragment.class);
        type(page, R.id.et_login_name, "13900000001");
        type(page, R.id.et_login_pwd, "secret-1");
        // tapLogin waits out the button's half-second guard before clicking.
        tapLogin(page);
        awaitStarted(HomeActivity.class);
        // The session after login holds the user id stored when the account was registered.
        assertEquals(userId, UserUtils.getInstance().getUser().getUserId());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessageAndEmptyFieldsBeforeAsking() {
        // The account is made straight through the repository, so the test does not go through the
        // register page again.
        register("13900000002", "secret-2");
        LoginActivity login = openLogin();
        View page = page(login, LoginFragment.class);
        type(page, R.id.et_login_name, "13900000002");
        // With the password still empty the tap only shows a local message; no request is needed,
        // so a plain idle is enough before reading the toast.
        tapLogin(page);
        idle();
        assertEquals(login.getString(com.zalnetor.basic_res.R.string.main_phone_or_email_can_not_empty), ShadowToast.getTextOfLatestToast());

        type(page, R.id.et_login_pwd, "secret-x");
        tapLogin(page);
        // The server's refusal arrives later, so the test polls until the latest toast is no
        // longer the empty-field message.
        await(() -> !login.getString(com.zalnetor.basic_res.R.string.main_phone_or_email_can_not_empty).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Wrong account or password", ShadowToast.getTextOfLatestToast());
        // A refused login starts no screen, and UserUtils reports no login.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(UserUtils.getInstance().hasLogin());
    }

    @Test
    public void resetThePasswordByPhoneThenLogInWithTheNewOne() {
        // An account made through the repository never went through the guide, which is why a
        // login with it ends on GuideActivity.
        register("13900000003", "secret-3");
        LoginActivity login = openLogin();
        page(login, LoginFragment.class).findViewById(R.id.tv_forget).performClick();
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, awaitStarted(ForgetActivity.class)).setup().get();
        ((ViewGroup) forget.findViewById(R.id.toolbar).getParent()).getChildAt(1).performClick();
        // The second child beside the forget screen's toolbar opens the modify screen.
        ModifyActivity modify = Robolectric.buildActivity(ModifyActivity.class, awaitStarted(ModifyActivity.class)).setup().get();
        // The modify fields are found from the decor view, as they sit in the activity's own
        // layout, not in a fragment.
        View form = modify.getWindow().getDecorView();
        type(form, R.id.et_registered_name, "13900000003");
        // Register already printed a code for this number; without the reset, issuedCode's wait
        // would pass at once on that older code, and the form could get it if the new one was not
        // printed yet.
        log.reset();
        // Unlike registration, this request shows no captcha, so the code is read straight away.
        form.findViewById(R.id.btn_registered_verification).performClick();
        type(form, R.id.et_registered_verification, issuedCode("13900000003"));
        type(form, R.id.et_registered_pwd, "secret-4");
        type(form, R.id.et_registered_confirm_pwd, "secret-4");
        form.findViewById(R.id.btn_registered).performClick();
        // The third child beside the finish screen's toolbar leads back to login.
        FinishActivity finish = Robolectric.buildActivity(FinishActivity.class, awaitStarted(FinishActivity.class)).setup().get();
        ((ViewGroup) finish.findViewById(R.id.toolbar).getParent()).getChildAt(2).performClick();

        // Back at the login screen, the screens of the reset are closed.
        Intent back = awaitStarted(LoginActivity.class);
        // The intent back to login carries flag "clear", and every screen of the reset, including
        // the first login screen, is finishing once the new login screen is created.
        assertEquals("clear", back.getStringExtra("flag"));
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        assertTrue(forget.isFinishing() && modify.isFinishing() && finish.isFinishing() && login.isFinishing());
        View page = page(again, LoginFragment.class);
        type(page, R.id.et_login_name, "13900000003");
        // The old password is tried first and must be refused with the server's message before the
        // new one is tried.
        type(page, R.id.et_login_pwd, "secret-3");
        tapLogin(page);
        await(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        type(page, R.id.et_login_pwd, "secret-4");
        tapLogin(page);
        // This account never went through the guide, so a successful login lands on GuideActivity
        // rather than HomeActivity.
        awaitStarted(GuideActivity.class);
    }

    /**
     * This test alone runs with App as the application class; the rest of the file uses SdkApp.
     */
    @Test
    @Config(application = App.class)
    public void aLoginElsewhereEndsTheSessionAndTheAppRestartsLoggedOutWithTheDisplayFlagsReset() throws Exception {
        // The session lasts until the guide's next request: login leads to the guide, the flags
        // are set true so their reset can be seen, and a second login through the repository
        // follows.
        register("13900000005", "secret-5");
        LoginActivity login = openLogin();
        View page = page(login, LoginFragment.class);
        type(page, R.id.et_login_name, "13900000005");
        type(page, R.id.et_login_pwd, "secret-5");
        tapLogin(page);
        // Login with an account that has not finished the guide lands on GuideActivity.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, awaitStarted(GuideActivity.class)).setup().get();
        BaseApp.setIsShowIndex(true);
        BaseApp.setIsShowScheme(true);
        BaseApp.setIsShowAllChooices(true);
        BaseApp.setIsShowSocial(true);

        // The account logs in on another device; the app's next request is refused.
        Injection.provideHomeRepository().login("13900000005", StringUtil.getMD5Str("secret-5")).blockingFirst();
        ((View) guide.findViewById(R.id.iv_male).getParent()).performClick();
        // The guide's next request is made with the session the later login replaced.
        guide.findViewById(R.id.btn_next).performClick();

        // The screen to wait for is the package's launch activity as the package manager reports
        // it, not a class named here.
        Intent restart = awaitStarted(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName()).getComponent().getClassName());
        // The restart intent carries the launcher category, the user is logged out, and all four
        // display flags read false again.
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertFalse(UserUtils.getInstance().hasLogin());
        // isShowScheme is read straight from its private static field; the other three flags are
        // read through BaseApp's getters.
        Field scheme = BaseApp.class.getDeclaredField("isShowScheme");
        scheme.setAccessible(true);
        assertFalse(BaseApp.isIsShowIndex() || scheme.getBoolean(null) || BaseApp.isIsShowAllChooices() || BaseApp.isIsShowSocial());
    }

    /** An account made as the register page makes it, with the code the stand-in issued. */
    private void register(String phone, String password) {
        // Each call waits for its reply with blockingFirst, so the account exists before the test
        // opens any screen; the password goes to the server as its MD5 string.
        HomeRepository repository = Injection.provideHomeRepository();
        repository.getSMSCode(1, "1", phone).blockingFirst();
        repository.register(phone, StringUtil.getMD5Str(password), issuedCode(phone), "1").blockingFirst();
    }

    private LoginActivity openLogin() {
        // idle lets the agreement dialog, if any, be shown before the lookup below.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        // The user agreement, shown until it is accepted.
        View agree = login.getWindow().getDecorView().findViewById(R.id.fl_dialog_yes);
        // The dialog is absent once accepted earlier in the same test, as in the first test's
        // second openLogin.
        if (agree != null) {
            agree.performClick();
            idle();
        }
        return login;
    }

    /**
     * Returns the view of the first attached fragment of the given type; idle first commits
     * pending fragment changes, and no match fails the test with the type's name.
     */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * idle runs the work that setting the text posts, so the page sees the new value before the
     * next step.
     */
    private static void type(View page, int id, String text) {
        ((EditText) page.findViewById(id)).setText(text);
        idle();
    }

    /**
     * The login button ignores a tap within half a second of the last one, and while it shows the
     * last attempt's end.
     */
    private static void tapLogin(View page) {
        try {
            // Real time moves 600 ms and the main looper's clock one second, both beyond the
            // button's half-second guard.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // On the login page the login button's id is btn_registered.
        page.findViewById(R.id.btn_registered).performClick();
    }

    /** Slides the captcha's block onto its gap. */
    private static void passCaptcha(Activity activity) {
        // idle first so the captcha dialog is on screen before it is searched for.
        idle();
        // captCha's first child is the track, and the track's first child is the block whose
        // translationX is read.
        ViewGroup track = (ViewGroup) ((ViewGroup) activity.getWindow().getDecorView().findViewById(R.id.captCha)).getChildAt(0);
        float x = track.getChildAt(0).getTranslationX();
        // Down and up are sent at the same instant and at the block's current translationX with y
        // 10, with no move in between.
        long now = SystemClock.uptimeMillis();
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        idle();
    }

    /** The code the stand-in issued for the account, from its log. */
    private String issuedCode(String account) {
        // Matches the account, a colon, a space and six digits; for example a log holding
        // "13900000001: 111111" and later "13900000001: 222222" gives 222222.
        Pattern code = Pattern.compile(account + ": (\\d{6})");
        // Waits until at least one code is printed, then scans the whole log and keeps the last
        // match, so the newest code for the account wins.
        await(() -> code.matcher(log.toString()).find());
        Matcher m = code.matcher(log.toString());
        String last = null;
        while (m.find()) {
            last = m.group(1);
        }
        return last;
    }

    private static Intent awaitStarted(Class<? extends Activity> screen) {
        return awaitStarted(screen.getName());
    }

    /**
     * Each poll takes one intent off the started-activity queue; intents for other screens are
     * dropped, so a later call cannot find them. The one-slot array lets the lambda keep the
     * match.
     */
    private static Intent awaitStarted(String screen) {
        Intent[] started = new Intent[1];
        await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent().getClassName().equals(screen)) {
                started[0] = next;
            }
            return started[0] != null;
        });
        return started[0];
    }

    private static void idle() {
        // Runs the main looper's tasks that are due now, without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to ten seconds of real time, moving the looper's clock 10 ms and sleeping 10 ms
     * each round; fail throws, which ends the wait.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // The main thread's clock goes on as the real one does.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
