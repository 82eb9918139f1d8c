/*
 * Tests two modes of SearchActivity. The first walks the real route from HomeActivity: it closes
 * the radio page's guide if one shows, switches to the messenger tab, opens the "+" menu and its
 * add-contacts row, and builds the search screen from the recorded intent. It then searches for
 * another account, sends it a request with a verify message and checks the single buddy change
 * that a ProtocolPeer logged in as that account receives. The second test opens the screen with a
 * "flag" extra as the type picker. It checks that searching filters the joined topics inside the
 * same adapter and that an empty query restores them.
 */
package com.zalnetor.social.module.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.ProtocolPeer;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.index.indexFragment;
import com.zalnetor.social.module.search.adapter.SearchAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** Adding a contact: the messenger's "+" menu opens the search screen in its add-contacts mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SearchActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void aUserFoundByAccountGetsTheFriendRequest() throws Exception {
        LoginBean other = session.account("13900000072");
        LoginBean me = session.logIn("13900000071");
        try (ProtocolPeer peer = new ProtocolPeer(session.servers.pttPort(), other.getPttUserId())) {
            peer.login();
            // Messenger -> "+" -> Add contacts
            Application app = RuntimeEnvironment.getApplication();
            // saveUser stores the profile fetched from the session's repository, so screens that
            // read the current user from UserUtils find it.
            UserUtils.getInstance().saveUser(session.repository.getUserInfo().blockingFirst().getData());
            // The permissions are granted before HomeActivity is built, so its setup finds them
            // already held.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE, Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The lookup runs on the window's decor view, so views outside the activity's own
            // content are found too; when no guide is shown the result is null and this step is
            // skipped.
            View guide = home.getWindow().getDecorView().findViewById(com.zalnetor.main.R.id.iv_close);
            if (guide != null) {
                // the radio page's first-start guide, closed without a reminder
                MessengerSession.tap(guide);
                // Runs the main-thread work queued by the tap, so the dialog whose no button is
                // tapped next exists first.
                ShadowLooper.idleMainLooper();
                MessengerSession.tap(home.getWindow().getDecorView().findViewById(R.id.fl_dialog_no));
            }
            MessengerSession.tap(home.findViewById(com.zalnetor.main.R.id.bb_poc));
            // The messenger fragment is found by type among home's fragments; get() fails the test
            // if none is attached.
            View messenger = home.getSupportFragmentManager().getFragments().stream()
                    .filter(indexFragment.class::isInstance).findFirst().get().requireView();
            View plus = messenger.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right);
            MessengerSession.idleUntil(() -> MessengerSession.shown(plus), "the messenger's \"+\" shown");
            MessengerSession.tap(plus);
            // Advances the main looper by 500 ms so the menu opened by the tap is in place before
            // its add-friend row is looked up.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            MessengerSession.tap(home.getWindow().getDecorView().findViewById(R.id.ll_add_friend));
            // The click only records the intent; the search activity is built from that same
            // intent so it receives whatever extras the menu set.
            Intent intent = shadowOf(app).getNextStartedActivity();
            assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

            EditText query = search.findViewById(R.id.et_search);
            query.setText("13900000072");
            // IME_ACTION_SEARCH is the action the keyboard's search key sends to the field.
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            RecyclerView found = search.findViewById(R.id.rv);
            // Waits until the list's adapter is a SearchAdapter, then expects exactly one user in
            // it: the account searched for.
            MessengerSession.idleUntil(() -> found.getAdapter() instanceof SearchAdapter, "the search result");
            assertEquals(1, ((SearchAdapter) found.getAdapter()).getData().size());
            found.measure(0, 0);
            found.layout(0, 0, 1000, 2000);
            found.getChildAt(0).findViewById(R.id.btn).performClick();
            // The request dialog is searched through the decor view; its text field carries the
            // verify message the peer must receive.
            View dialog = search.getWindow().getDecorView();
            ((EditText) dialog.findViewById(R.id.et_ios_dialog)).setText("from the hill club");
            dialog.findViewById(R.id.fl_dialog_yes).performClick();

            List<ProtoBufManager.UserChangeReq> changes = MessengerSession.buddyChanges(peer);
            // Exactly one change is expected, so a request sent twice would fail here.
            assertEquals(1, changes.size());
            assertEquals(me.getPttUserId(), changes.get(0).getUin());
            assertEquals(3, changes.get(0).getAction()); // the other adds me
            assertEquals("from the hill club", changes.get(0).getVerifymsg().getString());
        }
    }

    @Test
    public void aSearchOnTheTypePickerFiltersTheJoinedTopicsAndAnEmptyOneKeepsThem() {
        LoginBean me = session.account("13900000075");
        UserUtils.getInstance().login(me);
        // Joining topic 1 through the repository gives the picker exactly one joined topic to
        // list.
        Injection.provideSocialRepository().joinTopic(1).blockingFirst();
        // the post editor's "type" row opens the search screen with these extras
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, SearchActivity.class)
                .putExtra("flag", app.getString(com.zalnetor.basic_res.R.string.social_str_type));
        SearchActivity picker = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView types = picker.findViewById(R.id.rv);
        // The cast to BaseQuickAdapter reads its data list, whose size counts items only; 1 means
        // the joined topic has arrived.
        MessengerSession.idleUntil(() -> ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size() == 1, "the joined topic");

        EditText query = picker.findViewById(R.id.et_search);
        // A search with the field still empty keeps the single topic.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size());

        // a name the joined topic lacks leaves the list of types empty, and clearing it brings the topic back
        query.setText("zzz");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        // assertSame shows the filter changes the data of the existing adapter instead of setting
        // a new adapter on the list.
        assertSame(types.getAdapter(), picker.<RecyclerView>findViewById(R.id.rv).getAdapter());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size());
        // Clearing the text and searching again brings the list back to its 1 joined topic.
        query.setText("");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((BaseQuickAdapter<?, ?>) types.getAdapter()).getData().size());
    }
}
