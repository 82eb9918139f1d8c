package com.zalnetor.main.entity;

/**
 * One edit reported by an ItemWidget: the field's name (left), its new value (right), the id of the
 * chosen value and its position in the field's value list.
 */
public class ItemWigetEntity {
    private String leftvalue;
    private String rightvalue;
    private int frequencyDataId;
    private int position;

    public String getLeftvalue() {
        return leftvalue;
    }

    public void setLeftvalue(String leftvalue) {
        this.leftvalue = leftvalue;
    }

    public String getRightvalue() {
        return rightvalue;
    }

    public void setRightvalue(String rightvalue) {
        this.rightvalue = rightvalue;
    }

    public int getFrequencyDataId() {
        return frequencyDataId;
    }

    public void setFrequencyDataId(int frequencyDataId) {
        this.frequencyDataId = frequencyDataId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
