package com.zalnetor.pocsdk.http.session;

import android.content.Context;

import com.zalnetor.pocsdk.http.pojo.CheckOverdueGson;

/**
 * Asks the HTTP API whether the account is still valid; answered with a CheckOverdueGson.
 */
public class NewCheckOverdueSession extends PhpApiSession {
    public NewCheckOverdueSession(Context context, String userName, String md5Password, String platform) {
        super(context, CheckOverdueGson.class, "checkOverdue.php");
        params.put("username", userName);
        params.put("password", md5Password);
        params.put("platform", platform);
    }
}
