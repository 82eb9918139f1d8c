package com.zalnetor.social.module.socialnew;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.home.SocialHomeControllerFragment;
import com.zalnetor.social.module.socialnew.home.SocialRecommendationListFragment;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The feed tests' world: the messenger's (stand-ins, accounts, SDK set back afterwards), with the
 * requests run at once on the calling thread, so a screen has its answers after the main looper
 * has run.
 */
public class FeedStandIns extends MessengerSession {
    private int phones;

    @Override
    protected void before() throws Throwable {
        super.before();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @Override
    protected void after() {
        RxJavaPlugins.reset();
        super.after();
    }

    /** Signs up a new account and logs it in, see use. */
    public LoginBean signUp() {
        LoginBean login = account("1390000000" + (++phones));
        use(login);
        return login;
    }

    /** Logs the account in on this device with its profile kept, as the login screen does. */
    public void use(LoginBean login) {
        UserUtils.getInstance().login(login);
        UserUtils.getInstance().saveUser(repository.getUserInfo().blockingFirst().getData());
    }

    /** Posts a text in the first group as the logged-in user, as the editor sends it; returns its id. */
    public int post(String title, String content) {
        Map<String, Object> post = new HashMap<>();
        post.put("title", title);
        post.put("content", content);
        post.put("topicId", 1);
        post.put("type", 1);
        assertEquals(200, Injection.provideSocialRepository().addPost(GsonUtil.GsonString(post)).blockingFirst().getStatus());
        return Injection.provideSocialRepository().myPost(1).blockingFirst().getData().getData().get(0).getId();
    }

    /**
     * The posts of the feed's first tab, as the home screen shows them: the home fragment in an
     * activity, its recommendation list loaded.
     */
    public List<SocialNewBean.ChildDataBean> homeFeed() {
        return homeTab(SocialRecommendationListFragment.class);
    }

    /** The items of one of the feed's tabs, as the home screen shows them (see homeFeed). */
    public <T> List<T> homeTab(Class<? extends Fragment> type) {
        return ((BaseQuickAdapter<T, ?>) homeList(type).getAdapter()).getData();
    }

    /** The list of one of the feed's tabs, as the home screen shows it. */
    public RecyclerView homeList(Class<? extends Fragment> type) {
        SocialHomeControllerFragment home = new SocialHomeControllerFragment();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        idle();
        for (Fragment tab : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return tab.requireView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no such tab");
    }

    /** Runs what is queued on the main thread, such as the answers of the requests. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
