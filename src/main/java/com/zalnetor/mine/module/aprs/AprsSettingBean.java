/*
 * Plain holder for the APRS settings that the activity saves in preferences as one Gson JSON
 * string. Numbers the user types, such as distance, interval and MHz, are kept as text without
 * units. Gson uses the field names as JSON keys by default, so renaming a field drops its saved
 * value.
 */
package com.zalnetor.mine.module.aprs;

/**
 * APRS设置
 */
public class AprsSettingBean {

    //纬度
    private double lat1 = 0;
    //经度
    private double lin = 0;
    private String dst;
    private String symbol;
    /**
     * Index into the symbol table. The activity rebuilds both the symbol string and its image from
     * this alone, and the default 0 selects the first entry.
     */
    private int symbolPosition;

    //App端登陆信息
    //网址
    private String host;
    //呼号
    private String ssid;
    //验证码
    private String passcode;
    //距离
    private String distance;
    //发射间隔 分钟
    private String time;
    //附加信息
    private String postscript;

    private String path1;
    private String path2;

    /**
     * Defaults to true, so a new bean starts with auto-connect on. When Gson builds the bean
     * through its no-argument constructor, this default also holds if the saved JSON lacks the
     * key.
     */
    private boolean isAutoConnect = true;
    private boolean isRadioToNet;
    private boolean isNetToRadio;
    private boolean isShareLocation;

    /**
     * SSID number as text, taken from the list row index; empty means none. It is kept apart from
     * ssid, which holds the call sign.
     */
    private String realSsid;
    /**
     * Frequency as typed, possibly with a decimal point.
     */
    private String mhz;

    /**
     * The activity reads 0 in both latitude and longitude as no stored fix.
     */
    public double getLat1() {
        return lat1;
    }

    public void setLat1(double lat1) {
        this.lat1 = lat1;
    }

    public double getLin() {
        return lin;
    }

    public void setLin(double lin) {
        this.lin = lin;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getSymbolPosition() {
        return symbolPosition;
    }

    public void setSymbolPosition(int symbolPosition) {
        this.symbolPosition = symbolPosition;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getRealSsid() {
        return realSsid;
    }

    public void setRealSsid(String realSsid) {
        this.realSsid = realSsid;
    }

    public String getPasscode() {
        return passcode;
    }

    public void setPasscode(String passcode) {
        this.passcode = passcode;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getDst() {
        return dst;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public String getPath1() {
        return path1;
    }

    public void setPath1(String path1) {
        this.path1 = path1;
    }

    public String getPath2() {
        return path2;
    }

    public void setPath2(String path2) {
        this.path2 = path2;
    }

    public boolean isAutoConnect() {
        return isAutoConnect;
    }

    public void setAutoConnect(boolean autoConnect) {
        isAutoConnect = autoConnect;
    }

    public boolean isRadioToNet() {
        return isRadioToNet;
    }

    public void setRadioToNet(boolean radioToNet) {
        isRadioToNet = radioToNet;
    }

    public boolean isNetToRadio() {
        return isNetToRadio;
    }

    public void setNetToRadio(boolean netToRadio) {
        isNetToRadio = netToRadio;
    }

    public boolean isShareLocation() {
        return isShareLocation;
    }

    public void setShareLocation(boolean shareLocation) {
        isShareLocation = shareLocation;
    }

    public String getMhz() {
        return mhz;
    }

    public void setMhz(String mhz) {
        this.mhz = mhz;
    }
}
