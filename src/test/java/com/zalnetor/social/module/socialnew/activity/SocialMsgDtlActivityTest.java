/*
 * Opens a post's detail screen as a second user, sends a comment and taps the like button, then
 * checks the comment list, the cleared input and the post as the repository now returns it. The
 * open helper builds the screen from the extras the test supplies, and FeedStandIns.idle between
 * steps lets the screen's requests complete.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.basic_res.dao.SocialDetailBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.adapter.ReplyAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A post opened from the feed: commented on and liked by another user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialMsgDtlActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    private SocialMsgDtlActivity open(int postId) {
        // Both id and linkId carry the post id; cateId is fixed at 1 and className names the
        // search screen.
        Intent intent = new Intent().putExtra("id", postId).putExtra("className", SocialSearchActivity.class.getCanonicalName())
                .putExtra("cateId", 1).putExtra("linkId", postId);
        return Robolectric.buildActivity(SocialMsgDtlActivity.class, intent).setup().get();
    }

    @Test
    public void aPostIsCommentedAndLiked() {
        servers.signUp();
        int postId = servers.post("Trip report", "Clear signal from the summit");
        servers.signUp();
        // The post is opened by the second user, not by its author.
        SocialMsgDtlActivity screen = open(postId);
        FeedStandIns.idle();

        ((EditText) screen.findViewById(R.id.edit_text)).setText("Which antenna?");
        screen.findViewById(R.id.btn_send).performClick();
        // Both taps happen before a single idle, so the comment and the like are pending at once.
        screen.findViewById(R.id.star_button).performClick();
        FeedStandIns.idle();

        RecyclerView list = screen.findViewById(R.id.rv);
        // Comments are read from the list's ReplyAdapter, so one entry means the sent comment was
        // added exactly once.
        List<CommenDetailBean.DataBean> comments = ((ReplyAdapter) list.getAdapter()).getData();
        assertEquals(1, comments.size());
        assertEquals("Which antenna?", comments.get(0).getContent());
        // The input is expected to be empty once the comment is sent.
        assertEquals("", ((EditText) screen.findViewById(R.id.edit_text)).getText().toString());
        // Reads the post back from the repository rather than from the screen, so the like is
        // checked as stored: a count of 1 and the collection flag set for the viewing user.
        SocialDetailBean post = Injection.provideSocialRepository().detail(postId).blockingFirst().getData();
        assertEquals(1, post.getCollectionCount());
        assertTrue(post.getCollection());
    }
}
