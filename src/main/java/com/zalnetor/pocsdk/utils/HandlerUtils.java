package com.zalnetor.pocsdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread Handler that hands its messages to a listener it holds weakly, so a screen that
 * is gone is not kept alive by messages still queued.
 */
public class HandlerUtils {

    public interface OnReceiveMessageListener {
        void handlerMessage(Message msg);
    }

    public static class HandlerHolder extends Handler {
        private final WeakReference<OnReceiveMessageListener> mListener;

        public HandlerHolder(OnReceiveMessageListener listener) {
            super(Looper.getMainLooper());
            mListener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            OnReceiveMessageListener listener = mListener.get();
            if (listener != null) {
                listener.handlerMessage(msg);
            }
        }
    }
}
