package com.zalnetor.pocsdk.controller.group;

public class SetGroupAvatarUtil {
}
