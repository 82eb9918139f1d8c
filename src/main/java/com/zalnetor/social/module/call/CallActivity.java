/*
 * Shows the screen for a one-to-one call and keeps it in step with the current Conversation held
 * by PTTClient. initView registers the activity as a call status listener. Each status callback,
 * new intent or failed answer posts an UpdateUIFromCallRunnable, which reads the call state, picks
 * a CALL_TYPE_* layout mode that setVisibility applies, and sets the name, status text and avatar.
 * On CLOSED it may write a call-record chat message and then calls delayedQuit, which schedules
 * QuitTimerTask on quitTimer to adjust the shared group call status in ConversationsHolder and
 * finish the activity. onDestroy undoes the listener, timer, handler and float-window setup made
 * earlier.
 */
package com.zalnetor.social.module.call;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.chad.library.BR;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.SoundManager;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.P2PCallStatcListener;
import com.zalnetor.pocsdk.utils.VibratorUtil;
import com.zalnetor.pocsdk.weigets.BluetoothConnAnimView;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialCallBinding;
import com.zalnetor.social.module.conversations.ConversationFragment;
import com.zalnetor.social.utils.L;
import com.zenbeza.string.TimeUtils;
import com.zenbeza.tracer.Tracer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import per.goweii.anylayer.Layer;

public class CallActivity extends BaseActivity<SocialCallBinding, CallVM> implements P2PCallStatcListener {
    /**
     * Tag passed to every Tracer log call in this class.
     */
    private static final String THIS_FILE = "CallActivity";

    /**
     * Layout modes chosen by UpdateUIFromCallRunnable from the conversation status and applied by
     * setVisibility.
     */
    public static final int CALL_TYPE_NONE = 0;
    public static final int CALL_TYPE_INCALL = 1;
    public static final int CALL_TYPE_OUTCALL = 2;
    public static final int CALL_TYPE_CALLING = 3;
    public static final int CALL_TYPE_CLOSING = 4;
    /**
     * Static, so the value outlives a single activity instance; a status with no case in the
     * runnable's switch leaves the previous mode in place.
     */
    private static int callType = CALL_TYPE_NONE;

    /**
     * Milliseconds between delayedQuit and the QuitTimerTask that finishes the activity.
     */
    private final static int QUIT_DELAY = 1000;

    private PowerManager.WakeLock wakeLock = null;
    private PowerManager powerManager = null;
    private Timer quitTimer = null;
    /**
     * Message codes for mHandler; handleMessage has a branch only for Handler_Update_SpeakerState.
     */
    private static final int Handler_Update_UI = 1;
    private static final int Handler_Update_SpeakerState = 2;
    private ImageView mloudspeaker;

    /**
     * Static flag that is true between onStart and onStop, so other code can ask through
     * isTopShowing() whether this screen is visible.
     */
    private static boolean isTopShowing = false;

    public static boolean isTopShowing() {
        return isTopShowing;
    }

    private RelativeLayout mConversationCallLayout;
    private RelativeLayout mConversationNowLayout;

    private RoundImageView mHeaderPortrait;

    private TextView mCallStatus;
    public TextView mCallerName;

    private LinearLayout mOutcallLayout;
    private LinearLayout mIncallLayout;

    private LinearLayout mCallControls;
    private Button incall_hangup_btn;
    public ImageView calling_hangup_btn;

    private BluetoothConnAnimView mConnAnimView;

    private Conversation curCall;

    private Spinner spinner;
    private Spinner spinner2;
    private Spinner spinner3;

    private CompanyMember member;

    /**
     * chatMessage and map collect the call record across several status updates; both are reset
     * after the record is written on CLOSED.
     */
    ChatMessage chatMessage = new ChatMessage();
    Map<String, Object> map = new HashMap<>();
    /**
     * Starts at activity creation and is reset on CONNECTED, so the recorded duration runs from
     * connection when the call connected and from screen creation otherwise.
     */
    long startTime = System.currentTimeMillis();
    boolean isConnect = false;
    /**
     * Stays -1 until the CLOSED branch assigns a code from the error code and missed flag.
     */
    int intCallStatus = -1;
    // 1 = outgoing call, 2 = incoming call
    int sendOrReceiver = 1;

    @Override
    public void initParam() {
        super.initParam();
        // Turned off here and back on in onDestroy, so the two calls bracket the activity's
        // lifetime.
        MPushService.floatwindowChange(this, false);
        // Lets the call screen appear over the lock screen and switch the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    @Override
    public int initContentView(Bundle savedInstanceState) {

        return R.layout.social_call;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }


    @Override
    public ToolBar initView() {
        // Ringing started here is stopped by the DIALING and CONNECTED states, a successful
        // onAnswer, or delayedQuit.
        Utils.ring(getContext());
        // Registration makes onUpdate receive status changes; it is removed in onDestroy.
        PTTClient.getInstance().conversationsManager().addP2PCallStatcListener(this);
        curCall = PTTClient.getInstance().conversationsManager().getCurCall();
        if (curCall != null) {
            // The start time is set only when still zero, so reopening the screen for the same
            // call keeps the first value.
            if (curCall.getCallStart() == 0) {
                curCall.setCallStart(System.currentTimeMillis());
            }
            member = PTTClient.getInstance().groupsManager().getCompanyMember(curCall.getUin());
        }

        // onDestroy cancels and nulls the timer; delayedQuit finishes at once when it finds it
        // null.
        if (quitTimer == null) {
            quitTimer = new Timer("Quit-timer");
        }

        mConversationCallLayout = findViewById(R.id.conversation_call_layout);
        mloudspeaker = findViewById(R.id.calling_loudspeaker_btn);
        mHeaderPortrait = findViewById(R.id.header_portrait);
        mCallerName = findViewById(R.id.calling_caller_name);
        mCallStatus = findViewById(R.id.call_status);
        mOutcallLayout = findViewById(R.id.outcall_layout);
        mIncallLayout = findViewById(R.id.incall_layout);
        mCallControls = findViewById(R.id.callcontrol_layout);

        // UNSPECIFIED specs with size 0 let the speaker button measure to its own content size
        // before layout.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);

        mloudspeaker.measure(w, h);
        mloudspeaker.getMeasuredHeight();
        mloudspeaker.getMeasuredWidth();



        mConversationNowLayout = findViewById(R.id.conversation_now_layout);

        mConnAnimView = findViewById(R.id.conn_anim_view);
        mConnAnimView.startWaveAnimation();

        calling_hangup_btn = findViewById(R.id.calling_hangup_btn);
        incall_hangup_btn = findViewById(R.id.incall_hangup_btn);
        spinner = findViewById(R.id.spinner);
        spinner2 = findViewById(R.id.spinner2);
        spinner3 = findViewById(R.id.spinner3);
        // All three spinners start hidden on this screen.
        spinner.setVisibility(View.GONE);
        spinner2.setVisibility(View.GONE);
        spinner3.setVisibility(View.GONE);

        // First render from the call state read just above.
        runOnUiThread(new UpdateUIFromCallRunnable());
        // Puts a ConversationFragment into the frame_content_view container.
        switchFrament(new ConversationFragment(),R.id.frame_content_view);

        // No ToolBar is handed back to the base class.
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isTopShowing = true;
    }

    @Override
    protected void onStop() {
        isTopShowing = false;
        if (mConnAnimView != null) {
            mConnAnimView.stopWaveAnimation();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        Tracer.i(THIS_FILE, "onDestroy ...");
        // Drops pending handler messages so none touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (quitTimer != null) {
            // Cancelling stops a pending QuitTimerTask; nulling the field matters because
            // scheduling on a cancelled java.util.Timer throws IllegalStateException.
            quitTimer.cancel();
            quitTimer.purge();
            quitTimer = null;
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        MPushService.floatwindowChange(this, true);
        PTTClient.getInstance().conversationsManager().removeP2PCallStatcListener(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // An existing instance that receives a new intent re-reads the current call and member
        // rather than keeping the old ones.
        curCall = PTTClient.getInstance().conversationsManager().getCurCall();
        if (curCall != null) {
            member = PTTClient.getInstance().groupsManager().getCompanyMember(curCall.getUin());
        }

        // Recreates the timer when it was cleared, so delayedQuit can again schedule a delayed
        // finish.
        if (quitTimer == null) {
            quitTimer = new Timer("Quit-timer");
        }

        runOnUiThread(new UpdateUIFromCallRunnable());
    }

    @Override
    public void onUpdate(Conversation call) {
        // Stores the pushed conversation; a null call keeps the old member and the runnable then
        // returns early.
        this.curCall = call;

        if (curCall != null) {
            member = PTTClient.getInstance().groupsManager().getCompanyMember(curCall.getUin());
        }

        // View work is posted through runOnUiThread because views may only be changed on the main
        // thread, and this callback's thread is not fixed here.
        runOnUiThread(new UpdateUIFromCallRunnable());
    }

    /**
     * Main-looper handler; on a speaker-state message it switches the speaker button background to
     * match SoundManager's current speaker state.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == Handler_Update_SpeakerState) {

                if (SoundManager.getInstance(CallActivity.this).isSpeakerOn()) {
                    mloudspeaker.setBackgroundResource(R.drawable.loudspeaker_focus_selector);
                } else {
                    mloudspeaker.setBackgroundResource(R.drawable.loudspeaker_normal_selector);
                }
            }

        }
    };


    /**
     * Applies a CALL_TYPE_* value to the views: INCALL and OUTCALL show the ringing layout with
     * the matching button row, CALLING switches to the in-call layout, CLOSING hides the controls,
     * NONE changes nothing.
     */
    private synchronized void setVisibility(int curCallType) {
        switch (curCallType) {
            case CALL_TYPE_NONE:
                break;

            case CALL_TYPE_INCALL:
                KLog.d("callType=CALL_TYPE_INCALL");
                mConversationCallLayout.setVisibility(View.VISIBLE);
                mConversationNowLayout.setVisibility(View.GONE);
                mCallControls.setVisibility(View.VISIBLE);
                mIncallLayout.setVisibility(View.VISIBLE);
                mOutcallLayout.setVisibility(View.GONE);
                if (mConnAnimView != null) {
                    mConnAnimView.startWaveAnimation();
                }
                break;

            case CALL_TYPE_OUTCALL:
                KLog.d("callType=CALL_TYPE_OUTCALL");
                mConversationCallLayout.setVisibility(View.VISIBLE);
                mConversationNowLayout.setVisibility(View.GONE);
                mCallControls.setVisibility(View.VISIBLE);
                mIncallLayout.setVisibility(View.GONE);
                mOutcallLayout.setVisibility(View.VISIBLE);
                if (mConnAnimView != null) {
                    mConnAnimView.startWaveAnimation();
                }
                break;

            case CALL_TYPE_CALLING:
                KLog.d("callType=CALL_TYPE_CALLING");
                // curCall is non-null here because the runnable returns early on null; a group
                // call closes this screen instead of showing the in-call layout.
                if (curCall.isInGroupCall()) {
                    finish();
                } else {
                    mConversationCallLayout.setVisibility(View.GONE);
                    mConversationNowLayout.setVisibility(View.VISIBLE);
                    if (mConnAnimView != null) {
                        mConnAnimView.stopWaveAnimation();
                    }

                    if (GlobalDefine.adLogPrint) {
                        Tracer.e("Ad", "点对点通话");
                    }
                }
                break;

            case CALL_TYPE_CLOSING:
                KLog.d("callType=CALL_TYPE_CLOSING");
                mCallControls.setVisibility(View.GONE);
                if (mConnAnimView != null) {
                    mConnAnimView.stopWaveAnimation();
                }
                break;
        }
    }

    /**
     * Maps a fixed set of error codes to string resources and returns null for any other code,
     * including 0; 10003 and 10005 share one message. Example: 10011 returns the
     * tip_call_call_failed_busy_other text, and 9999 returns null.
     */
    private String errToMsg(int errCode) {

        int resID = 0;

        switch (errCode) {
            case 10000:
                resID = R.string.tip_call_closed_unexpected;
                break;
            case 10001:
                resID = R.string.tip_call_closed_net_error;
                break;
            case 10002:
                resID = R.string.tip_call_closed_net_error_other;
                break;
            case 10003:
            case 10005:
                resID = R.string.tip_call_closed_timeout;
                break;
            case 10010:
                resID = R.string.tip_call_call_failed_busy_me;
                break;
            case 10011:
                resID = R.string.tip_call_call_failed_busy_other;
                break;
            case 10012:
                resID = R.string.tip_call_call_failed_busy_server;
                break;
            case 10013:
                resID = R.string.tip_call_call_failed_offline_other;
                break;
            case 10014:
                resID = R.string.tip_call_closed_timeout_notalk;
                break;
            case 10101:
                resID = R.string.tip_call_accept_failed_network_timeout;
                break;
            default:
                break;
        }

        if (resID > 0) {
            return getResources().getString(resID);
        }

        return null;
    }

    /**
     * Synchronized end-of-call path: it stops ringing, releases a held wake lock, hides the
     * controls with INVISIBLE so the layout keeps its space, then finishes after QUIT_DELAY (1000
     * ms) through QuitTimerTask, or at once when the timer is gone. Each call schedules a new
     * task.
     */
    private synchronized void delayedQuit() {
        Tracer.i(THIS_FILE, "delay quit ...");

        Utils.stopRing();

        if (wakeLock != null && wakeLock.isHeld()) {
            Tracer.i(THIS_FILE, "Releasing wake up lock");
            wakeLock.release();
        }

        mCallControls.setVisibility(View.INVISIBLE);

        if (quitTimer != null) {
            quitTimer.schedule(new QuitTimerTask(), QUIT_DELAY);
            Tracer.i(THIS_FILE, "Start quit timer...");
        } else {
            finish();
            Tracer.i(THIS_FILE, "Finished now!");
        }
    }

    private class UpdateUIFromCallRunnable implements Runnable {
        @Override
        public void run() {
            // Runs before the first call is known or after onUpdate passed null; no views are
            // changed then.
            if (curCall == null) {
                Tracer.w(THIS_FILE, "UpdateUIFromCallRunnable mConversation:null");
                return;
            }

            String remoteName = "";
            Conversation.EN_STATUS_CONVERSATION currentCallState = curCall.getConversationStatus();
            // The member is fetched again on every run, so a changed name or avatar shows on the
            // next update.
            member = PTTClient.getInstance().groupsManager().getCompanyMember(curCall.getUin());
            String avatarUrl = null;

            boolean error = false;
            String errMsg = null;
            // remoteName stays "" when the member or its name is missing, so setText and
            // String.format never receive null.
            if (member != null) {
                remoteName = member.getUserName();
                if (remoteName == null) {
                    remoteName = "";
                }
                avatarUrl = member.getUserAvatar();
            }
            String callStatusNotify = "";
            // DIALING and CALLING mark the call as outgoing (1) and INCOMING as incoming (2), both
            // in the field and in chatMessage; the field is the fallback if chatMessage lost the
            // value.
            switch (currentCallState) {
                case DIALING:
                    L.INSTANCE.e("监听到接听状态", "去电-正在拨号");
                    Utils.stopRing();
                    callType = CALL_TYPE_OUTCALL;
                    sendOrReceiver = 1;
                    chatMessage.setSendOrReceiver(1);
                    break;
                case INCOMING:
                    sendOrReceiver = 2;
                    L.INSTANCE.e("监听到接听状态", "来电-正在来电中");
                    callType = CALL_TYPE_INCALL;

                    // Group calls get a video or temporary-group text by the call's flags;
                    // one-to-one calls get the plain incoming text, each formatted with
                    // remoteName.
                    if (curCall.isInGroupCall()) {
                        if (curCall.isGroupVedioCall()) {
                            callStatusNotify = String.format(getString(R.string.str_video_call), remoteName);
                        } else {
                            callStatusNotify = String.format(getString(R.string.str_temporary_group_call), remoteName);
                        }
                    } else {
                        callStatusNotify = String.format(getString(R.string.str_call_incoming), remoteName);
                    }
                    chatMessage.setSendOrReceiver(2);
                    break;
                case ACCEPTING:
                    L.INSTANCE.e("监听到接听状态", "来电-接收中");
                    callType = CALL_TYPE_CALLING;
                    break;
                case CONNECTED:
                    // Resetting startTime here makes the recorded duration cover only connected
                    // time, and isConnect goes into the record as the connect flag.
                    isConnect = true;
                    startTime = System.currentTimeMillis();
                    callType = CALL_TYPE_CALLING;
                    callStatusNotify = getString(R.string.str_call_ongoing);
                    L.INSTANCE.e("监听到接听状态", "当前是通话中");
                    Utils.stopRing();

                    break;
                case CALLING:
                    callType = CALL_TYPE_OUTCALL;
                    sendOrReceiver = 1;
                    chatMessage.setSendOrReceiver(1);
                    callStatusNotify = String.format(getString(R.string.str_call_calling), remoteName);
                    L.INSTANCE.e("监听到接听状态", "去电-正在呼叫");
                    break;
                // CLOSING sets no status text, so mCallStatus is cleared to "".
                case CLOSING:
                    callType = CALL_TYPE_CLOSING;
                    break;
                case CLOSED:
                    callType = CALL_TYPE_CLOSING;
                    // error is set for every CLOSED update, so delayedQuit always follows,
                    // whatever the error code.
                    VibratorUtil.startVibratorShort(getContext());

                    L.INSTANCE.e("监听到挂断的状态 ===" + curCall.getErrCode());
                    error = true;
                    // The status text and intCallStatus depend on the error code and isMissed.
                    // Example: 10005 with isMissed true gives str_new_call_closed3 and 6; an
                    // unlisted code gives 7 for an outgoing call and 6 for an incoming one.
                    switch (curCall.getErrCode()) {
                        case 10003:
                            if (curCall.isMissed()) {
                                callStatusNotify = getString(R.string.str_new_call_closed2);
                                intCallStatus = 5;
                            } else {
                                callStatusNotify = getString(R.string.str_new_call_closed1);
                                intCallStatus = 4;
                            }
                            break;
                        case 10005:
                            if (curCall.isMissed()) {
                                callStatusNotify = getString(R.string.str_new_call_closed3);
                                intCallStatus = 6;
                            } else {
                                callStatusNotify = getString(R.string.str_new_call_closed1);
                                intCallStatus = 4;
                            }
                            break;
                        case 10006:
                            if (curCall.isMissed()) {
                                callStatusNotify = getString(R.string.str_call_closed4);
                                intCallStatus = 1;
                            } else {
                                callStatusNotify = getString(R.string.str_call_closed3);
                                intCallStatus = 7;
                            }
                            break;
                        default:
                            if (sendOrReceiver == 1) {
                                callStatusNotify = getString(R.string.str_call_closed3);
                                intCallStatus = 7;
                            } else {
                                callStatusNotify = getString(R.string.str_new_call_closed3);
                                intCallStatus = 6;
                            }
                            break;
                    }

                    // Only one-to-one calls are logged. The static ChatMessage.isMessage flag
                    // gates the chat record and is cleared afterwards, so a repeated CLOSED update
                    // writes no second record until the flag is set again.
                    if (!curCall.isInGroupCall()) {
                        ChatHistoryOp.getInstance(getContext()).logCall(curCall);
                        if (ChatMessage.isMessage) {
                            map.put("msgTime", System.currentTimeMillis());
                            map.put("msgType", 11);
                            // The map is serialized to JSON by GsonUtil and stored as the message
                            // content.
                            map.put("time", TimeUtils.getTimeDifference(startTime, System.currentTimeMillis()));
                            map.put("connect", isConnect);
                            map.put("callStatus", intCallStatus);
                            // A chatMessage whose direction was never set, such as the fresh one
                            // created after the previous record, takes it from sendOrReceiver.
                            if (chatMessage.getSendOrReceiver() == null) {
                                L.INSTANCE.e("SendOrReceiver为空了,执行sendOrReceiver==" + sendOrReceiver);
                                chatMessage.setSendOrReceiver(sendOrReceiver);
                            }
                            // Direction sets the record's endpoints: outgoing goes from the local
                            // account to the remote uin, incoming goes the other way; the remote
                            // uin is narrowed to int.
                            if (chatMessage.getSendOrReceiver() == 1) {
                                chatMessage.setSrcUin(SipLoginAccountInfo.getUinNum());
                                chatMessage.setTagUin((int) curCall.getUin());
                            } else {
                                chatMessage.setSrcUin((int) curCall.getUin());
                                chatMessage.setTagUin(SipLoginAccountInfo.getUinNum());
                            }
                            chatMessage.setMsgTime(System.currentTimeMillis());
                            chatMessage.setIsGroupMsgType(false);
                            chatMessage.setContent(GsonUtil.GsonString(map));
                            ChatHistoryOp.getInstance(getContext()).insertOrChatMessage(chatMessage);
                            // Resets the per-call record state so the next call starts with empty
                            // data and a new message.
                            isConnect = false;
                            map.clear();
                            chatMessage = new ChatMessage();
                            ChatMessage.isMessage = false;
                        }
                    }

                    // errMsg stays null for codes errToMsg does not map, and then no toast is
                    // shown.
                    errMsg = errToMsg(curCall.getErrCode());
                    break;
            }

            // Both texts are written on every run, so states that set no text clear the previous
            // one.
            mCallerName.setText(remoteName);
            mCallStatus.setText(callStatusNotify);

            setVisibility(callType);
            Tools.glideMemberBackground(getContext(), mHeaderPortrait, avatarUrl);

            // Read after setVisibility, and CLOSING does not change mConversationCallLayout, so
            // the toast shows only when the call had already switched to the in-call layout.
            // Example: a call dropped after connecting shows the toast, while one closed during
            // ringing does not.
            boolean callingVisible = (mConversationCallLayout.getVisibility() == View.VISIBLE);
            if (errMsg != null && !callingVisible) {
                if (error) {
                    ToastUtils.showShort(errMsg);
                } else {
                    ToastUtils.showShort(errMsg);
                }
            }
            // error is true only in the CLOSED branch, so only a closed call leads to the delayed
            // quit.
            if (error) {
                delayedQuit();
            }
        }
    }

    /**
     * Runs on the Timer's own thread. When the shared group status is GroupInComing, both branches
     * leave mGroupCallStatus equal to mPreGroupCallStatus; any other status is only logged.
     * finish() runs in either case.
     */
    private class QuitTimerTask extends TimerTask {

        @Override
        public void run() {
            if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupInComing) {
                if (ConversationsHolder.mPreGroupCallStatus != ConversationsHolder.GroupCallStatus.GroupCallClosed) {
                    ConversationsHolder.mGroupCallStatus = ConversationsHolder.mPreGroupCallStatus;
                } else {
                    ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;
                }
            } else {
                Tracer.i(THIS_FILE, "The Group Call Status is wrong -- mGroupCallStatus:" + ConversationsHolder.mGroupCallStatus);
            }
            finish();
            Tracer.i(THIS_FILE, "Run quit timer - finished!");
            Log.e("----------------->", "run: " );
        }
    }

    /**
     * 接通
     */
    private void onAnswer() {
        if (!PTTClient.getInstance().conversationsManager().answer()) {
            ToastUtils.showLong(R.string.str_call_err_answer_failed);
            runOnUiThread(new UpdateUIFromCallRunnable());
            PTTClient.getInstance().conversationsManager().hangUp();
        }else {
            Utils.stopRing();
        }
    }

    /**
     * Hang-up buttons end the call and stop the wave animation. The answer button does nothing
     * without a current call; in the GroupInComing state it answers directly and, only when
     * mConnAnimView exists, starts delayedQuit, and otherwise it goes through onAnswer.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.outcall_hangup_btn || id == R.id.incall_hangup_btn) {

            PTTClient.getInstance().conversationsManager().hangUp();

            if (mConnAnimView != null) {
                mConnAnimView.stopWaveAnimation();
            }
        } else if (id == R.id.incall_answer_btn) {
            if (curCall != null) {
                if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupInComing) {
                    PTTClient.getInstance().conversationsManager().answer();
                    if (mConnAnimView != null) {
                        mConnAnimView.stopWaveAnimation();
                        delayedQuit();
                    }
                } else {
                    onAnswer();
                }
            }
        }
    }

    /**
     * Back does not close the screen; it asks for confirmation and on yes only hangs up, so the
     * activity still closes through delayedQuit and QuitTimerTask.
     */
    @Override
    public void onBackPressed() {
        TipDialog.with(getContext()).setTip(getString(R.string.str_hangup_call) + "?").
                setOnClickListener(new TipDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View v) {
                        PTTClient.getInstance().conversationsManager().hangUp();
                        layer.dismiss();
                    }

                    @Override
                    public void noClick(Layer layer, View v) {
                        layer.dismiss();
                    }
                }).show();
    }
}
