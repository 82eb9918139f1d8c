/*
 * Holds one place's names and coordinates, set once by the constructor and read through getters;
 * there are no setters.
 */
package com.zalnetor.map.entity;

/**
 * A point of interest found around the user: its name (title), address (snippet), district,
 * city, province, country state and coordinates.
 */
public class ApoiEntity {
    private String title;
    private String snippet;
    private String adname;
    private String cityname;
    private String provincename;
    private String state;
    /**
     * Boxed Doubles, so the coordinates may be null; unboxing a null into a double throws
     * NullPointerException.
     */
    private Double latitude;
    private Double longitude;

    public ApoiEntity(String title, String snippet, String adname, String cityname, String provincename, Double latitude, Double longitude) {
        this.title = title;
        this.snippet = snippet;
        this.adname = adname;
        this.cityname = cityname;
        this.provincename = provincename;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getAdname() {
        return adname;
    }

    public String getCityname() {
        return cityname;
    }

    public String getProvincename() {
        return provincename;
    }

    public String getState() {
        return state;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
