package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.home.SocialRepeaterListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Adding a repeater, as the feed's repeater tab opens the form, collecting it from the new ones, and the tab's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class RepeaterAddMsgsActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    private static RepeaterAddMsgsActivity form(String email, String call, String downlink, String uplink) {
        RepeaterAddMsgsActivity form = Robolectric.buildActivity(RepeaterAddMsgsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_call)).setText(call);
        ((EditText) form.findViewById(R.id.et_receive)).setText(downlink);
        ((EditText) form.findViewById(R.id.et_transmit)).setText(uplink);
        form.findViewById(R.id.btn_save).performClick();
        FeedStandIns.idle();
        return form;
    }

    /** The repeater list the feed opens: the newest ones, or with no extra the user's collection. */
    private static RecyclerView repeaters(boolean newest) {
        Intent intent = newest ? new Intent().putExtra("Recommend", "RecommendRepeater") : new Intent();
        RepeaterCollectionActivity list = Robolectric.buildActivity(RepeaterCollectionActivity.class, intent).setup().get();
        FeedStandIns.idle();
        return list.findViewById(R.id.rv);
    }

    @Test
    public void anAddedRepeaterIsListedAndCollected() {
        servers.signUp();
        assertTrue(form("ham@example.org", "BH1ABC", "439.125", "431.125").isFinishing());

        RecyclerView newest = repeaters(true);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) newest.getAdapter()).getData().size());
        newest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collection).performClick();
        FeedStandIns.idle();

        assertEquals(1, ((BaseQuickAdapter<?, ?>) repeaters(false).getAdapter()).getData().size());
    }

    @Test
    public void theRepeaterTabListsTheRepeatersOfItsDefaultFilters() {
        servers.signUp();
        for (String[] r : new String[][]{{"Hill top", "438.500", "FM"}, {"Town", "439.100", "DMR"}, {"Ten metres", "29.620", "FM"}}) {
            Injection.provideSocialRepository().addRepeater(r[0], r[1], null, null, null, null, null, null, null, r[2],
                    null, null, null, null, null, null, null).blockingFirst();
        }
        List<SocialBean.ItemsBean> listed = servers.homeTab(SocialRepeaterListFragment.class);
        assertEquals(1, listed.size());
        assertEquals("Hill top", listed.get(0).getTitel());
    }

    @Test
    public void aFrequencyOutOfTheBandsOrAWrongEmailIsRefused() {
        servers.signUp();
        RepeaterAddMsgsActivity badFrequency = form("ham@example.org", "BH1ABC", "300.000", "431.125");
        assertEquals("Beyond the frequency range, please input again! 136-174.0,400-520.0", ShadowToast.getTextOfLatestToast());
        RepeaterAddMsgsActivity badEmail = form("ham", "BH1ABC", "439.125", "431.125");
        assertEquals(badEmail.getString(R.string.blu_enter_correct_email), ShadowToast.getTextOfLatestToast());

        assertFalse(badFrequency.isFinishing() || badEmail.isFinishing());
        assertEquals(0, ((BaseQuickAdapter<?, ?>) repeaters(true).getAdapter()).getData().size());
    }
}
