/*
 * Sets up one like through the real repository: the user posts a moment, a friend account likes
 * it, and the user logs back in. The messages screen must then list just that like, with the liked
 * text. Tapping the row must open the moment's detail with its content, and the unread message
 * count must end at zero. Logins switch through UserUtils, so the order of the login calls decides
 * which account each repository call acts for.
 */
package com.zalnetor.social.module.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.dtl.MsgDtlActivity;
import com.zalnetor.social.module.message.adapter.MsgAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The messages about the user's moments, opened as the profile's moments page opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class MsgActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    @Test
    public void aLikeOfTheUsersMomentIsListedAndOpensTheMoment() {
        LoginBean me = session.account("13900000021");
        LoginBean friend = session.account("13900000022");
        SocialRepository social = Injection.provideSocialRepository();
        UserUtils.getInstance().login(me);
        // The new post's id comes back as a generic data value; it is read as a Number and
        // narrowed to int for the like call.
        int postId = ((Number) social.addPost("{\"content\":\"on the hill\"}").blockingFirst().getData()).intValue();
        UserUtils.getInstance().login(friend);
        // blockingFirst waits for the server's answer before the login switches back to the user.
        social.like(postId, 1).blockingFirst();
        UserUtils.getInstance().login(me);

        MsgActivity messages = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rv);
        MsgAdapter adapter = (MsgAdapter) list.getAdapter();
        // The list loads asynchronously; polling for a size of one waits for the single like.
        MessengerSession.idleUntil(() -> adapter.getData().size() == 1, "the message list");
        // Measured and laid out by hand so row 0 exists as a child view.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        TextView content = list.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals(messages.getString(R.string.social_msg_liked), content.getText().toString());

        MessengerSession.tap(list.getChildAt(0));
        MessengerSession.idleUntil(() -> shadowOf(messages).peekNextStartedActivity() != null, "the moment's opening");
        Intent opened = shadowOf(messages).getNextStartedActivity();
        MsgDtlActivity moment = Robolectric.buildActivity(MsgDtlActivity.class, opened).setup().get();
        assertEquals("on the hill", ((TextView) moment.findViewById(R.id.tv_expandable_long)).getText().toString());
        // Checked after the messages were shown and one was opened: the unread count must be 0.
        assertEquals(0, social.getMessagesNub().blockingFirst().getData().getCount());
    }
}
