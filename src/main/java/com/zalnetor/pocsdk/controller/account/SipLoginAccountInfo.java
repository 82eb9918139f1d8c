package com.zalnetor.pocsdk.controller.account;

public class SipLoginAccountInfo {
}
