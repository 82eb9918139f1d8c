/*
 * Binds a list of strings, each into the tv_name text of one aprs_ssid_dialog row. No click
 * handling is set here.
 */
package com.zalnetor.social.module.socialnew.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;

import java.util.List;

/**
 * The rows of ListDialog: one text each.
 */
public class SsidAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SsidAdapter(List<String> data) {
        super(R.layout.aprs_ssid_dialog, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_name, item);
    }
}
