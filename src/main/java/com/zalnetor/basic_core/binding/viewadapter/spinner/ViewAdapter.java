package com.zalnetor.basic_core.binding.viewadapter.spinner;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.zalnetor.basic_core.binding.command.BindingCommand;

import java.util.List;

/**
 * Binding adapter for a spinner of {@link KeyAndValue} entries.
 */
public class ViewAdapter {
    /**
     * Shows the keys of itemDatas, selects the entry whose value is valueReply and hands each
     * selected entry to onItemSelectedCommand. resource and dropDownResource are the item layouts
     * (0 keeps resource for the drop-down).
     */
    public static void onItemsSelectedCommand(Spinner spinner, final List<KeyAndValue> itemDatas, String valueReply,
                                              int resource, int dropDownResource,
                                              final BindingCommand<KeyAndValue> onItemSelectedCommand) {
        if (itemDatas == null) {
            return;
        }
        ArrayAdapter<KeyAndValue> adapter = new ArrayAdapter<>(spinner.getContext(), resource, itemDatas);
        adapter.setDropDownViewResource(dropDownResource == 0 ? resource : dropDownResource);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onItemSelectedCommand != null) {
                    onItemSelectedCommand.execute(itemDatas.get(position));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        for (int i = 0; i < itemDatas.size(); i++) {
            if (itemDatas.get(i).getValue().equals(valueReply)) {
                spinner.setSelection(i);
                break;
            }
        }
    }
}
