/*
 * One user likes and follows another through the repository, then the test switches back to the
 * author who was liked and followed. It opens the message screen and checks that the likes tab
 * lists the like with the right post and that the follows tab lists one entry. The tab helper
 * finds a tab fragment by class and reads its list's adapter data.
 */
package com.zalnetor.social.module.socialnew.message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.MessageListBean;
import com.zalnetor.basic_res.dao.MsgNumBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.message.fragment.MessageConcernFragment;
import com.zalnetor.social.module.socialnew.message.fragment.MessageUpvoteFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The social messages, as the feed's message button opens them: who liked a post, who followed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class MessageManagementActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    @SuppressWarnings("unchecked")
    private static List<MessageListBean.DataBean> tab(MessageManagementActivity screen, Class<? extends Fragment> type) {
        for (Fragment tab : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                RecyclerView list = tab.requireView().findViewById(R.id.rv);
                return ((BaseQuickAdapter<MessageListBean.DataBean, ?>) list.getAdapter()).getData();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void theLikesAndFollowsOfOthersAreListed() {
        LoginBean author = servers.signUp();
        int postId = servers.post("Net tonight", "21:00 on the club repeater");
        servers.signUp();
        SocialRepository repository = Injection.provideSocialRepository();
        Map<String, Object> like = new HashMap<>();
        like.put("id", postId);
        like.put("uid", author.getUserId());
        // The like names the post by id and its author by uid; blockingFirst waits for the server
        // before the follow is sent.
        repository.addCollection(GsonUtil.GsonString(like)).blockingFirst();
        Map<String, Object> follow = new HashMap<>();
        // The follow's id is the followed user's id, here the author's.
        follow.put("id", author.getUserId());
        repository.addFollow(GsonUtil.GsonString(follow)).blockingFirst();
        // Switches back to the author, the user these likes and follows are addressed to.
        servers.use(author);

        // msgNum carries a freshly built MsgNumBean, with no counts set by the test.
        Intent intent = new Intent().putExtra("msgNum", new MsgNumBean());
        MessageManagementActivity screen = Robolectric.buildActivity(MessageManagementActivity.class, intent).setup().get();
        FeedStandIns.idle();

        List<MessageListBean.DataBean> likes = tab(screen, MessageUpvoteFragment.class);
        assertEquals(1, likes.size());
        // The like message carries the liked post's id.
        assertEquals(postId, likes.get(0).getPostId());
        assertEquals(1, tab(screen, MessageConcernFragment.class).size());
    }
}
