/*
 * Starts the SDK through SdkApp under Robolectric and checks three things. The app registers
 * itself as the SDK's context, and the heartbeat alarm is re-armed each time it fires. A ping
 * reply reporting a login elsewhere stores a preference flag and relaunches the app's launcher
 * activity. SdkAppRule resets the SDK singletons after each test so every test sees a newly
 * started SDK.
 */
package com.zalnetor.pocsdk.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.os.Looper;

import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.IntervalAlarm;
import com.zenbeza.string.StringUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SdkAppTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    @Test
    public void starts() {
        // The static instance and PTTClient's context must be this test's application, not one
        // left from an earlier test.
        SdkApp app = (SdkApp) RuntimeEnvironment.getApplication();
        assertSame(app, SdkApp.getInstance());
        assertSame(app, PTTClient.getInstance().mContext);
        assertNotNull(app.mVibrator);
    }

    @Test
    public void theHeartbeatAlarmIsArmedAgainEachTimeItFires() {
        SdkApp app = (SdkApp) RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        IntervalAlarm.initial(app);
        for (int beat = 0; beat < 3; beat++) {
            // Each round looks the heartbeat alarm up again by its intent action, so finding it
            // after a firing shows it was scheduled anew.
            ShadowAlarmManager.ScheduledAlarm heartbeat = alarms.getScheduledAlarms().stream()
                    .filter(a -> IntervalAlarm.ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction()))
                    .findFirst().orElse(null);
            assertNotNull("heartbeat " + beat + " armed", heartbeat);
            alarms.fireAlarm(heartbeat);
            // Runs the work queued by the firing so the next alarm is scheduled before the
            // following lookup.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After three firings exactly one heartbeat alarm is pending: re-arming does not pile up
        // alarms.
        assertEquals(1, alarms.getScheduledAlarms().stream()
                .filter(a -> IntervalAlarm.ACTION.equals(shadowOf(a.operation).getSavedIntent().getAction())).count());
    }

    @Test
    public void theAccountLoggingInElsewhereRestartsTheApp() {
        SdkApp app = (SdkApp) RuntimeEnvironment.getApplication();
        // Ret -4 is the code under which the test expects the logged-in-elsewhere handling.
        ProtoBufManager.PingResponse elsewhere = ProtoBufManager.PingResponse.newBuilder()
                .setBaseResponse(ProtoBufManager.BaseResponse.newBuilder().setRet(-4)).build();
        // the second answer within 5 s is the one reported
        HeartBeatControl.getInstance().setPingResponse(app, elsewhere);
        HeartBeatControl.getInstance().setPingResponse(app, elsewhere);
        // Two seconds of main-looper time let the posted handling run before the flag and the
        // started activity are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(StringUtil.loadPreferenceInfo(app, "isMutiLogin"));
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                shadowOf(app).getNextStartedActivity().getComponent());
    }
}
