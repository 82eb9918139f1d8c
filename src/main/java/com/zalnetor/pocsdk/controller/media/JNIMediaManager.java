package com.zalnetor.pocsdk.controller.media;

import com.zenbeza.controller.media.MediaOpJNI;
import com.zenbeza.tracer.Tracer;

/**
 * Loads the native media engine (libmediaop) that MediaOpJNI binds and starts it once per
 * process. MediaOp and MediaSession start it on first use, so it is up whichever runs first.
 */
public class JNIMediaManager {
    private static final String THIS_FILE = "JNIMediaManager";
    private static final String LIBRARY_NAME = "mediaop";

    private static JNIMediaManager instance = null;

    static {
        System.loadLibrary(LIBRARY_NAME);
    }

    /**
     * Returns the engine's result of its start, 0 on success; a second call returns 0 at once.
     */
    public static synchronized int initial() {
        if (null != instance) {
            return 0;
        }
        int result = MediaOpJNI.initial();
        if (0 == result) {
            instance = new JNIMediaManager();
            MediaOpJNI.setCallback(instance, android.os.Process.myPid());
        }
        Tracer.i(THIS_FILE, "initial - ret:" + result);
        return result;
    }
}
