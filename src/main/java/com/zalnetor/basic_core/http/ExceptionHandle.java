package com.zalnetor.basic_core.http;

import android.content.Context;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.utils.Utils;

import retrofit2.HttpException;

/**
 * Turns a request's error into a {@link ResponseThrowable}. The server ends a session with HTTP
 * 401 (not authorized) or 403 (logged in on another device); HttpRequest knows these two by their
 * messages and sends the user back to login.
 */
public class ExceptionHandle {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    /**
     * Any error that is not an HTTP status.
     */
    public static final int UNKNOWN = 1000;

    public static ResponseThrowable handleException(Throwable e) {
        Context context = Utils.getContext();
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == UNAUTHORIZED) {
                return new ResponseThrowable(e, code, context.getString(R.string.http_operation_not_authorized));
            }
            if (code == FORBIDDEN) {
                return new ResponseThrowable(e, code, context.getString(R.string.http_log_elsewhere));
            }
            return new ResponseThrowable(e, code, context.getString(R.string.http_unknown_mistake));
        }
        return new ResponseThrowable(e, UNKNOWN, context.getString(R.string.http_unknown_mistake));
    }
}
