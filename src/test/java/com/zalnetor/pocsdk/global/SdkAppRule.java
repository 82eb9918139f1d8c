package com.zalnetor.pocsdk.global;

import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;

import com.luck.picture.lib.utils.DoubleUtils;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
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
import java.util.List;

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
        try {
            // the chat holder drops a message whose id it received before: a later test's server hands out the same ids
            ((List<?>) field(ChatNewHolder.class, "mRecviceList").get(ChatNewHolder.getInstance())).clear();
            InitialWatcher.deInitDatas(context);
            // the log-out path (AccountManager.logout) makes them anew after deInitDatas ran
            ConferencesHolder.release(context);
            ConversationsHolder.release(context);
            ConferencesManager.getInstance().deInit();
            ConversationsManager.getInstance().deInit();
            FriendsManager.getInstance().deInit();
            AccountManager.getInstance().deInit();
            GroupsManager.getInstance().deInit();
            RecordManager.getInstance().deInit();
            // the SDK's two databases stay on the first test's files: a later test, whose server
            // hands out the same uins and group ids, would find that test's groups, friends and
            // messages
            field(GroupDBOperate.class, "instance").set(null, null);
            field(ChatManager.class, "instance").set(null, null);
            // the server addresses (a PTT server the launcher was given) are kept in the preferences of the app they were first asked on
            field(HostProperties.class, "instance").set(null, null);
            // the device's clock starts again with each test while the double-tap guards keep the time of the last
            // tap: a later test's first tap would be taken for a second one
            field(DoubleClickUtils.class, "lastClickTime").setLong(null, 0);
            field(DoubleUtils.class, "lastClickTime").setLong(null, 0);
            // a login elsewhere stops the heartbeat until the app's process restarts, which the end of a test stands for
            HeartBeatControl.getInstance().resetMutilLogin();
            // the screens a test leaves open stay registered with the one Messenger of the process: a later test's
            // message (such as a picture deleted in the viewer) would reach them
            ((List<?>) field(Messenger.class, "registrations").get(Messenger.getDefault())).clear();
            // EventBus (one per process) posts main-thread events once its poster's last message ran:
            // one still queued when the test ends would keep it waiting for good.
            ShadowLooper.idleMainLooper();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        } finally {
            try {
                field(ViewTarget.class, "isTagUsedAtLeastOnce").setBoolean(null, false);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
