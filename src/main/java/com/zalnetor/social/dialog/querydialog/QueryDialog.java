/*
 * Shows a bottom-sheet filter dialog whose rows come from one of two string arrays, chosen by the
 * social flag, and hands the adapter's collected values to a listener when the user confirms.
 * Callers chain with(), setOnClickListener() and, optionally, setSocial() before show(), because
 * show reads both settings at the moment it runs. The adapter and RecyclerView are created only in
 * the layer's bind callback, so the click handlers depend on binding having run first.
 */
package com.zalnetor.social.dialog.querydialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.social.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.Layer;

public class QueryDialog  {

    private final Context mContext;
    private QueryAdapter queryAdapter;
    private RecyclerView rv;
    /**
     * Called without a null check when the confirm button is tapped, so it must be set before the
     * user can confirm.
     */
    private OnClickListener onClickListener;
    /**
     * Defaults to true; false switches to the alternate title array and shrinks the list.
     */
    private boolean isSocial = true;
    public QueryDialog(Context context) {
        mContext=context;
    }

    public static QueryDialog with(Context context) {
        return new QueryDialog(context);
    }

    public QueryDialog setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener=onClickListener;
        return this;
    }

    public QueryDialog setSocial(boolean social) {
        isSocial = social;
        return this;
    }

    public void show() {
        List<String> titleList=new ArrayList<>();
        String[] repeater_title;
        if (isSocial){
            repeater_title = mContext.getResources().getStringArray(R.array.repeater_title);
        }else {
            repeater_title = mContext.getResources().getStringArray(R.array.repeater_title_fx);
        }
        titleList.addAll(Arrays.asList(repeater_title));
        AnyLayer.dialog(mContext)
                .gravity(Gravity.BOTTOM)
                .contentView(R.layout.query_dialog)
                .avoidStatusBar(true)
                .backgroundColorInt(mContext.getResources().getColor(com.zalnetor.basic_core.R.color.dialog_blur_bg))
                .onClick(new Layer.OnClickListener() {
                    @Override
                    public void onClick(Layer layer, View view) {
                        int id = view.getId();
                        if (id == R.id.btn_reset) {
                            // Clears the adapter's entries in place and leaves the dialog open.
                            queryAdapter.reset();
                        } else if (id == R.id.btn_sure) {
                            // getValues() returns a map, which is passed to the listener before
                            // the layer is dismissed.
                            onClickListener.onClick(queryAdapter.getValues());
                            layer.dismiss();
                        } else if (id == R.id.iv_back) {
                            layer.dismiss();
                        }
                    }
                }, R.id.btn_reset, R.id.btn_sure, R.id.iv_back)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        rv = (RecyclerView) layer.getView(R.id.rv);
                        queryAdapter = new QueryAdapter(titleList,mContext);
                        rv.setLayoutManager(new LinearLayoutManager(mContext));
                        rv.setAdapter(queryAdapter);
                        if (!isSocial){
                            // Reads the height set by the layout; for example, 600 px becomes
                            // 600/2+50 = 350 px.
                            int height = rv.getLayoutParams().height;
                            rv.getLayoutParams().height = height/2+50;
                        }
                    }
                })
                .show();
    }
    public interface OnClickListener {

        void onClick(Map<String,String> values);

    }
}
