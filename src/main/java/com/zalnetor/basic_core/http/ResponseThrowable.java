package com.zalnetor.basic_core.http;

/**
 * A failed request as a code and a message for the user.
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code, String message) {
        super(throwable);
        this.code = code;
        this.message = message;
    }
}
