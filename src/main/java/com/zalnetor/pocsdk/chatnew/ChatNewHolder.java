package com.zalnetor.pocsdk.chatnew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.zalnetor.basic_core.notify.NotificationIntentHelper;
import com.zalnetor.basic_core.notify.XNotificationBuildManager;
import com.zalnetor.basic_core.utils.ActivityUtils;
import com.zalnetor.basic_core.utils.LiNotify;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.bean.ConnectStatusMessage;
import com.zalnetor.pocsdk.bean.HelperMsgBean;
import com.zalnetor.pocsdk.bean.RecVoiceMsg;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.bean.SendHelperMsgBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentBase;
import com.zalnetor.pocsdk.chatnew.bean.ContentImage;
import com.zalnetor.pocsdk.chatnew.bean.ContentRecord;
import com.zalnetor.pocsdk.chatnew.bean.ContentSos;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.bean.ContentTextConfirm;
import com.zalnetor.pocsdk.chatnew.bean.ContentVideo;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.ChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.SingleChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.UnreadMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.controller.service.NotificationsMgr;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.global.GlobalDefine;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.AppCustomMessageRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.AppCustomMessageReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetOfflineGroupMsgRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetOfflineGroupMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetUserOfflineMsgIDRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetUserOfflineMsgIdReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetUserOfflineMsgRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.GetUserOfflineMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgConfirmRequest;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgConfirmResponse;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgItem;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.MsgList;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.OnlineCustomSvrMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.OnlineGroupMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.OnlineUserMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.SendGroupMsgRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.SendGroupMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.SendUserMsgRep;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.SendUserMsgReq;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.SosRecvRequest;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedChatManagerMsg;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.MMessageUtil;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.pocsdk.utils.VibratorUtil;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChatNewHolder implements MHandler {

    public static final int CENTER_GROUP_ID = 1;
    public static final int HANDLER_CONNECTION_RESETED = 1;
    public static final int HANDLER_RESEND_GET_USER_OFFLINE_MSG_ID = 2;
    public static final int HANDLER_RESEND_GET_USER_OFFLINE_MSG = 3;
    public static final int HANDLER_RESEND_GET_GROUP_OFFLINE_MSG = 4;
    public static final int HANDLER_RESEND_CONFIRM_MSG = 5;
    private static final String TAG = "ChatNewHolder";
    public static final int HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH = 6;
    public static final int HANDLER_STOP_VIBRATOR = 7;
    private static ChatNewHolder instance;
    private Context mContext;
    /**
     * key:msgId
     */
    private SparseArray<ChatMessage> mSendMessageMap = new SparseArray<ChatMessage>();
    private ArrayList<Integer> mRecviceList = new ArrayList<Integer>();
    private SparseArray<Long> mGroupLastMsgId = new SparseArray<Long>();
    private long mUserLastMsgId = 0;

    public void addGroupMessageListener(ChatMessageListener mChatMessageListener) {
        if (mChatMessageListener != null && !groupMessageListeners.contains(mChatMessageListener)) {
            groupMessageListeners.add(mChatMessageListener);
        }
    }

    public void removeGroupMessageListener(ChatMessageListener mChatMessageListener) {
        if (mChatMessageListener != null) {
            groupMessageListeners.remove(mChatMessageListener);
        }
    }

    public void addSingleMessageListener(SingleChatMessageListener mChatMessageListener) {
        if (mChatMessageListener != null && !singleMessageListeners.contains(mChatMessageListener)) {
            singleMessageListeners.add(mChatMessageListener);
        }
    }

    public void removeSingleMessageListener(SingleChatMessageListener mChatMessageListener) {
        if (mChatMessageListener != null) {
            singleMessageListeners.remove(mChatMessageListener);
        }

    }

    public void addUnreadMessageListener(UnreadMessageListener mChatMessageListener) {
        if (mChatMessageListener != null && !unreadMessageListeners.contains(mChatMessageListener)) {
            unreadMessageListeners.add(mChatMessageListener);
        }
    }

    public void removeUnreadMessageListener(UnreadMessageListener mChatMessageListener) {
        if (mChatMessageListener != null) {
            unreadMessageListeners.remove(mChatMessageListener);
        }

    }

    private ArrayList<ChatMessageListener> groupMessageListeners = new ArrayList<ChatMessageListener>();
    private ArrayList<SingleChatMessageListener> singleMessageListeners = new ArrayList<SingleChatMessageListener>();
    private ArrayList<UnreadMessageListener> unreadMessageListeners = new ArrayList<UnreadMessageListener>();
    private boolean mUserGetOfflineMsgFlag = true;

    private ChatNewHolder() {

    }

    public static ChatNewHolder getInstance() {
        if (instance == null) {
            synchronized (ChatNewHolder.class) {
                if (instance == null) {
                    instance = new ChatNewHolder();
                }
            }
        }
        return instance;
    }

    public void init() {
        mContext = SdkApp.getContext();
        de.greenrobot.event.EventBus.getDefault().register(this, RequestAckMessage.class);
        de.greenrobot.event.EventBus.getDefault().register(this, ConnectStatusMessage.class);
        NewMessageReceiver.addHandler(this, ReceivedChatManagerMsg.class, 0);
        NewMessageReceiver.addHandler(this, OnlineCustomSvrMsgReq.class, 0);
        NewMessageReceiver.addHandler(this, SosRecvRequest.class, 0);
    }

    public void deInit() {
        de.greenrobot.event.EventBus.getDefault().unregister(this, RequestAckMessage.class);
        de.greenrobot.event.EventBus.getDefault().unregister(this,
                ConnectStatusMessage.class);
        NewMessageReceiver.removeHandler(this, ReceivedChatManagerMsg.class);
        NewMessageReceiver.removeHandler(this, OnlineCustomSvrMsgReq.class);
        NewMessageReceiver.removeHandler(this, SosRecvRequest.class);
    }

    public void loadOfflineGroupMsgId() {
        RequestOrderProvider.requestGetUserLastMsgIdReq(mContext);
    }

    @Override
    public int handleMessage(MEndPoint endPoint, Object object) {
        Tools.logD(object.getClass().getName());

        if (object instanceof ReceivedChatManagerMsg) {
            ReceivedChatManagerMsg mReceivedChatManagerMsg = (ReceivedChatManagerMsg) object;
            if (mReceivedChatManagerMsg.obj == null) {
                return 0;
            }
            int msgId = mReceivedChatManagerMsg.msgId;
            if (mReceivedChatManagerMsg.obj instanceof SendUserMsgRep) {//单聊
                if (mSendMessageMap.get(msgId) != null) {
                    ChatMessage mChatMessage = mSendMessageMap.get(msgId);
                    Tools.logD("SEND=>单聊SendUserMsgRep " + mChatMessage.toString());
                    singleDBandShow(mChatMessage, true);
                    mSendMessageMap.remove(msgId);
                }
            } else if (mReceivedChatManagerMsg.obj instanceof SendGroupMsgRep) {//群组
                if (mSendMessageMap.get(msgId) != null) {
                    ChatMessage mChatMessage = mSendMessageMap.get(msgId);
                    Tools.logD("SEND=>群组SendGroupMsgRep " + mChatMessage.toString());
                    groupDBandShow(mChatMessage, true);
                    mSendMessageMap.remove(msgId);
                }
            } else if (mReceivedChatManagerMsg.obj instanceof AppCustomMessageRep) {//调度中心
                if (mSendMessageMap.get(msgId) != null) {
                    ChatMessage mChatMessage = mSendMessageMap.get(msgId);
                    Tools.logD("SEND=>调度中心 AppCustomMessageRep " + mChatMessage.toString());
                    groupDBandShow(mChatMessage, true);
                    mSendMessageMap.remove(msgId);
                }
            } else if (mReceivedChatManagerMsg.obj instanceof MsgConfirmResponse) {//消息确认返回
                if (mSendMessageMap.get(msgId) != null) {
                    ChatMessage mChatMessage = mSendMessageMap.get(msgId);
                    Tools.logD("SEND=>消息确认MsgConfirmResponse " + mChatMessage.toString());
                    msgConfirmDBandShow(mChatMessage, 1);
                    mSendMessageMap.remove(msgId);
                }
            } else if (mReceivedChatManagerMsg.obj instanceof OnlineUserMsgReq) {
                MsgItem userMsgItem = ((OnlineUserMsgReq) mReceivedChatManagerMsg.obj).getUsermsg();
                doRecOnlineUserMsg(userMsgItem);
                mUserLastMsgId = userMsgItem.getMsgId();
            } else if (mReceivedChatManagerMsg.obj instanceof OnlineGroupMsgReq) {
                MsgItem userMsgItem = ((OnlineGroupMsgReq) mReceivedChatManagerMsg.obj).getUsermsg();
                doRecOnlineGroupMsg(userMsgItem, true);
                mGroupLastMsgId.put(userMsgItem.getTaruin(),
                        userMsgItem.getMsgId());
            } else if (mReceivedChatManagerMsg.obj instanceof GetUserOfflineMsgRep) {
                doRecGetUserOfflineMsgResult(msgId, (GetUserOfflineMsgRep) mReceivedChatManagerMsg.obj);
            } else if (mReceivedChatManagerMsg.obj instanceof GetOfflineGroupMsgRep) {
                doRecGetGroupOfflineMsgResult(msgId, (GetOfflineGroupMsgRep) mReceivedChatManagerMsg.obj);
            } else if (mReceivedChatManagerMsg.obj instanceof GetUserOfflineMsgIDRep) {
                doRecGetUserLastMsgIDResult(msgId, (GetUserOfflineMsgIDRep) mReceivedChatManagerMsg.obj);
            }

        } else if (object instanceof OnlineCustomSvrMsgReq) {
            OnlineCustomSvrMsgReq mOnlineCustomSvrMsgReq = (OnlineCustomSvrMsgReq) object;
            doRecCustomMsgReq(mOnlineCustomSvrMsgReq);
        } else if (object instanceof SosRecvRequest) {
            doRecSosRecReq((SosRecvRequest) object);
        }
        return 0;
    }

    private LongSparseArray<Integer> mSingleUnreadMsgCounts = new LongSparseArray<>();
    private int mCenterUnreadMsgCounts = 0;
    private LongSparseArray<Integer> mGroupUnreadMsgCounts = new LongSparseArray<>();

    public LongSparseArray<Integer> getSingleUnreadMsgCounts() {
        return mSingleUnreadMsgCounts;
    }

    public int getCenterUnreadMsgCounts() {
        return mCenterUnreadMsgCounts;
    }

    public LongSparseArray<Integer> getGroupUnreadMsgCounts() {
        return mGroupUnreadMsgCounts;
    }

    private void loadUnreadMessage() {
        List<ChatMessage> unreadSingleMessageList = ChatManager.getInstance().loadHasUnreadMsg(false, 0);
        List<ChatMessage> unreadCenterMessageList = ChatManager.getInstance().loadHasUnreadMsg(true, 1);
        List<ChatMessage> unreadGroupMessageList = ChatManager.getInstance().loadHasUnreadMsg(true, 2);
        mCenterUnreadMsgCounts = 0;
        mGroupUnreadMsgCounts.clear();
        mSingleUnreadMsgCounts.clear();
        for (ChatMessage chatMessage : unreadSingleMessageList) {
            inUpdateUnreadCache(chatMessage);
        }
        for (ChatMessage chatMessage : unreadCenterMessageList) {
            inUpdateUnreadCache(chatMessage);
        }
        for (ChatMessage chatMessage : unreadGroupMessageList) {
            inUpdateUnreadCache(chatMessage);
        }
    }

    private synchronized void inUpdateUnreadCache(ChatMessage chatMessage) {
        Log.e("有新的消息，查看内容", chatMessage.toString());
        if (chatMessage.getIsGroupMsgType()) {//群聊
            if (chatMessage.getGroupId().intValue() == CENTER_GROUP_ID) {//调度中心
                mCenterUnreadMsgCounts++;
                for (UnreadMessageListener mListener : unreadMessageListeners) {
                    mListener.notifyUnreadMessage(true, CENTER_GROUP_ID);
                }
            } else {//普通群聊
                if (null != mGroupUnreadMsgCounts.get(chatMessage.getGroupId().intValue())) {
                    int count = mGroupUnreadMsgCounts.get(chatMessage.getGroupId().intValue());
                    mGroupUnreadMsgCounts.put(chatMessage.getGroupId().intValue(), ++count);
                } else {
                    mGroupUnreadMsgCounts.put(chatMessage.getGroupId().intValue(), 1);
                }
                Tools.logD("mGroupUnreadMsgCounts." + chatMessage.getGroupId() + "=" + String
                        .valueOf(mGroupUnreadMsgCounts.get(chatMessage.getGroupId().intValue())));
                for (UnreadMessageListener mListener : unreadMessageListeners) {
                    mListener.notifyUnreadMessage(true, chatMessage.getGroupId());
                }
            }
        } else {//单聊
            if (null != mSingleUnreadMsgCounts.get(chatMessage.getSrcUin().intValue())) {
                int count = mSingleUnreadMsgCounts.get(chatMessage.getSrcUin().intValue());
                mSingleUnreadMsgCounts.put(chatMessage.getSrcUin().intValue(), ++count);
            } else {
                mSingleUnreadMsgCounts.put(chatMessage.getSrcUin().intValue(), 1);
            }
            Tools.logD("count = " + String.valueOf(mSingleUnreadMsgCounts.get(chatMessage.getSrcUin().intValue())) + "chatMessage.getSrcUin() = " + chatMessage.getSrcUin());
            for (UnreadMessageListener mListener : unreadMessageListeners) {
                mListener.notifyUnreadMessage(false, chatMessage.getSrcUin());
            }
        }
    }

    public synchronized void clearUnreadCache(boolean isGroup, int id) {
        if (isGroup) {
            if (id == CENTER_GROUP_ID) {
                if (mCenterUnreadMsgCounts == 0) {
                    return;
                }
                mCenterUnreadMsgCounts = 0;
                for (UnreadMessageListener mListener : unreadMessageListeners) {
                    mListener.notifyUnreadMessage(true, CENTER_GROUP_ID);
                }
            } else {
                if (mGroupUnreadMsgCounts.get(id) == null) {
                    return;
                }
                mGroupUnreadMsgCounts.remove(id);
                for (UnreadMessageListener mListener : unreadMessageListeners) {
                    mListener.notifyUnreadMessage(true, id);
                }
            }
        } else {
            if (mSingleUnreadMsgCounts.get(id) == null) {
                return;
            }
            mSingleUnreadMsgCounts.remove(id);
            for (UnreadMessageListener mListener : unreadMessageListeners) {
                mListener.notifyUnreadMessage(false, id);
            }
        }
        ChatManager.getInstance().clearUnreadMsg(isGroup, id);
    }

    private void doRecSosRecReq(SosRecvRequest sosRecvRequest) {
        ContentSos mContentSos = new ContentSos();
        if (sosRecvRequest.hasAddress()) {
            mContentSos.bdAddress = sosRecvRequest.getAddress().getString();
        }
        mContentSos.latitude = sosRecvRequest.getLat();
        mContentSos.longitude = sosRecvRequest.getLon();
        mContentSos.sendname = sosRecvRequest.getSendname().getString();

        ChatMessage mChatMessage = new ChatMessage();
        mChatMessage.setSrcUin(sosRecvRequest.getSenduin());
        mChatMessage.setMsgId(Long.valueOf(sosRecvRequest.getMsgid()));
        mChatMessage.setSendOrReceiver(2);
        mChatMessage.setGroupId(CENTER_GROUP_ID);
        mChatMessage.setTagUin(SipLoginAccountInfo.getUinNum());
        mChatMessage.setMsgTime(mContentSos.msgTime);
        mChatMessage.setIsGroupMsgType(true);
        mChatMessage.setContent(gson.toJson(mContentSos));
        mChatMessage.setIsUnread(true);

        Tools.logD("接收SOS" + mChatMessage.toString());

        /*先震动，弹出通知，15秒后停止震动*/
        VibratorUtil.startVibrator(mContext);
        (new NotificationsMgr(mContext)).showNotificationForSOS(mContentSos.sendname);
        StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_STOP_VIBRATOR, 15000L);
        if (!isMsgExist(mChatMessage)) {
            ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
            inUpdateUnreadCache(mChatMessage);
            for (ChatMessageListener mListener : groupMessageListeners) {
                mListener.newMessageReceiver(mChatMessage);
            }
        }
    }

    private void doRecGetUserLastMsgIDResult(int reqid, GetUserOfflineMsgIDRep getUserLastMsgIDRep) {
        if (getUserLastMsgIDRep.getBaseResponse().getRet() != 0) {
            return;
        }
        long lastMsgId = getUserLastMsgIDRep.getMsgId();
        Tools.logD("lastMsgId = " + lastMsgId);
        getUserOfflineMsg(0L, 0);
        String gidsStr = getUserLastMsgIDRep.getGids().getString();
        Tools.logD("gidsStr = " + gidsStr + ",lastMsgId=" + lastMsgId);
        if (!StringUtil.emptyString(gidsStr)) {
            String[] gids = gidsStr.split(";");
            for (String gid : gids) {
                Long groupLastMsgId = mGroupLastMsgId.get(Integer.parseInt(gid));
                if (groupLastMsgId != null && groupLastMsgId > lastMsgId) {
                    RequestOrderProvider.requestGetOfflineGroupMsgReq(mContext, 0, Integer.parseInt(gid), groupLastMsgId);
                } else {
                    mGroupLastMsgId.put(Integer.parseInt(gid), lastMsgId);
                    RequestOrderProvider.requestGetOfflineGroupMsgReq(mContext, 0, Integer.parseInt(gid), lastMsgId);
                }
            }
        } else {
            StringUtil.sendEmptyMessage(mHandler, HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH);
        }
    }

    private void getUserOfflineMsg(long lastMsgId, int currCount) {
        mUserGetOfflineMsgFlag = false;
        mUserLastMsgId = lastMsgId;
        RequestOrderProvider.requestGetUserOfflineMsgReq(mContext, lastMsgId, currCount);
    }

    private void doRecGetUserOfflineMsgResult(int reqid, GetUserOfflineMsgRep getUserOfflineMsgRep) {
        if (getUserOfflineMsgRep.getBaseResponse().getRet() != 0) {
            mUserGetOfflineMsgFlag = true;
            return;
        }
        int currCount = getUserOfflineMsgRep.getCurcount();
        int total = getUserOfflineMsgRep.getTotal();
        MsgList msgList = getUserOfflineMsgRep.getMsg();
        if (msgList == null || msgList.getListList() == null || msgList.getListList().isEmpty()) {
            mUserGetOfflineMsgFlag = true;
            Tools.logD("单聊拉取完毕了~");
            return;
        }
        Tools.logD("currCount = " + currCount + ",total=" + total + ",msgList.size=" + msgList.getListList().size());
        for (MsgItem item : msgList.getListList()) {
            doRecOnlineUserMsg(item);
        }

        long lastMsgId = msgList.getListList().get(msgList.getCount() - 1).getMsgId();
        if (lastMsgId > mUserLastMsgId) {
            mUserLastMsgId = lastMsgId;
        }
        if (currCount + getUserOfflineMsgRep.getMsg().getCount() >= total) {
            mUserGetOfflineMsgFlag = true;
            Tools.logD("单聊拉取完毕了~");
            return;
        } else {
            getUserOfflineMsg(mUserLastMsgId, 0);
            Tools.logD("单聊拉取下一波~");
        }
    }

    private void doRecGetGroupOfflineMsgResult(int reqid,
                                               GetOfflineGroupMsgRep getOfflineGroupMsgRep) {
        int gid = getOfflineGroupMsgRep.getGid();
        if (getOfflineGroupMsgRep.getBaseResponse().getRet() != 0
                || gid == 0) {
            return;
        }
        int currCount = getOfflineGroupMsgRep.getCurcount();
        int total = getOfflineGroupMsgRep.getTotal();
        MsgList msgList = getOfflineGroupMsgRep.getGroupmsg();
        if (msgList == null || msgList.getListList() == null || msgList.getListList().isEmpty()) {
            StringUtil.sendEmptyMessage(mHandler, HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH);
            Tools.logD("群组拉取完毕了~~~");
            return;
        }
        Tools.logD("currCount = " + currCount + ",total=" + total + ",msgList.size=" + msgList.getListList().size());
        for (int i = 0; i < msgList.getListList().size(); i++) {
            MsgItem item = msgList.getListList().get(i);
            Tools.logD("mGroupLastMsgId.gid=" + gid + ",msgItem.getMsgId() = " + item.getMsgId());
            mGroupLastMsgId.put(gid, item.getMsgId());
            doRecOnlineGroupMsg(item, false);
        }
        if (msgList.getCount() + currCount >= total) {
            if (msgList.getListList().get(msgList.getCount() - 1).getMsgId() > 0) {
                mGroupLastMsgId.put(gid, msgList.getListList().get(msgList.getCount() - 1).getMsgId());
            }
            StringUtil.sendEmptyMessage(mHandler, HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH);
            Tools.logD("群组拉取完毕了~~~");
            return;
        } else {
            RequestOrderProvider.requestGetOfflineGroupMsgReq(mContext, currCount, gid, mGroupLastMsgId.get(gid));
            Tools.logD("群组拉取下一波~~~");
        }
    }

    private void doRecCustomMsgReq(OnlineCustomSvrMsgReq onlineCustomSvrMsgReq) {

        Tracer.w(TAG, "3333onlineCustomSvrMsgReq = " + onlineCustomSvrMsgReq.toString());

        List<MsgItem> msgList = onlineCustomSvrMsgReq.getMsglist().getListList();
        if (msgList.isEmpty()) {
            return;
        }
        ArrayList<MsgItem> realList = new ArrayList<MsgItem>(msgList);
        Collections.sort(realList, comparator);
        for (MsgItem msgItem : realList) {
            try {
                ChatMessage mChatMessage = toCustomChatMessage(msgItem, msgItem.getMsgtype());
                if (!isMsgExist(mChatMessage)) {
                    ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
                    inUpdateUnreadCache(mChatMessage);
                    for (ChatMessageListener mListener : groupMessageListeners) {
                        mListener.newMessageReceiver(mChatMessage);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (!realList.isEmpty()) {
            for (UnreadMessageListener mListener : unreadMessageListeners) {
                mListener.notifyUnreadMessage(true, CENTER_GROUP_ID);
            }
        }
    }


    public ChatMessage toCustomChatMessage(MsgItem mMsgItem, int msgType) {
        String contentStr = fromBase64(mMsgItem.getMsgBuf().getString());
        if (contentStr == null || contentStr.length() == 0) {
            return null;
        }
        Tools.logD("调度中心消息内容：" + contentStr + "msgItem = " + mMsgItem.toString() + ",msgType = " + (msgType == 1 ? "调度中心" : "广播"));

        ChatMessage mChatMessage = new ChatMessage();
        mChatMessage.setMsgId(mMsgItem.getMsgId());
        mChatMessage.setSendOrReceiver(2);
        mChatMessage.setSrcUin(mMsgItem.getSrcuin());
        mChatMessage.setGroupId(CENTER_GROUP_ID);
        mChatMessage.setTagUin(SipLoginAccountInfo.getUinNum());
        mChatMessage.setIsGroupMsgType(true);
        mChatMessage.setIsUnread(true);
        mChatMessage.setMsgTime(mMsgItem.getMsgtime() * 1000L);
        String content = null;
        try {
            HelperMsgBean mMsgBean = gson.fromJson(contentStr, HelperMsgBean.class);
            if (mMsgBean.content == null || "".equals(mMsgBean.content)) {
                return mChatMessage;
            }
            //image url|text
            int index = mMsgBean.content.indexOf("|");
            if (index >= 0) {
                String url = mMsgBean.content.substring(0, index);
                String text = mMsgBean.content.substring(index + 1, mMsgBean.content.length());
                //image
                if (url != null && !"".equals(url)) {
                    Tracer.e(TAG, "type：ContentImage");
                    ContentImage mContent = new ContentImage();
                    mContent.url = url;
                    mContent.msgTime = mMsgItem.getMsgtime() * 1000L;
                    content = gson.toJson(mContent);
                    mChatMessage.setContent(content);
                    //text
                } else if (msgType == 1) {
                    Tracer.e(TAG, "type：ContentText");
                    ContentText mContent = new ContentText();
                    mContent.text = text;
                    mContent.msgTime = mMsgItem.getMsgtime() * 1000L;
                    content = gson.toJson(mContent);
                    mChatMessage.setContent(content);
                    //confirm
                } else {
                    Tracer.e(TAG, "type：contentTextConfirm");
                    ContentTextConfirm mContent = new ContentTextConfirm();
                    mContent.text = text;
                    mContent.msgTime = mMsgItem.getMsgtime() * 1000L;
                    mContent.confirmStatus = 0;
                    content = gson.toJson(mContent);
                    mChatMessage.setContent(content);
                }
                //text
            } else {
                ContentText mContent = new ContentText();
                mContent.text = mMsgBean.content;
                content = gson.toJson(mContent);
                mChatMessage.setContent(content);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mChatMessage;
    }

    public boolean sendUserMsg(ChatMessage mChatMessage) {
        if (!isSocketConneted()) {
            singleDBandShow(mChatMessage, false);
            return false;
        }
        String msgBuf = toBase64(mChatMessage.getContent());
        int msgid = RequestOrderProvider.requestSendUserMsg(mContext, mChatMessage.getTagUin().intValue(), msgBuf, mChatMessage.getMsgTime().longValue());
        if (msgid > 0) {
            mChatMessage.setMsgId((long) msgid);
            mSendMessageMap.put(msgid, mChatMessage);
            return true;
        } else {
            singleDBandShow(mChatMessage, false);
            return false;
        }
    }

    public boolean sendGroupMsg(ChatMessage mChatMessage) {
        try {
            if (gson.fromJson(mChatMessage.getContent(), ContentBase.class).msgType == 5) {
                String msgBuf = toBase64(mChatMessage.getContent());
                RequestOrderProvider.requestSendGroupMsg(mContext, mChatMessage.getGroupId().intValue(), msgBuf, mChatMessage.getMsgTime().longValue(), GlobalDefine.chatItemFlag++);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!isSocketConneted()) {
            groupDBandShow(mChatMessage, false);
            return false;
        }
        String msgBuf = toBase64(mChatMessage.getContent());
        int msgid = RequestOrderProvider.requestSendGroupMsg(mContext, mChatMessage.getGroupId().intValue(), msgBuf, mChatMessage.getMsgTime().longValue(), GlobalDefine.chatItemFlag++);
        if (msgid > 0) {
            mChatMessage.setMsgId((long) msgid);
            mSendMessageMap.put(msgid, mChatMessage);
        } else {
            groupDBandShow(mChatMessage, false);
            return false;
        }
        return true;
    }


    public boolean sendConfirmMsgReq(ChatMessage mChatMessage) {
        if (!isSocketConneted()) {
            return false;
        }
        msgConfirmDBandShow(mChatMessage, 2);
        int time = (int) (System.currentTimeMillis() / 1000);
        int msgId = RequestOrderProvider.requestMsgConfirmRequest(mContext, mChatMessage.getMsgId().intValue(), time);
        if (msgId > 0) {
            mSendMessageMap.put(msgId, mChatMessage);
            return true;
        } else {
            return false;
        }
    }


    public int sendCustomMsg(ChatMessage mChatMessage) {
        if (!isSocketConneted()) {
            groupDBandShow(mChatMessage, false);
            return -1;
        }
        String customMsgContent = getCustomMsgContent(mChatMessage);
        Tools.logD("发送调度中心信息:" + customMsgContent);
        int msgid = RequestOrderProvider.requestAppCustomMessageReq(mContext, customMsgContent, mChatMessage.getMsgTime());
        if (msgid > 0) {
            mChatMessage.setMsgId((long) msgid);
            mSendMessageMap.put(msgid, mChatMessage);
            return msgid;
        } else {
            return -1;
        }
    }

    private String getCustomMsgContent(ChatMessage mChatMessage) {
        SendHelperMsgBean mSendHelperBean = new SendHelperMsgBean();
        if (mChatMessage.getContent() != null) {

            switch (gson.fromJson(mChatMessage.getContent(), ContentBase.class).msgType) {
                case 1:
                    mSendHelperBean.content = gson.fromJson(mChatMessage.getContent(), ContentText.class).text;
                    break;
                case 3:
                    mSendHelperBean.imageurl = gson.fromJson(mChatMessage.getContent(), ContentImage.class).url;
                    break;
                case 4:
                    mSendHelperBean.imageurl = gson.fromJson(mChatMessage.getContent(), ContentVideo.class).url;
                    break;
                default:
                    break;
            }
            mSendHelperBean.appname = mContext.getString(R.string.app_name);
            mSendHelperBean.email = SipLoginAccountInfo.getEmail();
            mSendHelperBean.lang = GlobalDefine.getLanguage();
            mSendHelperBean.ver = GlobalDefine.getClientVersionName();
            mSendHelperBean.network = StringUtil.getNetWorkType(mContext);
            mSendHelperBean.tel = SipLoginAccountInfo.getPhone();
            mSendHelperBean.country = GlobalDefine.getCountryName();
            mSendHelperBean.os = "Android";
            mSendHelperBean.chanel = GlobalDefine.getChannel();

            return toBase64(gson.toJson(mSendHelperBean));
        }
        return null;
    }

    private Gson gson = new Gson();

    public static String toBase64(String content) {
        String source = (content == null) ? "" : content;
        Tools.logD("source" + source);

        return Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
    }

    public static String fromBase64(String base64) {
        String result;
        if (base64 == null) {
            return "";
        }

        result = new String(Base64.decode(base64, Base64.DEFAULT));
        Tools.logD("result = " + result);
        return result;
    }

    private void singleDBandShow(ChatMessage mChatMessage, boolean isSuc) {
        mChatMessage.setIsSendSuccess(isSuc);
        ChatMessage mChatLastMessage = ChatManager.getInstance().loadSingleNewHistory(mChatMessage.getTagUin());//最后一条数据
        int limitTime = 60;
        if (mChatLastMessage.getMsgTime() != null
                && (mChatMessage.getMsgTime() - mChatLastMessage.getMsgTime())
                / 1000L < limitTime) {
            mChatMessage.setShowTime(false);
        }
        ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
        for (SingleChatMessageListener mListener : singleMessageListeners) {
            mListener.sendMessageResponse(mChatMessage);
        }
    }

    public void groupDBandShow(ChatMessage mChatMessage, boolean isSuc) {
        mChatMessage.setIsSendSuccess(isSuc);
        ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
        for (ChatMessageListener mListener : groupMessageListeners) {
            mListener.sendMessageResponse(mChatMessage);
        }
    }

    private void msgConfirmDBandShow(ChatMessage mMessage, int confirmStatus) {
        try {
            ContentTextConfirm mContent = gson.fromJson(mMessage.getContent(), ContentTextConfirm.class);
            mContent.confirmStatus = confirmStatus;
            mMessage.setContent(gson.toJson(mContent));
            ChatManager.getInstance().getChatMessageDao().insertOrReplace(mMessage);
            for (ChatMessageListener mListener : groupMessageListeners) {
                mListener.sendMessageResponse(mMessage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRecOnlineUserMsg(MsgItem userMsgItem) {
        try {
            String content = fromBase64(userMsgItem.getMsgBuf().getString());
            ContentBase mContentBase = gson.fromJson(content, ContentBase.class);//基础类

            ChatMessage mChatMessage = new ChatMessage();
            mChatMessage.setMsgId(userMsgItem.getMsgId());
            mChatMessage.setSendOrReceiver(2);
            mChatMessage.setSrcUin(userMsgItem.getSrcuin());
            mChatMessage.setTagUin(SipLoginAccountInfo.getUinNum());
            mChatMessage.setMsgTime(mContentBase.msgTime);
            mChatMessage.setIsGroupMsgType(false);
            mChatMessage.setContent(content);
            mChatMessage.setIsUnread(true);
            Tools.logD("REC=>doRecOnlineUserMsg." + mChatMessage.toString() + ",content = " + userMsgItem.getMsgBuf().getString());
            if (!isMsgExist(mChatMessage)) {
                ChatMessage mChatLastMessage = ChatManager.getInstance().loadSingleNewHistory(userMsgItem.getSrcuin());//最后一条数据
                int limitTime = 60;
                if (mChatLastMessage.getMsgTime() != null
                        && (mChatMessage.getMsgTime() - mChatLastMessage.getMsgTime())
                        / 1000L < limitTime) {
                    mChatMessage.setShowTime(false);
                }

                ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
                inUpdateUnreadCache(mChatMessage);
                for (SingleChatMessageListener mListener : singleMessageListeners) {
                    mListener.newMessageReceiver(mChatMessage);
                }

                if (!ActivityUtils.isRunForeground(mContext)) {
                    LiNotify.ring(mContext);
                    LiNotify.vibrate(mContext);
                    Class clazz = Class
                            .forName("com.zalnetor.main.module.home.HomeActivity");
                    Intent intent = new Intent(mContext, clazz);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment", 0);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    new XNotificationBuildManager.Builder().mContext(mContext).setTitle(mContext.getString(R.string.main_str_have_a_new_message))
                            .setSmallIcon(R.mipmap.logo).setNotifyId(5)
                            .sendNotification(NotificationIntentHelper.onPendingIntent(mContext, 2, intent));
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void doRecOnlineGroupMsg(MsgItem userMsgItem, boolean onlineMsg) {
        Tools.logD("MsgItem = " + userMsgItem.toString());
        try {
            String content = fromBase64(userMsgItem.getMsgBuf().getString());
            ContentBase mContentBase = gson.fromJson(content, ContentBase.class);//基础类
            if (playOfflineRecord(userMsgItem, mContentBase, onlineMsg))
                return;
            ChatMessage mChatMessage = new ChatMessage();
            mChatMessage.setMsgId(userMsgItem.getMsgId());
            mChatMessage.setSendOrReceiver(2);
            mChatMessage.setSrcUin(userMsgItem.getSrcuin());
            mChatMessage.setGroupId(userMsgItem.getTaruin());
            mChatMessage.setTagUin(SipLoginAccountInfo.getUinNum());
            mChatMessage.setMsgTime(mContentBase.msgTime);
            mChatMessage.setIsGroupMsgType(true);
            mChatMessage.setContent(content);
            mChatMessage.setIsUnread(true);
            Tools.logD("REC=>doRecOnlineGroupMsg." + mChatMessage.toString() + ",content = " + userMsgItem.getMsgBuf().getString());
            if (!isMsgExist(mChatMessage)) {
                ChatManager.getInstance().getChatMessageDao().insertOrReplace(mChatMessage);
                inUpdateUnreadCache(mChatMessage);
                for (ChatMessageListener mListener : groupMessageListeners) {
                    mListener.newMessageReceiver(mChatMessage);
                }

                if (!ActivityUtils.isRunForeground(mContext)) {
                    LiNotify.ring(mContext);
                    LiNotify.vibrate(mContext);
                    Class clazz = Class
                            .forName("com.zalnetor.main.module.home.HomeActivity");
                    Intent intent = new Intent(mContext, clazz);
                    Bundle bundle = new Bundle();
                    bundle.putInt("fragment", 1);
                    intent.putExtras(bundle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    new XNotificationBuildManager.Builder().mContext(mContext).setTitle(mContext.getString(R.string.main_str_have_a_new_message))
                            .setSmallIcon(R.mipmap.logo).setNotifyId(5)
                            .sendNotification(NotificationIntentHelper.onPendingIntent(mContext, 2, intent));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean playOfflineRecord(MsgItem userMsgItem, ContentBase mContentBase, boolean onlineMsg) {
        if (mContentBase.msgType == 5) {
            String content = fromBase64(userMsgItem.getMsgBuf().getString());
            final ContentRecord record = gson.fromJson(content, ContentRecord.class);//音频
            String dirPath = null;
            if (onlineMsg) {
                if (ConferencesHolder.getActivedConferenceID() == userMsgItem.getTaruin()) {
                    dirPath = Tools.getDirFilePath(mContext, userMsgItem.getTaruin(), "online");
                } else {
                    return true; //非当前群组，不播放
                }
            } else {
                dirPath = Tools.getDirFilePath(mContext, userMsgItem.getTaruin(), "offline");
            }
            final String offlineRecordPath = dirPath + "/" + record.url.substring(record.url.lastIndexOf("/") + 1);
            Tools.logD("From<= record.url = " + HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + record.url);
            DownUploadUtil.getInstance().download(HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + record.url, offlineRecordPath, new DownUploadUtil.OnDownloadListener() {
                @Override
                public void onDownloadSuccess() {
                    RecVoiceMsg rec = new RecVoiceMsg();
                    rec.action = 9;
                    rec.path = offlineRecordPath;
                    rec.recTime = record.times;
                    rec.recStartTime = record.msgTime;
                    rec.groupId = userMsgItem.getTaruin();
                    rec.uinId = userMsgItem.getSrcuin();
                    Tools.logD("From<= record = " + record.toString());
                    EventBus.getDefault().post(rec);
                }

                @Override
                public void onDownloading(int progress) {
                    Tools.logD("From<= record.progress = " + progress);
                }

                @Override
                public void onDownloadFailed() {
                    Tools.logD("From<= record =onDownloadFailed() ");
                }
            });

            return true;
        }
        return false;
    }

    private boolean isMsgExist(ChatMessage chatMessage) {
        if (chatMessage == null) {
            Tracer.i(TAG, "chatItem为null，可能是消息类型不支持");
            return true;
        }
        int msgId = chatMessage.getMsgId().intValue();
        if (mRecviceList.contains(msgId)) {
            Tracer.i(TAG, "消息msgid重复:" + msgId);
            return true;
        }
        mRecviceList.add(msgId);
        if (ChatManager.getInstance().checkMsgId(msgId)) {
            Tracer.i(TAG, "数据库msgid重复:" + msgId);
            return true;
        } else if (SipLoginAccountInfo.isValid() && SipLoginAccountInfo.getUinNum() == chatMessage.getSrcUin().intValue()) {
            Tracer.i(TAG, "消息是我自己发的 msgid:" + msgId);
            return true;
        }
        return false;
    }


    public void onEvent(RequestAckMessage mRequestAckMessage) {
        int msgId = StringUtil.parseIntNotEmpty(
                mRequestAckMessage.msgId, -1);
        Serializable obj = mRequestAckMessage.mmsg.getMessageObject();
        if (obj instanceof SendUserMsgReq) {
            singleDBandShow(mSendMessageMap.get(msgId), false);
            Tracer.i(TAG, "timeout - SendUserMsgReq. " + msgId);
        } else if (obj instanceof SendGroupMsgReq) {
            if (mSendMessageMap.get(msgId) != null) {
                groupDBandShow(mSendMessageMap.get(msgId), false);
            }
            Tracer.i(TAG, "timeout - SendGroupMsgReq. " + msgId);
        } else if (obj instanceof AppCustomMessageReq) {
            groupDBandShow(mSendMessageMap.get(msgId), false);
            Tracer.i(TAG, "timeout - SendGroupMsgReq. " + msgId);
        } else if (obj instanceof GetUserOfflineMsgIdReq) {
            StringUtil.sendMessageDelay(mHandler, HANDLER_RESEND_GET_USER_OFFLINE_MSG_ID, obj, 200);
            Tracer.i(TAG, "timeout - GetUserOfflineMsgIdReq. " + msgId);
        } else if (obj instanceof GetUserOfflineMsgReq) {
            StringUtil.sendMessageDelay(mHandler, HANDLER_RESEND_GET_USER_OFFLINE_MSG, obj, 200);
            Tracer
                    .i(TAG, "timeout - GetUserOfflineMsgReq. " + msgId);
        } else if (obj instanceof GetOfflineGroupMsgReq) {
            StringUtil.sendMessageDelay(mHandler, HANDLER_RESEND_GET_GROUP_OFFLINE_MSG, obj, 200);
            Tracer
                    .i(TAG, "timeout - GetOfflineGroupMsgReq. " + msgId);
        } else if (obj instanceof MsgConfirmRequest) {
            ChatMessage mMessage = mSendMessageMap.get(msgId);
            if (mMessage != null) {
                ToastUtil.showToast(R.string.main_reqeust_timeout);
                msgConfirmDBandShow(mMessage, 0);
            }
            Tracer.i(TAG, "timeout - MsgConfirmRequest. " + msgId);
        }
    }

    private ChatGroup mCenterGroup;

    public ChatGroup getCenterGroup() {
        if (mCenterGroup == null) {
            synchronized (ChatNewHolder.class) {
                if (mCenterGroup == null) {
                    mCenterGroup = new ChatGroup();
                    mCenterGroup.setAdmin(SipLoginAccountInfo.getUinNum());
                    mCenterGroup.setCreateTime((int) (System.currentTimeMillis() / 1000));
                    mCenterGroup.setGid(CENTER_GROUP_ID);
                    mCenterGroup.setFlag(1);
                    mCenterGroup.setGroupAvatar("");
                    mCenterGroup.setGroupMemNum(1);
                    mCenterGroup.setGroupName(mContext.getString(R.string.str_scheduling));
                    mCenterGroup.setGroupSeq(0);
                    mCenterGroup.setUserList("");
                }
            }
            return mCenterGroup;
        } else {
            return mCenterGroup;
        }
    }

    public synchronized void onEvent(ConnectStatusMessage mConnectStatusMessage) {
        if (mConnectStatusMessage.isInstruConnected()) {
            if (mConnectStatusMessage.isConnectionReset()) {
                Tracer.i(TAG, "重新去拉取数据,清除数据...");
                StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_CONNECTION_RESETED, 1000);
            } else {
                Tracer.i(TAG, "重新去拉取数据,不清除数据!!!");
                StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_RESEND_GET_USER_OFFLINE_MSG_ID, 1000);
            }
        } else if (mConnectStatusMessage.isInstruTimeOut()) {
            ;
        } else if (mConnectStatusMessage.isInstruDisconnected()) {
            ;
        }
    }

    public boolean isSocketConneted() {
        return MProxy.isTransPointEnable(MMessageUtil.getTransType());
    }

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_CONNECTION_RESETED:
                    mGroupLastMsgId.clear();
                    mUserLastMsgId = 0;
                    ChatNewHolder.this.loadOfflineGroupMsgId();
                    break;
                case HANDLER_RESEND_GET_USER_OFFLINE_MSG_ID:
                    if (ChatNewHolder.this.isSocketConneted()) {
                        if (ConferencesHolder.getActivedConferenceID() > 100000000L) {
                            ConferencesHolder.getInstance(SdkApp.getInstance())
                                    .onMediaConnTimeOut();
                        }
                        ChatNewHolder.this.loadOfflineGroupMsgId();
                    }
                    break;
                case HANDLER_RESEND_GET_USER_OFFLINE_MSG:
                    if (ChatNewHolder.this.isSocketConneted()) {
                        RequestOrderProvider
                                .requestGetUserOfflineMsgReq((GetUserOfflineMsgReq) msg.obj);
                    }
                    break;
                case HANDLER_RESEND_GET_GROUP_OFFLINE_MSG:
                    if (ChatNewHolder.this.isSocketConneted()) {
                        RequestOrderProvider
                                .requestGetOfflineGroupMsgReq((GetOfflineGroupMsgReq) msg.obj);
                    }
                    break;
                case HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH://好友和群离线消息都拉取完成，紧接着拉取调度中心消息

                    if (ChatNewHolder.this.isSocketConneted() && mUserGetOfflineMsgFlag) {
                        RequestOrderProvider.requestGetOfflineGroupMsgReq(mContext, 0, 0, 0L);
                        loadUnreadMessage();
                    } else {
                        StringUtil.sendEmptyMessageDelay(mHandler, HANDLER_REQUEST_GET_OFFLINE_MSG_FINISH, 500);
                    }
                    break;
                case HANDLER_STOP_VIBRATOR:
                    VibratorUtil.stopVibrator();
                    break;
                default:
                    break;
            }
        }
    };

    private MsgComparator comparator = new MsgComparator();

    private class MsgComparator implements Comparator<MsgItem> {

        @Override
        public int compare(MsgItem arg0, MsgItem arg1) {
            if (arg0.getMsgId() > arg1.getMsgId()) {
                return 1;
            } else {
                return -1;
            }
        }

    }
}
