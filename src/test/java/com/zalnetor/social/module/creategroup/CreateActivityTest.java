/*
 * Drives the group-creation screen: the name dialog, the member picker in AdjunctionActivity and
 * the create button. It then checks either the new group in GroupFragment's list or the toasts
 * shown for missing input. Tests that pick a member first wait until PTTClient's friends manager
 * lists a friend, so the picker has a row to tap. Robolectric does not lay lists out by itself, so
 * layOut sizes them by hand before rows are tapped.
 */
package com.zalnetor.social.module.creategroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.adjunction.AdjunctionActivity;
import com.zalnetor.social.module.index.group.GroupFragment;
import com.zalnetor.social.module.index.group.adapter.GroupAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Creating a group from the index's menu: name, members from the friends, and the group list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class CreateActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    /**
     * Measures with specs of 0, which is MeasureSpec.UNSPECIFIED, then lays the list out at 1000
     * by 2000, so RecyclerView creates its rows and getChildAt(0) is not null.
     */
    private static void layOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void aCreatedGroupIsInTheGroupList() {
        LoginBean me = session.account("13900000061");
        LoginBean friend = session.account("13900000062");
        session.befriend(me, friend);
        session.logIn(me);
        // Waits until the friend's uin, which is its PTT user id, appears among the real friends.
        MessengerSession.idleUntil(() -> {
            for (FriendsInfoBean f : PTTClient.getInstance().friendsManager().getAllRealFriends()) {
                if (f.getUin() == friend.getPttUserId()) {
                    return true;
                }
            }
            return false;
        }, "the friend list");
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();

        ((View) create.findViewById(R.id.tv_name).getParent()).performClick();
        // The name dialog's views are looked up from the activity's decor view.
        View dialog = create.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_ios_dialog)).setText("Hill club");
        dialog.findViewById(R.id.fl_dialog_yes).performClick();
        ViewGroup form = (ViewGroup) create.findViewById(R.id.rv).getParent();
        // The control that opens the picker is the view just before the member list in the list's
        // parent.
        form.getChildAt(form.indexOfChild(create.findViewById(R.id.rv)) - 1).performClick();
        Intent picker = shadowOf(create).getNextStartedActivity();
        assertEquals(AdjunctionActivity.class.getName(), picker.getComponent().getClassName());
        AdjunctionActivity members = Robolectric.buildActivity(AdjunctionActivity.class, picker).setup().get();
        RecyclerView friends = members.findViewById(R.id.rv);
        // Lays out the picker's list so the friend's row exists before it is tapped.
        layOut(friends);
        friends.getChildAt(0).performClick();
        // tap asserts that the toolbar's right text is shown with a size before it confirms the
        // picks.
        MessengerSession.tap(((ToolBar) members.findViewById(R.id.toolbar)).getRightTv());
        // Lets the picked members get back to the create screen before create is tapped.
        ShadowLooper.idleMainLooper();
        create.findViewById(R.id.tv_create).performClick();
        // The latest toast text goes into the failure message, so a refused creation shows why.
        MessengerSession.idleUntil(create::isFinishing, "the group creation (" + ShadowToast.getTextOfLatestToast() + ")");

        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // GroupFragment is hosted in a bare activity, and the test waits for its adapter data to
        // hold the new group's name.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GroupFragment()).commitNow();
        RecyclerView groups = host.findViewById(R.id.rv_group);
        MessengerSession.idleUntil(() -> {
            for (ChatGroup group : ((GroupAdapter) groups.getAdapter()).getData()) {
                if ("Hill club".equals(group.getGroupName())) {
                    return true;
                }
            }
            return false;
        }, "the new group in the list");
    }

    @Test
    public void aFriendPickedAgainAfterLeavingThePickerIsPickedOnce() {
        LoginBean me = session.account("13900000064");
        LoginBean friend = session.account("13900000065");
        session.befriend(me, friend);
        session.logIn(me);
        MessengerSession.idleUntil(() -> !PTTClient.getInstance().friendsManager().getAllRealFriends().isEmpty(), "the friend list");
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();
        ViewGroup form = (ViewGroup) create.findViewById(R.id.rv).getParent();
        form.getChildAt(form.indexOfChild(create.findViewById(R.id.rv)) - 1).performClick();
        ActivityController<AdjunctionActivity> members =
                Robolectric.buildActivity(AdjunctionActivity.class, shadowOf(create).getNextStartedActivity()).setup();
        RecyclerView friends = members.get().findViewById(R.id.rv);
        layOut(friends);
        // The first pick, made before the picker is hidden and shown again.
        friends.getChildAt(0).performClick();
        // The user leaves the app and comes back: the picker lists its friends anew, none picked.
        members.pause().stop().restart().start().resume();
        // Lays out again, since the rows may have been rebuilt when the friends were listed anew.
        layOut(friends);
        friends.getChildAt(0).performClick();
        MessengerSession.tap(((ToolBar) members.get().findViewById(R.id.toolbar)).getRightTv());
        ShadowLooper.idleMainLooper();

        // The friend picked twice must appear once among the members.
        assertEquals(1, ((RecyclerView) create.findViewById(R.id.rv)).getAdapter().getItemCount());
    }

    @Test
    public void aGroupNeedsANameAndMembers() {
        // An account with no friends, so no members can be picked.
        session.logIn(session.account("13900000063"));
        CreateActivity create = Robolectric.buildActivity(CreateActivity.class).setup().get();

        // With no name, create is refused with the name prompt.
        create.findViewById(R.id.tv_create).performClick();
        assertEquals(create.getString(R.string.social_group_enter_group_name), ShadowToast.getTextOfLatestToast());

        ((View) create.findViewById(R.id.tv_name).getParent()).performClick();
        View dialog = create.getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.et_ios_dialog)).setText("Hill club");
        dialog.findViewById(R.id.fl_dialog_yes).performClick();
        // With a name but no members, create is refused with the member prompt and the screen
        // stays open.
        create.findViewById(R.id.tv_create).performClick();
        assertEquals(create.getString(R.string.social_group_select_member), ShadowToast.getTextOfLatestToast());
        assertFalse(create.isFinishing());
    }
}
