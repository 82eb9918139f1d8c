/*
 * Plain data holder for one saved plan: a nullable Long key plus five value fields, filled either
 * all at once through the full constructor or field by field after the no-argument constructor.
 */
package com.zalnetor.basic_res.dao.greendao;

/**
 * A downloaded plan kept for offline use, stored in the OFFLINE table. programId is the plan's
 * server id; protocol holds the ProtocolVO JSON and uiValue the plan's value map as JSON.
 */
public class OfflineBean {

    /**
     * A Long rather than a long, so it can be null to mean that no key has been assigned.
     */
    private Long ID;

    /**
     * An int, so it reads as 0, not null, when it has never been set.
     */
    private int programId;
    private String programName;
    private String programType;
    /**
     * Kept as raw text; nothing here parses or checks that it holds valid JSON.
     */
    private String protocol;
    private String uiValue;

    public OfflineBean(Long ID, int programId, String programName, String programType, String protocol,
            String uiValue) {
        this.ID = ID;
        this.programId = programId;
        this.programName = programName;
        this.programType = programType;
        this.protocol = protocol;
        this.uiValue = uiValue;
    }

    /**
     * Leaves every field at its default: null for ID and the four strings, and 0 for programId.
     */
    public OfflineBean() {
    }

    public Long getID() {
        return this.ID;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public int getProgramId() {
        return this.programId;
    }

    public void setProgramId(int programId) {
        this.programId = programId;
    }

    public String getProgramName() {
        return this.programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramType() {
        return this.programType;
    }

    public void setProgramType(String programType) {
        this.programType = programType;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getUiValue() {
        return this.uiValue;
    }

    public void setUiValue(String uiValue) {
        this.uiValue = uiValue;
    }

}
