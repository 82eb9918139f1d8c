package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.zalnetor.pocsdk.http.pojo.MobileActivateGson;

/**
 * Registers an account with the HTTP API; answered with a MobileActivateGson (error code and the
 * new uin).
 */
public class UserRegisterSession extends PhpApiSession {
    public UserRegisterSession(Context context, String userName, String mobile, String md5Password,
                               String email, String iccid, String encryption, String platform) {
        super(context, MobileActivateGson.class, "register.php");
        params.put("username", userName);
        params.put("mobile", mobile);
        params.put("password", md5Password);
        params.put("email", email);
        params.put("iccid", iccid);
        params.put("encryption", encryption);
        params.put("platform", platform);
    }
}
