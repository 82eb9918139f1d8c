package com.zalnetor.pocsdk.http.session;

public class SendCaptchaSession {
}
