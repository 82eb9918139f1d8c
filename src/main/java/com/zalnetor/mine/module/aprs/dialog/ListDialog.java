/*
 * Builds and shows a bottom-anchored dialog that lists strings in a RecyclerView. Callers chain
 * with, setDatas, scrollTo and setOnClickListener, then call show. The stored list, start row and
 * listener are read only when the layer binds its views, so they must be set before show. Tapping
 * a row passes the layer and the tapped index to the listener, which decides whether to dismiss.
 * The cancel view always dismisses, and the floating button jumps back to the first row.
 */
package com.zalnetor.mine.module.aprs.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.adapter.SsidAdapter;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

/**
 * list对话弹窗
 */
public class ListDialog {

    private final Context mContext;
    /**
     * The dialog owns this list: setDatas replaces its contents rather than the reference, and the
     * adapter created in show is given this same list object.
     */
    private List<String> dataset = new ArrayList<>();
    private SsidAdapter ssidAdapter;
    private RecyclerView rv;
    FloatingActionButton fab;

    /**
     * Row the list jumps to when first bound; the default 0 keeps it at the top.
     */
    private int position = 0;
    private OnClickListener onClickListener;

    public ListDialog(Context mContext) {
        this.mContext = mContext;
    }

    public static ListDialog with(Context context) {
        return new ListDialog(context);
    }

    /**
     * Clears before copying, so calling this twice replaces the items instead of appending to
     * them.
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

    public ListDialog setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
        return this;
    }

    public void show() {
        AnyLayer.dialog(mContext)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.channel_dialog)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClick((Layer layer, View v) -> {
                    layer.dismiss();
                }, R.id.txt_cancel)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        // Runs once the layer has inflated its content, which is why views are
                        // looked up here and not in the constructor.
                        rv = layer.getView(R.id.rv);
                        ssidAdapter = new SsidAdapter(dataset);
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        rv.setAdapter(ssidAdapter);
                        rv.scrollToPosition(position);
                        // Without a listener the rows get no click handler at all. Inside the
                        // callback, position is the tapped adapter index, not the scroll field it
                        // shadows.
                        if (onClickListener != null) {
                            ssidAdapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                    onClickListener.onItemClick(layer, position);
                                }
                            });
                        }
                        fab = layer.getView(R.id.fab);
                        fab.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Jumps straight to the first row rather than smooth-scrolling.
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
