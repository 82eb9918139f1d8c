package com.zalnetor.pocsdk.bean;

/**
 * Result of a group operation posted on the EventBus: result 0 success, 1 time-out, 2 error.
 */
public class GroupsOpMsg {
    public int result;
    public int action;
    public String errMsg;
    public Object obj;

    public GroupsOpMsg(int result, int action, String errMsg, Object obj) {
        this.result = result;
        this.action = action;
        this.errMsg = errMsg;
        this.obj = obj;
    }
}
