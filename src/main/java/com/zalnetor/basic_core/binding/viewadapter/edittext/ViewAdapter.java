/*
 * Binding adapter that forwards each edit of a text field to a command.
 */
package com.zalnetor.basic_core.binding.viewadapter.edittext;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.zalnetor.basic_core.binding.command.BindingCommand;

/**
 * Binding adapters for text fields.
 */
public class ViewAdapter {
    /**
     * Hands the field's text to the command on each change.
     */
    public static void addTextChangedListener(EditText editText, final BindingCommand<String> textChanged) {
        // Adds a watcher rather than replacing one, so earlier watchers keep running.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChanged != null) {
                    // Sends the whole current text, not only the changed range; typing "ab" sends
                    // "a" then "ab".
                    textChanged.execute(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
