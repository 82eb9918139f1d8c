/*
 * Records call and talk history in the local database without calling any SDK interface. It
 * listens on the EventBus for conference talk and listen results and for member status, and it
 * also offers methods for point-to-point calls, temporary group calls and chat messages. Each
 * logging method builds a ChatHistory summary row, often with a ConfHistoryDetail or
 * ConvHistoryDetail row, and hands them to one private handler thread. That thread writes them
 * through GroupDBOperate, queues recordings for playback, and posts a debounced
 * ChatHistoryUpdatedMsg. The singleton must go through initialInternal, which registers on the bus
 * and starts the thread, before events arrive; release undoes both.
 */
package com.zalnetor.pocsdk.database.op;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.pocsdk.bean.OfflineRecTipsMsg;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.Conversation;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.controller.mediarecorder.MyGetPlayer;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.entity.ConvHistoryDetail;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.bean.GroupMemberStatusBean;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

/**
 *        聊天记录,本地流程,不发起sdk接口
 * <p/>
 */
public class ChatHistoryOp {

    /**
     * Tag passed to Tracer for every trace from this class.
     */
    private static final String THIS_FILE = "ChatHistoryOp";

    /**
     * Prefixes for history keys: a group key is "C" plus the group id, so group 42 gives "C42".
     */
    public static final String STR_KEY_PREFIX_P2P = "P";
    public static final String STR_KEY_PREFIX_CONFERENCE = "C";

    /**
     * Chat type values stored in ChatHistory; the group-call methods also pass them in the
     * call-type slot.
     */
    public static final int CHAT_TYPE_CONFERENCE = 0;
    public static final int CHAT_TYPE_P2P = 1;
    public static final int CHAT_TYPE_GROUPCALL = 2;
    public static final int CHAT_TYPE_VIDEO_GROUPCALL = 3;

    /**
     * Call direction stored in ChatHistory: logTalkConf uses outgoing, logListenConf uses
     * incoming, and logCall picks from isInCall.
     */
    public static final int CALL_TYPE_INCOMING = 0;
    public static final int CALL_TYPE_OUTGOING = 1;

    /**
     * Single instance, created by getInstance or initial and set back to null by release.
     */
    private static ChatHistoryOp inistance = null;

    /**
     * Last ssrc logged for the local user's talk without a recording, so repeated events for one
     * stream give one detail row; it is static, so it survives release and re-initialisation.
     */
    private static int mySpeakSsrc;
    /**
     * Same dedupe memory for listen events without a recording.
     */
    private static int preListenSsrc;
    private Context mContext = null;

    /**
     * Message codes for ChatHistoryOpHandler: summary write, detail write, delayed refresh event
     * and playback queueing.
     */
    private final static int HANDLE_MSG_UPDATE_HISTORY = 1;
    private final static int HANDLE_MSG_UPDATE_HISTORY_DETAIL = 2;
    private final static int HANDLE_MSG_POST_REFRESH = 3;
    private final static int HANDLE_MEDIA_PALY = 10;
    /**
     * Thread whose looper drives mHandler; initialHandle replaces it and releaseHandle quits it.
     */
    private HandlerThread ChatHistoryOpHandlerThread = null;
    private static String STR_CHATHISTORY_THREAD_NAME = "chathistory_handlethread";
    private ChatHistoryOpHandler mHandler = null;

    /**
     * Only the first call's context is kept; later calls return the existing instance and ignore
     * their argument.
     */
    public static ChatHistoryOp getInstance(Context context){
        if(null == inistance){
            initial(context);
        }

        return inistance;
    }

    /**
     * Creates the instance only when none exists, so a second call keeps the first instance and
     * its thread.
     */
    protected static void initial(Context context){
        if(null == inistance){
            inistance = new ChatHistoryOp();
            inistance.initialInternal(context);
        }
    }

    /**
     * Stops the bus subscription and the worker thread, then clears the instance so the next
     * getInstance builds a fresh one.
     */
    protected static void release(){
        if(null != inistance){
            inistance.relaseInternal();
            inistance = null;
        }
    }

    /**
     * Unregistering before registering keeps a repeat call from subscribing this object twice.
     */
    private void initialInternal(Context context){
        mContext = context;
        initialHandle();

        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        EventBus.getDefault().register(this, ConferencesHolder.ConferencesOpMsg.class);
    }

    /**
     * Unregistering comes first so no bus event can queue work on a handler that is about to be
     * dropped.
     */
    private void relaseInternal(){
        EventBus.getDefault().unregister(this, ConferencesHolder.ConferencesOpMsg.class);
        releaseHandle();
        mContext = null;
    }

    /**
     * Calls releaseHandle first, so any earlier thread is quit before a new one starts.
     */
    private void initialHandle(){
        releaseHandle();
        ChatHistoryOpHandlerThread = new HandlerThread(STR_CHATHISTORY_THREAD_NAME);
        ChatHistoryOpHandlerThread.start();
        mHandler = new ChatHistoryOpHandler(ChatHistoryOpHandlerThread.getLooper());
    }

    /**
     * HandlerThread.quit ends the looper without running messages still queued, so pending
     * database writes are dropped at release.
     */
    private void releaseHandle(){
        if(null != mHandler){
            ChatHistoryOpHandlerThread.quit();
            ChatHistoryOpHandlerThread = null;
            mHandler = null;
        }
    }

    /**
     * Rebuilds the thread and handler when they are missing or the thread has died, so every
     * logging method can queue work after a release.
     */
    private ChatHistoryOpHandler getParseHandler(){
        if(null== mHandler || !ChatHistoryOpHandlerThread.isAlive()){
            initialHandle();
        }

        return mHandler;
    }

    /**
     * Bus event that tells listeners the history changed; the no-argument constructor leaves
     * isUpdate false.
     */
    public static class ChatHistoryUpdatedMsg{
        private boolean isUpdate;

        public boolean isUpdate() {
            return isUpdate;
        }

        public void setUpdate(boolean update) {
            isUpdate = update;
        }

        public ChatHistoryUpdatedMsg(boolean isUpdate){
            setUpdate(isUpdate);
        }

        public ChatHistoryUpdatedMsg(){

        }
    }

    /**
     * Runs on ChatHistoryOpHandlerThread, so database writes and player calls happen there and not
     * on the caller's thread.
     */
    private class ChatHistoryOpHandler extends Handler {

        public ChatHistoryOpHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Tracer.d(THIS_FILE, "handle Msg - type:" + msg.what);
            Object m = msg.obj;
            switch (msg.what) {
                case HANDLE_MSG_UPDATE_HISTORY:
                    if(null != m && m instanceof ChatHistory){
                        ChatHistory history = (ChatHistory) m;
                        // Database writes run in arrival order on this one thread.
                        long id = GroupDBOperate.getInstance(mContext).updateChatHistory(history);

                        // Debounces the refresh: each summary write cancels the pending refresh
                        // and schedules another one second later. Three writes 300 ms apart
                        // therefore give one event, posted one second after the last write.
                        removeMessages(HANDLE_MSG_POST_REFRESH);
                        sendEmptyMessageDelayed(HANDLE_MSG_POST_REFRESH, 1000);

                        Tracer.i(THIS_FILE, "update history done! ret:"+id);
                    }
                    break;
                // A detail object goes to the matching addChatHistoryMutil overload; any other
                // type is ignored.
                case HANDLE_MSG_UPDATE_HISTORY_DETAIL:
                    if(null != m){
                        if(m instanceof ConfHistoryDetail){
                            GroupDBOperate.getInstance(mContext).addChatHistoryMutil((ConfHistoryDetail)m);
                        }else if(m instanceof ConvHistoryDetail){
                            GroupDBOperate.getInstance(mContext).addChatHistoryMutil((ConvHistoryDetail)m);
                        }
                    }
                    break;
                // Queues the recording path on the shared player; arg1 set by logListenConf is not
                // read here.
                case HANDLE_MEDIA_PALY:
                    if(null != m){
                        Tools.logD("playPath="+m);
                        Tracer.i("SerialPortUtil", "SerialPortUtil1");
                        MyGetPlayer.getInstance().addPath((String) m);
                    }
                     break;
                // The delayed refresh from sendEmptyMessageDelayed carries no object, so it posts
                // a new ChatHistoryUpdatedMsg; a message sent with an object posts that object.
                case HANDLE_MSG_POST_REFRESH:
                    if(null == m){
                        EventBus.getDefault().post(new ChatHistoryUpdatedMsg());
                    }else {
                        EventBus.getDefault().post(m);
                    }

                    Tracer.d(THIS_FILE, "post history update done!");
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * For another member's status 4 report, logs a listen entry with no recording; the local
     * user's own reports and status 2 do nothing.
     */
    public void onEvent(GroupMemberStatusBean.BuddyStatusBean memberStatus) {
        if(SipLoginAccountInfo.getUinNum() != memberStatus.uin){
            if(4 == memberStatus.status){
                logListenConf(memberStatus.groupId, memberStatus.uin,memberStatus.ssrc, 0, null, 0);
            }else if(2 == memberStatus.status){
            }
        }
    }


    /**
     * Handles only successful results and skips action 5; action 6 is the local user's talk, and
     * start and stop listen are other members' media.
     */
    public void onEvent(ConferencesHolder.ConferencesOpMsg opMsg) {
        Tracer.i("ChatHistoryOP", "onEvent==ConferencesOpMsg"+opMsg.action);
        if(ConferencesHolder.ConferencesOpMsg.RESULT_SUCCESS == opMsg.result && 5 != opMsg.action){
            if(6 == opMsg.action){
                if(opMsg.obj == null)
                    logTalkConf(opMsg.gId, opMsg.ssrc, 0, null, 0);
                else {
                    // A string with ">>" is read as "recTime>>path>>startTime". For example,
                    // "3500>>/rec/a.sil>>120000" gives recTime 3500, the path, and startTime
                    // 120000. Any other non-null obj is cast to a Long rec time.
                    if (opMsg.obj.toString().contains(">>")) {
                        String[] parr = opMsg.obj.toString().split(">>");
                        Tools.logD("To=>opMsg.obj.recTime=" + parr[0] + ",path=" + parr[1] + ",startTime=" + parr[2]);
                        logTalkConf(opMsg.gId, opMsg.ssrc, Long.parseLong(parr[0]), parr[1], Long.parseLong(parr[2]));
                    } else
                        logTalkConf(opMsg.gId, opMsg.ssrc, (long) opMsg.obj, null, 0);
                }
            }else if(ConferencesHolder.ACTION_TYPE_START_LISTEN_MEDIA == opMsg.action ){
                // Skips the start when the ssrc equals the stream MediaOp last played locally.
                if(MediaOp.getLastPlayLocalSsrc() !=opMsg.ssrc)
                logListenConf(opMsg.gId, opMsg.uId, opMsg.ssrc, 0, null, 0);
            }else if(ConferencesHolder.ACTION_TYPE_STOP_LISTEN_MEDIA == opMsg.action ){
                // The stop message uses the same three-part string; without one, the fallback
                // applies the same local-play ssrc check and a Long rec time or 0.
                if (null != opMsg.obj && opMsg.obj.toString().contains(">>")) {
                    String[] parr = opMsg.obj.toString().split(">>");
                    Tools.logD("From<=opMsg.obj.recTime="+parr[0]+",path="+parr[1]);
                    logListenConf(opMsg.gId, opMsg.uId, opMsg.ssrc, Long.parseLong(parr[0]), parr[1], Long.parseLong(parr[2]));

                } else if(MediaOp.getLastPlayLocalSsrc() !=opMsg.ssrc)
                logListenConf(opMsg.gId, opMsg.uId, opMsg.ssrc, null == opMsg.obj ? 0 : (long) opMsg.obj, null, 0);
            }
        }
    }

    /**
     * Logs the local user's talk in group gid: a detail row, either the recorded segment or the
     * first sight of a stream, plus an outgoing summary row.
     */
    private void logTalkConf(long gid, int ssrc, long recTime, String recPath, long startTime){
        ConversationsHolder conversationsHolder = ConversationsHolder.getInstance(mContext);

        // Nothing is recorded while a group call is active.
        if(conversationsHolder.isGroupCallActiving()){
            return;
        }

        long current_time = System.currentTimeMillis();
        String key = STR_KEY_PREFIX_CONFERENCE + gid;
        // With a recording, every segment gets its own detail row with the given start time, and
        // ssrc dedupe is not applied.
        if(null != recPath){
            Tools.logD(recPath);
            ConfHistoryDetail confHistoryDetail = new ConfHistoryDetail(null, key, gid,
                    SipLoginAccountInfo.getUinNum(), ssrc,startTime, recTime,recPath);
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, confHistoryDetail).sendToTarget();
        }else{
            // Without a recording, ssrc 0 or the same ssrc as last time ends the call here, before
            // the summary row is written.
            if(mySpeakSsrc == ssrc || 0 == ssrc)
                return;
            mySpeakSsrc = ssrc;
            ConfHistoryDetail confHistoryDetail = new ConfHistoryDetail(null, key, gid,
                    SipLoginAccountInfo.getUinNum(), ssrc,current_time, recTime);
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, confHistoryDetail).sendToTarget();
        }

        // The summary row always takes the current time and zero counts; the database layer
        // decides whether it replaces an earlier row for the key.
        ChatHistory chatHistory = new ChatHistory(key, gid, SipLoginAccountInfo.getUinNum(), CHAT_TYPE_CONFERENCE,
                CALL_TYPE_OUTGOING, current_time, 0,0,0);
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();
        Tracer.d(THIS_FILE, "onEvent ConferencesOpMsg - gid:"+gid+", ssrc:"+ssrc + ", key:"+key);
    }

    /**
     * Logs another member uId talking in group gid, mirroring logTalkConf but with an incoming
     * direction and extra handling for recordings.
     */
    private void logListenConf(long gid, long uId, int ssrc, long recTime, String recPath, long startTime){
        ConversationsHolder conversationsHolder = ConversationsHolder.getInstance(mContext);

        if(conversationsHolder.isGroupCallActiving()){
            return;
        }
        long current_time = System.currentTimeMillis();
        Tracer.e(THIS_FILE,recTime+" "+ssrc );
        String key = STR_KEY_PREFIX_CONFERENCE + gid;
        if(null != recPath){
            Tools.logD("other recPath="+recPath);
            ConfHistoryDetail confHistoryDetail=null;
            // A path containing "offline" posts a tip with a count of 1 and marks the detail row,
            // and it is not queued for playback; other paths are queued to the player. The (int)
            // cast of recTime keeps only its low 32 bits.
            if(recPath.contains("offline")){
              OfflineRecTipsMsg offlineRecTipsMsg=new OfflineRecTipsMsg();
              offlineRecTipsMsg.offlineNumber = 1;
               EventBus.getDefault().post(offlineRecTipsMsg);
                confHistoryDetail = new ConfHistoryDetail(null, key, gid,
                        uId,ssrc,startTime, recTime,recPath,true);
            }else {
                 confHistoryDetail = new ConfHistoryDetail(null, key, gid,
                        uId,ssrc,startTime, recTime,recPath);
                Message message = new Message();
                message.what = HANDLE_MEDIA_PALY;
                message.obj = recPath;
                message.arg1 = (int) recTime;
                getParseHandler().sendMessage(message);
            }
            // Both messages go to one looper, so for a live recording playback is queued before
            // the detail row is written.
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, confHistoryDetail).sendToTarget();
        }else{
            // Dedupe as in logTalkConf, with an added database lookup by ssrc on the caller's
            // thread, so a stream already stored is not logged again.
            if(preListenSsrc==ssrc || 0 == ssrc){
                return;
            }
            preListenSsrc = ssrc;
            ConfHistoryDetail confHistoryDetail_db = GroupDBOperate.getInstance(mContext).getConfHistoryDetail(ssrc);
            if(null != confHistoryDetail_db)
                return;

            ConfHistoryDetail confHistoryDetail = new ConfHistoryDetail(null, key, gid,
                    uId,ssrc,current_time, recTime);
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, confHistoryDetail).sendToTarget();
        }

        // The summary row stores the speaking member's uin as the peer.
        ChatHistory chatHistory = new ChatHistory(key, gid, uId, CHAT_TYPE_CONFERENCE,
                CALL_TYPE_INCOMING, current_time, 0,0,0);
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();
        Tracer.d(THIS_FILE, "log listen conf - gid:"+gid + ", uin:"+uId+", ssrc:" +ssrc +", key:"+key);
    }

    /**
     * Writes a point-to-point summary row only for a conversation that reports onLoged and has a
     * nonzero call start.
     */
    public void logCall(Conversation conversation){
        if(null != conversation && conversation.onLoged()){
            Log.e("打印点对点的纪录",  conversation.toString());
            long time = conversation.getCallStart();
            Tracer.d(THIS_FILE, "time:=============="+time);
            if(0 == time)
                return;

            // The key uses the P2P prefix followed by the peer uin, for example uin 1001 gives
            // "P1001", so it never meets a group's "C" key.
            String key = STR_KEY_PREFIX_P2P + conversation.getUin();

            // A conversation with isInCall true is logged as incoming, and any other as outgoing.
            int call_type = conversation.isInCall() ? CALL_TYPE_INCOMING : CALL_TYPE_OUTGOING;
            Tracer.d(THIS_FILE, "calltype -- key:" + call_type);

            // Stored as 1 for a missed call and 0 otherwise.
            int isMissed = conversation.isMissed() ? 1:0;

            if(ConversationsHolder.isGroupCallActiving()){
                return;
            }

            // Group id 0 marks the row as not belonging to a group; the final 1 is a fixed count.
            ChatHistory chatHistory = new ChatHistory(key, 0, conversation.getUin(), CHAT_TYPE_P2P,
                    call_type, time, conversation.getDuration(),isMissed,1);
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();

            Tracer.d(THIS_FILE, "logCall -- key:"+key);
        }
    }

    /**
     * Stores a chat message and sends it on the "CHAT_MESSAGE" channel, unless DoubleClickUtils
     * reports a fast repeat, in which case nothing happens.
     */
    public void insertOrChatMessage(ChatMessage chatmemsg) {
        if(!DoubleClickUtils.isFastClick()){
            Log.e("发送了的数据",  chatmemsg.toString());
            //查询出最近一条数据
            ChatMessage chatMessage =ChatManager.getInstance().loadSingleNewHistory(chatmemsg.getTagUin());
            // The seconds difference uses integer division, so a message 59,999 ms after the
            // newest stored one (59 s) hides its time, while one 60,000 ms after shows it.
            if(chatMessage.getMsgTime()!=null){
                if ((chatmemsg.getMsgTime()-chatMessage.getMsgTime())/1000<60){
                    chatmemsg.setShowTime(false);
                }
            }
            ChatManager.getInstance().getChatMessageDao().insertOrReplace(chatmemsg);
            Messenger.getDefault().send(chatmemsg, "CHAT_MESSAGE");
        }
    }

    /**
     * Queues a point-to-point detail row for uId with the conversation's start time; the other
     * fields are fixed at 1 and zeros.
     */
    public void logCallDetail(Conversation conversation, long uId, long recTime){
        if(null != conversation){
            String key = STR_KEY_PREFIX_P2P + uId;
            long startStme = conversation.getCallStart();

            // Detail rows for a call are keyed the same way as logCall, as "P" plus uin. recTime
            // appears only in the trace.
            ConvHistoryDetail convHistoryDetail = new ConvHistoryDetail(null, key, uId,
                    1, 0,startStme,0,0);
            getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY_DETAIL, convHistoryDetail).sendToTarget();
            Tracer.d(THIS_FILE, "log call detail - uin:"+uId+", ssrc:" +recTime +", key:"+key);
        }
    }

    /**
     * Logs a temporary group call: the members value fills the uin slot, the chat type doubles as
     * call type, and response is stored in the last field.
     */
    public void logTempGroupCall(long gId, long members, int response){
        long current_time = System.currentTimeMillis();
        String key = STR_KEY_PREFIX_CONFERENCE + gId;
        ChatHistory chatHistory = new ChatHistory(key, gId, members, CHAT_TYPE_GROUPCALL,
                CHAT_TYPE_GROUPCALL, current_time, 1, 1, response);
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();
        Tracer.i(THIS_FILE, "logTempGroupCall -- key:"+key);
    }

    /**
     * Same as logTempGroupCall, but with the video group-call type.
     */
    public void logTempVedioGroupCall(long gId, long members, int response){
        long current_time = System.currentTimeMillis();
        String key = STR_KEY_PREFIX_CONFERENCE + gId;
        ChatHistory chatHistory = new ChatHistory(key, gId, members, CHAT_TYPE_VIDEO_GROUPCALL,
                CHAT_TYPE_VIDEO_GROUPCALL, current_time, 1, 1, response);
        getParseHandler().obtainMessage(HANDLE_MSG_UPDATE_HISTORY, chatHistory).sendToTarget();
        Tracer.i(THIS_FILE, "logTempVedioGroupCall -- key:"+key);
    }

    /**
     * Purges detail rows that GroupDBOperate returns for a cutoff 24 hours back (86,400,000 ms
     * before now), with their recording files; synchronized so purges do not overlap.
     */
    public synchronized void updateHistoryForGroup(long gId){
        long expiresTime = 24 * 60 * 60 * 1000;
        long current_time = System.currentTimeMillis();
        long endTime = (current_time - expiresTime);
        List<ConfHistoryDetail> detais = GroupDBOperate.getInstance(
                mContext).getChatHistoryDetail(gId,endTime);
        Tracer.i(THIS_FILE, "details.size:"+detais.size());
        if(detais.size() > 0){
            for (int i = 0; i < detais.size(); i++) {
                ConfHistoryDetail detail = detais.get(i);
                delFile(new File(getPath(gId, detail.getSsrc())));
            }
            // Recording files are deleted before the rows, because the path is rebuilt from each row's ssrc.
            GroupDBOperate.getInstance(mContext).deleteChatHistoryDetails(detais);
        }
    }

    // 删除该会议的历史明细及对应的录音文件
    private void deleteHistoryDetails(long gId){
        List<ConfHistoryDetail> details = GroupDBOperate.getInstance(mContext).getChatHistoryDetails(gId);
        if(details.size() > 0){
            for (int i = 0; i < details.size(); i++) {
                ConfHistoryDetail detail = details.get(i);
                delFile(new File(getPath(gId, detail.getSsrc())));
            }
            GroupDBOperate.getInstance(mContext).deleteChatHistoryDetails(details);
        }
    }

    /**
     * Builds a recording path from the local user's media folder, for example "/media/g7" and ssrc
     * 12 give "/media/g7/12.sil". An empty media path returns "".
     */
    private String getPath(long gId, int ssrc){
        String mediaPath = MediaSession.getMediaPath(mContext, 1, SipLoginAccountInfo.getUinNum(), gId);
        if(StringUtil.emptyString(mediaPath)){
            return "";
        }
        return (!mediaPath.endsWith("/") ? mediaPath + "/" : mediaPath) + ssrc + ".sil";
    }

    // 删除清理的二进制数据文件

    private void delFile(File file){

        // The result of delete is not checked, so a file that cannot be removed is left in place
        // silently.
        if(file.exists()){
            Tracer.d(THIS_FILE, "删除文件");
            file.delete();
        }
    }

}
