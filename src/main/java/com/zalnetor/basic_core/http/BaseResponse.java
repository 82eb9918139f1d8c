package com.zalnetor.basic_core.http;

/**
 * The envelope of every answer of the app's HTTP API: status (200 is success), msg and data.
 */
public class BaseResponse<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseResponse{status=" + status + ", msg='" + msg + "', data=" + data + '}';
    }
}
