/*
 * Callback delivering a GroupsOpMsg on success or an int error code on failure.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.bean.GroupsOpMsg;

public interface GroupSearchListener {
    void success(GroupsOpMsg msg);
    void failure(int errorCode);
}
