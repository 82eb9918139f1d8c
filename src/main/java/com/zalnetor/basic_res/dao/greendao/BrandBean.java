package com.zalnetor.basic_res.dao.greendao;

/**
 * One radio brand in the offline picker, stored in the BRAND table. vsersion is the app version
 * that last imported it.
 */
public class BrandBean {

    private Long ID;

    private String name;
    private String vsersion;

    public BrandBean(Long ID, String name, String vsersion) {
        this.ID = ID;
        this.name = name;
        this.vsersion = vsersion;
    }

    public BrandBean() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVsersion() {
        return this.vsersion;
    }

    public void setVsersion(String vsersion) {
        this.vsersion = vsersion;
    }

    /**
     * The offline picker shows this text in its first column.
     */
    @Override
    public String toString() {
        return name;
    }

}
