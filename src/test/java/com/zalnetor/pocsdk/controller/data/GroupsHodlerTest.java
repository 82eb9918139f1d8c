/*
 * Checks that a group-list reply fed through the SDK's message receiver fills GroupsHodler's list,
 * joins each group's conference and notifies group-list listeners, and that a later list lacking a
 * group drops it from both holders. The test sets the login account and starts the logged-in
 * services before feeding replies built by groupList. It then polls with waitFor, because the
 * results appear on other threads and through the main looper. SdkAppRule undoes the started
 * services afterwards, since the SDK's singletons outlive each Robolectric application.
 */
package com.zalnetor.pocsdk.controller.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class GroupsHodlerTest {
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    /**
     * Counts updateList callbacks; the first wait needs at least one before its assertions run.
     */
    private int listUpdates = 0;

    /**
     * Builds a successful reply (ret 0) with one entry per id, each GroupInfoRep serialized into a
     * CmdItem buffer. Count matches the number of ids, so groupList(501, 502) gives count 2 and
     * the names "group 501" and "group 502".
     */
    private static ProtoBufManager.GetUserGroupListRep groupList(int... gids) {
        ProtoBufManager.CmdList.Builder list = ProtoBufManager.CmdList.newBuilder().setCount(gids.length);
        for (int gid : gids) {
            ProtoBufManager.GroupInfoRep info = ProtoBufManager.GroupInfoRep.newBuilder().setGroupId(gid)
                    .setGroupName(ProtoBufManager.StringBuf.newBuilder().setString("group " + gid))
                    .setGroupMemNum(3).setAdmin(1001).build();
            list.addList(ProtoBufManager.CmdItem.newBuilder().setCmdBuf(
                    ProtoBufManager.CmdBuf.newBuilder().setBuffer(info.toByteString())));
        }
        return ProtoBufManager.GetUserGroupListRep.newBuilder()
                .setBaseResponse(ProtoBufManager.BaseResponse.newBuilder().setRet(0)).setGroupList(list).build();
    }

    /** Lets the holder's thread, the conferences' thread and the main thread run until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of 50 ms, about 10 s in all: the sleep lets background threads progress
        // and idleFor runs main-looper tasks due in that window; on timeout it returns quietly and
        // the assertions that follow report the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Each name is followed by ';', so the assertions also check that the holder keeps the order
     * of the reply.
     */
    private static String names(List<ChatGroup> groups) {
        StringBuilder names = new StringBuilder();
        for (ChatGroup group : groups) {
            names.append(group.getGroupName()).append(';');
        }
        return names.toString();
    }

    @Test
    public void aGroupListFillsTheGroupsAndTheirConferencesAndALaterListDropsWhatItLacks() throws Exception {
        // The account and the logged-in services are in place before the first reply is fed in
        // below.
        AccountHolder.updateLoginAccount(RuntimeEnvironment.getApplication(), "1001", "Me");
        InitialWatcher.initialServices(RuntimeEnvironment.getApplication());
        PTTClient.getInstance().groupsManager().addGroupListUpdateListener(new GroupsManager.GroupListUpdateListener() {
            @Override
            public void updateList() {
                listUpdates++;
            }
        });

        NewMessageReceiver.processEvent(groupList(501, 502), null);
        // Waits for 502, the last group in the reply, to have its conference joined and for at
        // least one list update.
        waitFor(() -> ConferencesHolder.isConferenceJoined(502) && listUpdates > 0);

        assertEquals("group 501;group 502;", names(GroupsHodler.getGroupsList()));
        assertTrue(GroupsHodler.isJoinedGroup(502));
        assertTrue(ConferencesHolder.isConferenceJoined(502));
        assertTrue(listUpdates > 0);

        // The second reply omits 502; the wait ends once its conference is no longer joined, and
        // the holder must keep only 501.
        NewMessageReceiver.processEvent(groupList(501), null);
        waitFor(() -> !ConferencesHolder.isConferenceJoined(502));

        assertEquals("group 501;", names(GroupsHodler.getGroupsList()));
        assertFalse(GroupsHodler.isJoinedGroup(502));
        assertFalse(ConferencesHolder.isConferenceJoined(502));
    }
}
