package com.zalnetor.chat.entity;

/**
 * A radio plan being shared: plan id, model id, plan name, model, brand and radio name.
 */
public class ShareFxEntity {
    private int fxid;
    private int mid;
    private String fxName;
    private String modle;
    private String brand;
    private String walkieName;

    public ShareFxEntity(int fxid, int mid, String fxName, String modle, String brand, String walkieName) {
        this.fxid = fxid;
        this.mid = mid;
        this.fxName = fxName;
        this.modle = modle;
        this.brand = brand;
        this.walkieName = walkieName;
    }

    public String getFxName() {
        return fxName;
    }

    public String getModle() {
        return modle;
    }

    public String getBrand() {
        return brand;
    }

    public String getWalkieName() {
        return walkieName;
    }
}
