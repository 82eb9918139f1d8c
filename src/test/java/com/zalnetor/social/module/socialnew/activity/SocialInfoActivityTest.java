/*
 * Builds the profile screen from the same intent that tapping a post's author avatar starts, then
 * checks that the screen names the author and lists the author's media. One user posts a single
 * photo and a second user opens the home recommendation list. FeedStandIns supplies the accounts,
 * the server state and the idle step that runs pending loads before each check.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.buddyinfo.adapter.InfoAdapter;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.home.SocialRecommendationListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** A user's profile, opened from a post's author avatar in the feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialInfoActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    @Test
    public void theAuthorsAvatarOpensTheAuthorsProfile() {
        LoginBean author = servers.signUp();
        // The post is added through the repository rather than servers.post so it can carry a
        // media path; blockingFirst waits for the server's answer before the next sign-up.
        Injection.provideSocialRepository().addPost("{\"type\":1,\"topicId\":1,\"content\":\"Summit\",\"media\":[\"files/summit.jpg\"]}").blockingFirst();
        servers.signUp();
        RecyclerView feed = servers.homeList(SocialRecommendationListFragment.class);
        // The banner heads the list; the post follows it.
        feed.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_ravatar).performClick();
        // Robolectric records the started intent instead of launching the screen, so the test
        // takes it here and builds the activity from it, keeping whatever extras the avatar click
        // put in.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SocialInfoActivity.class.getName(), intent.getComponent().getClassName());
        SocialInfoActivity profile = Robolectric.buildActivity(SocialInfoActivity.class, intent).setup().get();
        // Runs pending loads so the name and posts checks below see what the server returned.
        FeedStandIns.idle();

        ArrayList<View> names = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the name, ignoring case, so one
        // hit anywhere in the window passes.
        profile.getWindow().getDecorView().findViewsWithText(names, author.getUserName(), View.FIND_VIEWS_WITH_TEXT);
        assertFalse(names.isEmpty());
        InfoAdapter posts = (InfoAdapter) ((RecyclerView) profile.findViewById(R.id.rv)).getAdapter();
        // The profile adapter holds media paths, not posts, so the single photo path is the whole
        // expected list.
        assertEquals(List.of("files/summit.jpg"), posts.getData());
    }
}
