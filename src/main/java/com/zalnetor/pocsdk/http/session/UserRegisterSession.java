package com.zalnetor.pocsdk.http.session;

public class UserRegisterSession {
}
