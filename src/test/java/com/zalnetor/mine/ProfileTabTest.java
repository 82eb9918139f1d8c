/*
 * Drives the profile tab end to end under Robolectric. Each test hosts MineFragment in a plain
 * AppCompatActivity, taps cards and rows by their visible text, and starts the screens those taps
 * request. It then checks both what the screens show and what the server returns afterwards. setUp
 * sends IO work onto the trampoline scheduler, starts ServerStandIns with its state in a temporary
 * folder, points RetrofitClient's saved host at it, rebuilds the cached repositories and
 * view-model factory, and logs one account in. tearDown undoes the login, servers, Rx hooks and
 * Glide's tag flag in turn.
 */
package com.zalnetor.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.ViewTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.basic_res.retrofit.RetrofitClient;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.mine.module.about.AboutActivity;
import com.zalnetor.mine.module.black.BlackActivity;
import com.zalnetor.mine.module.change.ChangeActivity;
import com.zalnetor.mine.module.contact.ContactActivity;
import com.zalnetor.mine.module.dynamic.DynamicActivity;
import com.zalnetor.mine.module.feedback.FeedBackActivity;
import com.zalnetor.mine.module.helper.HelperActivity;
import com.zalnetor.mine.module.helperlist.HelperListActivity;
import com.zalnetor.mine.module.info.InfoActivity;
import com.zalnetor.mine.module.my.MineFragment;
import com.zalnetor.mine.module.open.FunctionSwitchActivity;
import com.zalnetor.mine.module.setting.SettingActivity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.social.module.socialnew.activity.NewDynamicActivity;
import com.zalnetor.social.utils.SharedUtils;
import com.zalnetor.stubs.server.ServerStandIns;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.Consumer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The profile tab and the screens it opens, as the app joins them, against the server stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ProfileTabTest {
    /**
     * Each test gets a new directory, so the servers' state file starts fresh for every test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Rule
    public SdkAppRule sdk = new SdkAppRule();
    private ServerStandIns servers;
    /**
     * Kept so a test can drive the host through pause and resume, as the nickname test does before
     * it looks for the new name.
     */
    private ActivityController<AppCompatActivity> homeScreen;
    private AppCompatActivity home;

    @Before
    public void setUp() throws Exception {
        // Work scheduled on Schedulers.io() now runs inline on the calling thread, so
        // blockingFirst calls and the screens' subscriptions finish without a background thread;
        // RxJavaPlugins.reset in tearDown undoes this.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        servers = ServerStandIns.start(0, 0, new File(folder.getRoot(), "state.json"));
        // Saves the running server's URL under RetrofitClient's host key; this must come before
        // the repositories are recreated below, or they could keep an earlier host.
        SPUtil.newInstance(RetrofitClient.HOST_PREFERENCES).updata(RetrofitClient.HOST_KEY, servers.httpUrl());
        // The repositories and the factory are held as singletons; destroying them makes the next
        // Injection call build new ones against the host just saved.
        HomeRepository.destroyInstance();
        SocialRepository.destroyInstance();
        MineRepository.destroyInstance();
        AppViewModelFactory.destroyInstance();
        // Logged in before the fragment is added, so MineFragment has a current user when it first
        // loads.
        logIn("me@walkie.test");
        homeScreen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        home = homeScreen.get();
        // commitNow attaches the fragment synchronously, so its views exist before idle() runs the
        // work it queued.
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        idle();
    }

    @After
    public void tearDown() throws Exception {
        UserUtils.getInstance().logout();
        servers.stop();
        RxJavaPlugins.reset();
        // Also called after each test, not only once before the class, so the flag is cleared
        // again before every new SdkApp.
        glideTagUnused();
    }

    /**
     * SdkApp sets Glide's view tag id, which Glide takes once per process; Robolectric starts a new
     * SdkApp for every test in the same process, so the next one may set it again.
     */
    @BeforeClass
    public static void glideTagUnused() throws Exception {
        Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
        used.setAccessible(true);
        // The field is static, so the target passed to setBoolean is null.
        used.setBoolean(null, false);
    }

    /** Registers the mail account (no code needed) and logs in, keeping the account as the login screen does. */
    private static LoginBean logIn(String mail) {
        HomeRepository account = Injection.provideHomeRepository();
        // Both register and login send the MD5 of "secret"; the password test later sends "secret"
        // as the old password and checks a login with "better".
        account.register(mail, StringUtil.getMD5Str("secret")).blockingFirst();
        LoginBean login = account.login(mail, StringUtil.getMD5Str("secret")).blockingFirst().getData();
        // UserUtils holds the login and the profile separately; the profile card's name comes from
        // the saved UserBean, which the nickname test taps by its username.
        UserUtils.getInstance().login(login);
        UserUtils.getInstance().saveUser(account.getUserInfo().blockingFirst().getData());
        return login;
    }

    /** Registers a second account, lets it do what the test needs, and logs the first one back in. */
    private static LoginBean friend(Consumer<SocialRepository> asFriend) {
        // The current login and profile are saved before logIn replaces them and restored
        // afterwards, so only the Consumer's calls run while the friend is logged in.
        LoginBean me = UserUtils.getInstance().getLogin();
        UserBean myProfile = UserUtils.getInstance().getUser();
        LoginBean friend = logIn("friend@walkie.test");
        // The Consumer runs while UserUtils holds the friend's login, so posts or other actions
        // made here belong to the friend.
        asFriend.accept(Injection.provideSocialRepository());
        UserUtils.getInstance().login(me);
        UserUtils.getInstance().saveUser(myProfile);
        return friend;
    }

    private static void idle() {
        // Runs every task already queued on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a view; the profile's cards take no second tap within half a second (DoubleClickUtils). */
    private static void tap(View view) throws InterruptedException {
        // 510 ms clears the 500 ms double-click window by 10 ms, so a tap right after the previous
        // one is not dropped.
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    private static void tap(Activity activity, int label) throws InterruptedException {
        tap(activity, activity.getString(label));
    }

    /** Taps the text where the screen listens for it: on the text or the row or card around it. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text to the first ancestor with a click listener; for a row
        // label this is the row, for a card title the card.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /** All the texts shown under the view. */
    private static String text(View view) {
        // Depth first: the view's own text, then each child's text on a new line; views that are
        // not TextViews add an empty string.
        StringBuilder all = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() : "");
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append('\n').append(text(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    private static View find(View view, String text) {
        // The hint is compared too, so an empty EditText can be found by its hint, as the password
        // fields are.
        if (view instanceof TextView && (text.equals(((TextView) view).getText().toString())
                || text.equals(String.valueOf(((TextView) view).getHint())))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // The first match in depth-first order wins; null means no TextView under this view
        // carries the text.
        return null;
    }

    /** Starts the screen the last tap asked for, as Android would. */
    private <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Each call takes the next start recorded by the shadow, so two taps in a row need two
        // calls; the assertion checks that the tap asked for the expected screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the recorded intent, so the extras the caller put there reach the new screen.
        T started = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return started;
    }

    private <T extends Activity> T open(Activity from, int label, Class<T> screen) throws InterruptedException {
        tap(from, label);
        return follow(from, screen);
    }

    @Test
    public void nicknameAndSexChangedInTheDetailsShowOnTheProfile() throws Exception {
        tap(home, UserUtils.getInstance().getUser().getUsername());
        InfoActivity info = follow(home, InfoActivity.class);

        tap(info, R.string.mine_nickname);
        // The dialog's edit field and yes button are looked up in InfoActivity's decor view.
        View dialog = info.getWindow().getDecorView();
        ((EditText) dialog.findViewById(com.zalnetor.basic_core.R.id.et_ios_dialog)).setText("Walker");
        tap(dialog.findViewById(com.zalnetor.basic_core.R.id.fl_dialog_yes));
        tap(info, R.string.mine_sex);
        // Chooses the option in the sex chooser that the previous tap opened.
        tap(info, R.string.mine_female);

        // Read back from the server rather than the screen, so the checks prove the changes were
        // saved.
        UserBean held = Injection.provideHomeRepository().getUserInfo().blockingFirst().getData();
        assertEquals("Walker", held.getUsername());
        assertEquals(2, held.getSex());
        assertNotNull(find(info.getWindow().getDecorView(), info.getString(R.string.mine_female)));
        // The test expects the profile to show the new nickname once the host has gone through
        // pause and resume.
        homeScreen.pause().resume();
        idle();
        assertNotNull(find(home.getWindow().getDecorView(), "Walker"));
    }

    @Test
    public void feedbackIsSentAndEmptyTextIsRefused() throws Exception {
        SettingActivity settings = open(home, R.string.mine_setting, SettingActivity.class);
        FeedBackActivity feedback = open(settings, R.string.mine_feedback, FeedBackActivity.class);
        EditText text = feedback.findViewById(R.id.et_feedback);

        text.setText("   ");
        tap(feedback.findViewById(R.id.btn_loginout));
        // With spaces only, no toast appears, so the blank text is refused before anything is
        // sent.
        assertNull(ShadowToast.getLatestToast());

        text.setText("The map needs a zoom button");
        tap(feedback.findViewById(R.id.btn_loginout));
        assertEquals(feedback.getString(R.string.mine_submit_success), ShadowToast.getTextOfLatestToast());
        assertEquals("27", ((TextView) feedback.findViewById(R.id.tv_feed_nub)).getText().toString());
        // Moves the main clock 300 ms ahead so the screen's delayed close after a successful send
        // has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void theOwnFeedAndAFriendsFeedShowTheirPosts() throws Exception {
        // The friend's post is made first; the next line posts as the test's own account, which
        // friend() has restored.
        LoginBean friend = friend(social -> social.addPost("{\"type\":1,\"content\":\"Repeater on the hill\"}").blockingFirst());
        Injection.provideSocialRepository().addPost("{\"type\":1,\"content\":\"First walk with the radio\"}").blockingFirst();

        // The profile's card opens the social feed's page of the own posts; DynamicActivity, which no
        // screen of the app starts, reads the same extras, and a friend's id for a friend's feed.
        tap(home, R.string.mine_my_posts);
        // The card's intent names NewDynamicActivity; it is not followed, only its extras are
        // copied onto a DynamicActivity intent.
        Intent own = shadowOf(home).getNextStartedActivity();
        assertEquals(NewDynamicActivity.class.getName(), own.getComponent().getClassName());
        assertEquals("First walk with the radio", posts(new Intent(home, DynamicActivity.class).putExtras(own)));

        Intent friends = new Intent(home, DynamicActivity.class).putExtra("friendUserId", friend.getUserId())
                .putExtra("friendName", friend.getUserName()).putExtra("friendAvatar", "");
        assertEquals("Repeater on the hill", posts(friends));
    }

    /** The posts that DynamicActivity lists when started with this intent. */
    private String posts(Intent intent) {
        // Builds the feed, idles so its load finishes, then joins each item's content with "|";
        // one post gives its content alone.
        DynamicActivity feed = Robolectric.buildActivity(DynamicActivity.class, intent).setup().get();
        idle();
        StringBuilder contents = new StringBuilder();
        for (Object item : ((BaseQuickAdapter<?, ?>) ((RecyclerView) feed.findViewById(R.id.rv)).getAdapter()).getData()) {
            // The separator goes only between items, so two posts would read "a|b".
            contents.append(contents.length() > 0 ? "|" : "").append(((SocialBean.ItemsBean) item).getContent());
        }
        return contents.toString();
    }

    @Test
    public void theBlackListShowsTheBlockedUserAndTakesThemOff() throws Exception {
        // An empty Consumer only creates the friend's account.
        LoginBean friend = friend(social -> { });
        // Blocked as the test's own account before Settings opens, so the black list has one entry
        // to show.
        Injection.provideSocialRepository().addBlack(friend.getUserId()).blockingFirst();

        SettingActivity settings = open(home, R.string.mine_setting, SettingActivity.class);
        BlackActivity black = open(settings, R.string.mine_black_list, BlackActivity.class);
        tap(black, friend.getUserName());
        // Tapping the name opens a confirm dialog, whose yes button is found in the activity's
        // decor view.
        tap(black.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.fl_dialog_yes));

        assertNull(find(black.getWindow().getDecorView(), friend.getUserName()));
        // Page 1 of the server's list must be empty, so the removal reached the server and not
        // only the list on screen.
        assertTrue(Injection.provideMineRepository().getBlackList(1).blockingFirst().getData().getItems().isEmpty());
    }

    @Test
    public void aWrongCurrentPasswordIsRefusedAndTheNewOneLogsIn() throws Exception {
        SettingActivity settings = open(home, R.string.mine_setting, SettingActivity.class);
        ChangeActivity change = open(settings, R.string.mine_change_password, ChangeActivity.class);
        View screen = change.getWindow().getDecorView();
        ((EditText) find(screen, change.getString(R.string.mine_new_password))).setText("better");
        ((EditText) find(screen, change.getString(R.string.mine_password_again))).setText("better");

        ((EditText) find(screen, change.getString(R.string.mine_old_password))).setText("guess");
        // With the wrong old password the screen stays open.
        tap(change.findViewById(R.id.btn_change));
        assertFalse(change.isFinishing());
        ((EditText) find(screen, change.getString(R.string.mine_old_password))).setText("secret");
        tap(change.findViewById(R.id.btn_change));

        assertTrue(change.isFinishing());
        // A login with the MD5 of the new password succeeding shows the change reached the server.
        assertEquals(200, Injection.provideHomeRepository().login("me@walkie.test", StringUtil.getMD5Str("better")).blockingFirst().getStatus());
    }

    @Test
    public void contactAboutAndHelpShowWhatTheServerHolds() throws Exception {
        ContactActivity contact = open(home, R.string.mine_contact, ContactActivity.class);
        // The contact page is expected to show the server's base URL followed by "file/uploads".
        assertNotNull(find(contact.getWindow().getDecorView(), servers.httpUrl() + "file/uploads"));

        AboutActivity about = open(home, R.string.mine_about, AboutActivity.class);
        assertTrue(text(about.getWindow().getDecorView()).contains("Sample Radio Holdings"));
        HelperListActivity help = open(home, R.string.mine_help, HelperListActivity.class);
        RecyclerView pages = help.findViewById(R.id.rv);
        assertEquals(3, pages.getAdapter().getItemCount());
        tap(pages.getChildAt(0));
        HelperActivity page = follow(help, HelperActivity.class);
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aFeatureSwitchIsKeptAndHidesThePostsCard() throws Exception {
        SettingActivity settings = open(home, R.string.mine_setting, SettingActivity.class);
        FunctionSwitchActivity switches = open(settings, R.string.mine_function_switch, FunctionSwitchActivity.class);
        // Turns the switch on; its state is stored in SharedUtils under "btnStatus".
        tap(switches.findViewById(R.id.btn_status));

        assertTrue(SharedUtils.INSTANCE.getBoolean("btnStatus", false));
        // The card is the parent of its title; the home screen, still open under Settings, must
        // already have hidden it.
        View postsCard = (View) find(home.getWindow().getDecorView(), home.getString(R.string.mine_my_posts)).getParent();
        assertEquals(View.GONE, postsCard.getVisibility());
        // A newly built switch screen must show the saved state, not a default.
        FunctionSwitchActivity again = Robolectric.buildActivity(FunctionSwitchActivity.class).setup().get();
        assertTrue(((ShSwitchView) again.findViewById(R.id.btn_status)).isOn());
    }
}
