/*
 * Shows a bottom-anchored AnyLayer dialog listing frequency data rows, with the list scrolled to a
 * chosen row when it opens. The caller chains with(), setDatas(), scrollTo() and
 * setOnClickListener(), then calls show(); the setters only store state, and show() reads it when
 * the layer binds its content view. Row taps do not close the dialog; only txt_cancel does, so the
 * listener gets the layer and can dismiss it itself.
 */
package com.zalnetor.main.wiget.channel;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.R;
import com.zalnetor.main.utils.utils;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * A bottom list of a field's values (channels, tones...) opened at the current one; a tap reports
 * the value's position.
 */
public class ChannelDialog {
    private final Context mContext;
    /**
     * The adapter in show() is built over this list, and setDatas() refills it in place rather
     * than replacing the reference.
     */
    private final List<SystemBean.FrequencyDataVOSBean> dataset = new ArrayList<>();
    private OnClickListener onClickListener;
    /**
     * Row to scroll to when the dialog binds; it defaults to 0, the first row, and is not
     * range-checked here.
     */
    private int position = 0;

    public ChannelDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static ChannelDialog with(Context mContext) {
        return new ChannelDialog(mContext);
    }

    /**
     * Clears before adding, so repeated calls replace the rows rather than append; a null argument
     * makes addAll throw after the list is already emptied.
     */
    public ChannelDialog setDatas(List<SystemBean.FrequencyDataVOSBean> data) {
        dataset.clear();
        dataset.addAll(data);
        return this;
    }

    /**
     * Only stored; it takes effect in show(), so call it before show().
     */
    public ChannelDialog scrollTo(int position) {
        this.position = position;
        return this;
    }

    /**
     * With no listener set, show() attaches no item click handler, so taps on rows do nothing.
     */
    public ChannelDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    public void show() {
        // The language is checked once per show() and the same result is used for every row.
        boolean zh = "zh".equals(utils.getLanguage(mContext));
        AnyLayer.dialog(mContext)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.channel_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClickToDismiss(R.id.txt_cancel)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        RecyclerView rv = layer.getView(R.id.rv);
                        BaseQuickAdapter<SystemBean.FrequencyDataVOSBean, BaseViewHolder> adapter =
                                new BaseQuickAdapter<SystemBean.FrequencyDataVOSBean, BaseViewHolder>(R.layout.main_channel_dialog_item, dataset) {
                                    @Override
                                    protected void convert(@NonNull BaseViewHolder holder, SystemBean.FrequencyDataVOSBean item) {
                                        String english = item.getDataEnglishValue();
                                        // Chinese wins when the language is "zh" or no English
                                        // exists: for example zh false and English "" shows
                                        // getDataValue(), while zh false and English "CH1" shows
                                        // "CH1".
                                        holder.setText(R.id.tv_item, zh || StringUtils.isEmpty(english) ? item.getDataValue() : english);
                                    }
                                };
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        rv.setAdapter(adapter);
                        rv.scrollToPosition(position);
                        if (onClickListener != null) {
                            // p is the adapter position, which is also the row's index in dataset,
                            // since the adapter is built directly over that list.
                            adapter.setOnItemClickListener((a, view, p) -> onClickListener.onItemClick(layer, p));
                        }
                        View fab = layer.getView(R.id.fab);
                        // The floating button only scrolls back to the first row; it does not
                        // change the stored position.
                        fab.setOnClickListener(v -> rv.scrollToPosition(0));
                    }
                })
                .show();
    }

    public interface OnClickListener {
        void onItemClick(Layer layer, int position);
    }
}
