package com.zalnetor.pocsdk.http.file;

/**
 * Follows a file transfer: progress in percent, then the server's answer (null on failure).
 */
public interface IFileNetIOListener {
    void onFileNetProgress(int progress);

    void onFileNetTaskDone(String result);
}
