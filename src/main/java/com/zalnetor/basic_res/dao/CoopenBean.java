/*
 * Holds a version string and a public list of content entries, each carrying one url.
 */
package com.zalnetor.basic_res.dao;

import java.util.List;

public class CoopenBean {
    public String version;
    public List<ContentVOSBean> contentVOS;

    public static class ContentVOSBean {
        public String url;
    }
}
