package com.zalnetor.pocsdk.bean;

/**
 * Answer of the avatar upload: an error code and the stored file's path.
 */
public class UploadUserAvatarGson {
    public int error;
    public String Ori_file;
}
