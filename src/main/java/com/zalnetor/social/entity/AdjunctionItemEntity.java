package com.zalnetor.social.entity;

/**
 * A row of the member picker: the user's id, name and avatar, whether it is picked, and whether it
 * is locked against picking.
 */
public class AdjunctionItemEntity {
    private int fId;
    private String fName;
    private String fAvatar;
    private boolean select;
    private boolean enable;

    public AdjunctionItemEntity(int fId, String fName, String fAvatar, boolean select) {
        this.fId = fId;
        this.fName = fName;
        this.fAvatar = fAvatar;
        this.select = select;
    }

    public int getfId() {
        return fId;
    }

    public String getfName() {
        return fName;
    }

    public String getfAvatar() {
        return fAvatar;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isEnable() {
        return enable;
    }
}
