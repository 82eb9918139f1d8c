package com.zalnetor.pocsdk.bean;

/**
 * Update notice posted on the EventBus by a holder: module names the holder, type the update.
 */
public class GeneralMessage {
    public String module;
    public String type;
    public Object obj;

    public GeneralMessage(String module, String type) {
        this.module = module;
        this.type = type;
    }

    public GeneralMessage(String module, String type, Object obj) {
        this(module, type);
        this.obj = obj;
    }
}
