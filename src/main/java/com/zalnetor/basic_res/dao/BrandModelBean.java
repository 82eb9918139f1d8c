/*
 * Describes one brand model by id and name, linked to a frequency by its own id and name.
 */
package com.zalnetor.basic_res.dao;

public class BrandModelBean {
    private int id;
    private String brandModelName;
    private int frequencyId;
    private String frequencyName;

    /**
     * Returns only the model name, so anything that prints this object through toString shows that
     * name; it is null when no name was set.
     */
    @Override
    public String toString() {
        return brandModelName;
    }

    public int getId() {
        return id;
    }

    public String getBrandModelName() {
        return brandModelName;
    }

    public int getFrequencyId() {
        return frequencyId;
    }

    public String getFrequencyName() {
        return frequencyName;
    }
}
