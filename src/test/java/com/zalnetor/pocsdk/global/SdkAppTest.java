package com.zalnetor.pocsdk.global;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.zalnetor.pocsdk.pttmanager.PTTClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class SdkAppTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    @Test
    public void starts() {
        SdkApp app = (SdkApp) RuntimeEnvironment.getApplication();
        assertSame(app, SdkApp.getInstance());
        assertSame(app, PTTClient.getInstance().mContext);
        assertNotNull(app.mVibrator);
    }
}
