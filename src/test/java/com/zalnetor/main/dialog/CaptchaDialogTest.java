/*
 * Drives the captcha dialog on a bare Robolectric activity and records which listener callbacks
 * fire, in order. show opens the dialog and flushes the main looper; slideTo then presses and
 * releases on the slide track at one x, and gapX reads where the gap sits. A release on the gap
 * gives one access call and removes the dialog. Releasing away from it gives failed calls until
 * the third miss reports the limit message and removes the dialog as well.
 */
package com.zalnetor.main.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zalnetor.main.R;
import com.zalnetor.pocsdk.global.SdkAppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The slide check that guards sending codes and signing up. */
@RunWith(RobolectricTestRunner.class)
public class CaptchaDialogTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View decor = activity.getWindow().getDecorView();
    /**
     * Each callback appends one entry, so an assertion on the whole list checks which callbacks
     * ran, how many times and in what order; onMaxFailed appends its message rather than a fixed
     * word.
     */
    private final List<String> calls = new ArrayList<>();

    private void show() {
        CaptchaDialog.with(activity).setCaptchaListener(new CaptchaDialog.CaptchaListener() {
            @Override
            public void onAccess() {
                calls.add("access");
            }

            @Override
            public void onFailed() {
                calls.add("failed");
            }

            @Override
            public void onMaxFailed(String msg) {
                calls.add(msg);
            }
        }).show();
        // Idling the main looper lets the dialog's posted work run, so its views are in the
        // activity's decor before any lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the block along the track to x and lets go. */
    private void slideTo(float x) {
        ViewGroup track = (ViewGroup) ((ViewGroup) decor.findViewById(R.id.captCha)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same x and time, so the block is released exactly where it was
        // pressed, with no move events in between.
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private float gapX() {
        ViewGroup track = (ViewGroup) ((ViewGroup) decor.findViewById(R.id.captCha)).getChildAt(0);
        // The track's first child carries the gap's offset as its translation, so that value is
        // the x a release must hit.
        return track.getChildAt(0).getTranslationX();
    }

    @Test
    public void theBlockOnTheGapPassesAndClosesTheDialog() {
        show();
        slideTo(gapX());

        assertEquals(List.of("access"), calls);
        // The dialog's views are looked up in the activity's decor view, so a null result means
        // they have been removed from it.
        assertNull(decor.findViewById(R.id.captCha));
    }

    @Test
    public void aMissKeepsTheDialogOpenAndTheThirdEndsTheCheckWithTheLimitMessage() {
        show();
        for (int i = 0; i < 3; i++) {
            assertNotNull(decor.findViewById(R.id.captCha));
            ViewGroup track = (ViewGroup) ((ViewGroup) decor.findViewById(R.id.captCha)).getChildAt(0);
            // Releases at the end of the track farthest from the gap: with a 600-pixel track and
            // the gap at 420, the release is at 0; with the gap at 100, it is at 600.
            slideTo(gapX() > track.getWidth() / 2f ? 0 : track.getWidth());
        }

        assertEquals(List.of("failed", "failed", activity.getString(R.string.blu_verifications_reached_limit)), calls);
        assertNull(decor.findViewById(R.id.captCha));
    }
}
