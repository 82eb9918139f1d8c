/*
 * Validates and sends account requests over HTTP: user registration, captcha sending and setting a
 * new password. The static entry points share one lazily created instance. Each builds a session
 * object, hands it to SimpleHttpSchedualer and keeps the returned client in httpClient.
 * Registration checks its inputs locally, URL-encodes the name, hashes the password with MD5 and
 * derives a signature from parts of the name, phone number and hash. Return values report only
 * local validation or network availability, never the server's answer.
 */
package com.zalnetor.pocsdk.controller.account;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.zalnetor.pocsdk.R;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.pojo.SendCaptchaGson;
import com.zalnetor.pocsdk.http.pojo.SetNewPasswordGson;
import com.zalnetor.pocsdk.http.session.SendCaptchaSession;
import com.zalnetor.pocsdk.http.session.SetNewPasswordSession;
import com.zalnetor.pocsdk.http.session.UserRegisterSession;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zenbeza.network.strategy.http.SimpleHttpSchedualer;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class RegisterUtil  { 
    public static final int FAILED_TYPE_USER_REGISTERED = 101;
    
    /**
     * These are the codes userRegister returns; 0 means the request was scheduled.
     */
    public static final int ERROR_TYPE_SUCCESS = 0;
    public static final int ERROR_TYPE_PHONE_NULL = 1;
    public static final int ERROR_TYPE_NAME_NULL = 2;
    public static final int ERROR_TYPE_PW_NULL = 3;
    public static final int ERROR_TYPE_PHONE_FORMAT = 4;
    public static final int ERROR_TYPE_NAME_SHORT = 5;
    public static final int ERROR_TYPE_PW_SHORT = 6;
    public static final int ERROR_TYPE_RUNNING = 7;
    public static final int ERROR_TYPE_TIMEOUT = 8;
    public static final int ERROR_TYPE_FAILED = 9;
    
    private static final String THIS_FILE = "RegisterUtil";
    
    private static int lastError;
    private static RegisterUtil instance;
    
    
    private Context appContext = null;
    /**
     * Client of the most recently scheduled session; each request replaces it.
     */
    private AsyncHttpClient httpClient = null;
    
    
    public static class RegisterResult {
        public final int error;
        public final String cid;
        public final String uin;
    
        public RegisterResult(int error, String cid, String uin) {
            this.error = error;
            this.cid = cid;
            this.uin = uin;
        }
        
        public boolean isOk() {
            // 0 here is the same value as ERROR_TYPE_SUCCESS.
            return (error == 0);
        }
    }
    
    public static int getLastError() {
        return lastError;
    }
    
    
    private static synchronized RegisterUtil getInstance(Context context) {
        if (instance == null) {
            instance = new RegisterUtil(context);
        }
        
        return instance;
    }
    
    public static int userRegister(Context context, String mobile, String name, String pw) {
        return getInstance(context).startUserRegister(context, mobile, name, pw);
    }
    
    public static boolean sendCaptcha(Context context, String telephone, String captcha) {
        return getInstance(context).inSendCaptcha(context, telephone, captcha);
    }

    public static boolean setNewPassword(Context context, String telephone, String captcha, String pw) {
        return getInstance(context).inSetNewPassword(context, telephone, captcha, pw);
    } 

    public RegisterUtil(Context context) {
        appContext = context.getApplicationContext();
    }
    
    private boolean inSetNewPassword(Context context, String telephone, String captcha, String pw) {
        // Returns false, after a toast, only when no network is available. True means the session
        // was handed off, not that the password changed.
        if (!isNetworkContinue(context)) {
            return false;
        }
       
        SetNewPasswordSession session = new SetNewPasswordSession(context, SetNewPasswordGson.class, telephone, captcha, pw);
        
        httpClient = SimpleHttpSchedualer.ansycSchedual(context, session);
        return true;
    }

    /**
     * Shows the network-error toast itself before returning false.
     */
    private boolean isNetworkContinue(Context context) {
        boolean isAvailable = StringUtil.isNetworkAvailable(context);
        if (!isAvailable) {
            ToastUtil.showToast(context.getString(R.string.main_reg_network_error), Toast.LENGTH_SHORT);
            return false;
        }
        
        return true;
    }

    private boolean inSendCaptcha(Context context, String telephone, String captcha) {
        // Uses the same network gate as inSetNewPassword. True only means the captcha request was
        // scheduled.
        if (!isNetworkContinue(context)) {
            return false;
        }
        SendCaptchaSession session = new SendCaptchaSession(context, SendCaptchaGson.class, telephone, captcha);
        httpClient = SimpleHttpSchedualer.ansycSchedual(context, session);
       
        return true;
    }

    private synchronized int startUserRegister(Context context, String mobile, String name, String pw) {
        // The first failing check wins, in this order: empty phone, empty name, empty password,
        // phone shorter than 4 after trimming, name under 4 UTF-8 bytes, password under 2
        // characters.
        if (StringUtil.emptyString(mobile)) {
            return ERROR_TYPE_PHONE_NULL;
        }
        
        if (StringUtil.emptyString(name)) {
            return ERROR_TYPE_NAME_NULL;
        }
        
        if (StringUtil.emptyString(pw)) {
            return ERROR_TYPE_PW_NULL;
        }
        
        // The untrimmed phone is at least as long as the trimmed one, so passing this check
        // guarantees that substring(1,4) below has characters to take.
        if (mobile.trim().length() < 4) {
            return ERROR_TYPE_PHONE_FORMAT;
        }
        
        try {
            // Byte length gives multibyte characters more weight: "abc" is 3 bytes and fails,
            // while two CJK characters are 6 bytes and pass.
            if (name.trim().getBytes("UTF-8").length < 4) {  // 最小字节
                return ERROR_TYPE_NAME_SHORT;
            }
        } catch (UnsupportedEncodingException e) {
            Tracer.debugException(e);

            return ERROR_TYPE_NAME_SHORT;
        }
        
        if (pw.trim().length() < 2) {
            return ERROR_TYPE_PW_SHORT;
        }
        
        String encodeName = null; //encode url;
        String mdPw = null;
        
        try {
            // The URL-encoded name is what gets sent and signed. The password is sent only as its
            // MD5 string.
            encodeName = URLEncoder.encode(name, "UTF-8");
            mdPw = StringUtil.getMD5Str(pw);
        } catch (UnsupportedEncodingException e) {
            Tracer.debugException(e);
        }
        
        // The signature is the MD5 of "0_0_", characters 2-3 of the encoded name, characters 1-3
        // of the phone and characters 4-27 of the password hash, joined by underscores. For name
        // "alice" and phone "13800000000", the middle parts are "ic" and "380". The hash slice
        // needs getMD5Str to return at least 28 characters.
        String encryption = null;
        if (encodeName.length() < 4) {
        	encryption = StringUtil.getMD5Str("0_0_" + encodeName + "_" + mobile.substring(1,4) + "_" + mdPw.substring(4,28));
        } else {
        	encryption = StringUtil.getMD5Str("0_0_" + encodeName.substring(2,4) + "_" + mobile.substring(1,4) + "_" + mdPw.substring(4,28));
        }
        
        Tracer.i(THIS_FILE, "encryption="+encryption);
        UserRegisterSession session = new UserRegisterSession(context, encodeName,
                mobile, mdPw, "", "", encryption, "1");
        Tools.logD("session.getUrl()=" + session.getUrl());
        httpClient = SimpleHttpSchedualer.ansycSchedual(context, session);
        
        // Success here means only that the registration request was scheduled; this method never
        // sees the server's answer.
        return ERROR_TYPE_SUCCESS;
        
    }

}
