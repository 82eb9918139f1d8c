/*
 * Sorts each received protobuf message by its exact class. Chat, friend, group-management and call
 * messages are wrapped with the request id, and four list-bearing messages are unpacked into
 * beans; anything else yields null. List replies carry their items as CmdItems whose buffers hold
 * nested serialized messages, which the toBean methods parse one by one. A known message gives a
 * one-element list, and a list item that fails to parse gives an empty list.
 */
package com.zalnetor.pocsdk.protobuf.pushclient.parser;

import android.content.Context;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.pocsdk.protobuf.bean.BaseResponseBean;
import com.zalnetor.pocsdk.protobuf.bean.GroupChangeListBean;
import com.zalnetor.pocsdk.protobuf.bean.GroupMemberStatusBean;
import com.zalnetor.pocsdk.protobuf.bean.GroupUserListBean;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.CmdItem;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedChatManagerMsg;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedFriendManagerMsg;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedGroupManagerMsg;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedMessageBean;
import com.zalnetor.pocsdk.protobuf.bean.UserInfoBean;
import com.zalnetor.pocsdk.protobuf.pushclient.MParser;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes received protocol messages to the holders: the replies of the chat, friend, group
 * management and call holders go out wrapped with their request id; group changes, member pages,
 * user infos and member status pushes as beans (each member status also on EventBus). Others are
 * left to NewMessageReceiver, which hands them on as they are.
 */
public class PushProtoBufParser implements MParser {
    private static final String TAG = "PushProtoBufParser";

    /**
     * Membership is tested with getClass(), so only these exact classes match; a type missing from
     * every list and from the instanceof checks falls through to null.
     */
    private static final List<Class<?>> CHAT = Arrays.<Class<?>>asList(ProtoBufManager.SendUserMsgRep.class,
            ProtoBufManager.SendGroupMsgRep.class, ProtoBufManager.AppCustomMessageRep.class,
            ProtoBufManager.MsgConfirmResponse.class, ProtoBufManager.OnlineUserMsgReq.class,
            ProtoBufManager.OnlineGroupMsgReq.class, ProtoBufManager.GetUserOfflineMsgRep.class,
            ProtoBufManager.GetOfflineGroupMsgRep.class, ProtoBufManager.GetUserOfflineMsgIDRep.class);
    private static final List<Class<?>> FRIEND = Arrays.<Class<?>>asList(ProtoBufManager.UserAddBuddyRep.class,
            ProtoBufManager.UserDelBuddyRep.class, ProtoBufManager.SearchUserRep.class,
            ProtoBufManager.UserBuddyActionRep.class, ProtoBufManager.GetUserBuddyListRep.class,
            ProtoBufManager.GetUserChangeListRep.class, ProtoBufManager.UserBuddysSearchRep.class);
    private static final List<Class<?>> GROUP = Arrays.<Class<?>>asList(ProtoBufManager.CreateGroupRep.class,
            ProtoBufManager.CreateGroupWithUsersRep.class, ProtoBufManager.DeleteGroupRep.class,
            ProtoBufManager.GroupMemberLogOutRep.class, ProtoBufManager.GroupNameModifyRep.class,
            ProtoBufManager.GroupIconModifyRep.class, ProtoBufManager.GroupMemberBatchDelRep.class,
            ProtoBufManager.GroupMemberBatchAddRep.class, ProtoBufManager.AddGroupRep.class);
    /**
     * Mixes requests the server pushes with replies to the client's own calls; all are wrapped in
     * ReceivedMessageBean alike.
     */
    private static final List<Class<?>> CALL = Arrays.<Class<?>>asList(ProtoBufManager.NotifyUserStatusReq.class,
            ProtoBufManager.UserCalledNotifyReq.class, ProtoBufManager.UserSpeakRep.class,
            ProtoBufManager.CallUserRep.class, ProtoBufManager.UserCloseCallRep.class,
            ProtoBufManager.CalledUserActionRep.class);

    @Override
    public List<Object> parseBinary(Context context, int msgId, Object message, MEndPoint endPoint) {
        // The first matching branch wins; with no match parsed stays null, the MParser signal that
        // this parser does not know the message.
        Object parsed = null;
        try {
            // The four class lists are checked before the instanceof tests, so a class placed in
            // both would be wrapped rather than unpacked.
            if (CHAT.contains(message.getClass())) {
                parsed = new ReceivedChatManagerMsg(msgId, message);
            } else if (FRIEND.contains(message.getClass())) {
                parsed = new ReceivedFriendManagerMsg(msgId, message);
            } else if (GROUP.contains(message.getClass())) {
                parsed = new ReceivedGroupManagerMsg(msgId, message);
            } else if (CALL.contains(message.getClass())) {
                parsed = new ReceivedMessageBean(msgId, message);
            } else if (message instanceof ProtoBufManager.GetGroupChangeListRep) {
                parsed = toBean((ProtoBufManager.GetGroupChangeListRep) message);
            } else if (message instanceof ProtoBufManager.GetGroupUserListRep) {
                parsed = toBean((ProtoBufManager.GetGroupUserListRep) message);
            } else if (message instanceof ProtoBufManager.GetUserInfoRep) {
                parsed = toBean(msgId, (ProtoBufManager.GetUserInfoRep) message);
            } else if (message instanceof ProtoBufManager.PushGroupMemberStatusReq) {
                // The whole list is parsed before any event goes out, so a bad item posts nothing;
                // each member's status is then posted to the default EventBus on its own, and the
                // full bean is returned as well.
                GroupMemberStatusBean bean = toBean((ProtoBufManager.PushGroupMemberStatusReq) message);
                for (GroupMemberStatusBean.BuddyStatusBean status : bean.userStatus) {
                    EventBus.getDefault().post(status);
                }
                parsed = bean;
            }
        } catch (InvalidProtocolBufferException e) {
            // An empty list, not null, so the message counts as handled though nothing is produced
            // for it.
            Tracer.e(TAG, "bad list item in " + message.getClass().getSimpleName(), e);
            return new ArrayList<Object>();
        }
        if (parsed == null) {
            return null;
        }
        // Exactly one object for a known message.
        List<Object> out = new ArrayList<Object>();
        out.add(parsed);
        return out;
    }

    /**
     * Each CmdItem buffer is a serialized GroupChangeReq; e.g. a list of two items yields two
     * GroupChangeBeans in the same order, each keeping action and uin.
     */
    private static GroupChangeListBean toBean(ProtoBufManager.GetGroupChangeListRep rep) throws InvalidProtocolBufferException {
        GroupChangeListBean bean = new GroupChangeListBean();
        bean.baseResponseBean = new BaseResponseBean(rep.getBaseResponse());
        bean.groupId = rep.getGroupId();
        bean.maxSeq = rep.getMaxSeq();
        bean.currentSeq = rep.getCurrentSeq();
        for (CmdItem item : rep.getGroupChangeList().getListList()) {
            ProtoBufManager.GroupChangeReq change = ProtoBufManager.GroupChangeReq.parseFrom(item.getCmdBuf().getBuffer());
            GroupChangeListBean.GroupChangeBean changeBean = new GroupChangeListBean.GroupChangeBean();
            changeBean.action = change.getAction();
            changeBean.uin = change.getUin();
            bean.groupChangeList.add(changeBean);
        }
        return bean;
    }

    /**
     * One page of members: index and total are copied as given, and each item's UserListReq
     * contributes only its uin.
     */
    private static GroupUserListBean toBean(ProtoBufManager.GetGroupUserListRep rep) throws InvalidProtocolBufferException {
        GroupUserListBean bean = new GroupUserListBean();
        bean.baseResponseBean = new BaseResponseBean(rep.getBaseResponse());
        bean.groupId = rep.getGroupId();
        bean.index = rep.getIndex();
        bean.total = rep.getTotal();
        for (CmdItem item : rep.getUserList().getListList()) {
            GroupUserListBean.UserUinBean uinBean = new GroupUserListBean.UserUinBean();
            uinBean.uin = ProtoBufManager.UserListReq.parseFrom(item.getCmdBuf().getBuffer()).getUin();
            bean.userUinList.add(uinBean);
        }
        return bean;
    }

    /**
     * msgId is kept so the caller can match the info list to the request that asked for it.
     */
    private static UserInfoBean toBean(int msgId, ProtoBufManager.GetUserInfoRep rep) throws InvalidProtocolBufferException {
        UserInfoBean bean = new UserInfoBean();
        bean.msgid = msgId;
        bean.baseResponseBean = new BaseResponseBean(rep.getBaseResponse());
        for (CmdItem item : rep.getUserInfoList().getListList()) {
            ProtoBufManager.UserInfoRep info = ProtoBufManager.UserInfoRep.parseFrom(item.getCmdBuf().getBuffer());
            UserInfoBean.UserBean user = new UserInfoBean.UserBean();
            user.uin = info.getUin();
            // Text fields arrive as StringBuf messages and are unwrapped to Java strings.
            user.userName = info.getUserName().getString();
            user.userAvatar = info.getUserAvatar().getString();
            user.phone = info.getPhone().getString();
            user.status = info.getStatus();
            bean.userInfoList.add(user);
        }
        return bean;
    }

    /**
     * A push, so there is no BaseResponse to copy; each item is a serialized BuddyStatusReq.
     */
    private static GroupMemberStatusBean toBean(ProtoBufManager.PushGroupMemberStatusReq req) throws InvalidProtocolBufferException {
        GroupMemberStatusBean bean = new GroupMemberStatusBean();
        bean.seq = req.getSeq();
        for (CmdItem item : req.getUserStatus().getListList()) {
            // A malformed buffer throws InvalidProtocolBufferException, which parseBinary turns
            // into an empty result.
            ProtoBufManager.BuddyStatusReq status = ProtoBufManager.BuddyStatusReq.parseFrom(item.getCmdBuf().getBuffer());
            GroupMemberStatusBean.BuddyStatusBean statusBean = new GroupMemberStatusBean.BuddyStatusBean();
            statusBean.uin = status.getUin();
            statusBean.status = status.getStatus();
            statusBean.groupId = status.getGroupId();
            statusBean.ssrc = status.getSsrc();
            bean.userStatus.add(statusBean);
        }
        return bean;
    }
}
