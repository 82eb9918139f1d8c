package com.zalnetor.basic_core.receiver;

/**
 * A callback with one result.
 */
public interface SimpleCallback<T> {
    void onResult(T t);
}
