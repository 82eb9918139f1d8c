package com.zalnetor.social.entity;

/**
 * A cell of the group info member grid: an image address and the name under it.
 */
public class GroupInfoEntity {
    private String imageUri;
    private String userName;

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
}
