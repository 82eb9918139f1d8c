package com.zalnetor.basic_core.dialog.picker.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The data of a two-column picker: the first column's items, the second column's items by the
 * text of the first item they belong to, the title, and what is chosen.
 */
public class PickerData<T1, T2> extends PickerSelection {
    private List<T1> firstDatas = new ArrayList<>();
    private Map<String, List<T2>> secondDatas;
    private String initSelectText;

    public List<T1> getFirstDatas() {
        return firstDatas;
    }

    public void setFirstDatas(List<T1> firstDatas) {
        this.firstDatas = firstDatas == null ? new ArrayList<>() : firstDatas;
    }

    public Map<String, List<T2>> getSecondDatas() {
        return secondDatas;
    }

    public void setSecondDatas(Map<String, List<T2>> secondDatas) {
        this.secondDatas = secondDatas;
    }

    public String getInitSelectText() {
        return initSelectText;
    }

    public void setInitSelectText(String initSelectText) {
        this.initSelectText = initSelectText;
    }

    public void select(T1 first, T2 second) {
        firstValue = first;
        secondValue = second;
    }
}
