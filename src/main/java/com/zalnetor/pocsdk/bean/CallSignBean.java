/*
 * Carries one flag that tells a group call from a one-to-one call.
 */
package com.zalnetor.pocsdk.bean;

public class CallSignBean {
    public boolean isGroupCall;
}
