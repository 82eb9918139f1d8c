package com.zalnetor.pocsdk.protobuf.http;

import android.content.Context;

import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.data.HeartBeatControl;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.tcp.MinaTcpClientThread.MinaMessage;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;

/**
 * The heartbeat: a PingRequest with the account's uin and current session key (msg id "0"); the
 * first one, with no key, is the login, and its reply brings the key.
 */
public class PTTKeepAliveFactory implements KeepAliveMessageFactory {
    /** Session key timed out on the server: the client must log in again. */
    public static final int RET_SESSION_TIMEOUT = -10501;
    final Context mContext;

    public PTTKeepAliveFactory(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public Object getRequest(IoSession session) {
        ProtoBufManager.BaseRequest base = ProtoBufManager.BaseRequest.newBuilder()
                .setSessionKey(HeartBeatControl.getSessionKey()).setUin(SipLoginAccountInfo.getUinNum()).build();
        return new MinaMessage("0", ProtoBufManager.PingRequest.newBuilder().setBaseRequest(base).build());
    }

    @Override
    public boolean isRequest(IoSession session, Object message) {
        return false;
    }

    @Override
    public boolean isResponse(IoSession session, Object message) {
        return message instanceof MinaMessage && ((MinaMessage) message).message instanceof ProtoBufManager.PingResponse;
    }

    @Override
    public Object getResponse(IoSession session, Object request) {
        return null;
    }

    /** Valid: the key was accepted (0) or a new one issued (1). */
    public boolean validResponse(ProtoBufManager.PingResponse response) {
        int ret = response.getBaseResponse().getRet();
        return ret == 0 || ret == 1;
    }

    public boolean isTimeout(ProtoBufManager.PingResponse response) {
        return response.getBaseResponse().getRet() == RET_SESSION_TIMEOUT;
    }
}
