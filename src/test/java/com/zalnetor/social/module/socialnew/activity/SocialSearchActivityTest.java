/*
 * Exercises the search screen through its keyword field. It checks that a keyword finds posts,
 * that an empty keyword is refused, and that a user found by name changes follow state after being
 * followed on their profile. The search helper types the keyword, fires the keyboard's search
 * action and idles, so results are in place before any check.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.search.adapter.SocialFocusAdapter;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Searching the feed from the search screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SocialSearchActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    private static void search(SocialSearchActivity screen, String keyword) {
        EditText field = screen.findViewById(R.id.et_search);
        field.setText(keyword);
        // Fires the same editor action as the keyboard's search key, which starts the search.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        FeedStandIns.idle();
    }

    @Test
    public void aKeywordFindsTheMatchingPosts() {
        servers.signUp();
        servers.post("Summit day", "Worked three repeaters from the top");
        servers.post("Antennas", "A new whip for the handheld");
        SocialSearchActivity screen = Robolectric.buildActivity(SocialSearchActivity.class).setup().get();

        // The lowercase keyword still finds "Summit day", so matching ignores case here, and the
        // other post, with no "summit" in it, is left out.
        search(screen, "summit");

        assertEquals(View.VISIBLE, screen.findViewById(R.id.cl_result).getVisibility());
        RecyclerView results = screen.findViewById(R.id.rv_common);
        List<SocialNewBean.ChildDataBean> posts = ((SocialCommonAdapter) results.getAdapter()).getData();
        assertEquals(1, posts.size());
        assertEquals("Summit day", posts.get(0).getTitle());
    }

    @Test
    public void anEmptyKeywordIsNotSearched() {
        servers.signUp();
        SocialSearchActivity screen = Robolectric.buildActivity(SocialSearchActivity.class).setup().get();

        search(screen, "");

        // An empty keyword only raises the social_content_no_empty toast; the result panel stays
        // GONE.
        assertEquals(screen.getString(R.string.social_content_no_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.cl_result).getVisibility());
    }

    @Test
    public void aUserFollowedOnTheirProfileShowsFollowedInTheUserResults() {
        LoginBean author = servers.signUp();
        servers.signUp();
        SocialSearchActivity screen = Robolectric.buildActivity(SocialSearchActivity.class).setup().get();
        search(screen, author.getUserName());
        // Keeps a reference to the first user result; 0 in getHasFollow means the viewer does not
        // follow that user yet.
        PersonBean.DataBean found = ((SocialFocusAdapter) ((RecyclerView) screen.findViewById(R.id.rv_focus)).getAdapter()).getData().get(0);
        assertEquals(0, found.getHasFollow());

        Intent intent = new Intent().putExtra("uid", author.getUserId()).putExtra("title", author.getUserName());
        SocialNewInfoActivity profile = Robolectric.buildActivity(SocialNewInfoActivity.class, intent).setup().get();
        FeedStandIns.idle();
        // The follow is done on a separately built profile screen, not on the search results.
        MessengerSession.tap(profile.findViewById(R.id.ll_follow));
        FeedStandIns.idle();

        // The check reads the same bean object kept before following, so it passes only if the
        // follow updates that object in place rather than replacing the search results.
        assertNotEquals(0, found.getHasFollow());
    }
}
