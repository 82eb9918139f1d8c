package com.zalnetor.basic_core.binding.viewadapter.checkbox;

import android.widget.CheckBox;

import com.zalnetor.basic_core.binding.command.BindingCommand;

/**
 * Binding adapters for check boxes.
 */
public class ViewAdapter {
    /**
     * Hands the new checked state to the command on each change.
     */
    public static void setCheckedChanged(CheckBox checkBox, final BindingCommand<Boolean> checkedChanged) {
        checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            if (checkedChanged != null) {
                checkedChanged.execute(isChecked);
            }
        });
    }
}
