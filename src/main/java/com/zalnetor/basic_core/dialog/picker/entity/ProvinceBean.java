/*
 * Holds a single RepDataBean whose province list callers fill in place through getProvince, since
 * neither the bean nor the list can be replaced.
 */
package com.zalnetor.basic_core.dialog.picker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Province names for a picker; empty until filled.
 */
public class ProvinceBean {
    private final RepDataBean repData = new RepDataBean();

    public RepDataBean getRepData() {
        return repData;
    }

    public static class RepDataBean {
        private final List<String> province = new ArrayList<>();

        public List<String> getProvince() {
            return province;
        }
    }
}
