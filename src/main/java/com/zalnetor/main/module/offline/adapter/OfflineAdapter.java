/*
 * Binds an offline plan's channel fields into read-only name/value rows, with the values supplied
 * as a map through setmMap and looked up by each field's name.
 */
package com.zalnetor.main.module.offline.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.main.R;
import com.zalnetor.main.module.offline.bean.OfflineSystemBean;
import com.zalnetor.main.utils.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One channel of an offline plan: each field's name and value, read only.
 */
public class OfflineAdapter extends BaseQuickAdapter<OfflineSystemBean, BaseViewHolder> {
    private Map<String, String> mMap = new HashMap<>();

    public OfflineAdapter(List<OfflineSystemBean> data) {
        super(R.layout.main_offline_ch_item, data);
    }

    public void setmMap(Map<String, String> map) {
        // A null map becomes an empty one, so lookups in convert never run on a null map;
        // notifyDataSetChanged then rebinds every row with the new values.
        mMap = map == null ? new HashMap<>() : map;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OfflineSystemBean item) {
        // The channel number is the picker's, and the sub-page rows have no value here.
        holder.itemView.setVisibility(item.operation == 1 || item.operation == 6 ? View.GONE : View.VISIBLE);
        // The label is the Chinese name when the app language is "zh" or there is no English name,
        // else the English name; the value is always looked up by name, so the label's language
        // never changes which value is shown.
        String label = "zh".equals(utils.getLanguage(getContext())) || StringUtils.isEmpty(item.englishName) ? item.name : item.englishName;
        holder.setText(R.id.txt_left, label).setText(R.id.txt_right, mMap.get(item.name));
    }
}
