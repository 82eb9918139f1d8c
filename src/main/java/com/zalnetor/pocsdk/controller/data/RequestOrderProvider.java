/*
 * Builds the protobuf requests of the PTT protocol and hands them to the transport. Each request
 * gets a base block with the session key from HeartBeatControl and the uin from
 * SipLoginAccountInfo, read when the request is built, so both need to be set before any request
 * is made. Data goes one way: a public builder method makes the request, send or sendMessage wraps
 * it in an MMessage and passes it to MProxy.sendMessage, and the message id or MMessage comes
 * back. The overloads that take a finished request send it as it is, with the base block it was
 * built with.
 */
package com.zalnetor.pocsdk.controller.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.protobuf.GeneratedMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.protobuf.transport.MMessage;
import com.zalnetor.pocsdk.protobuf.transport.MProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds each request the SDK sends to the PTT server and hands it to the transport. Each method
 * returns the request's message id (the answer carries it back), or -1 when it was not sent; the
 * call requests return the message itself (null when not sent), which the caller keeps until answered.
 */
public class RequestOrderProvider {
    /**
     * Page size for the friend list overload with no arguments, which asks for the first page:
     * index 0, 50 entries.
     */
    private static final int FRIEND_PAGE = 50;

    /**
     * Built again for each request, so a request made after the session key changes carries the
     * new key. A request that is built once and resent through an overload keeps its old key.
     */
    private static ProtoBufManager.BaseRequest base() {
        return ProtoBufManager.BaseRequest.newBuilder()
                .setSessionKey(HeartBeatControl.getSessionKey())
                .setUin(SipLoginAccountInfo.getUinNum())
                .build();
    }

    /**
     * Generated protobuf setters throw NullPointerException on null, so a null text goes out as
     * the empty string instead. For example, a null password or group name is sent as "".
     */
    private static ProtoBufManager.StringBuf str(String s) {
        return ProtoBufManager.StringBuf.newBuilder().setString(s == null ? "" : s).build();
    }

    /**
     * A list of uins as the server reads it: each a UserListReq in a CmdItem.
     */
    private static ProtoBufManager.CmdList uinList(List<? extends Number> uins) {
        // Each uin is written as its own serialized UserListReq, and the bytes are wrapped in a
        // CmdBuf with iLen set to their length. An empty list gives a CmdList with count 0 and no
        // items.
        ProtoBufManager.CmdList.Builder list = ProtoBufManager.CmdList.newBuilder();
        for (Number uin : uins) {
            // intValue narrows the Long uids that come from uinsOf to the int the field takes,
            // keeping only the low 32 bits.
            byte[] item = ProtoBufManager.UserListReq.newBuilder().setUin(uin.intValue()).build().toByteArray();
            list.addList(ProtoBufManager.CmdItem.newBuilder().setCmdBuf(ProtoBufManager.CmdBuf.newBuilder()
                    .setILen(item.length).setBuffer(com.google.protobuf.ByteString.copyFrom(item))));
        }
        // count is the number of uins, which equals the number of items added above.
        return list.setCount(uins.size()).build();
    }

    /**
     * Keeps the members' order, so the uins go to the server in the same order the caller listed
     * them.
     */
    private static List<Long> uinsOf(List<CompanyMember> members) {
        List<Long> uins = new ArrayList<>();
        for (CompanyMember member : members) {
            uins.add(member.getUid());
        }
        return uins;
    }

    /**
     * The message sent, or null when there is no transport.
     */
    private static MMessage sendMessage(GeneratedMessage request) {
        MMessage msg = new MMessage(request);
        // A negative result from MProxy.sendMessage means the message was not sent, and null is
        // returned. Otherwise the same MMessage that was handed to the transport is returned.
        return MProxy.sendMessage(msg) < 0 ? null : msg;
    }

    private static int send(GeneratedMessage request) {
        MMessage msg = sendMessage(request);
        // The message id is a string and is parsed as a decimal int. An id that is not a number
        // throws NumberFormatException and does not return -1.
        return msg == null ? -1 : Integer.parseInt(msg.getMsgId());
    }

    /* ---------------- account ---------------- */

    public static int requestGetUserOwnInfo(Context context) {
        return send(ProtoBufManager.GetUserOwnInfoReq.newBuilder().setBaseRequest(base()).build());
    }

    /**
     * Reports the network type (ConnectivityManager.TYPE_*, -1 for none) of the device.
     */
    public static int requestUserBaseInfoUpdateReq(Context context) {
        // Both the service and its active network can be absent, and each case falls back to -1.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // getType is a ConnectivityManager.TYPE_* constant, for example 1 for TYPE_WIFI or 0 for
        // TYPE_MOBILE.
        return send(ProtoBufManager.UserBaseInfoUpdateReq.newBuilder().setBaseRequest(base())
                .setNetType(info == null ? -1 : info.getType()).build());
    }

    public static int requestUpdateUserNameReq(Context context, String name) {
        return send(ProtoBufManager.UpdateUserNameReq.newBuilder().setBaseRequest(base()).setUserName(str(name)).build());
    }

    public static int updateUserPassword(Context context, String oldPassword, String newPassword) {
        // Both passwords go through str, so a null old password is sent as "".
        return send(ProtoBufManager.UpdateUserPasswordReq.newBuilder().setBaseRequest(base())
                .setOldPassword(str(oldPassword)).setNewPassword(str(newPassword)).build());
    }

    public static int requestSetUserAvatar(Context context, String avatar) {
        return send(ProtoBufManager.SetUserAvatarReq.newBuilder().setBaseRequest(base()).setAvatar(str(avatar)).build());
    }

    public static int requestSetUserStatus(Context context, int status) {
        return send(ProtoBufManager.SetUserStatusReq.newBuilder().setBaseRequest(base()).setStatus(status).build());
    }

    /* ---------------- users and friends ---------------- */

    public static int requestFriendsPersonalInfo(Context context, List<Integer> uins) {
        // The same GetUserInfoReq as the member overload, but built straight from int uins.
        return send(ProtoBufManager.GetUserInfoReq.newBuilder().setBaseRequest(base()).setUserList(uinList(uins)).build());
    }

    public static int requestMembersPersonalInfo(Context context, List<CompanyMember> members) {
        // Members are turned into their uids first, then into the server's uin list.
        return send(ProtoBufManager.GetUserInfoReq.newBuilder().setBaseRequest(base())
                .setUserList(uinList(uinsOf(members))).build());
    }

    public static int requestMembersPersonalInfo(ProtoBufManager.GetUserInfoReq req) {
        // Sends a request the caller built before, unchanged, base block included.
        return send(req);
    }

    public static int requestMembersStatus(Context context, List<CompanyMember> members) {
        // Asks for the status of each member, listed in the same form as the info request.
        return send(ProtoBufManager.GetUserStatusReq.newBuilder().setBaseRequest(base())
                .setUserList(uinList(uinsOf(members))).build());
    }

    public static int requestMembersStatus(ProtoBufManager.GetUserStatusReq req) {
        return send(req);
    }

    public static int requestGetOnlineUsersReq(Context context, int uin, int index, int num) {
        // index and num page through the online users of the given uin: num entries starting at
        // index.
        return send(ProtoBufManager.GetOnlineUsersReq.newBuilder().setBaseRequest(base()).setUin(uin)
                .setIndex(index).setNum(num).build());
    }

    public static int requestUserBuddysSearchReq(Context context, String keyword, int index, int num) {
        // A null keyword is sent as "".
        return send(ProtoBufManager.UserBuddysSearchReq.newBuilder().setBaseRequest(base()).setKeyword(str(keyword))
                .setIndex(index).setNum(num).build());
    }

    public static int requestUserAddBuddy(Context context, int uin, String verifyMsg) {
        // The verify message goes with the friend request; a null one is sent as "".
        return send(ProtoBufManager.UserAddBuddyReq.newBuilder().setBaseRequest(base()).setUin(uin)
                .setVerifymsg(str(verifyMsg)).build());
    }

    public static int requestUserDelBuddyReq(Context context, int uin) {
        // This request names the friend in the buddy field, where other requests use uin.
        return send(ProtoBufManager.UserDelBuddyReq.newBuilder().setBaseRequest(base()).setBuddy(uin).build());
    }

    public static int requestUserBuddyActionReq(Context context, int uin, int action) {
        // action is passed through unchanged as the answer to a friend relation.
        return send(ProtoBufManager.UserBuddyActionReq.newBuilder().setBaseRequest(base()).setUin(uin)
                .setAction(action).build());
    }

    public static int requestUerFriendListPaging(Context context) {
        return requestUerFriendListPaging(context, 0, FRIEND_PAGE);
    }

    public static int requestUerFriendListPaging(Context context, int index, int num) {
        // The page is num friends starting at index.
        return send(ProtoBufManager.GetUserBuddyListReq.newBuilder().setBaseRequest(base()).setIndex(index)
                .setNum(num).build());
    }

    public static int requestUerFriendListPaging(ProtoBufManager.GetUserBuddyListReq req) {
        return send(req);
    }

    public static int requestGetUserChangeListReq(Context context, int ver) {
        // ver is passed through unchanged to the server.
        return send(ProtoBufManager.GetUserChangeListReq.newBuilder().setBaseRequest(base()).setVer(ver).build());
    }

    public static int requestGetUserChangeListReq(ProtoBufManager.GetUserChangeListReq req) {
        return send(req);
    }

    /* ---------------- groups ---------------- */

    public static int requestGroupsIDListData(Context context) {
        return send(ProtoBufManager.GetUserGroupIDListReq.newBuilder().setBaseRequest(base()).build());
    }

    public static int requestGroupInfo(Context context, int gid) {
        // Asks for the information of one group.
        return send(ProtoBufManager.GetGroupInfoReq.newBuilder().setBaseRequest(base()).setGroupId(gid).build());
    }

    public static int requestGroupChangeList(Context context, int gid, int groupSeq) {
        // groupSeq is passed through unchanged to the server.
        return send(ProtoBufManager.GetGroupChangeListReq.newBuilder().setBaseRequest(base()).setGroupId(gid)
                .setGroupSeq(groupSeq).build());
    }

    public static int requestGroupChangeList(ProtoBufManager.GetGroupChangeListReq req) {
        return send(req);
    }

    public static int requestGroupMembersListPaging(Context context, int gid, int index, int num) {
        // Pages through a group's members: num members starting at index.
        return send(ProtoBufManager.GetGroupUserListReq.newBuilder().setBaseRequest(base()).setGroupId(gid)
                .setIndex(index).setNum(num).build());
    }

    public static int requestGroupMembersListPaging(ProtoBufManager.GetGroupUserListReq req) {
        return send(req);
    }

    public static int requestSetDefaultGroup(Context context, long gid) {
        // The long group id is narrowed by cast to the int field, so only its low 32 bits are
        // sent.
        return send(ProtoBufManager.SetDefaultGroupReq.newBuilder().setBaseRequest(base()).setGroupId((int) gid).build());
    }

    public static int requestGroupSearchReq(Context context, String keyword, int index) {
        // This search takes a start index but no page size, unlike the user search.
        return send(ProtoBufManager.GroupSearchReq.newBuilder().setBaseRequest(base()).setKeyword(str(keyword))
                .setIndex(index).build());
    }

    public static int requestCreateGroup(Context context, String name) {
        return send(ProtoBufManager.CreateGroupReq.newBuilder().setBaseRequest(base()).setGroupName(str(name)).build());
    }

    public static int requestCreateGroupWithUsers(Context context, String name, List<Integer> uins) {
        // Creates the group and adds the listed users in one request, using the same uin list form
        // as the batch member requests.
        return send(ProtoBufManager.CreateGroupWithUsersReq.newBuilder().setBaseRequest(base()).setGroupName(str(name))
                .setUserList(uinList(uins)).build());
    }

    public static int requestAddGroup(Context context, int gid, int uin) {
        // Sends gid and uin together in one request.
        return send(ProtoBufManager.AddGroupReq.newBuilder().setBaseRequest(base()).setGid(gid).setUin(uin).build());
    }

    public static int requestDeleteGroupReq(Context context, int gid) {
        return send(ProtoBufManager.DeleteGroupReq.newBuilder().setBaseRequest(base()).setGid(gid).build());
    }

    public static int requestBatchAddGroupMemberReq(Context context, int gid, List<Integer> uins) {
        // Adds all the listed uins to group gid in one request.
        return send(ProtoBufManager.GroupMemberBatchAddReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setUserList(uinList(uins)).build());
    }

    public static int requestBatchDelGroupMemberReq(Context context, int gid, List<Integer> uins) {
        // Removes the listed uins from group gid, in the same list form as the batch add.
        return send(ProtoBufManager.GroupMemberBatchDelReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setUserList(uinList(uins)).build());
    }

    public static int requestGroupMemberLogOutReq(Context context, int gid) {
        // Carries only the group id.
        return send(ProtoBufManager.GroupMemberLogOutReq.newBuilder().setBaseRequest(base()).setGid(gid).build());
    }

    public static int requestGroupNameModifyReq(Context context, int gid, String name) {
        // A null name is sent as "".
        return send(ProtoBufManager.GroupNameModifyReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setGroupname(str(name)).build());
    }

    public static int requestGroupIconModifyReq(Context context, int gid, String icon) {
        // A null icon name is sent as "".
        return send(ProtoBufManager.GroupIconModifyReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setIconname(str(icon)).build());
    }

    public static int requestInviteUserIngroup(Context context, int gid, String uins) {
        // The invitees travel as one string, not as the CmdList that the batch member requests
        // use.
        return send(ProtoBufManager.InviteUserIngroupReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setUins(str(uins)).build());
    }

    /**
     * Enters (or leaves, speaks in...) the talk of group groupId: action is the command.
     */
    public static int requestGroupUserAction(Context context, int action, long groupId, int sampleRate, int codec) {
        // The same request with dblSend false, which is sent as 0.
        return requestGroupUserAction(context, action, groupId, sampleRate, codec, false);
    }

    public static int requestGroupUserAction(Context context, int action, long groupId, int sampleRate, int codec,
                                             boolean dblSend) {
        // dblSend travels as 1 or 0. groupId is a long narrowed to int by the cast.
        return send(ProtoBufManager.GroupUserActionReq.newBuilder().setBaseRequest(base()).setCmd(action)
                .setGroupId((int) groupId).setSampleRate(sampleRate).setCodec(codec).setDblSend(dblSend ? 1 : 0).build());
    }

    /* ---------------- calls ---------------- */

    public static MMessage requestCallUserReq(Context context, long uin, int sampleRate, int codec, int callType) {
        // The callee uin is a long narrowed to int. The MMessage is returned rather than its id,
        // so the caller can keep it until the answer comes.
        return sendMessage(ProtoBufManager.CallUserReq.newBuilder().setBaseRequest(base()).setUin((int) uin)
                .setSampleRate(sampleRate).setCodec(codec).setCalltype(callType).build());
    }

    public static MMessage requestCalledUserActionReq(Context context, long uin, int action) {
        // action is the called side's answer to the call from uin, passed through unchanged.
        return sendMessage(ProtoBufManager.CalledUserActionReq.newBuilder().setBaseRequest(base()).setUin((int) uin)
                .setAction(action).build());
    }

    public static MMessage requestUserSpeakReq(Context context, int action, int sampleRate, int codec) {
        // Names no peer or group; only the speak action and the audio format are sent.
        return sendMessage(ProtoBufManager.UserSpeakReq.newBuilder().setBaseRequest(base()).setAction(action)
                .setSampleRate(sampleRate).setCodec(codec).build());
    }

    public static MMessage requestUserCloseCallReq(Context context, long uin) {
        // Ends the call with uin, whose long value is narrowed to int.
        return sendMessage(ProtoBufManager.UserCloseCallReq.newBuilder().setBaseRequest(base()).setUin((int) uin).build());
    }

    public static int requestCallGroupUserReq(Context context, String calleds) {
        // A group call returns the message id like the other requests, not the MMessage. Its
        // callees travel as one string.
        return send(ProtoBufManager.CallGroupUserReq.newBuilder().setBaseRequest(base()).setCalleds(str(calleds)).build());
    }

    public static MMessage requestGroupCalledUserActionReq(Context context, long uin, int gid, int action) {
        // Answers a group call from uin in group gid with action.
        return sendMessage(ProtoBufManager.CalledGroupUserActionReq.newBuilder().setBaseRequest(base()).setUin((int) uin)
                .setGid(gid).setAction(action).build());
    }

    public static int requestGroupCallMemberLogOutReq(Context context, int gid) {
        // Leaves the group call of gid.
        return send(ProtoBufManager.UserCloseGroupCallReq.newBuilder().setBaseRequest(base()).setGid(gid).build());
    }

    public static int requestUserVedioReq(Context context, int srcUin, int dstUin, int action, int ssrc) {
        // srcUin and dstUin are sent as given and are not taken from the session. ssrc goes in its
        // own field.
        return send(ProtoBufManager.UserVedioReq.newBuilder().setBaseRequest(base()).setSrcuin(srcUin)
                .setDstuin(dstUin).setAction(action).setSsrc(ssrc).build());
    }

    public static int requestUserVedioActionReq(Context context, int uin, int srcUin, int action) {
        // uin and srcUin are separate fields, both taken from the arguments.
        return send(ProtoBufManager.UserVedioActionReq.newBuilder().setBaseRequest(base()).setUin(uin)
                .setSrcuin(srcUin).setAction(action).build());
    }

    /* ---------------- messages ---------------- */

    public static int requestSendUserMsg(Context context, int tarUin, String msgBuf, long msgTime) {
        // msgTime is sent as the caller gives it; nothing here fills in the current time.
        return send(ProtoBufManager.SendUserMsgReq.newBuilder().setBaseRequest(base()).setTaruin(tarUin)
                .setMsgBuf(str(msgBuf)).setMsgtime(msgTime).build());
    }

    public static int requestSendGroupMsg(Context context, int gid, String msgBuf, long msgTime, int flag) {
        // flag is passed through unchanged next to the group text.
        return send(ProtoBufManager.SendGroupMsgReq.newBuilder().setBaseRequest(base()).setGid(gid)
                .setMsgBuf(str(msgBuf)).setMsgtime(msgTime).setFlag(flag).build());
    }

    public static int requestAppCustomMessageReq(Context context, String content, long msgTime) {
        // A null content is sent as "".
        return send(ProtoBufManager.AppCustomMessageReq.newBuilder().setBaseRequest(base()).setContent(str(content))
                .setMsgtime(msgTime).build());
    }

    public static int requestMsgConfirmRequest(Context context, int msgId, int time) {
        // Confirms message msgId. Here the id is an int, while the offline requests take a long
        // lastMsgId.
        return send(ProtoBufManager.MsgConfirmRequest.newBuilder().setBaseRequest(base()).setMsgid(msgId)
                .setTime(time).build());
    }

    public static int requestGetUserLastMsgIdReq(Context context) {
        // Sends a GetUserOfflineMsgIdReq: nothing but the base block.
        return send(ProtoBufManager.GetUserOfflineMsgIdReq.newBuilder().setBaseRequest(base()).build());
    }

    public static int requestGetUserOfflineMsgReq(Context context, long lastMsgId, int count) {
        // Asks for count offline messages after lastMsgId.
        return send(ProtoBufManager.GetUserOfflineMsgReq.newBuilder().setBaseRequest(base()).setMsgId(lastMsgId)
                .setCount(count).build());
    }

    public static int requestGetUserOfflineMsgReq(ProtoBufManager.GetUserOfflineMsgReq req) {
        return send(req);
    }

    public static int requestGetOfflineGroupMsgReq(Context context, int curCount, int gid, long lastMsgId) {
        // curCount is passed through unchanged beside the group id and the last message id.
        return send(ProtoBufManager.GetOfflineGroupMsgReq.newBuilder().setBaseRequest(base()).setCurcount(curCount)
                .setGid(gid).setMsgId(lastMsgId).build());
    }

    public static int requestGetOfflineGroupMsgReq(ProtoBufManager.GetOfflineGroupMsgReq req) {
        return send(req);
    }

    public static int requestGetOfflineBroadcastMsgReq(Context context) {
        // The uin goes both in the base block and in the request body, read from
        // SipLoginAccountInfo both times.
        return send(ProtoBufManager.GetOfflineBroadcastMsgReq.newBuilder().setBaseRequest(base())
                .setUin(SipLoginAccountInfo.getUinNum()).build());
    }
}
