package com.zalnetor.pocsdk.http.pojo;

/**
 * Answer of the password reset.
 */
public class SetNewPasswordGson {
    public String error;
}
