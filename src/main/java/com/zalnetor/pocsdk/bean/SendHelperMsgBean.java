package com.zalnetor.pocsdk.bean;

/**
 * What the app sends to the dispatch centre, with the sender's app and device details.
 */
public class SendHelperMsgBean {
    public String content;
    public String imageurl;
    public String appname;
    public String email;
    public String lang;
    public String ver;
    public String network;
    public String tel;
    public String country;
    public String os;
    public String chanel;
}
