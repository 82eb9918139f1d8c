/*
 * Uploads a local picture as the user's avatar in two asynchronous stages: an HTTP upload of the
 * file, then a server request that sets the returned file name as the avatar. One shared instance
 * holds the current attempt's state (local path, decoded bitmap, uploaded file name, pending
 * message id) between the stages. When the upload succeeds, the listener calls setUserAvatarReq,
 * which registers for EventBus acknowledgements and protobuf replies. A reply through
 * handleMessage, an acknowledgement through onEvent, or a failure in either stage ends in
 * onCompleted. onCompleted unregisters, posts a SetUserAvatarResult on the EventBus and, on
 * success, stores the URL through AccountHolder.
 */
package com.zalnetor.pocsdk.controller.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.gson.Gson;
import com.zalnetor.pocsdk.bean.RequestAckMessage;
import com.zalnetor.pocsdk.bean.UploadUserAvatarGson;
import com.zalnetor.pocsdk.controller.data.RequestOrderProvider;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.http.file.IFileNetIOListener;
import com.zalnetor.pocsdk.http.file.PicUploadTask;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import de.greenrobot.event.EventBus;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SetUserAvatarUtil implements MHandler {
    public static final int ERROR_TYPE_SUCCESS = 0;
    public static final int ERROR_TYPE_UPLOAD = 1;
    public static final int ERROR_TYPE_SET_SERVER = 2;
    public static final int ERROR_TYPE_IMAGE_TOO_SMALL = 3;
    public static final int ERROR_TYPE_IMAGE_NOT_FOUND = 4;
    /**
     * Shares the value 4 with ERROR_TYPE_IMAGE_NOT_FOUND, so an error code of 4 matches both
     * constants.
     */
    public static final int ERROR_TYPE_CANCELED = ERROR_TYPE_IMAGE_NOT_FOUND;

    private Context appContext = null;
    private PicUploadTask mUploadTask = null;
    private String imageLocalFile = null;
    private Bitmap bitmapAvatar = null;
    private String imageFileUrl = null;
    private String avatarOriFile = null;
    /**
     * Message id of the pending set-avatar request, or -1 when none is pending; onEvent compares
     * acknowledgement ids against it.
     */
    private int mSetUserAvatarMsgId = -1;

    private static final String THIS_FILE = "SetUserAvatarUtil";
    /**
     * Static, so it is shared by every caller; it holds only the outcome of the synchronous
     * checks, while the final outcome arrives as a posted SetUserAvatarResult.
     */
    private static int lastError = 0;
    private static SetUserAvatarUtil instance = null;

    /**
     * Creates the single instance lazily; synchronized so concurrent first calls still create only
     * one. The context is used only by the first call.
     */
    private static synchronized SetUserAvatarUtil getInstance(Context context) {
        if (null == instance) {
            instance = new SetUserAvatarUtil(context);
        }
        return instance;
    }

    public SetUserAvatarUtil(Context context) {
        // Keeps the application context rather than the one passed in, because the instance lives
        // on in a static field.
        appContext = context.getApplicationContext();
    }

    public static int getLastError(){
        return lastError;
    }

    /**
     * Returns ERROR_TYPE_SUCCESS when the upload was started, or an error code from the
     * synchronous checks; success here does not mean the avatar has been set.
     */
    public static int setUserAvatar(Context context, String picPath) {
        return getInstance(context).uploadUserAvatar(picPath);
    }

    /**
     * Returns false when no instance exists yet. Cancelling posts no SetUserAvatarResult.
     */
    public static boolean cancel(Context context) {
        if (null != instance) {
            return instance.cancelAll();
        }
        return false;
    }

    private synchronized boolean cancelAll() {
        boolean cancelAll = false;
        if (null != mUploadTask) {
            cancelAll = mUploadTask.cancel(true);
            mUploadTask = null;
        }
        return cancelAll;
    }

    private int uploadUserAvatar(String picPath) {
        lastError = ERROR_TYPE_SUCCESS;
        // An empty path is reported as not found without trying to decode anything.
        if (StringUtil.emptyString(picPath)) {
            lastError = ERROR_TYPE_IMAGE_NOT_FOUND;
            return lastError;
        }

        Uri imageUri = Uri.parse("file://" + picPath);
        Bitmap bitmap = decodeUriAsBitmap(appContext, imageUri);
        // Both sides must be at least 188 pixels; for example, 200x150 fails on height and returns
        // 3. A null bitmap (unreadable or undecodable file) skips this check, and the upload still
        // goes ahead.
        if (bitmap != null && (bitmap.getWidth() < 188 || bitmap.getHeight() < 188)) {
            lastError = ERROR_TYPE_IMAGE_TOO_SMALL;
            return lastError;
        }

        final String uploadAvatarUrl = HostProperties.getHost("MoodShareUrl");
        // Drops any earlier upload before the shared fields are overwritten for the new attempt.
        if (null != mUploadTask) {
            mUploadTask.cancel(true);
            mUploadTask = null;
        }

        imageLocalFile = picPath;
        bitmapAvatar = bitmap;
        mUploadTask = new PicUploadTask();
        mUploadTask.addFileIOListener(new IFileNetIOListener() {
            @Override
            public void onFileNetProgress(int progress) {
            }

            @Override
            public void onFileNetTaskDone(String result) {
                // A null or blank response falls through to the upload failure below.
                if (result != null && !result.trim().equals("")) {
                    Gson json = new Gson();
                    try {
                        UploadUserAvatarGson gs = json.fromJson(result, UploadUserAvatarGson.class);
                        if (gs.error != null) {
                            String error = gs.error;
                            // Only an error field equal to "0" counts as success. Any other value,
                            // including "-1", or a missing error field falls through to the
                            // failure report.
                            if (error.equals("0")) {
                                avatarOriFile = gs.Ori_file;
                                // Starts the second stage; the return skips the failure report
                                // below.
                                setUserAvatarReq(gs.Ori_file);
                                Tracer.d(THIS_FILE, "===== upload UserAvatar success ===== " + gs.Ori_file);
                                return;
                            } else if (error.equals("-1")) {
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure, including a null parse result, also ends as
                        // ERROR_TYPE_UPLOAD.
                        Tracer.e(THIS_FILE, "upload UserAvatar gson error!!! - ");
                        e.printStackTrace();
                    }
                }
                Tracer.e(THIS_FILE, "upload UserAvatar error!!! - " + result);
                onCompleted(SetUserAvatarUtil.ERROR_TYPE_UPLOAD);
            }
        });
        // The task receives the local path first and the upload URL second.
        mUploadTask.execute(new String[] { picPath, uploadAvatarUrl });

        // Still ERROR_TYPE_SUCCESS here, because only the early checks change lastError.
        return lastError;
    }

    private void setUserAvatarReq(String imageFile) {
        // Unregistering first keeps repeated attempts from registering this instance twice.
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        EventBus.getDefault().register(this, RequestAckMessage.class);
        NewMessageReceiver.addHandler(this, ProtoBufManager.SetUserAvatarRep.class, 0);

        imageFileUrl = imageFile;
        // An id of zero or less means the request was not sent, so the attempt ends at once with
        // ERROR_TYPE_SET_SERVER.
        mSetUserAvatarMsgId = RequestOrderProvider.requestSetUserAvatar(appContext, imageFile);
        if (mSetUserAvatarMsgId <= 0) {
            onCompleted(SetUserAvatarUtil.ERROR_TYPE_SET_SERVER);
        }
    }

    private void onCompleted(int errorType) {
        // Resetting the id stops a late acknowledgement from matching a finished attempt.
        mSetUserAvatarMsgId = -1;
        EventBus.getDefault().unregister(this, RequestAckMessage.class);
        NewMessageReceiver.removeHandler(this, ProtoBufManager.SetUserAvatarRep.class);
        // The event carries whatever the shared fields hold at completion: the local path, the
        // uploaded file name and the decoded bitmap.
        EventBus.getDefault().post(new SetUserAvatarResult(errorType, imageLocalFile, avatarOriFile,
                bitmapAvatar));
        if(errorType == SetUserAvatarUtil.ERROR_TYPE_SUCCESS) {
            // Only a successful server reply updates the stored avatar, using the uploaded file
            // name saved in setUserAvatarReq.
            AccountHolder.setUserAvatar(appContext, imageFileUrl);
        }
    }

    public void onEvent(RequestAckMessage event) {
        Integer msgID = StringUtil.parseIntNotEmpty(event.msgId);
        // An acknowledgement for the pending message id is treated as a server failure.
        // onCompleted then sets the id to -1, so later acknowledgements are ignored.
        if (mSetUserAvatarMsgId == msgID) {
            onCompleted(ERROR_TYPE_SET_SERVER);
        }
    }

    @Override
    public int handleMessage(MEndPoint ep, Object msg) {
        if (msg instanceof ProtoBufManager.SetUserAvatarRep) {
            ProtoBufManager.SetUserAvatarRep rsp = (ProtoBufManager.SetUserAvatarRep) msg;
            ProtoBufManager.BaseResponse baseResp = rsp.getBaseResponse();
            // A non-zero ret ends the attempt as ERROR_TYPE_SET_SERVER and zero ends it as
            // success. The method returns -1 whether or not the message is a SetUserAvatarRep.
            if (baseResp.getRet() != 0) {
                Tracer.w(THIS_FILE, "SetUserAvatarRep return failed !!! ret:" + baseResp.getRet());
                onCompleted(SetUserAvatarUtil.ERROR_TYPE_SET_SERVER);
            } else {
                onCompleted(SetUserAvatarUtil.ERROR_TYPE_SUCCESS);
            }
        }
        return -1;
    }

    /**
     * Returns null when the file cannot be opened or BitmapFactory cannot decode it; the stream is
     * closed in finally in every case.
     */
    private static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(uri);
            bitmap = BitmapFactory.decodeStream(inputStream);
        } catch (FileNotFoundException e) {
            Tracer.debugException(e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Result posted on the EventBus: error is one of the ERROR_TYPE constants, and fileUrl is the
     * uploaded file name recorded when the upload succeeded.
     */
    public static class SetUserAvatarResult {
        public final Bitmap bmpFile;
        public final String file;
        public final String fileUrl;
        public final int error;

        public SetUserAvatarResult(int errorType, String file, String fileUrl, Bitmap bmpFile) {
            this.error = errorType;
            this.file = file;
            this.fileUrl = fileUrl;
            this.bmpFile = bmpFile;
        }

        public boolean isOk() {
            return error == SetUserAvatarUtil.ERROR_TYPE_SUCCESS;
        }
    }
}
