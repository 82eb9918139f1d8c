/*
 * Drives the post detail screen against the servers run by the FeedStandIns rule. One account
 * posts, a second signs up, and that post is fetched through the same repository the app uses and
 * opened on the screen. The test then types and sends a comment and taps like. It checks the
 * server's comment list, the server's like list and the on-screen like count. Each idle call lets
 * the screen's queued work finish before the next step reads its results.
 */
package com.zalnetor.social.module.dtl;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.FeedStandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A post of the friends' feed opened as that feed opens it: commented on and liked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class MsgDtlActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    @Test
    public void aFriendsPostIsCommentedAndLiked() {
        // The post is made between the two sign-ups, so it belongs to the first account while the
        // later steps run after the second.
        servers.signUp();
        servers.post("Weekend", "Portable from the coast");
        servers.signUp();
        SocialRepository repository = Injection.provideSocialRepository();
        // This reads page 1, size 10, of the feed queried with "0". The one post made is item 0 of
        // that page.
        SocialBean.ItemsBean post = repository.getSocial("0", 1, 10).blockingFirst().getData().getItems().get(0);
        // The extras mirror how the friends' feed opens the screen: the post goes under "data" and
        // the opening fragment's canonical name under "className".
        Intent intent = new Intent().putExtra("data", post).putExtra("className", SocialFragment.class.getCanonicalName());
        MsgDtlActivity screen = Robolectric.buildActivity(MsgDtlActivity.class, intent).setup().get();
        // Lets the screen's loading after setup finish before its input is touched.
        FeedStandIns.idle();

        ((EditText) screen.findViewById(R.id.edit_text)).setText("Which band?");
        screen.findViewById(R.id.btn_send).performClick();
        screen.findViewById(R.id.star_button).performClick();
        // Lets the send and like taps reach the server before the repository is queried below.
        FeedStandIns.idle();

        List<CommenBean.ItemsBean> comments = repository.getCommen(post.getId(), 1).blockingFirst().getData().getItems();
        assertEquals(1, comments.size());
        assertEquals("Which band?", comments.get(0).getContent());
        assertEquals(1, repository.getLikeList(post.getId()).blockingFirst().getData().size());
        // The like label is compared as text: "1" shows the screen itself updated after the like,
        // not only the server.
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_likecout)).getText().toString());
    }
}
