/*
 * Builds and creates the push service under Robolectric, hands it a data-only message with a title
 * and body, and checks that exactly one notification is posted.
 */
package com.zalnetor.social.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.zalnetor.pocsdk.global.SdkAppRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A push message is shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class FcmServicesTest {
    @Rule
    public final SdkAppRule app = new SdkAppRule();

    @Test
    public void aDataMessageWithOnlyATitleAndBodyIsShown() {
        // The message has only data entries and no notification payload, so the service must build
        // the notification from the title and body itself.
        RemoteMessage message = new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("title", "Net tonight").addData("body", "21:00 on the hill repeater").build();
        // onMessageReceived is called directly on the created service, as the messaging library
        // would call it.
        Robolectric.buildService(FcmServices.class).create().get().onMessageReceived(message);
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }
}
