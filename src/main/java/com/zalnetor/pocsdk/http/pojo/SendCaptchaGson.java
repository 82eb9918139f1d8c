package com.zalnetor.pocsdk.http.pojo;

/**
 * Answer of the captcha request.
 */
public class SendCaptchaGson {
    public String error;
}
