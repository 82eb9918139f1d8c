/*
 * Callback with only a success path, handed a SetGroupAvatarUtil.SetGroupAvatarResult.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.controller.group.SetGroupAvatarUtil;

public interface ModifyGroupAvatarListener {
    void onSuccess(SetGroupAvatarUtil.SetGroupAvatarResult result);
}
