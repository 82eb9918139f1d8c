package com.zalnetor.pocsdk.pttmanager;

import android.content.Context;

import com.zalnetor.pocsdk.controller.media.MediaOp;
import com.zalnetor.pocsdk.controller.media.MediaSession;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.database.entity.ConfHistoryDetail;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

/**
 * Singleton over chat history and record playback. Every database and media call uses the context
 * stored by init, so init must run first.
 */
public class RecordManager {
    private static RecordManager instance;
    private Context mContext;

    private RecordManager() {}

    List<RecordUpdateListener> recordUpdateListeners = new CopyOnWriteArrayList<RecordUpdateListener>();

    public void addRecordUpdateListener(RecordUpdateListener recordUpdateListener) {
        // Duplicates are not filtered, so a listener added twice is notified twice.
        if (recordUpdateListeners != null) {
            recordUpdateListeners.add(recordUpdateListener);
        }
    }

    public void removeRecordUpdateListener(RecordUpdateListener recordUpdateListener) {
        if (recordUpdateListener != null && recordUpdateListeners.contains(recordUpdateListener)) {
            recordUpdateListeners.remove(recordUpdateListener);
        }
    }


    /**
     * get instance
     * @return RecordManager
     */
    public static RecordManager getInstance() {
        if (instance == null) {
            synchronized (RecordManager.class) {
                if (instance == null) {

                    instance = new RecordManager();
                }
            }
        }

        return instance;
    }

    /**
     * init with context
     * @param context
     */
    public void init(Context context) {
        this.mContext = context;
        // Registers without unregistering first, unlike the other managers. Call deInit before
        // running init again.
        EventBus.getDefault().register(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
    }

    /**
     * deInit
     */
    public void deInit() {
        EventBus.getDefault().unregister(this, ChatHistoryOp.ChatHistoryUpdatedMsg.class);
    }

    public void onEvent(ChatHistoryOp.ChatHistoryUpdatedMsg chatHistoryUpdatedMsg) {
        // Runs on the thread that posted the update, not necessarily the main thread. Listeners
        // may be added or removed during this loop; the loop works on a snapshot of the list.
        for (RecordUpdateListener listener : recordUpdateListeners) {
            listener.updateNewRecord();
        }
    }

    public List<ChatHistory> getChatHistory() {
        return GroupDBOperate.getInstance(mContext).getChatHistory();
    }

    public List<ChatHistory> getChatHistory(int permissions) {
        return GroupDBOperate.getInstance(mContext).getChatHistory(permissions);
    }

    /**
     * get new record from db
     * @param conversationId
     * @param currentTime current time
     */
    public List<ConfHistoryDetail> getNewRecordHistoryList(long conversationId, long currentTime) {
        // Always asks for 15 entries after currentTime (oldest first). getRecordHistoryList lets
        // the caller choose the count instead.
        return GroupDBOperate.getInstance(mContext).getNewChatHistoryDetail
                (conversationId, 15, currentTime);
    }

    /**
     * @param conversationId
     * @param count
     * @param currentTime
     */
    public List<ConfHistoryDetail> getRecordHistoryList(long conversationId, int count, long currentTime) {
        return GroupDBOperate.getInstance(mContext).getChatHistoryDetail(conversationId, count,
                currentTime);
    }


    /**
     * @param gid
     */
    public void deleteGroupRecordHistory(long gid) {
        GroupDBOperate.getInstance(mContext).deleteChatHistoryDetailsByGid(gid);
    }

    /**
     * @param gid
     * @param type
     */
    public void playRecord(long gid, int type) {
        MediaSession.playConferenceRecord(mContext, gid, type);
    }

    public void stopRecord() {
        MediaOp.stopPlayMediaFile(0);
    }

    /**
     * @param detail
     */
    public void updateRecord(ConfHistoryDetail detail) {
        GroupDBOperate.getInstance(mContext).updateChatHistoryMutil(detail);
    }

    /**
     * @param gid
     * @param callCode
     * @param callDirection
     */
    public void logTempGroupCall(long gid, long callCode,int callDirection){
        ChatHistoryOp.getInstance(mContext).logTempGroupCall(gid,callCode,callDirection);
    }


    public interface RecordUpdateListener {
        void updateNewRecord();
    }
}
