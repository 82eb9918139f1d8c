/*
 * Drives group 501's conference for account 1001 with server answers passed to
 * NewMessageReceiver.processEvent and member status beans posted on the default EventBus. It
 * checks the conference's state flags, MediaSession's talk status and the enter callback. An
 * answer with cmd 3 and ret 0 enters the group and the callback reports ok; ret 5 keeps the group
 * out and the callback reports error 2. While entered, talking starts and stops with floor
 * grabbing switched off, and a member with status 4 is heard until status 5. An answer with cmd 4
 * then leaves the group.
 */
package com.zalnetor.pocsdk.controller.conference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.zalnetor.pocsdk.controller.account.AccountHolder;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.InitialWatcher;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.SdkAppRule;
import com.zalnetor.pocsdk.protobuf.bean.GroupMemberStatusBean;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Group talk of account 1001 over the media engine (the native stand-in): entering on the server's
 * answer, talking without floor grabbing, hearing another member, leaving.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class ConferencesHolderTest {
    private static final int GROUP = 501;
    /**
     * Shift binds before |, so this is 127 | 16777216 = 16777343, with low byte 127 and high byte
     * 1.
     */
    private static final int MEDIA_IP = 127 | 1 << 24;

    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Each enter callback adds ok, or error followed by its code, so the list's toString shows the
     * sequence of outcomes.
     */
    private final List<String> entered = new ArrayList<>();

    @Before
    public void logIn() {
        AccountHolder.updateLoginAccount(context, "1001", "Me");
        InitialWatcher.initialServices(context);
        PTTClient.getInstance().conferencesManager().addEnterGroupCallBack(new PTTCallBack() {
            @Override
            public void onSuccess() {
                entered.add("ok");
            }

            @Override
            public void onError(int code) {
                entered.add("error " + code);
            }
        });
    }

    /**
     * Builds a group action answer for GROUP with the given command and result code, plus the
     * media address and port 4000.
     */
    private static ProtoBufManager.GroupUserActionRep answer(int cmd, int ret) {
        return ProtoBufManager.GroupUserActionRep.newBuilder()
                .setBaseResponse(ProtoBufManager.BaseResponse.newBuilder().setRet(ret))
                .setCmd(cmd).setGroupId(GROUP).setMediaip(MEDIA_IP).setMediaport(4000).build();
    }

    private static GroupMemberStatusBean.BuddyStatusBean member(int uin, int status, int ssrc) {
        GroupMemberStatusBean.BuddyStatusBean bean = new GroupMemberStatusBean.BuddyStatusBean();
        bean.uin = uin;
        bean.status = status;
        bean.groupId = GROUP;
        bean.ssrc = ssrc;
        return bean;
    }

    /** Lets the conference thread and the main thread run until done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Runs at most 200 rounds of a 20 ms sleep and 10 ms of main-looper time; on timeout it
        // returns without failing, and the assertions that follow report it.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void enteredOnTheAnswerItTalksHearsAnotherMemberAndLeaves() throws Exception {
        NewMessageReceiver.processEvent(answer(3, 0), null);
        waitFor(() -> !entered.isEmpty());
        Conference conference = ConferencesHolder.getConference(GROUP);
        assertEquals(GROUP, ConferencesHolder.getActivedConferenceID());
        assertTrue(conference.isEntered());
        assertEquals("[ok]", entered.toString());

        // Floor grabbing is switched off in the saved settings before talking, which is the case
        // this test covers.
        SPUtils.save(GlobalDefine.SP_NO_GRAB, true);
        assertTrue(ConferencesHolder.startTalking(context, GROUP));
        assertTrue(conference.isTalking());
        assertTrue(MediaSession.getTalkStatus());
        assertTrue(ConferencesHolder.stopTalking(context, GROUP));
        assertTrue(conference.isTalkIdle());
        assertFalse(MediaSession.getTalkStatus());

        // Status 4 with ssrc 88 from member 2002 makes the conference listen to 2002 and turns the
        // media talk status on; status 5 ends the listening.
        EventBus.getDefault().post(member(2002, 4, 88));
        waitFor(conference::isOnListen);
        assertTrue(conference.isOnListen());
        assertEquals(2002, conference.getListeningUin());
        assertTrue(MediaSession.getTalkStatus());
        EventBus.getDefault().post(member(2002, 5, 88));
        waitFor(() -> !conference.isOnListen());
        assertFalse(conference.isOnListen());

        // The leave answer is handled at once, so no wait comes before isLeaved; a conference that
        // has been left refuses startTalk.
        NewMessageReceiver.processEvent(answer(4, 0), null);
        assertTrue(conference.isLeaved());
        assertFalse(conference.startTalk());
    }

    @Test
    public void aRefusedEnterLeavesTheGroupOutAndTalkIsRefused() throws Exception {
        NewMessageReceiver.processEvent(answer(3, 5), null);
        waitFor(() -> !entered.isEmpty());
        Conference conference = ConferencesHolder.getConference(GROUP);
        assertFalse(conference.isEntered());
        // The server's ret 5 reaches the callback as code 2.
        assertEquals("[error 2]", entered.toString());
        SPUtils.save(GlobalDefine.SP_NO_GRAB, true);
        // Talking is refused because the group was never entered.
        assertFalse(ConferencesHolder.startTalking(context, GROUP));
        assertFalse(conference.isOnTalk());
    }
}
