package com.zalnetor.basic_core.dialog.picker.listener;

import com.zalnetor.basic_core.dialog.picker.entity.PickerData;

/**
 * An item chosen in the picker's second column; pickerData holds both chosen values.
 */
public interface OnPickerClickListener<T1, T2> {
    void OnPickerClick(PickerData<T1, T2> pickerData);
}
