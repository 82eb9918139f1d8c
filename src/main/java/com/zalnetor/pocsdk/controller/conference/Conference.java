package com.zalnetor.pocsdk.controller.conference;

public class Conference {
}
