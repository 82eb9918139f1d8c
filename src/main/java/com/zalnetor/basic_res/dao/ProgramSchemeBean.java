/*
 * Describes one scheme by id, name, modelId, modelValue, frequencyRecordDetail and language, all
 * read only. The save flag is the only mutable field: setSave changes it and isSave reads it.
 */
package com.zalnetor.basic_res.dao;

public class ProgramSchemeBean {
    private int id;
    private String name;
    private int modelId;
    private String modelValue;
    /**
     * Kept as one string; this class does not parse it.
     */
    private String frequencyRecordDetail;
    private String language;
    /**
     * Defaults to false until setSave is called.
     */
    private boolean save;

    public boolean isSave() {
        return save;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getModelId() {
        return modelId;
    }

    public String getModelValue() {
        return modelValue;
    }

    public String getFrequencyRecordDetail() {
        return frequencyRecordDetail;
    }

    public String getLanguage() {
        return language;
    }

    public void setSave(boolean save) {
        this.save = save;
    }
}
