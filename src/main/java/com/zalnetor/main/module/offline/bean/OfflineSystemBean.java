package com.zalnetor.main.module.offline.bean;

import com.zalnetor.basic_res.dao.SystemBean;

import java.util.List;

/**
 * One channel field of a series, as stored for offline use: its name and its values.
 */
public class OfflineSystemBean {
    public int id;
    public String name;
    public String englishName;
    public int operation;
    public List<SystemBean.FrequencyDataVOSBean> frequencyDataVOS;
}
