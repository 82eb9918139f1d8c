/*
 * Holds one post's detail: id, uid, type, title, content, a list of media strings, creation time,
 * a collection flag, collection, comment and read counts, and the author as a
 * SocialNewBean.ChildDataBean.UserInfoBean. Every value is read only, so unlike SocialNewBean's
 * entries, the collection flag and count here cannot be changed in place.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class SocialDetailBean {
    private int id;
    private int uid;
    private int type;
    private String title;
    private String content;
    /**
     * getMedia returns this list itself; it is null until assigned, so check before iterating.
     */
    private List<String> media;
    private String createTime;
    private boolean collection;
    private int collectionCount;
    private int commentCount;
    private int readCount;
    /**
     * Shares its type with the comment and feed beans, so user fields stay the same across these
     * screens.
     */
    private SocialNewBean.ChildDataBean.UserInfoBean userInfo;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getMedia() {
        return media;
    }

    public String getCreateTime() {
        return createTime;
    }

    public boolean getCollection() {
        return collection;
    }

    public int getCollectionCount() {
        return collectionCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getReadCount() {
        return readCount;
    }

    public SocialNewBean.ChildDataBean.UserInfoBean getUserInfo() {
        return userInfo;
    }
}
