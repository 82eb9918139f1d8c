/*
 * Collects sheet items in order through chained add calls, then showSheet builds a bottom AnyLayer
 * dialog from a layout and fills its item column with one centred text row per item. Items are
 * read when the layer binds its view, so they should all be added before showSheet. The Cancel
 * view in the layout closes the dialog without any listener.
 */
package com.zalnetor.basic_core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnetor.basic_core.R;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

/**
 * An action sheet at the bottom of the screen: the items added, then Cancel. A tapped item closes
 * the sheet and calls its listener with the item's place counted from 1.
 */
public class IosDialog {
    /**
     * Text colour of items added without one of their own.
     */
    private static final int DEFAULT_COLOR = Color.rgb(0x1E, 0x6F, 0xD9);
    private final Context mContext;
    private final List<SheetItem> items = new ArrayList<>();

    public IosDialog(Context context) {
        this.mContext = context;
    }

    public IosDialog addSheetItem(String name, OnSheetItemClickListener listener) {
        return addSheetItem(name, DEFAULT_COLOR, listener);
    }

    public IosDialog addSheetItem(String name, int color, OnSheetItemClickListener listener) {
        items.add(new SheetItem(name, color, listener));
        return this;
    }

    /**
     * One item per name, all with the same listener.
     */
    public IosDialog addSheetList(List<String> names, OnSheetItemClickListener listener) {
        // Each name becomes one item in list order, so the n-th name reports n; an empty list adds
        // nothing and a null list throws here.
        for (String name : names) {
            addSheetItem(name, listener);
        }
        return this;
    }

    public void showSheet() {
        // contentView supplies the layout, onClickToDismiss makes tv_cancel close the layer, and
        // bindData fills the item column once the view exists.
        DialogLayer layer = AnyLayer.dialog(mContext)
                .contentView(R.layout.basic_core_sheet_dialog)
                .backgroundColorInt(mContext.getResources().getColor(R.color.dialog_blur_bg))
                .gravity(Gravity.BOTTOM)
                .onClickToDismiss(R.id.tv_cancel)
                .bindData(new Layer.DataBinder() {
                    @Override
                    public void bindData(Layer layer) {
                        LinearLayout sheet = layer.getView(R.id.ll_sheet);
                        // Clears the column first, so binding again does not add every row a
                        // second time.
                        sheet.removeAllViews();
                        float density = mContext.getResources().getDisplayMetrics().density;
                        for (int i = 0; i < items.size(); i++) {
                            final SheetItem item = items.get(i);
                            // Places count from 1: the first item reports 1, the third reports 3.
                            final int which = i + 1;
                            TextView tv = new TextView(mContext);
                            tv.setText(item.name);
                            tv.setTextColor(item.color);
                            tv.setTextSize(17);
                            tv.setGravity(Gravity.CENTER);
                            // Minimum row height of 48 dp, converted with the screen density: at
                            // density 3 that is 144 px.
                            tv.setMinHeight((int) (48 * density));
                            tv.setOnClickListener(v -> {
                                // The sheet closes before the listener runs; an item with a null
                                // listener only closes it.
                                layer.dismiss();
                                if (item.listener != null) {
                                    item.listener.onClick(which);
                                }
                            });
                            sheet.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT));
                        }
                    }
                });
        layer.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * An item as added: its text, text colour and the listener it reports to.
     */
    private static final class SheetItem {
        final String name;
        final int color;
        final OnSheetItemClickListener listener;

        SheetItem(String name, int color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }
}
