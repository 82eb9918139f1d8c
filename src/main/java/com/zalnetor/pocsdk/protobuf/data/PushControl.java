/*
 * Builds the protobuf answers the client sends back to server pushes, each echoing the push's seq,
 * msg id, push id or uin so the server can match it. The instance methods take the result code,
 * and usually a message, from the caller; the static ones always report success, ret 0 with
 * message "0". The singleton holds no other state, so instance and static builders behave the same
 * whichever is used first.
 */
package com.zalnetor.pocsdk.protobuf.data;

import android.content.Context;

import com.google.protobuf.ByteString;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.BaseResponse;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.CmdItem;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.StringBuf;

import java.util.ArrayList;

/**
 * Builds the client's answers to the server's pushes: each acknowledges the push it answers (by
 * seq, msg id or push id) with a result code.
 */
public class PushControl {
    /**
     * Created lazily on the first getInstance call.
     */
    private static PushControl instance;

    public static synchronized PushControl getInstance() {
        if (instance == null) {
            instance = new PushControl();
        }
        return instance;
    }

    /**
     * Every builder that has a BaseResponse goes through here, with errMsg wrapped in a StringBuf.
     */
    private static BaseResponse baseResponse(int ret, String errMsg) {
        return BaseResponse.newBuilder().setRet(ret).setErrMsg(StringBuf.newBuilder().setString(errMsg)).build();
    }

    /**
     * Wraps an already serialized message with its command id for a CmdList; iLen is written as
     * given, not measured from buffer.
     */
    public static CmdItem getCmdItem(int cmdId, int iLen, ByteString buffer) {
        return CmdItem.newBuilder().setCmdId(cmdId)
                .setCmdBuf(ProtoBufManager.CmdBuf.newBuilder().setILen(iLen).setBuffer(buffer)).build();
    }

    /**
     * count is taken from the list so the two agree, e.g. three items give count 3; the outer
     * result is fixed at success.
     */
    public static ProtoBufManager.PushResponse getPushResponse(ArrayList<CmdItem> items) {
        return ProtoBufManager.PushResponse.newBuilder().setBaseResponse(baseResponse(0, "0"))
                .setPushMsgRep(ProtoBufManager.CmdList.newBuilder().setCount(items.size()).addAllList(items)).build();
    }

    /**
     * pushId and msgid are copied from the push so the reply names the one it acknowledges.
     */
    public ProtoBufManager.PushVersionMsgRep getPushVersionMsgRep(int pushId, int ret, String errMsg, int msgid) {
        return ProtoBufManager.PushVersionMsgRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setPushId(pushId).setMsgid(msgid).build();
    }

    public ProtoBufManager.PushTipsRep getPushTipMsgRep(int pushId, int msgId, int ret, String errMsg) {
        return ProtoBufManager.PushTipsRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setPushId(pushId).setMsgId(msgId).build();
    }

    /**
     * seqs travels as StringBuf text while seq is a plain int; masterip is copied as given.
     */
    public ProtoBufManager.PushGroupMemberStatusRep getPushGroupMemberStatusRep(int ret, String errMsg, int seq, String seqs, int masterip) {
        return ProtoBufManager.PushGroupMemberStatusRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setSeq(seq).setSeqs(StringBuf.newBuilder().setString(seqs)).setMasterip(masterip).build();
    }

    public ProtoBufManager.PushUserStatusRep getPushUserStatusRep(Context context, int uin, int seq, int ret, String errMsg) {
        return ProtoBufManager.PushUserStatusRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setUin(uin).setSeq(seq).build();
    }

    /**
     * Unlike its neighbours this answer has no BaseResponse: ret is a field of the message itself
     * and there is no error text.
     */
    public ProtoBufManager.NotifyUserStatusRep getNotifyUserStatusRep(Context context, int uin, int seq, int ret) {
        return ProtoBufManager.NotifyUserStatusRep.newBuilder().setUin(uin).setSeq(seq).setRet(ret).build();
    }

    public ProtoBufManager.PushUserFenceInfoRep getPushUserFenceInfoRep(Context context, int ret, String errMsg, int seq, int uin) {
        return ProtoBufManager.PushUserFenceInfoRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setSeq(seq).setUin(uin).build();
    }

    public ProtoBufManager.PushWarningInfoRep getPushWarningInfoRep(Context context, int ret, String errMsg, int seq, int uin) {
        return ProtoBufManager.PushWarningInfoRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setSeq(seq).setUin(uin).build();
    }

    /**
     * msgId is a long here, unlike the int ids of the push answers above.
     */
    public ProtoBufManager.OnlineUserMsgRep getOnlineUserMsgRep(int ret, String errMsg, int seq, long msgId) {
        return ProtoBufManager.OnlineUserMsgRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setSeq(seq).setMsgId(msgId).build();
    }

    public ProtoBufManager.OnlineGroupMsgRep getOnlineGroupMsgRep(int ret, String errMsg, int seq, long msgId) {
        return ProtoBufManager.OnlineGroupMsgRep.newBuilder().setBaseResponse(baseResponse(ret, errMsg))
                .setSeq(seq).setMsgId(msgId).build();
    }

    /**
     * From here on each builder is static and hard-codes success, so none of them can report a
     * failure.
     */
    public static ProtoBufManager.UserCalledGroupNotifyRep getUserCalledGroupNotifyRep(int gid, int uin, int seq) {
        return ProtoBufManager.UserCalledGroupNotifyRep.newBuilder().setBaseResponse(baseResponse(0, "0"))
                .setGid(gid).setUin(uin).setSeq(seq).build();
    }

    public static ProtoBufManager.PushGroupUserStatusRep getNotifyGroupUserStatusRep(Context context, int seq) {
        return ProtoBufManager.PushGroupUserStatusRep.newBuilder().setBaseResponse(baseResponse(0, "0"))
                .setSeq(seq).build();
    }

    /**
     * msgIds is passed as one string in a StringBuf, alongside the plain-int seq and msgtype.
     */
    public static ProtoBufManager.OnlineCustomSvrMsgRep getOnlineCustomSvrMsgRep(int seq, int msgtype, String msgIds) {
        return ProtoBufManager.OnlineCustomSvrMsgRep.newBuilder().setBaseResponse(baseResponse(0, "0"))
                .setSeq(seq).setMsgtype(msgtype).setMsgids(StringBuf.newBuilder().setString(msgIds)).build();
    }

    /**
     * Carries only the source uin besides the success result.
     */
    public static ProtoBufManager.UserVedioRep getUserVedioRep(int srcuin) {
        return ProtoBufManager.UserVedioRep.newBuilder().setBaseResponse(baseResponse(0, "0")).setSrcuin(srcuin).build();
    }

    /**
     * Carries nothing but the success result.
     */
    public static ProtoBufManager.PushVedioStatuRep getPushVedioStatuRep() {
        return ProtoBufManager.PushVedioStatuRep.newBuilder().setBaseResponse(baseResponse(0, "0")).build();
    }

    public static ProtoBufManager.SosRecvResponse getSosRecvResponse() {
        return ProtoBufManager.SosRecvResponse.newBuilder().setBaseResponse(baseResponse(0, "0")).build();
    }

    /**
     * msgid is echoed so the reply matches the request it answers.
     */
    public static ProtoBufManager.GetUserLoginfoRep getGetUserLoginfoRep(int msgid) {
        return ProtoBufManager.GetUserLoginfoRep.newBuilder().setBaseResponse(baseResponse(0, "0")).setMsgid(msgid).build();
    }
}
