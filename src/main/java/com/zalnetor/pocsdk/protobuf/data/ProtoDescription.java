/*
 * Turns protobuf messages of a signalling protocol into short, human-readable log text. Each
 * nested subclass handles one message type and casts msg to that type. Given a shared
 * StringBuilder, it appends a label and, for many types, selected fields wrapped in the START and
 * END braces. List-carrying messages hold CmdItem entries whose byte buffers are parsed again into
 * inner message types. A buffer that fails to parse is caught and skipped, so one bad entry does
 * not end the description. The static helpers map numeric status, action and result codes to
 * labels and render packed integer IPs, and several subclasses share them.
 */
package com.zalnetor.pocsdk.protobuf.data;

import android.util.Log;

import com.google.gson.Gson;
import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.pocsdk.chatnew.bean.MessageContentGson;
import com.zalnetor.pocsdk.chatnew.content.bean.RTContent;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.*;
import com.zenbeza.tracer.Tracer;

/**
 * Subclasses keep no fields and touch only the builder passed in, so one instance of each can
 * describe any number of messages, one after another.
 */
public abstract class ProtoDescription {
    private static final String SP = ",";
    /**
     * START and END wrap a message's field list, giving text such as "label { gid:5 } ". Both
     * carry a space on each side, so callers add no separators around them.
     */
    private static final String START = " { ", END = " } ";

    public static String StrOfintegerIP(int ipAddress) {
        // Each mask keeps only the bits up to the byte being read, so the shift that follows
        // leaves exactly that byte. The last term uses >>> so a set sign bit still yields 0 to
        // 255: 0xC0A80001>>>24 is 192, where >> would give -64.
        return String.valueOf(ipAddress & 0XFF) + "."
                + String.valueOf((ipAddress & 0XFFFF) >>> 8) + "."
                + String.valueOf((ipAddress & 0XFFFFFF) >>> 16) + "."
                + String.valueOf(ipAddress >>> 24);
    }

    /**
     * Maps a group-action command to a label for cmd 1 to 6: join group, leave group, enter group
     * chat, leave group chat, request to speak, release speaking. GroupUserActionReqDesc and
     * GroupUserActionRepDesc both use it.
     */
    public static String getGrpActCmdDesc(int cmd) {
        // The fallback is set before the switch, so any code outside 1 to 6 keeps it. For example,
        // cmd 7 returns "未知动作-7".
        String cmdDesc = "未知动作-" + cmd;
        switch (cmd) {
            case 0x01: {
                cmdDesc = "加入群";
                break;
            }
            case 0x02: {
                cmdDesc = "退出群";
                break;
            }
            case 0x03: {
                cmdDesc = "进入群聊";
                break;
            }
            case 0x04: {
                cmdDesc = "退出群聊";
                break;
            }
            case 0x05: {
                cmdDesc = "用户申请说话";
                break;
            }
            case 0x06: {
                cmdDesc = "用户释放说话";
                break;
            }
        }
        return cmdDesc;
    }

    /**
     * Builds one group-member status line from a BuddyStatusReq. Statuses 0 and 1 show only the
     * uin and offline or online. Statuses 2, 3 and 7 add the group id. Statuses 4 to 6, which
     * cover speaking start, stop and drop while speaking, also add the ssrc.
     */
    public static String getGroupUserStateDesc(BuddyStatusReq req) {
        // Any status outside 0 to 7 keeps this fallback, the unknown-action prefix followed by the
        // status number.
        String mngDesc = "未知动作-" + req.getStatus();
        switch (req.getStatus()) {
            case 0: {
                mngDesc = req.getUin() + "离线";
                break;
            }
            case 1: {
                mngDesc = req.getUin() + "在线";
                break;
            }
            case 2: {
                mngDesc = req.getUin() + "进群 " + req.getGroupId();
                break;
            }
            case 3: {
                mngDesc = req.getUin() + "退群 " + req.getGroupId();
                break;
            }
            case 4: {
                // The group id follows the label with no space. For example, uin 1001, group 5 and
                // ssrc 42 give "1001开始说话5,ssrc:42".
                mngDesc = req.getUin() + "开始说话" + req.getGroupId()
                        + ",ssrc:" + req.getSsrc();
                break;
            }
            case 5: {
                mngDesc = req.getUin() + "停止说话" + req.getGroupId()
                        + ",ssrc:" + req.getSsrc();
                break;
            }
            case 6: {
                mngDesc = req.getUin() + "说话时掉线" + req.getGroupId()
                        + ",ssrc:" + req.getSsrc();
                break;
            }
            case 7: {
                mngDesc = req.getUin() + "通知重新进群" + req.getGroupId();
                break;
            }
        }
        return mngDesc;

    }

    /**
     * Describes one UserStatusChangeReq as "seq[action]". The actor is the uin, or the word for
     * "self" when it matches the logged-in account. PushUserStatusReqDesc uses it for each entry
     * of its list.
     */
    public static String getUserInfoDesc(UserStatusChangeReq req) {
        String oper = String.valueOf(req.getUin());
        // Compares the uin with the value SipLoginAccountInfo.getUinNum() returns at call time, so
        // the same message can read differently before and after a login.
        if (req.getUin() == SipLoginAccountInfo.getUinNum()) {
            oper = "自己";
        }
        String action = "";
        switch (req.getStatus()) {
            case 0: {
                action = oper + "下线";
                break;
            }
            case 1: {
                action = oper + "上线";
                break;
            }
            case 2: {
                action = oper + "静音";
                break;
            }
            case 10: {
                // For group-related statuses the group id is formatted with %d. For example, uin
                // 1001 and group 7 give "1001加入群7".
                action = String.format("%s加入群%d", oper, req.getGroupId());
                break;
            }
            case 11: {
                action = oper + "忙碌";
                break;
            }
            case 20: {
                action = String.format("%s退出群%d", oper, req.getGroupId());
                break;
            }
            case 30: {
                // The group comes first here, e.g. "群7或1001信息更新".
                action = String.format("群%d或%s信息更新", req.getGroupId(), oper);
                break;
            }
            case 40: {
                action = oper + "开始位置上传";
                break;
            }
            case 41: {
                action = oper + "停止位置上传";
                break;
            }
            case 50: {
                action = String.format("群%d成员%s状态改变", req.getGroupId(), oper);
                break;
            }
            case 60: {
                // Status 60 ignores both the actor and the group and yields only the
                // group-list-changed text.
                action = "群列表改变";
                break;
            }
            default: {
                // Unlisted statuses fall back to "actor|group状态status". For example, uin 1001,
                // group 7 and status 99 give "1001|7状态99".
                action = String.format("%s|%d状态%d", oper, req.getGroupId(), req.getStatus());
                break;
            }
        }
        // Wraps the action with the sequence number. For example, seq 12 with the self-online case
        // gives "12[自己上线]".
        return String.format("%d[%s]", req.getSeq(), action);
    }

    /**
     * One-line summary of a GroupInfoRep. For example, "GroupId:7,Name:Team,Num:12,Admin:1001".
     * The name is read from the nested string field. GetUserGroupListRepDesc uses it for each
     * group it parses.
     */
    public static String getGroupInfoDesc(GroupInfoRep rep) {
        return "GroupId:" + rep.getGroupId() + ",Name:" + rep.getGroupName().getString() +
                ",Num:" + rep.getGroupMemNum() +
                ",Admin:" + rep.getAdmin();
    }

    /**
     * Labels a group change. Action 1 shows the added member's uin, 2 the deleted member's uin,
     * and 3 a group-info change. Any other action gives the unknown-action prefix with the number.
     */
    private static String getGroupChangeDesc(GroupChangeReq req) {
        String desc = "未知动作-" + req.getAction();
        switch (req.getAction()) {
            case 1: {
                desc = "增加成员:" + req.getUin();
                break;
            }
            case 2: {
                desc = "删除成员:" + req.getUin();
                break;
            }
            case 3: {
                desc = "群信息发生变化";
                break;
            }
        }
        return desc;
    }

    /**
     * Turns a group-action result code into a bracketed suffix for 0 to 4: success, already in
     * group, not in group, already holding speaking rights, not holding speaking rights. Any other
     * code gives "(未知)".
     */
    private static String getGrpActRetDesc(int ret) {
        String retDesc = "(未知)";
        switch (ret) {
            case 0: {
                retDesc = "(成功)";
                break;
            }
            case 1: {
                retDesc = "(已经在群里)";
                break;
            }
            case 2: {
                retDesc = "(不在群里)";
                break;
            }
            case 3: {
                retDesc = "(已经拥有说话权限)";
                break;
            }
            case 4: {
                retDesc = "(没有拥有说话权限)";
                break;
            }
        }
        return retDesc;
    }

    /**
     * Appends this type's description to builder and never clears it, so text already in the
     * builder is kept in front. Subclasses that read fields cast msg to their own message type.
     * Passing any other type makes that cast throw ClassCastException.
     */
    public abstract void genSpecDesc(StringBuilder builder, GeneratedMessage msg);

    /**
     * Appends a fixed label and never reads msg. Every subclass whose body is one literal append
     * behaves the same way: any msg is accepted, including null.
     */
    public static class GetUserLoginfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("收到日志上传回应");
        }
    }

    public static class GetUserLoginfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("收到日志上传！");
        }
    }

    public static class SosRecvResponseDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("sos广播回应");
        }
    }

    public static class SosRecvRequestDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // Lat, Lon and Time follow the label with no separator, e.g. "Lat:1.5Lon:2.5Time:…".
            builder.append("有人有危险！");
            // Reading coordinates requires msg to be a SosRecvRequest. Any other type throws at
            // this cast before the location is appended.
            SosRecvRequest req = ((SosRecvRequest) msg);
            builder.append("Lat:"+req.getLat());
            builder.append("Lon:"+req.getLon());
            builder.append("Time:"+req.getTime());
        }
    }

    public static class SosSendResponseDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("sos应答");
        }
    }

    public static class SosSendRequestDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("sos 救我");
            // Each field here is led by a semicolon, so the text reads "sos
            // 救我;Lat:…;Lon:…;Time:…".
            SosSendRequest req = ((SosSendRequest) msg);
            builder.append(";Lat:"+req.getLat());
            builder.append(";Lon:"+req.getLon());
            builder.append(";Time:"+req.getTime());
        }
    }

    public static class MsgConfirmResponseDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("小助手消息确认回复");
        }
    }

    public static class MsgConfirmRequestDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("小助手消息确认请求");
            // The id follows the label directly with no separator, and the inline cast needs a
            // MsgConfirmRequest.
            builder.append("Msgid:" + ((MsgConfirmRequest)msg).getMsgid());
        }
    }

    public static class GetOfflineBroadcastMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetOfflineBroadcastMsgRepDesc");
        }
    }

    public static class GetOfflineBroadcastMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetOfflineBroadcastMsgReqDesc");
            // Appends only the uin after two spaces. Other fields of the request are not shown.
            builder.append("  Uin:" + ((GetOfflineBroadcastMsgReq)msg).getUin());
        }
    }

    public static class OnlineCustomSvrMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("OnlineCustomSvrMsgRepDesc");
        }
    }

    public static class OnlineCustomSvrMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("OnlineCustomSvrMsgReqDesc");
            // Shows only the message type number of the custom server message.
            builder.append("  Msgtype:" + ((OnlineCustomSvrMsgReq)msg).getMsgtype());
        }
    }

    public static class GetAppServiceMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetAppServiceMsgRepDesc");
        }
    }

    public static class GetAppServiceMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetAppServiceMsgReqDesc");
        }
    }

    public static class UpdateUserInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UpdateUserInfoRepDesc 修改用户信息的回应");
        }
    }

    public static class UpdateUserInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UpdateUserInfoReqDesc 修改用户信息");
        }
    }

    public static class AppCustomMessageRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("AppCustomMessageRepDesc 发送小助手消息的回应");
        }
    }

    public static class AppCustomMessageReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("AppCustomMessageReqDesc 发送小助手消息");
        }
    }

    /**用户重新呼叫好友进入群回复*/
    public static class InviteUserIngroupRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户重新呼叫好友进入群呼回应");
        }
    }

    /**用户重新呼叫好友进入群请求*/
    public static class InviteUserIngroupReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户重新呼叫好友进入群呼");

            // The gid goes inside the braces, so the text reads "label { gid:N } ".
            builder.append(START);
            builder.append("gid:"+((InviteUserIngroupReq)msg).getGid());
            builder.append(END);
        }
    }

    public static class UserCloseGroupCallRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户退出临时讨论群的回应,大于0表示成功");
        }
    }

    public static class UserCloseGroupCallReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户退出临时讨论群");

            builder.append(START);
            // Same brace layout as the invite request. Only the gid of the temporary discussion
            // group is shown.
            builder.append("gid:"+((UserCloseGroupCallReq)msg).getGid());
            builder.append(END);
        }
    }

    public static class GroupUserSpeakRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GroupUserSpeakRepDesc-申请说话回应");
        }
    }

    public static class GroupUserSpeakReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GroupUserSpeakReqDesc-申请说话");
        }
    }

    /**服务器push对方对我的呼叫的处理回应*/
    public static class PushGroupUserStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器push对方对我的呼叫的处理的回应");
        }
    }

    /**服务器push对方对我的呼叫的处理*/
    public static class NotifyGroupUserStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器push对方对我的呼叫的处理");

            builder.append(START);
            // msg must be a PushGroupUserStatusReq. Its user-status list carries
            // NotifyGroupUserStatusReq entries as raw bytes, and each entry is decoded below.
            PushGroupUserStatusReq reqs = (PushGroupUserStatusReq)msg;
            final int seq = reqs.getSeq();
            CmdList cmdList = reqs.getUserStatus();
            builder.append("seq:"+seq);
            // Size and items are appended only for a non-empty list. An empty list leaves just
            // "seq:N" inside the braces.
            if (null != cmdList && null != cmdList.getListList() && !cmdList.getListList().isEmpty()) {
                // The size counts every item, including those skipped below for an empty buffer or
                // a failed parse.
                builder.append(",size:"+cmdList.getListList().size());
                for(CmdItem item : cmdList.getListList()){
                    // Items whose buffer length field is zero or negative are skipped without any
                    // marker.
                    if (item.getCmdBuf().getILen() <= 0) {
                        continue;
                    }
                    try {
                        // Each buffer is decoded as a standalone NotifyGroupUserStatusReq. The
                        // outer message's own fields are not used for it.
                        NotifyGroupUserStatusReq notifyReq = NotifyGroupUserStatusReq.parseFrom(item.getCmdBuf().getBuffer());

                        builder.append("[");
                        builder.append("uin:"+notifyReq.getUin());
                        builder.append(",status:"+notifyReq.getStatus());
                        builder.append(",gid:"+notifyReq.getGid());
                        builder.append("]");
                        // Each decoded item ends with a comma. For example, two items give
                        // "[uin:1,status:2,gid:3],[uin:4,status:2,gid:3],".
                        builder.append(",");
                    } catch (InvalidProtocolBufferException e) {
                        // A failed parse prints the stack trace and the loop goes on to the next
                        // item, so the output just lacks that entry.
                        e.printStackTrace();
                    }
                }
            }
            builder.append(END);
        }
    }


    /**
     * 接收群呼来电请求回应处理
     */
    public static class CalledGroupUserActionRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("处理群呼来电请求回应");
            builder.append(START);
            // The media IP is appended as the raw number, not through StrOfintegerIP, so it
            // appears as a plain int.
            CalledGroupUserActionRep req = (CalledGroupUserActionRep) msg;
            builder.append("gid:" + req.getGid());
            builder.append(",media ip:" + req.getMediaip());
            builder.append(",media port:" + req.getMediaport());
            builder.append(END);
        }
    }

    /**
     * 接收群呼来电请求处理
     */
    public static class CalledGroupUserActionReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("处理群呼来电请求");
            CalledGroupUserActionReq req = (CalledGroupUserActionReq) msg;
            builder.append(START);

            builder.append("uin:" + req.getUin());
            builder.append(",gid:" + req.getGid());

            // Actions 1 to 3 map to answer, reject and timeout. Any other action adds nothing, and
            // the braces close after the gid.
            switch (req.getAction()) {
                case 0x01: {
                    builder.append(",action:1-接听");
                    break;
                }
                case 0x02: {
                    builder.append(",action:2-拒绝");
                    break;
                }
                case 0x03: {
                    builder.append(",action:3-超时未接");
                    break;
                }
            }
            builder.append(END);
        }
    }

    /**
     * 群呼来电
     */
    public static class UserCalledGroupNotifyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群呼来电回应");
            builder.append(START);
            builder.append("gid:" + ((UserCalledGroupNotifyRep) msg).getGid());
            builder.append(END);
        }
    }

    /**
     * 群呼来电
     */
    public static class UserCalledGroupNotifyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群呼来电");
            builder.append(START);
            // Shows gid, caller and seq in that order, separated by commas.
            UserCalledGroupNotifyReq req = (UserCalledGroupNotifyReq) msg;
            builder.append("gid:" + req.getGid());
            builder.append(",caller:" + req.getCaller());
            builder.append(",seq:" + req.getSeq());
            builder.append(END);
        }
    }

    /**
     * 创建临时讨论群回应
     */
    public static class CallGroupUserRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建临时群响应");
            builder.append(START);

            // The uins field is a nested string, shown as it is through getString().
            CallGroupUserRep rep = (CallGroupUserRep) msg;
            builder.append("gid:" + rep.getGid());
            builder.append(",media ip:" + rep.getMediaip());
            builder.append(",media port:" + rep.getMediaport());
            // Media IP here is again the raw int, unlike the point-to-point call responses below
            // that format it.
            builder.append(",uins:" + rep.getUins().getString());
            builder.append(END);
        }
    }

    /**
     * 创建临时讨论群请求
     */
    public static class CallGroupUserReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建临时群请求");
            builder.append(START);
            // The callee list is appended bare inside the braces, with no field name in front.
            builder.append(((CallGroupUserReq) msg).getCalleds().getString());
            builder.append(END);
        }
    }

    /**
     * 查询注册用户回应
     */
    public static class CheckUserRegisterRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("CheckUserRegisterRepDesc");
        }
    }

    /**
     * 查询注册用户
     */
    public static class CheckUserRegisterReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("CheckUserRegisterReqDesc");
        }
    }

    /**
     * 用户基础信息修改
     */
    public static class UserBaseInfoUpdateRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserBaseInfoUpdateRep");
        }
    }

    /**
     * 用户基础信息修改
     */
    public static class UserBaseInfoUpdateReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserBaseInfoUpdateReq");
        }
    }

    /**
     * 用户视频相关信息Ack
     */
    public static class UserVedioActionRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserVedioActionRep");
        }
    }
    /**
     * 用户视频相关信息
     */
    public static class UserVedioActionReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserVedioActionReqDesc");
            // Uin, source uin and action each follow a comma. Together with the label this gives
            // "UserVedioActionReqDesc,Uin:…,Srcuin:…,Action:…".
            UserVedioActionReq req = (UserVedioActionReq)msg;
            builder.append(",Uin:"+req.getUin());
            builder.append(",Srcuin:"+req.getSrcuin());
            builder.append(",Action:"+req.getAction());
        }
    }

    /**
     * 视频推送结果Ack
     */
    public static class PushVedioStatuRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("PushVedioStatuRepDesc 响应");
        }
    }

    /**
     * 视频推送结果
     */
    public static class PushVedioStatuReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("PushVedioStatuReqDesc push视频结果给视频发起者");
            PushVedioStatuReq req = (PushVedioStatuReq)msg;
            // Shows only the target uin and the push status code, both as raw numbers.
            builder.append(",Uin:"+req.getUin());
            builder.append(",Status:"+req.getStatus());
        }
    }

    /**
     * 用户视频请求应答
     */
    public static class UserVedioRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserVedioRepDesc 视频响应信息");
        }
    }

    /**
     * 用户视频请求
     */
    public static class UserVedioReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserVedioReqDesc 视频请求信息");
            UserVedioReq req = (UserVedioReq)msg;
            // Source and destination uins, action and ssrc are appended as raw values, each led by
            // a comma.
            builder.append(",Srcuin:"+req.getSrcuin());
            builder.append(",Dstuin:"+req.getDstuin());
            builder.append(",Action:"+req.getAction());
            builder.append(",Ssrc:"+req.getSsrc());
        }
    }

    public static class UpdateUserNameRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UpdateUserNameRepDesc");
        }
    }

    public static class UpdateUserNameReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UpdateUserNameReqDesc");
        }
    }

    /**
     * 设置用户邮箱
     */
    public static class SetUserEmailRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("SetUserEmailRepDesc");
        }
    }

    /**
     * 设置用户邮箱
     */
    public static class SetUserEmailReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("SetUserEmailReqDesc");
        }
    }

    /**
     * 获取在线用户列表
     */
    public static class GetOnlineUsersRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetOnlineUsersRepDesc");
        }
    }

    /**
     * 获取在线用户列表
     */
    public static class GetOnlineUsersReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetOnlineUsersReqDesc");
        }
    }

    /**
     * 搜索联系人回应
     */
    public static class UserBuddysSearchRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserBuddysSearchRepDesc");
        }
    }

    /**
     * 搜索联系人
     */
    public static class UserBuddysSearchReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("UserBuddysSearchReqDesc");
        }
    }

    /**
     * 搜索群组回应
     */
    public static class GroupSearchRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("搜索群组列表返回");
            builder.append("GroupSearchRepDesc");

            GroupSearchRep rep = (GroupSearchRep) msg;
            // Appends the number of entries in the group-id list. The entries themselves are not
            // decoded.
            builder.append("cmdList.getListCount():"+rep.getGidlist().getListCount());
        }
    }

    /**
     * 搜索群组请求
     */
    public static class GroupSearchReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GroupSearchReqDesc");
        }
    }

    /**
     * 拉取服务器历史群聊回应
     */
    public static class GetGroupMsgRecordRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetGroupMsgRecordRepDesc");
        }
    }

    /**
     * 拉取服务器历史群聊请求
     */
    public static class GetGroupMsgRecordReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetGroupMsgRecordReqDesc");
        }
    }

    /**
     * 拉取服务器历史用户消息回应
     */
    public static class GetUserMsgRecordRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetUserMsgRecordRepDesc");
        }
    }

    /**
     * 拉取服务器历史用户消息请求
     */
    public static class GetUserMsgRecordReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GetUserMsgRecordReqDesc");
        }
    }

    /**
     * 获取群组离线消息回应
     */
    public static class GetOfflineGroupMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("获取群组离线消息回应");

            builder.append(START);
            // A GetOfflineGroupMsgRep is read here. Its base response decides whether any fields
            // are shown.
            GetOfflineGroupMsgRep rep = (GetOfflineGroupMsgRep) msg;

            // A nonzero ret ends the description at this point, right after the label and opening
            // brace, with no fields.
            if (rep.getBaseResponse().getRet() != 0) {
                // 结果不对
                return;
            }
            final int count = rep.getCurcount();
            final int total = rep.getTotal();
            final int gid = rep.getGid();
            // The message list is only counted. Its items are not decoded here.
            MsgList msgList = rep.getGroupmsg();
            builder.append(",gid:" + gid);
            builder.append("currCount:" + count);
            builder.append(",total:" + total);
            // The list size is added only for a non-empty list, so an empty page shows just gid,
            // current count and total.
            if (null != msgList && null != msgList.getListList() && !msgList.getListList().isEmpty()) {
                builder.append(",msgList.size:" + msgList.getListList().size());
            }
            builder.append(END);

        }
    }

    /**
     * 获取群组离线消息请求
     */
    public static class GetOfflineGroupMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("获取群组离线消息");

            GetOfflineGroupMsgReq req = (GetOfflineGroupMsgReq) msg;
            builder.append(START);
            // Shows where the fetch starts, as a message id and a count, and for which gid.
            builder.append("startMsgID:" + req.getMsgId());
            builder.append(",startCount:" + req.getCurcount());
            builder.append(",gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 获取用户离线消息回应
     */
    public static class GetUserOfflineMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("获取用户离线消息回应");
            builder.append(START);
            GetUserOfflineMsgRep rep = (GetUserOfflineMsgRep) msg;

            // As in the group variant, a nonzero ret ends the description at the opening brace.
            if (rep.getBaseResponse().getRet() != 0) {
                // 结果不对
                return;
            }
            final int count = rep.getCurcount();
            final int total = rep.getTotal();
            MsgList msgList = rep.getMsg();
            builder.append("currCount:" + count);
            builder.append(",total:" + total);
            if (null != msgList && null != msgList.getListList() && !msgList.getListList().isEmpty()) {
                builder.append(",msgList.size:" + msgList.getListList().size());
                // Only the first message of the page is detailed. Its source uin, time, id and
                // target uin go in square brackets after the list size.
                final MsgItem msgItem = msgList.getListList().get(0);
                builder.append("[");
                builder.append("srcuin:" + msgItem.getSrcuin());
                builder.append(",msgtime:" + msgItem.getMsgtime());
                builder.append(",msgId:" + msgItem.getMsgId());
                builder.append(",targetId:" + msgItem.getTaruin());
                builder.append("]");

            }
            builder.append(END);
        }
    }

    /**
     * 获取用户离线消息请求
     */
    public static class GetUserOfflineMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            Log.e("获取到的用户离线内容消息==","stringBuilder=="+builder.toString()+"---msg==="+msg);
            builder.append("获取用户离线消息");

            GetUserOfflineMsgReq req = (GetUserOfflineMsgReq) msg;
            builder.append(START);
            // The request gives a starting message id and a count. Both are shown as raw numbers.
            builder.append("startMsgID:" + req.getMsgId());
            builder.append(",startCount:" + req.getCount());
            builder.append(END);
        }
    }

    /**
     * 获取用户离线消息ID回应
     */
    public static class GetUserOfflineMsgIDRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("获取用户离线消息ID回应");
            builder.append(START);
            GetUserOfflineMsgIDRep rep = (GetUserOfflineMsgIDRep) msg;

            // A nonzero ret returns before the id and gids are read.
            if (rep.getBaseResponse().getRet() != 0) {
                // 结果不对
                return;
            }
            final long lastMsgId = rep.getMsgId();
            // The gids arrive as one nested string and are shown unsplit.
            final String gidsStr = rep.getGids().getString();
            builder.append("lastMsgId:" + lastMsgId);
            builder.append(",gidsStr:" + gidsStr);
            builder.append(END);
        }
    }

    /**
     * 获取用户离线消息ID请求
     */
    public static class GetUserOfflineMsgIdReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("获取用户离线消息ID");
        }
    }

    /**
     * 服务器推送群组在线消息回应
     */
    public static class OnlineGroupMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器推送群组在线消息回应");
        }
    }

    /**
     * 服务器推送群组在线消息
     */
    public static class OnlineGroupMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器推送群组在线消息");
        }
    }

    /**
     * 服务器推送用户在线消息回应
     */
    public static class OnlineUserMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器推送用户在线消息回应");
        }
    }

    /**
     * 服务器推送用户在线消息
     */
    public static class OnlineUserMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器推送用户在线消息");

            // An OnlineUserMsgReq holds one user message. Its header fields are appended first,
            // then its decoded content.
            OnlineUserMsgReq req = (OnlineUserMsgReq) msg;
            builder.append(START);

            builder.append("seq:" + req.getSeq());
            MsgItem msgItem = req.getUsermsg();
            // The source uin, time, id and target uin come from the nested MsgItem, each led by a
            // comma.
            builder.append(", srcuin:" + msgItem.getSrcuin());
            builder.append(",msgtime:" + msgItem.getMsgtime());
            builder.append(",msgId:" + msgItem.getMsgId());
            builder.append(",targetId:" + msgItem.getTaruin());
            // The transmitted buffer string is decoded by RTContent. A null or empty result gets a
            // marker and no JSON parse is tried.
            String decrypted = RTContent.decodeFromTransmittable(msgItem.getMsgBuf().getString());
            if (null == decrypted || decrypted.length() == 0) {
                builder.append(",decrypted is null");
            } else {
                Gson gson = new Gson();
                // The raw buffer string, not the decoded text, is appended here. The decoded text
                // only feeds the Gson parse below.
                builder.append("msg:" + msgItem.getMsgBuf().getString());
                // A Gson parse error is logged through Tracer. Decoded text that is not valid JSON
                // for MessageContentGson, or that yields no object, leaves the fields out.
                MessageContentGson messageContentGson = null;
                try {
                    messageContentGson = gson.fromJson(decrypted, MessageContentGson.class);
                } catch (Exception e) {
                    Tracer.debugException(e);
                }

                if (null != messageContentGson) {
                    // When parsing succeeds, type, content, simple content and size are appended
                    // in square brackets after the raw text.
                    builder.append("[");
                    builder.append("type:" + messageContentGson.type);
                    builder.append(",content:" + messageContentGson.content);
                    builder.append(",simpleContent:" + messageContentGson.simpleContent);
                    builder.append(",size:" + messageContentGson.size);
                    builder.append("]");
                }
            }
            builder.append(END);
        }
    }

    /**
     * 发送群组消息回应
     */
    public static class SendGroupMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("发送群组消息回应");
            // The message id comes straight after the label with no separator or braces.
            builder.append("msgid:" + ((SendGroupMsgRep) msg).getMsgid());
        }
    }

    /**
     * 发送群组消息
     */
    public static class SendGroupMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("发送群组消息");
            builder.append(START);
            // Only the target gid is shown. The message body is not read.
            builder.append("gid:" + ((SendGroupMsgReq) msg).getGid());
            builder.append(END);
        }
    }

    /**
     * 发送用户消息回应
     */
    public static class SendUserMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("发送用户消息回应");
        }
    }

    /**
     * 发送用户消息
     */
    public static class SendUserMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("发送用户消息");
        }
    }

    /***
     * 批量添加群成员
     */
    public static class GroupMemberBatchAddRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("批量添加群成员回应");
        }
    }

    /***
     * 批量添加群成员
     */
    public static class GroupMemberBatchAddReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("批量添加群成员");

            GroupMemberBatchAddReq req = (GroupMemberBatchAddReq) msg;
            builder.append(START);
            // Only the gid is shown. The members being added are not listed.
            builder.append("gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 批量删除群成员
     */
    public static class GroupMemberBatchDelRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("批量删除群成员回应");
        }
    }

    /**
     * 批量删除群成员
     */
    public static class GroupMemberBatchDelReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("批量删除群成员");

            GroupMemberBatchDelReq req = (GroupMemberBatchDelReq) msg;
            builder.append(START);
            // As with the batch add, only the gid is shown.
            builder.append("gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 群主修改群头像描述
     */
    public static class GroupIconModifyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员修改群组头像回应");
        }
    }

    /**
     * 群主修改群头像描述
     */
    public static class GroupIconModifyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员修改群组头像");

            GroupIconModifyReq req = (GroupIconModifyReq) msg;
            builder.append(START);
            builder.append("gid:" + req.getGid());
            // The new icon name is a nested string read through getString().
            builder.append(",gAvatar:" + req.getIconname().getString());
            builder.append(END);
        }
    }

    /**
     * 群主修改群名称回复
     */
    public static class GroupNameModifyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员修改群名称回应");
        }
    }

    /**
     * 群主修改群名称
     */
    public static class GroupNameModifyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员修改群名称");

            GroupNameModifyReq req = (GroupNameModifyReq) msg;
            builder.append(START);
            builder.append("gid:" + req.getGid());
            // The new group name is read through getString() and shown after the gid.
            builder.append(",gname:" + req.getGroupname().getString());
            builder.append(END);
        }
    }

    /**
     * 群成员退出群组回应
     */
    public static class GroupMemberLogOutRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群成员退出群组回应");
        }
    }

    /**
     * 群成员退出群组
     */
    public static class GroupMemberLogOutReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群成员退出群组");

            GroupMemberLogOutReq req = (GroupMemberLogOutReq) msg;
            builder.append(START);
            // Only the gid of the group being left is shown.
            builder.append("gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 管理员删除群组回应
     */
    public static class DeleteGroupRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员删除群组回应");
        }
    }

    /**
     * 管理员删除群组
     */
    public static class DeleteGroupReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("管理员删除群组");
            DeleteGroupReq req = (DeleteGroupReq) msg;
            builder.append(START);
            // The gid of the group to delete is the only field shown.
            builder.append("gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 创建群组拉入多人回应
     */
    public static class CreateGroupWithUsersRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建群组拉入多人请求回应");
            CreateGroupWithUsersRep rep = (CreateGroupWithUsersRep) msg;
            // The braces and gid are appended only when ret is 0. Otherwise the text is just the
            // label.
            if (rep.getBaseResponse().getRet() == 0) {
                builder.append(START);
                builder.append("gid:" + rep.getGid());
                builder.append(END);
            }
        }
    }

    /**
     * 创建群组拉入多人请求
     */
    public static class CreateGroupWithUsersReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建群组拉入多人请求");
            CreateGroupWithUsersReq req = (CreateGroupWithUsersReq) msg;
            builder.append(START);

            // The group name is appended through string concatenation of the field value as
            // returned.
            builder.append("groupName:" + req.getGroupName());
            builder.append(END);
        }
    }

    /**
     * 拉用户好友列表变更列表
     */
    public static class GetUserChangeListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户好友列表变更回应");

            GetUserChangeListRep rep = (GetUserChangeListRep) msg;
            builder.append(START);

            // These header fields are appended whatever ret is. Only the per-item details below
            // depend on it.
            builder.append("CurrentVer:" + rep.getCurrentVer());
            builder.append(",MaxVer:" + rep.getMaxVer());
            // getListCount is the real number of items in the list, so it matches the loop bound
            // below.
            builder.append(",count:" + rep.getUserChangeList().getListCount());

            // A negative ret skips the items. Zero and positive values both count as usable here.
            if (rep.getBaseResponse().getRet() >= 0) {
                final int count = rep.getUserChangeList().getListCount();
                if (count > 0) {
                    ProtoBufManager.UserChangeReq changeReq = null;
                    ByteString buf = null;

                    for (int i = 0; i < count; i++) {
                        // Each item's buffer is a serialized UserChangeReq and is decoded on its
                        // own.
                        buf = rep.getUserChangeList().getList(i).getCmdBuf().getBuffer();

                        try {
                            changeReq = ProtoBufManager.UserChangeReq.parseFrom(buf);

                        } catch (InvalidProtocolBufferException e) {
                            // On a parse failure the stack trace is printed and continue skips
                            // that item, so no partial brackets are written.
                            changeReq = null;
                            e.printStackTrace();
                            continue;
                        }
                        // Each change shows as "[uin:…,action:…]", with no separator between
                        // entries.
                        builder.append("[");
                        builder.append("uin:" + changeReq.getUin());
                        builder.append(",action:" + changeReq.getAction());
                        builder.append("]");

                    }
                }
            }
            builder.append(END);
        }
    }

    /**
     * 拉用户好友列表变更
     */
    public static class GetUserChangeListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户好友列表变更 ");
            GetUserChangeListReq req = (GetUserChangeListReq) msg;
            builder.append(START);
            builder.append("ver:" + req.getVer());
            builder.append(END);
        }
    }

    /**
     * 拉用户好友列表回应
     */
    public static class GetUserBuddyListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉好友列表回应");

            GetUserBuddyListRep rep = (GetUserBuddyListRep) msg;
            builder.append(START);

            // counts is the real list length, while index and Total come from the message.
            // Comparing them shows which page of the buddy list arrived.
            builder.append("counts:" + rep.getBuddyList().getListCount());
            builder.append(",index:" + rep.getIndex());
            builder.append(",Total:" + rep.getTotal());
            builder.append(",ver:" + rep.getVer());

            // As with the change list, items are decoded only when ret is 0 or more.
            if (rep.getBaseResponse().getRet() >= 0) {
                final int count = rep.getBuddyList().getListCount();
                if (count > 0) {
                    ProtoBufManager.BuddyRep buddy = null;
                    ByteString buf = null;

                    for (int i = 0; i < count; i++) {
                        buf = rep.getBuddyList().getList(i).getCmdBuf().getBuffer();

                        try {
                            // Each buffer is decoded as a BuddyRep. A failed parse prints a stack
                            // trace and skips that buddy.
                            buddy = ProtoBufManager.BuddyRep.parseFrom(buf);

                        } catch (InvalidProtocolBufferException e) {
                            buddy = null;
                            e.printStackTrace();
                            continue;
                        }
                        // Each buddy shows as "[uin:…,type:…]" back to back.
                        builder.append("[");
                        builder.append("uin:" + buddy.getUin());
                        builder.append(",type:" + buddy.getType());
                        builder.append("]");

                    }
                }
            }
            builder.append(END);
        }
    }

    /**
     * 拉用户好友列表
     */
    public static class GetUserBuddyListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉好友列表");
            GetUserBuddyListReq req = (GetUserBuddyListReq) msg;
            builder.append(START);
            builder.append("index:" + req.getIndex());
            builder.append(END);
        }
    }

    /**
     * 用户对加好友的处理回应
     */
    public static class UserBuddyActionRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户对加好友的处理回应");
        }
    }

    /**
     * 用户对加好友的处理
     */
    public static class UserBuddyActionReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户对加好友的处理");
        }
    }

    /**
     * 搜索用户回应
     */
    public static class SearchUserRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("搜索用户回应");
            SearchUserRep rep = (SearchUserRep) msg;
            builder.append(START);

            // A negative ret leaves only the braces. The loop stops at the smaller of the message's
            // own count field and the list's real length, so getList(i) stays in range.
            if (rep.getBaseResponse().getRet() >= 0) {
                final int count = rep.getUserList().getCount();
                builder.append("count:" + count);
                if (count > 0) {
                    CmdItem item = null;
                    UserInfoRep userRep = null;
                    for (int i = 0; i < count && i < rep.getUserList().getListCount(); i++) {
                        item = rep.getUserList().getList(i);

                        try {
                            // Each buffer is decoded as a UserInfoRep. A failed parse prints a
                            // stack trace and drops that user.
                            userRep = UserInfoRep.parseFrom(item.getCmdBuf().getBuffer());

                            // Name, avatar and phone bytes are decoded as UTF-8, and each user's
                            // text opens with ", [" and closes with "]".
                            builder.append(", [uin=" + userRep.getUin()
                                    + ", Name=" + userRep.getUserName().getStringBytes().toStringUtf8()
                                    + ", Avatar=" + userRep.getUserAvatar().getStringBytes().toStringUtf8()
                                    + ", Phone=" + userRep.getPhone().getStringBytes().toStringUtf8()
                                    + ", Status=" + userRep.getStatus());

                            builder.append("]");

                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            builder.append(END);
        }
    }

    /**
     * 搜索用户
     */
    public static class SearchUserReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("搜索用户");

            SearchUserReq req = (SearchUserReq) msg;
            builder.append(START);
            // The searching user's own uin comes from the base request. The keyword bytes are
            // decoded as UTF-8.
            builder.append("self uin:" + req.getBaseRequest().getUin());
            builder.append(" ,keyword:" + req.getKeyword().getStringBytes().toStringUtf8());
            builder.append(END);
        }
    }

    /**
     * 用户删除好友回应
     */
    public static class UserDelBuddyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户删除好友回应");
        }
    }

    /**
     * 用户删除好友
     */
    public static class UserDelBuddyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户删除好友");

            UserDelBuddyReq req = (UserDelBuddyReq) msg;
            builder.append(START);
            // Only the uin of the buddy being removed is shown.
            builder.append("del uin:" + req.getBuddy());

            builder.append(END);
        }
    }

    /**
     * 用户添加好友回应
     */
    public static class UserAddBuddyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户添加好友回应");
        }
    }

    /**
     * 用户添加好友
     */
    public static class UserAddBuddyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户添加好友");

            UserAddBuddyReq req = (UserAddBuddyReq) msg;
            builder.append(START);

            builder.append("fuin:" + req.getUin());
            // The verify message bytes are decoded as UTF-8 and shown after the friend's uin.
            builder.append(" ,verifymsg:" + req.getVerifymsg().getStringBytes().toStringUtf8());
            builder.append(END);
        }
    }

    /**
     * 设置群组头像回包
     */
    public static class SetGroupAvatarRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置群组头像回包");
        }
    }

    /**
     * 设置群组头像
     */
    public static class SetGroupAvatarReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置群组头像");
            SetGroupAvatarReq req = (SetGroupAvatarReq) msg;
            builder.append(START);

            // Shows the requesting uin, the gid and the avatar URL, which is decoded as UTF-8.
            builder.append("uin:" + req.getBaseRequest().getUin());
            builder.append(" ,gid:" + req.getGid());
            builder.append(" ,avatarUrl:" + req.getAvatar().getStringBytes().toStringUtf8());
            builder.append(END);
        }
    }

    /**
     * 删除群组成员回包
     */
    public static class DeleteMemberRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("删除群组成员回包");
        }
    }

    /**
     * 删除群组成员
     */
    public static class DeleteMemberReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("删除群组成员");

            DeleteMemberReq req = (DeleteMemberReq) msg;
            builder.append(START);

            // The base request's uin is shown as the admin, followed by the gid and the member to
            // delete.
            builder.append("admin:" + req.getBaseRequest().getUin());
            builder.append(" ,gid:" + req.getGid());
            builder.append(" ,delUin:" + req.getMember());
            builder.append(END);
        }
    }

    /**
     * 加入群组回包
     */
    public static class AddGroupRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("加入群组回包");
        }
    }

    /**
     * 加入群组
     */
    public static class AddGroupReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("加入群组");
            AddGroupReq req = (AddGroupReq) msg;
            builder.append(START);

            builder.append("uin:" + req.getBaseRequest().getUin());
            builder.append(" ,gid:" + req.getGid());
            builder.append(END);
        }
    }

    /**
     * 创建群组回包
     */
    public static class CreateGroupRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建群组回包");
            CreateGroupRep rep = (CreateGroupRep) msg;
            builder.append(START);

            // A CreateGroupRep is shown by its new gid, whatever its ret.
            builder.append("gid:" + rep.getGid());
            builder.append(END);
        }
    }

    /**
     * 创建组
     */
    public static class CreateGroupReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("创建群组");
            CreateGroupReq req = (CreateGroupReq) msg;
            builder.append(START);

            builder.append("uin:" + req.getBaseRequest().getUin());
            // Requester uin and the UTF-8 group name are shown.
            builder.append(" ,groupName:" + req.getGroupName().getStringBytes().toStringUtf8());
            builder.append(END);
        }
    }

    /**服务器push报警信息回包*/
    public static class PushWarningInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器push报警信息回包");

            builder.append(START);

            PushWarningInfoRep rep = (PushWarningInfoRep) msg;
            // The ack repeats the uin and seq of the warning it answers.
            builder.append("uin:"+rep.getUin());
            builder.append(",seq:"+rep.getSeq());

            builder.append(END);
        }
    }

    /**服务器push报警信息*/
    public static class PushWarningInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("服务器push报警信息");

            builder.append(START);

            PushWarningInfoReq req = (PushWarningInfoReq) msg;
            // Shows uin, seq, coordinates, trigger type and time. The show type, title and content
            // bytes are decoded as UTF-8.
            builder.append("uin:"+req.getUin());
            builder.append(" ,seq:"+req.getSeq());
            builder.append(" ,gps_lat:"+req.getGpsLat());
            builder.append(" ,gps_lon:"+req.getGpsLon());
            builder.append(" ,show_type:"+req.getShowType().getStringBytes().toStringUtf8());
            builder.append(" ,trigger_type:"+req.getTriggerType());
            builder.append(" ,trigger_time:"+req.getTriggerTime());
            builder.append(" ,title:"+req.getTitle().getStringBytes().toStringUtf8());
            builder.append(" ,content:"+req.getContent().getStringBytes().toStringUtf8());

            builder.append(END);
        }
    }

    /**上报预警信息给服务器的回包*/
    public static class UserReportFenceInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("上报预警信息给服务器的回包");
        }
    }

    /**上报预警信息给服务器*/
    public static class UserReportFenceInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("上报预警信息给服务器");
            UserReportFenceInfoReq req = (UserReportFenceInfoReq) msg;
            builder.append(START);

            // Shows the fence id, coordinates, trigger type and trigger time, each led by a comma.
            builder.append("fid:"+req.getFid());
            builder.append(",gps_lat:"+req.getGpsLat());
            builder.append(",gps_lon:"+req.getGpsLon());
            builder.append(",trigger_type:"+req.getTriggerType());
            builder.append(",trigger_time:"+req.getTriggerTime());

            builder.append(END);
        }
    }

    /**立即申请认证返回*/
    public static class ApplyAuthCompanyRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("立即申请认证返回");
        }
    }

    /**立即申请认证*/
    public static class ApplyAuthCompanyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("立即申请认证");
        }
    }

    /**拉取用户最近的定位 响应*/
    public static class QueryUserGPSRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉取用户最近的定位 响应");
            builder.append(START);
            QueryUserGPSRep rep = (QueryUserGPSRep) msg;

            // A null user GPS list gets "cnt: unknown" and closes the braces at once.
            if (rep.getUserGpsList() == null) {
                builder.append("cnt: unknown");
                builder.append(END);
                return;
            }
            final CmdList gpsList = rep.getUserGpsList();
            // An empty list closes the braces with nothing inside.
            if (null == gpsList || null == gpsList.getListList() || gpsList.getListCount() <= 0) {
                //none
                builder.append(END);
                return;
            }

            builder.append(",");
            builder.append("[");
            GPSInfoRep gpsRep = null;

            for(CmdItem item : gpsList.getListList()){
                // An item whose buffer length is zero or less leaves the placeholder "xx," so the
                // position is still visible.
                if (item.getCmdBuf().getILen() <= 0) {
                    builder.append("xx,");
                    continue;
                }
                try {
                    // Each buffer is decoded as a GPSInfoRep. A failed parse prints a stack trace
                    // and writes nothing for that item.
                    gpsRep = GPSInfoRep.parseFrom(item.getCmdBuf().getBuffer());

                    // Each location shows uin, longitude, latitude, the du coordinates, upload
                    // time and location type, followed by a comma.
                    builder.append(" ,uin="+gpsRep.getUin() +
                            " ,longgitude="+gpsRep.getLongitude() +
                            " ,latitude"+gpsRep.getLatitude() +
                            " ,du_lon"+gpsRep.getDuLon() +
                            " ,du_lat"+gpsRep.getDuLat() +
                            " ,up_time="+gpsRep.getUpTime() +
                            " ,up_type="+gpsRep.getLocType()
                    );
                    builder.append(",");
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            builder.append("]");

            builder.append(END);
        }
    }

    /**拉取用户最近的定位*/
    public static class QueryUserGPSReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉取用户最近的定位");
        }
    }

    public static class UserCloseCallRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // Shows only the ret code of the hang-up response, as a raw number.
            builder.append("(点对点)--挂断 响应:" + ((UserCloseCallRep) msg).getBaseResponse().getRet());
        }
    }

    public static class UserCloseCallReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // The uin of the peer being hung up on follows the label.
            builder.append("(点对点)--挂断 请求 >> uin = " + ((UserCloseCallReq) msg).getUin());
        }
    }

    public static class UserSpeakRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            UserSpeakRep rep = (UserSpeakRep)msg;
            builder.append("(点对点)--说话操作 响应:");
            // Ret 0 to 5 map to success, peer speaking, peer hung up, already speaking, stop
            // without rights, and call already closed. Other values are shown as the number.
            switch (rep.getBaseResponse().getRet()) {
                case 0: {
                    builder.append("成功");
                    break;
                }
                case 1: {
                    builder.append("对方在说");
                    break;
                }
                case 2: {
                    builder.append("对方挂断了");
                    break;
                }

                case 3: {
                    builder.append("已经有权限在说话了");
                    break;
                }
                case 4: {
                    builder.append("没有权限，却停止");
                    break;
                }
                case 5: {
                    builder.append("相关的电话已经被关闭");
                    break;
                }
                default: {
                    builder.append("" + rep.getBaseResponse().getRet());
                    break;
                }
            }
            // A trailing space is appended after every result, including the numeric fallback.
            builder.append(" ");
        }
    }

    public static class UserSpeakReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            UserSpeakReq req = (UserSpeakReq)msg;
            builder.append("(点对点)--说话操作 请求:");
            // Action 1 is apply and 2 is release. Any other action is shown as its number.
            switch (req.getAction()) {
                case 1: {
                    builder.append("申请");
                    break;
                }
                case 2: {
                    builder.append("释放");
                    break;
                }
                default: {
                    builder.append("" + req.getAction());
                    break;
                }
            }
        }
    }

    public static class NotifyUserStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            NotifyUserStatusRep rep = (NotifyUserStatusRep)msg;

            // The status ack shows uin, seq and ret in one line.
            builder.append("(点对点)--状态推送 ack - uin:"+rep.getUin()+", seq:"+rep.getSeq()+", ret:"+rep.getRet());
        }
    }

    public static class NotifyUserStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            NotifyUserStatusReq req = (NotifyUserStatusReq) msg;

            builder.append("(点对点)--状态推送: ");
            // Statuses 1 to 10 cover peer hang-up, answer, reject, timeout, poor network, silence
            // limits, peer starting or stopping speech, and own forced hang-up. Unknown statuses
            // are shown as the number.
            switch (req.getStatus()) {
                case 1: {
                    builder.append("对方挂断");
                    break;
                }
                case 2: {
                    builder.append("对方接听");
                    break;
                }
                case 3: {
                    builder.append("对方拒接");
                    break;
                }
                case 4: {
                    builder.append("对方超时未接");
                    break;
                }
                case 5: {
                    builder.append("对方网络差");
                    break;
                }
                case 6: {
                    builder.append("超过5秒没说话");
                    break;
                }
                case 7: {
                    builder.append("超过60秒未说话");
                    break;
                }
                case 8: {
                    builder.append("对方开始讲话");
                    break;
                }
                case 9: {
                    builder.append("对方停止说话");
                    break;
                }
                case 10: {
                    builder.append("自己超时被强制挂断");
                    break;
                }
                default: {
                    builder.append("" + req.getStatus());
                    break;
                }
            }
            // Uin, seq and ssrc are appended after every status, including the numeric fallback.
            builder.append(", uin:"+req.getUin()+", seq:"+req.getSeq()+", ssrc:"+req.getSsrc());
        }
    }

    public static class CalledUserActionRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // Only the ret code of the call-answer response is shown.
            builder.append("(点对点)--呼叫应答操作 响应:" + ((CalledUserActionRep) msg).getBaseResponse().getRet());
        }
    }

    public static class CalledUserActionReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            CalledUserActionReq req = (CalledUserActionReq) msg;
            builder.append("(点对点)--呼叫应答操作 请求: ");
            // Actions 1 to 3 mean answer, reject and timeout. Anything else is shown as its
            // number.
            switch (req.getAction()) {
                case 1: {
                    builder.append("接听");
                    break;
                }
                case 2: {
                    builder.append("拒绝");
                    break;
                }
                case 3: {
                    builder.append("超时未接");
                    break;
                }
                default: {
                    builder.append("" + req.getAction());
                    break;
                }
            }
        }
    }

    // 被呼方收到的呼叫推送
    public static class UserCalledNotifyReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            UserCalledNotifyReq req = (UserCalledNotifyReq) msg;

            builder.append("(点对点)--被呼叫推送 >> caller: uin:" + req.getUin() + ", ip:"+StrOfintegerIP(req.getMediaip())+", port:" + req.getMediaport());
        }
    }

    public static class CallUserRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            CallUserRep rep = (CallUserRep) msg;

            builder.append("(点对点)--呼叫 响应 :");
            // Only ret 0 shows the media endpoint. Codes 1 to 5 map to already calling, self busy,
            // peer busy, service error and peer offline, and other codes show as the number.
            switch (rep.getBaseResponse().getRet()) {
                case 0: {
                    // The IP is formatted with StrOfintegerIP, and the port is appended as it is.
                    builder.append("成功. ip:" + StrOfintegerIP(rep.getMediaip()) + ", port:" + rep.getMediaport());
                    break;
                }
                case 1: {
                    builder.append("已经发起过拨打对方");
                    break;
                }
                case 2: {
                    builder.append("自己忙碌中，稍后");
                    break;
                }
                case 3: {
                    builder.append("对方在忙碌中");
                    break;
                }
                case 4: {
                    builder.append("服务异常，重试");
                    break;
                }
                case 5: {
                    builder.append("对方不在线");
                    break;
                }
                default: {
                    builder.append("" + rep.getBaseResponse().getRet());
                    break;
                }
            }
        }
    }

    public static class CallUserReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // Shows only the uin being called.
            builder.append("(点对点)--呼叫 请求 >> uin = " + ((CallUserReq) msg).getUin());
        }
    }



    /**实时查询GPS定位回应*/
    public static class GetGPSRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("实时查询GPS定位响应");

            GetGPSRep rep = (GetGPSRep) msg;
            // Ret and the error-message string follow the label directly. The location fields then
            // go in square brackets.
            builder.append("ret:"+rep.getBaseResponse().getRet());
            builder.append("ErrMsg:"+rep.getBaseResponse().getErrMsg().getString());
            builder.append("[lat:"+rep.getLatitude());
            builder.append(", lon:"+rep.getLongitude());
            builder.append(", bdlat:"+rep.getDuLat());
            builder.append(", bdlon:"+rep.getDuLon());
            builder.append(", type:"+rep.getLocType());
            builder.append(", time:"+rep.getUpTime());
            builder.append(", time:"+rep.getUpTime());
            builder.append(", Location:"+rep.getLocation());
            builder.append("]");
        }
    }

    /**实时查询GPS定位推送*/
    public static class GetGPSReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("实时查询GPS定位推送");
        }
    }

    /**GPS定位上传列表Item*/
    public static class GPSInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GPS定位上传列表Item");
            // Shows latitude, longitude, the du coordinates, location type, time and location in
            // square brackets. ReportUserGPSReqDesc reuses it for the first GPS item.
            GPSInfoReq req = (GPSInfoReq) msg;

            builder.append("[lat:"+req.getLatitude());
            builder.append(", lon:"+req.getLongitude());
            builder.append(", bdlat:"+req.getDuLat());
            builder.append(", bdlon:"+req.getDuLon());
            builder.append(", type:"+req.getLocType());
            builder.append(",time:"+req.getUpTime());
            builder.append(",Location:"+req.getLocation());
            builder.append("]");
        }
    }

    /**GPS定位上传响应*/
    public static class ReportUserGPSRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GPS定位上传响应");
        }
    }

    /**GPS定位上传请求*/
    public static class ReportUserGPSReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("GPS定位上传请求");
            builder.append(START);
            ReportUserGPSReq req = (ReportUserGPSReq) msg;
            // cnt comes from the list's count field, not from its real length.
            final int cnt = req.getUserGpsList().getCount();
            builder.append("count:"+req.getUserGpsList().getCount());
            // Any exception is caught. That covers a failed parse and a getList(0) on an empty
            // list whose count field is still positive. Either one is logged through Tracer, and
            // the closing brace is still appended.
            try {
                if (cnt > 0) {
                    builder.append(" ");
                    // Only the first GPS item is described, decoded from its buffer and handed to
                    // a fresh GPSInfoReqDesc, which appends into the same builder.
                    new GPSInfoReqDesc().genSpecDesc(builder, GPSInfoReq.parseFrom(req.getUserGpsList().getList(0).getCmdBuf().getBuffer()));
                }
            } catch (Exception e) {
                Tracer.debugException(e);
            }
            builder.append(END);
        }
    }

    /**设置密码响应*/
    public static class UpdateUserPasswordRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置密码响应");
        }
    }

    /**设置密码请求*/
    public static class UpdateUserPasswordReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置密码请求");
        }
    }


    /**设置自己在线状态响应*/
    public static class SetUserStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置自己在线状态响应");
        }
    }

    /**设置自己在线状态请求*/
    public static class SetUserStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置自己在线状态请求");

            builder.append(START);
            // Shows the requested own status as its raw code.
            builder.append("stat:"+((SetUserStatusReq)msg).getStatus());
            builder.append(END);
        }
    }

    /**设置用户头像响应*/
    public static class SetUserAvatarRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置用户头像响应");
        }
    }

    /**设置用户头像请求*/
    public static class SetUserAvatarReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置用户头像");
        }
    }

    /**Push用户状态响应*/
    public static class PushUserStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("Push用户状态响应");
        }
    }

    /**Push用户状态请求*/
    public static class PushUserStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("Push用户状态");
            builder.append(START);

            // Each item is a serialized UserStatusChangeReq. The seq and the count field are shown
            // first.
            PushUserStatusReq req = (PushUserStatusReq) msg;
            builder.append("seq:" + req.getSeq());
            final CmdList list = req.getUserStatus();
            builder.append(", cnt:" + list.getCount());
            builder.append("[");
            // Iterates over the real list, so items beyond the count field are still described.
            for (CmdItem cmdItem : list.getListList()) {
                ByteString buffer = cmdItem.getCmdBuf().getBuffer();

                // Null or empty buffers are skipped without a marker.
                if( null == buffer || buffer.size() <= 0) {
                    continue;
                }

                try {
                    UserStatusChangeReq userStatusReq = UserStatusChangeReq.parseFrom(cmdItem.getCmdBuf().getBuffer());
                    // Entries come from getUserInfoDesc and follow one another with no separator.
                    // For example, two entries give "[12[自己上线]13[1001下线]]".
                    builder.append(getUserInfoDesc(userStatusReq));


                } catch (InvalidProtocolBufferException e) {
                    Tracer.debugException(e);
                }
            }
            builder.append("]");
            builder.append(END);
        }
    }

    /**拉用户状态响应*/
    public static class GetUserStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户状态响应");
        }
    }

    /**拉用户状态请求*/
    public static class GetUserStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户状态");
            builder.append(START);

            GetUserStatusReq req = (GetUserStatusReq) msg;
            // A non-null list shows its real item count. Otherwise the braces stay empty.
            final CmdList list = req.getUserList();
            if (null != list) {
                builder.append("count:"+list.getListCount());
            }

            builder.append(END);
        }
    }

    /**拉自己信息响应*/
    public static class GetUserOwnInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉自己信息响应");

            builder.append(START);

            GetUserOwnInfoRep rep = (GetUserOwnInfoRep) msg;
            // Name and phone bytes are decoded as UTF-8. The friend-list version and GPS interval
            // are shown as numbers.
            builder.append("Name=" + rep.getUserName().getStringBytes().toStringUtf8());
            builder.append(",Phone=" + rep.getPhone().getStringBytes().toStringUtf8());
            builder.append(",friendVer=" + rep.getVer());
            builder.append(",GpsIntervalms=" + rep.getGpsIntervalms());
            builder.append(END);
        }
    }

    /**拉自己信息请求*/
    public static class GetUserOwnInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉自己信息");
        }
    }

    /**用户Item*/
    public static class UserListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("用户Item");
        }
    }

    /**拉用户信息响应*/
    public static class GetUserInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户信息响应");
            builder.append(START);

            GetUserInfoRep rep = (GetUserInfoRep) msg;

            // Follows the same pattern as the GPS query response: a null list gives "cnt:
            // unknown", an empty list gives empty braces, and an empty item buffer gives "xx,".
            if (rep.getUserInfoList() == null) {
                builder.append("cnt: unknown");
                builder.append(END);
                return;
            }
            final CmdList useList = rep.getUserInfoList();
            if (null == useList || null == useList.getListList() || useList.getListCount() <= 0) {
                //none
                builder.append(END);
                return;
            }

            builder.append(",");
            builder.append("[");
            UserInfoRep userRep = null;

            for(CmdItem item : useList.getListList()){
                if (item.getCmdBuf().getILen() <= 0) {
                    builder.append("xx,");
                    continue;
                }
                try {
                    // A failed parse prints a stack trace and leaves that user out.
                    userRep = UserInfoRep.parseFrom(item.getCmdBuf().getBuffer());

                    // Each user shows as the uin, then the UTF-8 name, avatar and phone, then the
                    // status, followed by a comma.
                    builder.append(userRep.getUin() +
                            ", Name=" + userRep.getUserName().getStringBytes().toStringUtf8() +
                            ", Avatar=" + userRep.getUserAvatar().getStringBytes().toStringUtf8() +
                            ", Phone=" + userRep.getPhone().getStringBytes().toStringUtf8() +
                            ", Status=" + userRep.getStatus());
                    builder.append(",");
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
            }
            builder.append("]");

            builder.append(END);
        }
    }

    /**拉用户信息请求*/
    public static class GetUserInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉用户信息");
            GetUserInfoReq req = (GetUserInfoReq) msg;
            builder.append(START);
            final CmdList list = req.getUserList();
            // Shows the count field of the requested user list. The uins themselves are not
            // listed.
            builder.append("cnt:"+list.getCount());
            builder.append(END);
        }
    }

    /**拉群成员列表响应*/
    public static class GetGroupUserListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群成员列表响应");

            builder.append(START);

            GetGroupUserListRep rep = (GetGroupUserListRep) msg;
            // Shows the gid, then index, count field and total in square brackets. Comparing index
            // and total shows which page of members arrived.
            builder.append("Gid:");
            builder.append(rep.getGroupId());
            builder.append(",");

            builder.append("[");
            builder.append(" index:" + rep.getIndex());
            builder.append(",count:" + rep.getUserList().getCount());
            builder.append(",total:" + rep.getTotal());
            builder.append("]");

            builder.append(END);
        }
    }

    /**拉群成员列表请求*/
    public static class GetGroupUserListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群成员列表");
            builder.append(START);
            builder.append("id:");
            GetGroupUserListReq req = (GetGroupUserListReq) msg;

            builder.append(req.getGroupId());
            // Index and num follow the group id in brackets. For example, group 7, index 0 and num
            // 50 give "id:7[0,50]".
            builder.append("["+req.getIndex()+","+req.getNum()+"]");
            builder.append(END);
        }
    }

    /**设置默认群响应*/
    public static class SetDefaultGroupRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置默认群响应");
        }
    }

    /**设置默认群请求*/
    public static class SetDefaultGroupReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("设置默认群");
            builder.append(START);
            SetDefaultGroupReq req = (SetDefaultGroupReq) msg;

            builder.append("id:");
            // Only the id of the group to make default is shown.
            builder.append(req.getGroupId());
            builder.append(END);
        }
    }

    /**拉群变化响应*/
    public static class GetGroupChangeListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群变化响应");
            GetGroupChangeListRep rep = (GetGroupChangeListRep) msg;
            builder.append(START);
            // The group id, the max seq and the current seq come first, so gaps in the change
            // stream are visible.
            builder.append("群ID:" + rep.getGroupId());
            builder.append(", max:" + rep.getMaxSeq());
            builder.append(", cur:" + rep.getCurrentSeq());
            CmdList list = rep.getGroupChangeList();
            if (list != null) {
                builder.append(", cnt:" + list.getListCount() + ",");
                // This loop uses the real list length, so indexing always stays in range. A
                // failed parse prints a stack trace and skips that change.
                for(int i = 0; i < list.getListCount(); i++) {
                    CmdItem item = list.getList(i);
                    try {
                        GroupChangeReq changeReq = GroupChangeReq.parseFrom(item.getCmdBuf().getBuffer());
                        builder.append("[");
                        // Each change is labelled by getGroupChangeDesc and wrapped in square
                        // brackets.
                        builder.append(getGroupChangeDesc(changeReq));
                        builder.append("]");
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }
                }
            }

            builder.append(END);
        }
    }

    /**拉群变化请求*/
    public static class GetGroupChangeListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群变化");
            GetGroupChangeListReq req = (GetGroupChangeListReq) msg;

            builder.append(START);
            // The request's group id and the seq the client already holds are shown.
            builder.append("groupId:" + req.getGroupId());
            builder.append(",,groupSeq:" + req.getGroupSeq());
            builder.append(END);
        }
    }

    /**拉群信息回应*/
    public static class GetGroupInfoRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            GetGroupInfoRep rep = (GetGroupInfoRep) msg;
            builder.append("拉群信息回应");
            builder.append(START);
            builder.append("gId:");
            // Shows gid, seq, admin and member count of the fetched group.
            builder.append(rep.getGroupId());
            builder.append(", seq:");
            builder.append(rep.getGroupSeq());
            builder.append(", admin"+rep.getAdmin());
            builder.append(", num:");
            builder.append(rep.getGroupMemNum());
            builder.append(END);
        }
    }

    /**拉群信息请求*/
    public static class GetGroupInfoReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群信息请求");

            GetGroupInfoReq req = (GetGroupInfoReq) msg;
            builder.append(START);
            builder.append("gId:");
            builder.append(req.getGroupId());
            builder.append(END);
        }
    }

    /**拉群ID列表回应*/
    public static class GetUserGroupIDListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群ID列表回应 ");
            builder.append(START);

            final CmdList list = ((GetUserGroupIDListRep) msg).getGroupList();

            // A null list gives "cnt:0". Otherwise the count field is shown and the real items are
            // listed.
            if (null == list) {
                builder.append("cnt:0");
            } else {
                builder.append("cnt:" + list.getCount());
                if (null != list.getListList()) {
                    builder.append("[");
                    for (CmdItem item : list.getListList()) {
                        // Items whose buffer length is zero or less leave "xx," in their place.
                        if (item.getCmdBuf().getILen() <=0) {
                            builder.append("xx,");
                            continue;
                        }

                        try {
                            GroupIDRep rep = GroupIDRep.parseFrom(item.getCmdBuf().getBuffer());
                            // Each decoded GroupIDRep adds its group id and a comma. A failed
                            // parse prints a stack trace and adds nothing.
                            builder.append(String.valueOf(rep.getGroupId()));
                            builder.append(",");
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                    builder.append("]");
                }
            }

            builder.append(END);
        }
    }

    /**拉群ID列表请求*/
    public static class GetUserGroupIDListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群ID列表请求");
        }
    }

    /**拉群列表回应*/
    public static class GetUserGroupListRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群列表回应 ");
            builder.append(START);

            final CmdList list = ((GetUserGroupListRep) msg).getGroupList();

            if (null == list) {
                builder.append("cnt:0");
            } else {
                // Both the count field and the real list length are shown, so a mismatch between
                // them shows in the log.
                builder.append("cnt:" + list.getCount());
                if (null != list.getListList()) {
                    builder.append(", list:" + list.getListCount());
                    builder.append("[");
                    for (CmdItem item : list.getListList()) {
                        if (item.getCmdBuf().getILen() <=0) {
                            builder.append("xx,");
                            continue;
                        }

                        try {
                            // Each buffer is decoded as a GroupInfoRep and summarized by
                            // getGroupInfoDesc, then followed by a comma.
                            GroupInfoRep rep = GroupInfoRep.parseFrom(item.getCmdBuf().getBuffer());
                            builder.append(getGroupInfoDesc(rep));
                            builder.append(",");
                        } catch (InvalidProtocolBufferException e) {
                            e.printStackTrace();
                        }
                    }
                    builder.append("]");
                }
            }

            builder.append(END);
        }
    }

    /**拉群列表请求*/
    public static class GetUserGroupListReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("拉群列表请求");
        }
    }


    /**群成员状态列表Item*/
    public static class BuddyStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群成员状态列表Item");
        }
    }

    /**Push群成员状态ack*/
    public static class PushGroupMemberStatusRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("Push群成员状态ack");
        }
    }

    /**Push群成员状态*/
    public static class PushGroupMemberStatusReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("Push群成员状态");
            builder.append(START);
            PushGroupMemberStatusReq req = (PushGroupMemberStatusReq) msg;
            // seq, seqs and Masterip are appended with no separators between them.
            builder.append("seq:"+req.getSeq());
            builder.append("seqs:"+req.getSeqs());
            builder.append("Masterip:"+req.getMasterip());
            final CmdList list = req.getUserStatus();
            // A null list skips the count and items, leaving only the header values inside the
            // braces.
            if (null != list) {
                builder.append(", cnt:"+list.getCount());
                // CmdBuf: BuddyStatusReq
                for (int i = 0 ; i < list.getCount() && i < list.getListCount(); i++) {
                    CmdItem item = list.getList(i);
                    try {
                        BuddyStatusReq buddyStatusReq = BuddyStatusReq.parseFrom(item.getCmdBuf().getBuffer());
                        builder.append("[");
                        // Each decoded BuddyStatusReq is labelled by getGroupUserStateDesc in
                        // square brackets. A failed parse prints a stack trace and is skipped.
                        builder.append(getGroupUserStateDesc(buddyStatusReq));
                        builder.append("]");
                    } catch (InvalidProtocolBufferException e) {
                        e.printStackTrace();
                    }

                }
            }
            builder.append(END);
        }
    }

    /**群操作结果*/
    public static class GroupUserActionRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群操作结果");
            builder.append(START);
            GroupUserActionRep rep = (GroupUserActionRep)msg;
            builder.append("cmd:");
            // The command label and the result suffix are joined. For example, cmd 1 with ret 1
            // gives "cmd:加入群(已经在群里)".
            builder.append(getGrpActCmdDesc(rep.getCmd()));
            builder.append(getGrpActRetDesc(rep.getBaseResponse().getRet()));
            builder.append(", gid:");
            builder.append(rep.getGroupId());
            builder.append(", ip:");
            // The media IP goes through StrOfintegerIP, followed by the port and the ssrc.
            builder.append(StrOfintegerIP(rep.getMediaip()));
            builder.append(", port:");
            builder.append(rep.getMediaport());
            builder.append(", ssrc:");
            builder.append(rep.getSsrc());

            builder.append(END);
        }
    }

    /**群操作请求*/
    public static class GroupUserActionReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("群操作请求");
            builder.append(START);
            GroupUserActionReq req = (GroupUserActionReq)msg;
            builder.append("cmd:");
            // The request shows only the command label and the target group id.
            builder.append(getGrpActCmdDesc(req.getCmd()));
            builder.append(", gid:");
            builder.append(req.getGroupId());
            builder.append(END);
        }
    }

    /**推送消息请求*/
    public static class PushTipsReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("推送消息请求 PushTipsReq");
        }
    }

    /**推送版本应答*/
    public static class PushVersionMsgRepDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("推送版本应答");
        }
    }

    /**推送版本请求*/
    public static class PushVersionMsgReqDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            // The app message value is appended directly after the label.
            builder.append("推送版本请求"+((PushVersionMsgReq) msg).getAppMsg());
        }
    }

    /**推送应答*/
    public static class PushResponseDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("推送应答");
        }
    }

    /**推送消息请求*/
    public static class PushRequestDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("推送消息请求 PushRequest");
        }
    }

    /**心跳应答*/
    public static class PingResponseDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("心跳应答");

            builder.append(START);
            PingResponse resp = (PingResponse)msg;
            // The app IP is formatted through StrOfintegerIP, and the port is appended as it is.
            builder.append("ip:"+StrOfintegerIP(resp.getAppIP())+",port:"+resp.getAppPort());
            builder.append(END);
        }
    }

    /**心跳请求*/
    public static class PingRequestDesc extends ProtoDescription {
        @Override
        public void genSpecDesc(StringBuilder builder, GeneratedMessage msg) {
            builder.append("心跳请求");

            builder.append(START);
            PingRequest req = (PingRequest)msg;
            // Only the sender's uin from the base request is shown.
            builder.append("uin:"+req.getBaseRequest().getUin());
            builder.append(END);
        }
    }
}
