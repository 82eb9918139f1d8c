/*
 * Tests the repeater form, RepeaterAddMsgsActivity, and the lists that show its entries. Helpers
 * fill the form's fields by id or by label, pick spinner items from their popup lists, save with a
 * click and run the looper. RepeaterCollectionActivity is opened either for the newest repeaters
 * or for the user's collection. The tests check that a saved repeater is listed, can be collected
 * and shows on the feed's repeater tab and its detail screen. They also check the tab's default
 * filters, refusal of a bad frequency or email, ordering by distance from a last known position
 * set through the shadow LocationManager, and that closing the newest list removes its location
 * listener.
 */
package com.zalnetor.social.module.socialnew.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.R;
import com.zalnetor.social.module.repeater.RepeaterActivity;
import com.zalnetor.social.module.socialnew.FeedStandIns;
import com.zalnetor.social.module.socialnew.home.SocialRepeaterListFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Adding a repeater, as the feed's repeater tab opens the form, collecting it from the new ones, and the tab's list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class RepeaterAddMsgsActivityTest {
    @Rule
    public final FeedStandIns servers = new FeedStandIns();

    private static RepeaterAddMsgsActivity form(String email, String call, String downlink, String uplink) {
        // Fills a new form and saves it; the returned activity tells whether saving finished it.
        return save(fill(email, call, downlink, uplink));
    }

    private static RepeaterAddMsgsActivity fill(String email, String call, String downlink, String uplink) {
        // Each call builds a new form; email, call sign, receive and transmit fields are set by
        // id.
        RepeaterAddMsgsActivity form = Robolectric.buildActivity(RepeaterAddMsgsActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_call)).setText(call);
        ((EditText) form.findViewById(R.id.et_receive)).setText(downlink);
        ((EditText) form.findViewById(R.id.et_transmit)).setText(uplink);
        return form;
    }

    private static RepeaterAddMsgsActivity save(RepeaterAddMsgsActivity form) {
        // Saving sends a request whose answer arrives through the main looper, so idle runs before
        // callers read isFinishing or a toast.
        form.findViewById(R.id.btn_save).performClick();
        FeedStandIns.idle();
        return form;
    }

    /** The form's input beside the label with that text. */
    private static EditText field(RepeaterAddMsgsActivity form, int label) {
        ArrayList<View> labels = new ArrayList<>();
        form.getWindow().getDecorView().findViewsWithText(labels, form.getString(label), View.FIND_VIEWS_WITH_TEXT);
        // The input must be the child at index 1 of the label's parent; labels.get(0) throws if no
        // view shows that label text.
        return (EditText) ((ViewGroup) labels.get(0).getParent()).getChildAt(1);
    }

    /** Taps the spinner and the item with that text in the list it opens. */
    private static void pick(RepeaterAddMsgsActivity form, int spinner, String item) {
        form.findViewById(spinner).performClick();
        // The spinner's click opens a popup whose content is a ListView; items are compared by
        // their String.valueOf text.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Selects position i with a null view, passing i as the row id too.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // Reached only when no item's text matches, which fails the test.
        throw new AssertionError(item + " not offered");
    }

    /** The repeater list the feed opens: the newest ones, or with no extra the user's collection. */
    private static RecyclerView repeaters(boolean newest) {
        // The Recommend extra set to RecommendRepeater opens the newest list; without it the same
        // activity shows the collection.
        Intent intent = newest ? new Intent().putExtra("Recommend", "RecommendRepeater") : new Intent();
        RepeaterCollectionActivity list = Robolectric.buildActivity(RepeaterCollectionActivity.class, intent).setup().get();
        // Runs the looper so the list has its server answer before the view is returned.
        FeedStandIns.idle();
        return list.findViewById(R.id.rv);
    }

    @Test
    public void anAddedRepeaterIsListedAndCollected() {
        servers.signUp();
        // A valid form with a 439.125 receive and 431.125 transmit frequency is expected to finish
        // after saving.
        assertTrue(form("ham@example.org", "BH1ABC", "439.125", "431.125").isFinishing());

        RecyclerView newest = repeaters(true);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) newest.getAdapter()).getData().size());
        // The collect icon on the first new repeater is clicked, then the looper runs so the
        // request completes before the collection is opened.
        newest.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_collection).performClick();
        FeedStandIns.idle();

        assertEquals(1, ((BaseQuickAdapter<?, ?>) repeaters(false).getAdapter()).getData().size());
    }

    @Test
    public void aRepeaterAddedNearTheUserIsListedOnTheRepeaterTabWithItsCallAndFrequencies() {
        servers.signUp();
        Application app = RuntimeEnvironment.getApplication();
        // The position is set before the form is filled; the coordinates typed below lie close to
        // it.
        userAt(31.2304, 121.4737);

        // The receive field gets 431.500 and the transmit field 439.500, and the detail screen
        // below must show them as downlink and uplink.
        RepeaterAddMsgsActivity form = fill("ham@example.org", "BG7NEW", "431.500", "439.500");
        field(form, R.string.str_repeater_lat).setText("31.2412");
        field(form, R.string.str_repeater_lon).setText("121.4906");
        pick(form, R.id.ns_band, "70cm");
        pick(form, R.id.ns_feaasdx, "FM");
        assertTrue(save(form).isFinishing());

        RecyclerView tab = servers.homeList(SocialRepeaterListFragment.class);
        BaseQuickAdapter<?, ?> listed = (BaseQuickAdapter<?, ?>) tab.getAdapter();
        assertEquals(1, listed.getData().size());
        // Rows follow the adapter's header views, so the first item's holder sits at position
        // getHeaderLayoutCount().
        View row = tab.findViewHolderForAdapterPosition(listed.getHeaderLayoutCount()).itemView;
        assertEquals("BG7NEW", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        row.findViewById(R.id.sp).performClick();
        RepeaterActivity shown = Robolectric.buildActivity(RepeaterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("BG7NEW", ((TextView) shown.findViewById(R.id.tv_call)).getText().toString());
        assertEquals("431.500", ((TextView) shown.findViewById(R.id.tv_downlink)).getText().toString());
        assertEquals("439.500", ((TextView) shown.findViewById(R.id.tv_uplink)).getText().toString());
    }

    @Test
    public void theRepeaterTabListsTheRepeatersOfItsDefaultFilters() {
        servers.signUp();
        // Of these three, only Hill top may be listed, so Town with DMR and Ten metres at 29.620
        // must each be left out by the tab's default filters.
        for (String[] r : new String[][]{{"Hill top", "438.500", "FM"}, {"Town", "439.100", "DMR"}, {"Ten metres", "29.620", "FM"}}) {
            // The frequency r[1] is passed twice, the mode r[2] last, and null for every argument
            // between.
            Injection.provideSocialRepository().addRepeater("ham@example.org", r[0], r[1], r[1], null, null, null, null, null, null,
                    null, null, null, null, null, null, r[2]).blockingFirst();
        }
        List<SocialBean.ItemsBean> listed = servers.homeTab(SocialRepeaterListFragment.class);
        assertEquals(1, listed.size());
        assertEquals("Hill top", listed.get(0).getTitel());
    }

    @Test
    public void aFrequencyOutOfTheBandsOrAWrongEmailIsRefused() {
        servers.signUp();
        RepeaterAddMsgsActivity badFrequency = form("ham@example.org", "BH1ABC", "300.000", "431.125");
        // The toast is compared as literal text, so a change to its bands or wording fails here.
        assertEquals("Beyond the frequency range, please input again! 136-174.0,400-520.0", ShadowToast.getTextOfLatestToast());
        // An email without an at-sign or domain must draw the correct-email toast.
        RepeaterAddMsgsActivity badEmail = form("ham", "BH1ABC", "439.125", "431.125");
        assertEquals(badEmail.getString(R.string.blu_enter_correct_email), ShadowToast.getTextOfLatestToast());

        assertFalse(badFrequency.isFinishing() || badEmail.isFinishing());
        // Neither refused form reached the server, so the newest list is empty.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) repeaters(true).getAdapter()).getData().size());
    }

    @Test
    public void theNewestRepeatersListTheOneNearestTheUserFirst() {
        servers.signUp();
        userAt(30.0, 40.0);
        // The pair r[1], r[2] fills the ninth and tenth arguments. With the user at latitude 30.0
        // and longitude 40.0, Near (40.01, 30.01) is expected first and Far (30.01, 40.01) after
        // it, which holds only if those arguments are longitude then latitude.
        for (String[] r : new String[][]{{"Near", "40.01", "30.01"}, {"Far", "30.01", "40.01"}}) {
            Injection.provideSocialRepository().addRepeater("ham@example.org", r[0], "438.500", "438.500", null, null, null, null,
                    r[1], r[2], null, null, null, null, null, null, "FM").blockingFirst();
        }

        // The cast to a list of SocialBean.ItemsBean is unchecked; the adapter's data list is read
        // directly.
        List<SocialBean.ItemsBean> listed = (List<SocialBean.ItemsBean>) ((BaseQuickAdapter<?, ?>) repeaters(true).getAdapter()).getData();
        assertEquals("Near", listed.get(0).getTitel());
    }

    @Test
    public void theNewestRepeatersStopWaitingForAFixWhenClosed() {
        servers.signUp();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // GPS is enabled but no last known position is set, so the list keeps waiting for one.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true); // indoors: no fix yet
        ActivityController<RepeaterCollectionActivity> list = Robolectric.buildActivity(RepeaterCollectionActivity.class,
                new Intent().putExtra("Recommend", "RecommendRepeater")).setup();
        // One update listener is registered while the list waits for a position.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        // Destroying the activity must unregister that listener, leaving none.
        list.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    /** The device's last known position, with location allowed. */
    private static void userAt(double latitude, double longitude) {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted so the screen may read the position set below.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        // Sets the GPS provider's last known position, which the lists read instead of waiting for
        // an update.
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }
}
