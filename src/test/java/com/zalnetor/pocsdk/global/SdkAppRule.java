package com.zalnetor.pocsdk.global;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import com.zalnetor.pocsdk.pttmanager.AccountManager;
import com.zalnetor.pocsdk.pttmanager.ConferencesManager;
import com.zalnetor.pocsdk.pttmanager.ConversationsManager;
import com.zalnetor.pocsdk.pttmanager.FriendsManager;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.RecordManager;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * For tests run on the app or on SdkApp (@Config(application = SdkApp.class)): Robolectric starts a new SdkApp for
 * each test in the same JVM while the SDK's singletons live on, and the app starts its SDK only
 * once per process. After each test this undoes what PTTClient.init and the logged-in services
 * set up, so the next SdkApp starts them anew, runs what is left on the main looper, and lets the
 * next SdkApp set Glide's view tag id, which Glide takes only before its first tag is used.
 */
public class SdkAppRule extends ExternalResource {
    @Override
    protected void after() {
        Context context = RuntimeEnvironment.getApplication();
        InitialWatcher.deInitDatas(context);
        ConferencesManager.getInstance().deInit();
        ConversationsManager.getInstance().deInit();
        FriendsManager.getInstance().deInit();
        AccountManager.getInstance().deInit();
        GroupsManager.getInstance().deInit();
        RecordManager.getInstance().deInit();
        // EventBus (one per process) posts main-thread events once its poster's last message ran:
        // one still queued when the test ends would keep it waiting for good.
        ShadowLooper.idleMainLooper();
        try {
            Field used = ViewTarget.class.getDeclaredField("isTagUsedAtLeastOnce");
            used.setAccessible(true);
            used.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
