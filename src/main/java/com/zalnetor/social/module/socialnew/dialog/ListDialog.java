/*
 * Shows a list of strings in a bottom-anchored AnyLayer dialog, set up fluently before show().
 * setDatas copies the strings into the dialog's own list, scrollTo picks the row shown first, and
 * an optional listener receives taps. show() builds a SsidAdapter over that list when the layer
 * binds, scrolls to the stored position and wires the taps. It also sets up a floating button that
 * jumps back to the top. A tap on an item does not close the dialog; the listener gets the layer
 * so it can dismiss it.
 */
package com.zalnetor.social.module.socialnew.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.adapter.SsidAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class ListDialog {
    private final Context mContext;
    private OnClickListener onClickListener;
    private SsidAdapter ssidAdapter;
    /**
     * Owned list. setDatas clears it and adds the caller's elements, so the adapter keeps this
     * list rather than the caller's.
     */
    private List<String> dataset = new ArrayList<>();
    /**
     * Row scrolled to when the list is first bound; the default 0 is the top.
     */
    private int position = 0;
    /**
     * rv and fab are only assigned inside bindData, so they stay null until show() has bound the
     * layer.
     */
    private RecyclerView rv;
    FloatingActionButton fab;
    public ListDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static ListDialog with(Context mContext) {
        return new ListDialog(mContext);
    }


    /**
     * Replaces any earlier data instead of appending; duplicate strings are kept as separate rows.
     */
    public ListDialog setDatas(List<String> data) {
        dataset.clear();
        dataset.addAll(data);
        return this;
    }

    public ListDialog scrollTo(int position) {
        this.position = position;
        return this;
    }

    public ListDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        return this;
    }

    /**
     * The cancel text only dismisses the dialog; no listener is told about it.
     */
    public void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.channel_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View v) {
                        layer.dismiss();
                    }
                }, R.id.txt_cancel)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        rv = (RecyclerView) layer.getView(R.id.rv);
                        ssidAdapter = new SsidAdapter(dataset);
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        rv.setAdapter(ssidAdapter);
                        rv.scrollToPosition(position);
                        // The listener is checked at bind time, so it must be set before show()
                        // for item taps to be reported.
                        if (onClickListener != null)
                            ssidAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                    // This position is the tapped adapter row, which shadows the
                                    // scroll field of the same name.
                                    onClickListener.onItemClick(layer, position);
                                }
                            });
                        fab = layer.getView(R.id.fab);
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Jumps straight to the first row, without a smooth scroll.
                                rv.scrollToPosition(0);
                            }
                        });
                    }
                })
                .show();
    }

    public interface OnClickListener {
        void onItemClick(Layer layer, int position);
    }
}
