package com.zalnetor.pocsdk.http.pojo;

/**
 * Answer of the account check: "0" valid, "-101" deleted, "-102" expired, "-103" wrong password.
 */
public class CheckOverdueGson {
    public String error;
}
