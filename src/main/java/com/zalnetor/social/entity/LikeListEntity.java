package com.zalnetor.social.entity;

/**
 * A user who liked a post: avatar, name and uid.
 */
public class LikeListEntity {
    public String icon;
    public String name;
    public int uid;

    public LikeListEntity(String icon, String name, int uid) {
        this.icon = icon;
        this.name = name;
        this.uid = uid;
    }
}
