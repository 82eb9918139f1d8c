package com.zalnetor.main.dao;

import java.util.List;

/**
 * One brand of the bundled radio list (assets/walkieModel.json): its name and its radios, each
 * with its model name and series (frequency name).
 */
public class WaklieModelDao {
    public String brandModelName;
    public List<BrandarraysBean> brandarrays;

    public static class BrandarraysBean {
        public String brandModelName;
        public String frequencyName;
    }
}
