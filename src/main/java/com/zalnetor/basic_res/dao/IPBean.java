/*
 * Holds a service ip string and a key string, read only through getters.
 */
package com.zalnetor.basic_res.dao;

public class IPBean {
    private String serviceIp;
    private String key;

    public String getServiceIp() {
        return serviceIp;
    }

    public String getKey() {
        return key;
    }
}
