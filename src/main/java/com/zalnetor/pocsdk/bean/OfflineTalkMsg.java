/*
 * Carries one int action code and nothing else.
 */
package com.zalnetor.pocsdk.bean;

public class OfflineTalkMsg {
    public int action;
}
