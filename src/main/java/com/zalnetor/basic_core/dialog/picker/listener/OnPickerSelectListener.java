package com.zalnetor.basic_core.dialog.picker.listener;

/**
 * An item chosen in the picker's first column.
 */
public interface OnPickerSelectListener<T> {
    void OnPickerSelect(int position, T item);
}
