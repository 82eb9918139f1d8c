package com.zalnetor.pocsdk.bean;

/**
 * Answer of the avatar upload: an error code ("0" for none) and the stored file's path.
 */
public class UploadUserAvatarGson {
    public String error;
    public String Ori_file;
}
