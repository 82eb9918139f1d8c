package com.zalnetor.main.entity;

import androidx.databinding.BaseObservable;

/**
 * What the radio page shows: the channel, the chosen model and plan, and the model's series
 * (frequency name) and id. The page calls notifyChange after changing it.
 */
public class IndexEntity extends BaseObservable {
    private String channel;
    private String model;
    private String plan;
    private String frequencyName;
    private int modelId;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public String getFrequencyName() {
        return frequencyName;
    }

    public void setFrequencyName(String frequencyName) {
        this.frequencyName = frequencyName;
    }

    public int getModelId() {
        return modelId;
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }
}
