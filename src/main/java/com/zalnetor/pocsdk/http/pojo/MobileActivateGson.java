package com.zalnetor.pocsdk.http.pojo;

/**
 * Answer of the device activation: an error code (below 0 on failure) and the push uin.
 */
public class MobileActivateGson {
    public String error;
    public String uin;

    public String getUin() {
        return uin;
    }
}
