/*
 * Shows each string of the list as one row, in the aprs_ssid_dialog layout, with the text in its
 * tv_name view.
 */
package com.zalnetor.mine.module.aprs.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.mine.R;

import java.util.List;

/**
 * The rows of ListDialog: one text each.
 */
public class SsidAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SsidAdapter(List<String> data) {
        super(R.layout.aprs_ssid_dialog, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
