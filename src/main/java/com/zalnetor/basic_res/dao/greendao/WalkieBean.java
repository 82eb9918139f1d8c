package com.zalnetor.basic_res.dao.greendao;

/**
 * One radio model of a brand in the offline picker, stored in the WALKIE table. BID is the ID of
 * its BrandBean.
 */
public class WalkieBean {

    private Long ID;

    private Long BID;
    private String WalkieName;
    private String seriesName;

    public WalkieBean(Long ID, Long BID, String WalkieName, String seriesName) {
        this.ID = ID;
        this.BID = BID;
        this.WalkieName = WalkieName;
        this.seriesName = seriesName;
    }

    public WalkieBean() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public Long getBID() {
        return this.BID;
    }

    public void setBID(Long BID) {
        this.BID = BID;
    }

    public String getWalkieName() {
        return this.WalkieName;
    }

    public void setWalkieName(String WalkieName) {
        this.WalkieName = WalkieName;
    }

    public String getSeriesName() {
        return this.seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    /**
     * The offline picker shows this text in its second column.
     */
    @Override
    public String toString() {
        return WalkieName;
    }

}
