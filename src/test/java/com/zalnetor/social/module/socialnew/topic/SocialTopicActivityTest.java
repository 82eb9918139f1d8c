/*
 * Checks a topic screen's header and its newest-posts tab, and the home circle tab. For the circle
 * tab, it checks that the tab shows a circle's posts once the circle is joined while the tab is
 * already open, and that scrolling to its end loads the next page. One user makes the posts
 * through FeedStandIns, and a second user joins the circle on the circle screen. The home list
 * comes from FeedStandIns.homeList.
 */
package com.zalnetor.social.module.socialnew.topic;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.home.SocialCircleListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A topic opened as the search screen opens it: its header and its newest posts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialTopicActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    @Test
    public void aTopicShowsItsPosts() {
        servers.signUp();
        servers.post("Tones that work", "88.5 opens the hill repeater");
        // disId 1 picks the topic whose title the header should show.
        SocialTopicActivity topic = Robolectric.buildActivity(SocialTopicActivity.class, new Intent().putExtra("disId", 1)).setup().get();
        FeedStandIns.idle();

        assertEquals(View.VISIBLE, topic.findViewById(R.id.constraint).getVisibility());
        // The header title is shown with a leading "# ".
        assertEquals("# Repeaters near you and how to reach them", ((TextView) topic.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = null;
        // The loop keeps the list of the last SocialNewTopicFragment found; if none is attached,
        // list stays null.
        for (Fragment tab : topic.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SocialNewTopicFragment) {
                list = tab.requireView().findViewById(R.id.rv);
            }
        }
        List<SocialNewBean.ChildDataBean> posts = ((SocialCommonAdapter) list.getAdapter()).getData();
        // One post was made, so exactly one is listed.
        assertEquals(1, posts.size());
        assertEquals("Tones that work", posts.get(0).getTitle());
    }

    @Test
    public void theFirstCircleJoinedWhileTheHomeIsOpenListsItsPostsOnTheCircleTab() {
        servers.signUp();
        servers.post("Tones that work", "88.5 opens the hill repeater");
        servers.signUp();
        // The home circle list is taken before joining, so the check below shows that it updates
        // without being reopened.
        RecyclerView circles = servers.homeList(SocialCircleListFragment.class);
        // topicId 1 opens the circle that is joined next.
        SocialCoterieActivity circle = Robolectric.buildActivity(SocialCoterieActivity.class, new Intent().putExtra("topicId", 1)).setup().get();
        FeedStandIns.idle();

        circle.findViewById(R.id.btn_join).performClick();
        FeedStandIns.idle();

        // The adapter is read after the join and idle; the first user's post is the only one
        // listed.
        List<SocialNewBean.ChildDataBean> posts = ((BaseQuickAdapter<SocialNewBean.ChildDataBean, ?>) circles.getAdapter()).getData();
        assertEquals(1, posts.size());
        assertEquals("Tones that work", posts.get(0).getTitle());
    }

    @Test
    public void theCircleTabLoadsItsNextPageAfterTheFirst() {
        servers.signUp();
        // Eleven posts is one more than the first page holds, so the second page has a single
        // post.
        for (int i = 1; i <= 11; i++) {
            servers.post("Post " + i, "on the hill");
        }
        servers.signUp();
        SocialCoterieActivity circle = Robolectric.buildActivity(SocialCoterieActivity.class, new Intent().putExtra("topicId", 1)).setup().get();
        FeedStandIns.idle();
        circle.findViewById(R.id.btn_join).performClick();
        FeedStandIns.idle();
        // Here the home list is built after joining, so its first load already includes the
        // circle.
        RecyclerView circles = servers.homeList(SocialCircleListFragment.class);
        // posts is the adapter's live list, so it grows when the next page is appended.
        List<SocialNewBean.ChildDataBean> posts = ((BaseQuickAdapter<SocialNewBean.ChildDataBean, ?>) circles.getAdapter()).getData();
        // The first page holds 10 posts, newest first, from Post 11 down to Post 2.
        assertEquals(10, posts.size());

        // Scrolling to the last item triggers loading of the next page.
        circles.scrollToPosition(circles.getAdapter().getItemCount() - 1);
        FeedStandIns.idle();
        assertEquals(11, posts.size());
        // The appended page holds only the oldest post, Post 1, at index 10.
        assertEquals("Post 1", posts.get(10).getTitle());
    }
}
