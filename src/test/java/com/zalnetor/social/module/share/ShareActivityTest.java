package com.zalnetor.social.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Sharing a radio plan as a moment, opened as the plan list opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ShareActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void aSharedPlanIsPublished() {
        UserUtils.getInstance().login(session.account("13900000031"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class);
        intent.putExtra("fxid", 7);
        intent.putExtra("mid", 3);
        intent.putExtra("fxName", "Hill repeaters");
        intent.putExtra("modle", "UV82");
        intent.putExtra("brand", "Baofeng");
        intent.putExtra("walkieName", "UV-82");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();

        ((EditText) share.findViewById(R.id.et_content)).setText("my plan");
        share.findViewById(R.id.btn).performClick();
        MessengerSession.idleUntil(share::isFinishing, "publishing");

        SocialNewBean.ChildDataBean post = Injection.provideSocialRepository().myPost(1).blockingFirst().getData().getData().get(0);
        ContentShare plan = GsonUtil.GsonToBean(post.getContent(), ContentShare.class);
        assertEquals(7, plan.pid);
        assertEquals("Hill repeaters", plan.fxName);
        assertEquals("my plan", plan.contentText);
        assertTrue(post.getContent().contains("UV82"));
    }
}
