package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.MessageSystemBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.report.ReportPersonActivity;
import com.zalnetor.social.module.socialnew.FeedStandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Reporting a post, as the post screen opens the report screen, and a person, as a profile opens its report screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialReportActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    /**
     * Opens the report screen for a post with cateId 1 and the post's id as linkId.
     */
    private static SocialReportActivity report(int postId) {
        Intent intent = new Intent().putExtra("cateId", 1).putExtra("linkId", postId);
        return Robolectric.buildActivity(SocialReportActivity.class, intent).setup().get();
    }

    /** The system messages of the logged-in user, where the server acknowledges a report. */
    private static List<String> notices() {
        List<String> texts = new ArrayList<>();
        // Only the first page of system messages is read, so a notice beyond it would not be seen.
        for (MessageSystemBean notice : Injection.provideSocialRepository().getMessageSystemList("{\"page\":1}").blockingFirst().getData()) {
            texts.add(notice.getContent());
        }
        return texts;
    }

    @Test
    public void aPostIsReportedWithTheReasonPicked() {
        servers.signUp();
        int postId = servers.post("Selling radios", "Cheap, message me");
        servers.signUp();
        SocialReportActivity screen = report(postId);

        RecyclerView reasons = screen.findViewById(R.id.recyclerview);
        // Picks the first reason in the list before submitting.
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.tv_go).performClick();
        FeedStandIns.idle();

        // The acknowledgement names the post id: post 7, for example, gives "Your report on post 7
        // was received".
        assertTrue(notices().contains("Your report on post " + postId + " was received"));
    }

    @Test
    public void aPersonIsReportedWithTheReasonWritten() {
        LoginBean spammer = servers.signUp();
        servers.signUp();
        // This screen takes the user id as an int extra, while the feed profile in the next test
        // is given it as a String.
        Intent intent = new Intent().putExtra("id", spammer.getUserId());
        ReportPersonActivity screen = Robolectric.buildActivity(ReportPersonActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText("Sends adverts at night");
        screen.findViewById(R.id.btn_submit).performClick();
        FeedStandIns.idle();

        // Success shows the mine_submit_success toast and closes the screen.
        assertEquals(screen.getString(R.string.mine_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertTrue(new Gson().toJson(servers.servers.state).contains(
                "\"kind\":\"user\",\"target\":" + spammer.getUserId() + ",\"reason\":\"Sends adverts at night\""));
    }

    @Test
    public void aPersonIsReportedFromTheirFeedProfile() {
        LoginBean spammer = servers.signUp();
        servers.signUp();
        Intent intent = new Intent().putExtra("id", String.valueOf(spammer.getUserId()));
        SocialInfoActivity profile = Robolectric.buildActivity(SocialInfoActivity.class, intent).setup().get();
        FeedStandIns.idle();
        // The toolbar's right text opens a sheet of actions; its first entry starts the report
        // screen, whose intent is then taken from the profile's shadow.
        MessengerSession.tap(((ToolBar) profile.findViewById(R.id.toolbar)).getRightTv());
        ((ViewGroup) profile.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.ll_sheet)).getChildAt(0).performClick();
        SocialReportActivity screen = Robolectric.buildActivity(SocialReportActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();

        RecyclerView reasons = screen.findViewById(R.id.recyclerview);
        reasons.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.findViewById(R.id.tv_go).performClick();
        FeedStandIns.idle();

        // The stored reason is the text of the first listed reason, so that row must stay the
        // social_spam_ad one.
        assertTrue(new Gson().toJson(servers.servers.state).contains("\"kind\":\"user\",\"target\":" + spammer.getUserId()
                + ",\"reason\":\"" + screen.getString(R.string.social_spam_ad) + "\""));
    }

    @Test
    public void nothingIsSentBeforeAReasonIsPicked() {
        servers.signUp();
        int postId = servers.post("Selling radios", "Cheap, message me");
        servers.signUp();

        // Snapshot taken before the tap; comparing the whole lists after idle shows that no new
        // acknowledgement arrived.
        List<String> before = notices();
        report(postId).findViewById(R.id.tv_go).performClick();
        FeedStandIns.idle();

        assertEquals(before, notices());
    }
}
