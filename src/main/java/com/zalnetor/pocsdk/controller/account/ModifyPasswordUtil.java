/*
 * Runs one password change at a time through the push connection and reports the outcome
 * asynchronously. modifyPassword validates both passwords, registers for request acknowledgements
 * on EventBus and for UpdateUserPasswordRep replies on NewMessageReceiver, then sends the request
 * and keeps its message id. Whichever arrives first goes through onCompleted: a matching
 * acknowledgement (treated as a timeout) or the reply. onCompleted drops both registrations, posts
 * a ModifyPasswordResult and clears the id so a new change can start. The int that modifyPassword
 * returns says only whether the request was sent.
 */
package com.zalnetor.pocsdk.controller.account;

import android.content.Context;

import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

public class ModifyPasswordUtil implements MHandler {
    
    public static final int ERROR_TYPE_SUCCESS = 0;
    public static final int ERROR_TYPE_PW_NULL = 1;
    public static final int ERROR_TYPE_PW_SAME = 2;
    public static final int ERROR_TYPE_RUNNING = 3;
    public static final int ERROR_TYPE_TIMEOUT = 4;
    public static final int ERROR_TYPE_WRONG_FORMAT = 5;
    public static final int ERROR_TYPE_WRONG_OLD_PW = 6;
    public static final int ERROR_TYPE_FAILED = 7;
    
    private static final String THIS_FILE = "ModifyPasswordUtil";
    
    /**
     * Holds the error of the most recently finished change, written in onCompleted. It stays 0
     * (ERROR_TYPE_SUCCESS) until the first change completes.
     */
    private static int lastError;
    private static ModifyPasswordUtil instance;
    
    
    private Context appContext = null;
    
    public static class ModifyPasswordResult {
        public final int error;
    
        public ModifyPasswordResult(int error) {
            this.error = error;
        }
        
        public boolean isOk() {
            return (error == ERROR_TYPE_SUCCESS);
        }
    }
    
    public static int getLastError() {
        return lastError;
    }
    
    
    private static synchronized ModifyPasswordUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ModifyPasswordUtil(context);
        }
        
        return instance;
    }
    
    public static int modifyPassword(Context context, String oldPW, String newPW) {
        return getInstance(context).startModifyPassword(context, oldPW, newPW);
    }
    

    public ModifyPasswordUtil(Context context) {
        appContext = context.getApplicationContext();
    }
    
    /**
     * Message id of the change in flight, or -1 when idle. A positive value blocks new requests
     * with ERROR_TYPE_RUNNING.
     */
    private int modifyPswordMsgId = -1;

    private synchronized int startModifyPassword(Context context, String oldPW, String newPW) {
        // Checks run in this order: either password empty, then old equal to new, then a change
        // already pending. An empty password is therefore reported even while a change is running.
        if (StringUtil.emptyString(oldPW) || StringUtil.emptyString(newPW)) {
            return ERROR_TYPE_PW_NULL;
        }
        
        if (StringUtil.equalNoThrow(oldPW, newPW)) {
            return ERROR_TYPE_PW_SAME;
        }
        
        if (modifyPswordMsgId > 0) {
            return ERROR_TYPE_RUNNING;
        }
        
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        NewMessageReceiver.addHandler(this, ProtoBufManager.UpdateUserPasswordRep.class, 0);

        // A non-positive id means the request was not sent. The registrations just made are undone
        // so no handler is left attached.
        modifyPswordMsgId = RequestOrderProvider.updateUserPassword(context, oldPW, newPW);
        if (modifyPswordMsgId <= 0) {
            EventBus.getDefault().unregister(this, RequestAckMessage.class);
            NewMessageReceiver.removeHandler(this, ProtoBufManager.UpdateUserPasswordRep.class);
            modifyPswordMsgId = -1;
            return ERROR_TYPE_FAILED;
        }
        
        return ERROR_TYPE_SUCCESS;
        
    }

    private void onCompleted(int errorType) {
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.UpdateUserPasswordRep.class);
        
        EventBus.getDefault().post(new ModifyPasswordResult(errorType));
        
        modifyPswordMsgId = -1;
        lastError = errorType;
    }

    public void onEvent(RequestAckMessage message) {
        Integer msgId = StringUtil.parseIntNotEmpty(message.msgId);
        // Only the acknowledgement for the pending id counts, and its arrival ends the change as
        // ERROR_TYPE_TIMEOUT.
        if (modifyPswordMsgId == msgId.intValue()) {
            onCompleted(ERROR_TYPE_TIMEOUT);
        }
    }

    @Override
    public int handleMessage(MEndPoint endPoint, Object message) {
        if (message instanceof ProtoBufManager.UpdateUserPasswordRep) {
            ProtoBufManager.UpdateUserPasswordRep rsp = (ProtoBufManager.UpdateUserPasswordRep) message;
            
            int ret = rsp.getBaseResponse().getRet();
            // Server ret -3 maps to a format error and -4 to a wrong old password. Any other
            // non-zero value is a generic failure, and 0 is success.
            if (ret != 0) {
                if (ret == -3) {
                    onCompleted(ERROR_TYPE_WRONG_FORMAT);
                } else if (ret == -4) {
                    onCompleted(ERROR_TYPE_WRONG_OLD_PW);
                } else {
                    onCompleted(ERROR_TYPE_FAILED);
                }
                
                Tracer.w(THIS_FILE, "UpdateUserPasswordRep failed !!! ret:" + ret);
            } else {
                onCompleted(ERROR_TYPE_SUCCESS);
            }
        }

        // Returns -1 for every message, whether or not it was an UpdateUserPasswordRep.
        return -1;
    }


  
    
}
