package com.zalnetor.social.entity;

/**
 * A cell of the group info member grid: an image address, the name under it and the member's uid.
 */
public class GroupInfoEntity {
    private String imageUri;
    private String userName;
    private long uid;

    public GroupInfoEntity(String imageUri, String userName) {
        this.imageUri = imageUri;
        this.userName = userName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public String getUserName() {
        return userName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
