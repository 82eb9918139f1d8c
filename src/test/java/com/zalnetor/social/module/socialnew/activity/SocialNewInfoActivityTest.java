/*
 * Opens another user's profile screen with their uid and name, taps follow, then checks both the
 * button label and the viewing user's followed list as the repository returns it.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Following a user from the user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialNewInfoActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    @Test
    public void aUserIsFollowedFromTheProfile() {
        LoginBean author = servers.signUp();
        // The second sign-up is the viewer whose followed list is checked at the end.
        LoginBean me = servers.signUp();
        // uid selects the profile; title carries the user name.
        Intent intent = new Intent().putExtra("uid", author.getUserId()).putExtra("title", author.getUserName());
        SocialNewInfoActivity profile = Robolectric.buildActivity(SocialNewInfoActivity.class, intent).setup().get();
        FeedStandIns.idle();

        profile.findViewById(R.id.ll_follow).performClick();
        FeedStandIns.idle();

        // After the follow, the label switches to the str_social_concerned text.
        assertEquals(profile.getString(R.string.str_social_concerned), ((TextView) profile.findViewById(R.id.tv_focus)).getText().toString());
        // The follow list comes wrapped twice, so the users are in getData().getData(); exactly
        // one entry, the author, is expected.
        List<PersonBean.DataBean> followed = Injection.provideSocialRepository().getFollowed(me.getUserId(), 1).blockingFirst().getData().getData();
        assertEquals(1, followed.size());
        // getUid is boxed, so intValue is taken before comparing with the int user id.
        assertEquals(author.getUserId(), followed.get(0).getUid().intValue());
    }
}
