package com.zalnetor.pocsdk.chatnew.network;

/**
 * Follows a chat file upload: progress in percent (-1 on failure), then the server's answer.
 */
public interface IUploadTaskObserver {
    void updateProgress(int progress);

    void onComplete(String response);
}
