/*
 * Holds the text fields of a new repeater entry, each with a plain getter and setter. Every field
 * starts as the empty string rather than null, so a field never set reads back as "" and needs no
 * null check before string calls.
 */
package com.zalnetor.social.module.socialnew.bean;

/**
 * The fields of a new repeater, filled by the add screen's inputs and spinners.
 */
public class RepeaterAddObs {
    /**
     * Setters store whatever they are given, null included, so the empty-string default holds only
     * until a setter is called.
     */
    private String email = "";
    private String call = "";
    private String frequencyDownlink = "";
    private String frequencyUplink = "";
    private String toneUp = "";
    private String down = "";
    private String city = "";
    private String county = "";
    /**
     * Longitude and latitude are kept as text. No number parsing or range check happens in this
     * class.
     */
    private String lon = "";
    private String lat = "";
    private String grid = "";
    private String coverage = "";
    private String coverageRadius = "";
    private String use = "";
    private String opStatus = "";
    private String bandM = "";
    private String feature = "";

    public String getEmail() {
        return email;
    }

    /**
     * No trimming or validation: the value is stored exactly as passed, and the same holds for
     * every setter below.
     */
    public void setEmail(String email) {
        this.email = email;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getFrequencyDownlink() {
        return frequencyDownlink;
    }

    public void setFrequencyDownlink(String frequencyDownlink) {
        this.frequencyDownlink = frequencyDownlink;
    }

    public String getFrequencyUplink() {
        return frequencyUplink;
    }

    public void setFrequencyUplink(String frequencyUplink) {
        this.frequencyUplink = frequencyUplink;
    }

    public String getToneUp() {
        return toneUp;
    }

    public void setToneUp(String toneUp) {
        this.toneUp = toneUp;
    }

    public String getDown() {
        return down;
    }

    public void setDown(String down) {
        this.down = down;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getLon() {
        return lon;
    }

    public void setLon(String lon) {
        this.lon = lon;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getGrid() {
        return grid;
    }

    public void setGrid(String grid) {
        this.grid = grid;
    }

    public String getCoverage() {
        return coverage;
    }

    public void setCoverage(String coverage) {
        this.coverage = coverage;
    }

    public String getCoverageRadius() {
        return coverageRadius;
    }

    public void setCoverageRadius(String coverageRadius) {
        this.coverageRadius = coverageRadius;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getOpStatus() {
        return opStatus;
    }

    public void setOpStatus(String opStatus) {
        this.opStatus = opStatus;
    }

    public String getBandM() {
        return bandM;
    }

    public void setBandM(String bandM) {
        this.bandM = bandM;
    }

    public String getFeature() {
        return feature;
    }

    public void setFeature(String feature) {
        this.feature = feature;
    }
}
