/*
 * Tests sharing a radio plan as a moment. The first test opens ShareActivity directly with the
 * plan's extras, publishes with a typed text and parses the logged-in user's newest post back into
 * a ContentShare. The second builds the whole path: it saves a program with a channel JSON for
 * model 31, opens SchemeActivity for that model, and shares the listed plan through the sheet to
 * ShareActivity. A second signed-up user then finds the post on the Plans tab of the feed, and
 * opening it must start the plan screen with the same channel JSON. FeedStandIns runs requests at
 * once, so each wait only needs the main looper to run.
 */
package com.zalnetor.social.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.main.module.scheme.SchemeActivity;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.home.SocialProgramListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/** Sharing a radio plan as a moment, opened as the plan list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ShareActivityTest {
    @Rule
    public final FeedStandIns session = new FeedStandIns();
    /**
     * Read when the test object is built; the second test uses it to build intents and to read
     * started activities.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aSharedPlanIsPublished() {
        UserUtils.getInstance().login(session.account("13900000031"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        // The fxid of 7 comes back as pid and the name as fxName in the published content; the
        // model string is checked only as text in it.
        intent.putExtra("fxid", 7);
        intent.putExtra("mid", 3);
        intent.putExtra("fxName", "Hill repeaters");
        intent.putExtra("modle", "UV82");
        intent.putExtra("brand", "Baofeng");
        intent.putExtra("walkieName", "UV-82");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        ((EditText) share.findViewById(R.id.et_content)).setText("my plan");
        share.findViewById(R.id.btn).performClick();
        // Finishing is taken as the sign that publishing completed.
        MessengerSession.idleUntil(share::isFinishing, "publishing");

        // myPost(1) lists the logged-in user's posts; index 0 is taken as the one just published,
        // as FeedStandIns.post does.
        SocialNewBean.ChildDataBean post = Injection.provideSocialRepository().myPost(1).blockingFirst().getData().getData().get(0);
        // The post's content is ContentShare JSON: pid carries the fxid extra and contentText the
        // typed text.
        ContentShare plan = GsonUtil.GsonToBean(post.getContent(), ContentShare.class);
        assertEquals(7, plan.pid);
        assertEquals("Hill repeaters", plan.fxName);
        assertEquals("my plan", plan.contentText);
        // The model is matched as a substring of the raw JSON, not as a parsed field.
        assertTrue(post.getContent().contains("UV82"));
    }

    @Test
    public void aPlanSharedFromThePlanListIsOnAnotherUsersPlansTabAndOpens() {
        // signUp creates and logs in a fresh numbered account, so the plan's owner differs from
        // the user signed up later to view it.
        session.signUp();
        // The channel table is wrapped in a one-key map and serialized; this exact string is what
        // the plan screen must later receive as programValue.
        String channels = GsonUtil.GsonString(Map.of("信道信息", "[{\"信道编号\":\"1\",\"接收频率\":\"438.50000\",\"信道带宽\":\"W\",\"发射功率\":\"H\"}]"));
        session.repository.saveProgram("hill repeater", 31, channels, "0", "").blockingFirst();
        Bundle model = new Bundle();
        model.putInt("modelId", 31);
        model.putString("model", "UV-5R");
        model.putString("brand", "Baofeng");
        model.putString("walkieName", "UV-5R");
        // The Bundle's modelId of 31 matches the id the program was saved under, so the list shows
        // that plan.
        SchemeActivity list = Robolectric.buildActivity(SchemeActivity.class, new Intent(app, SchemeActivity.class).putExtras(model)).setup().get();
        RecyclerView plans = list.findViewById(com.zalnetor.main.R.id.rv_y);
        // One child row means only the saved plan is listed.
        MessengerSession.idleUntil(() -> plans.getChildCount() == 1, "the plan listed");
        plans.getChildAt(0).findViewById(com.zalnetor.main.R.id.tv_share).performClick();
        // the sheet's second item shares to the feed
        ((ViewGroup) list.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.ll_sheet)).getChildAt(1).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), opened.getComponent().getClassName());
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, opened).setup().get();
        share.findViewById(R.id.btn).performClick();
        MessengerSession.idleUntil(share::isFinishing, "publishing");

        // another user's Moments, Plans tab
        session.signUp();
        RecyclerView tab = session.homeList(SocialProgramListFragment.class);
        ((ViewGroup) ((ViewGroup) tab.getRootView().findViewById(R.id.tl_2)).getChildAt(0)).getChildAt(3).performClick();
        ViewPager pages = tab.getRootView().findViewById(R.id.viewpager);
        // Both the pager on item 3 and one post in the tab's data are required before the row is
        // read.
        MessengerSession.idleUntil(() -> pages.getCurrentItem() == 3 && ((BaseQuickAdapter<?, ?>) tab.getAdapter()).getData().size() == 1, "the plan post listed");
        View post = tab.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("hill repeater", ((TextView) post.findViewById(R.id.tv_pname)).getText().toString());
        post.findViewById(R.id.sp).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the plan screen");
        Intent plan = shadowOf(app).getNextStartedActivity();
        // The plan screen is compared by its class name as a string, and its programValue extra
        // must equal the saved channel JSON unchanged.
        assertEquals("com.zalnetor.main.module.allchoices.AllChoicesActivity", plan.getComponent().getClassName());
        assertEquals(channels, plan.getStringExtra("programValue"));
    }
}
