package com.zalnetor.pocsdk.bean;

/**
 * The plain answer of the HTTP API: an error code and a message.
 */
public class BaseBean {
    public int error;
    public String message;
}
