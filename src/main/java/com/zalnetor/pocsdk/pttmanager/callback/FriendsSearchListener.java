/*
 * Callback delivering a SearchFriendMsg on success or an int error code on failure.
 */
package com.zalnetor.pocsdk.pttmanager.callback;

import com.zalnetor.pocsdk.bean.SearchFriendMsg;

public interface FriendsSearchListener {
    void success(SearchFriendMsg msg);
    void failure(int errorCode);
}
