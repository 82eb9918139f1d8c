package com.zalnetor.pocsdk.controller.service;

public class UAStateReceiver {
}
