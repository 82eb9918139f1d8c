/*
 * Walks the place picker from the share screen. It clicks the place row next to the divider, opens
 * LocationActivity from the intent that starts, feeds its view model one point of interest
 * directly and taps the first list row. The two recursive helpers search a view tree depth first:
 * one for the first view of a given type, the other for any TextView with exactly the given text.
 * The final asserts check that the picker finished and that the share screen now shows the picked
 * place's name.
 */
package com.zalnetor.social.module.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.map.entity.ApoiEntity;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;
import com.zalnetor.social.module.share.ShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

/** Picking the place of a moment: the share screen opens the place list and shows the place chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class LocationActivityTest {
    @Rule
    public final MessengerSession session = new MessengerSession();

    /**
     * Depth first, children in index order. The view itself is tested before its children, so a
     * matching root is returned at once, and null comes back when nothing in the tree matches.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Matches the whole text only, so "Hill" would not match "Hill top". It uses the same
     * depth-first walk as find and stops at the first hit.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aPlacePickedFromTheListGoesToTheMoment() {
        UserUtils.getInstance().login(session.account("13900000041"));
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted before either screen is built.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The place row follows the divider under the text on the share screen.
        View divider = share.findViewById(com.zalnetor.social.R.id.view);
        ViewGroup parent = (ViewGroup) divider.getParent();
        // The row is reached by position: the child right after the divider in the same parent.
        parent.getChildAt(parent.indexOfChild(divider) + 1).performClick();
        Intent opened = shadowOf(share).getNextStartedActivity();
        // The click must start LocationActivity; its intent is then used to build the picker.
        assertEquals(LocationActivity.class.getName(), opened.getComponent().getClassName());

        LocationActivity places = Robolectric.buildActivity(LocationActivity.class, opened).setup().get();
        // What the map's point-of-interest search answers around the position.
        new ViewModelProvider(places).get(LocationVM.class).adapter(Arrays.asList(
                new ApoiEntity("Hill top", "Ridge road 1", "North", "Springfield", "State", 45.1, 7.6)));
        // Runs the adapter update so the list holds the row before it is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView list = find(places.getWindow().getDecorView(), RecyclerView.class);
        // Measuring and laying the list out by hand, at 1000 by 2000, gives it bounds so it
        // creates its visible rows; getChildAt(0) needs one.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performClick();
        ShadowLooper.idleMainLooper();

        // Picking a place finishes the picker, and the share screen shows the chosen name anywhere
        // in its window.
        assertTrue(places.isFinishing());
        assertTrue(shows(share.getWindow().getDecorView(), "Hill top"));
    }
}
