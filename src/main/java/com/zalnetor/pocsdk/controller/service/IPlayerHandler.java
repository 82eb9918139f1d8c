package com.zalnetor.pocsdk.controller.service;

import java.io.IOException;

/**
 * Plays a sound into a call.
 */
public interface IPlayerHandler {
    void startPlaying() throws IOException;

    void stopPlaying();
}
