package com.zalnetor.pocsdk.controller.group;

/**
 * The result of a group avatar change, posted on the EventBus to GroupsManager.
 */
public class SetGroupAvatarUtil {

    public static class SetGroupAvatarResult {
    }
}
