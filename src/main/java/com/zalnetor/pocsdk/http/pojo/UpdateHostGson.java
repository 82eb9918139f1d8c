package com.zalnetor.pocsdk.http.pojo;

/**
 * The service-address answer, once decrypted: the PTT server (host, port) and the HTTP file
 * server (httpHost, and the path files are uploaded to).
 */
public class UpdateHostGson {
    public String host;
    public int port;
    public String httpHost;
    public String uploadFile;
}
