package com.zalnetor.basic_core.dialog.picker.entity;

/**
 * The values chosen in a picker's two columns. Not generic itself, so that its getters keep their
 * type even where a PickerData is used raw: the caller's variable decides the type.
 */
public class PickerSelection {
    Object firstValue;
    Object secondValue;

    @SuppressWarnings("unchecked")
    public <T> T getFirstValue() {
        return (T) firstValue;
    }

    /**
     * The value chosen in the second column, or null while only the first one is chosen.
     */
    @SuppressWarnings("unchecked")
    public <T> T getSecondValue() {
        return (T) secondValue;
    }
}
