/*
 * Plain mutable holder for one record: each field has a getter and a setter, none is checked, and
 * toString renders all three fields as name=value pairs inside RecordBean{...}.
 */
package com.zalnetor.pocsdk.controller.mediarecorder;

/**
 * One offline talk record: its file name, start time and length (ms).
 */
public class RecordBean {
    private String recFileName;
    private long recStartTime;
    private long recTime;

    public String getRecFileName() {
        return recFileName;
    }

    public void setRecFileName(String recFileName) {
        this.recFileName = recFileName;
    }

    public long getRecStartTime() {
        return recStartTime;
    }

    public void setRecStartTime(long recStartTime) {
        this.recStartTime = recStartTime;
    }

    public long getRecTime() {
        return recTime;
    }

    public void setRecTime(long recTime) {
        this.recTime = recTime;
    }

    @Override
    public String toString() {
        return "RecordBean{recFileName=" + recFileName + ", recStartTime=" + recStartTime + ", recTime=" + recTime + "}";
    }
}
