/*
 * Builds a bottom PopupWindow with two ListViews fed from PickerData: the first column lists
 * getFirstDatas, the second starts empty and is filled only through invoke. Radius, dividers,
 * height and item height take effect only if set before build, and build must run before show and
 * invoke. A first-column tap records the item in PickerData with no second value, clears the
 * second column and tells the select listener. A second-column tap records both values and hands
 * the whole PickerData to the click listener.
 */
package com.zalnetor.basic_core.dialog.picker;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalnetor.basic_core.R;
import com.zalnetor.basic_core.dialog.picker.entity.PickerData;
import com.zalnetor.basic_core.dialog.picker.listener.OnPickerClickListener;
import com.zalnetor.basic_core.dialog.picker.listener.OnPickerSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A two-column picker at the bottom of the screen. Choosing in the first column tells the select
 * listener (which fetches that item's second column and hands it in with invoke); choosing in the
 * second column tells the click listener. Items show as their toString().
 */
public class TeaPickerView<T1, T2> extends PopupWindow {
    private static final int SELECTED_COLOR = Color.rgb(0x1E, 0x6F, 0xD9);
    private final Activity activity;
    private final PickerData<T1, T2> pickerData;
    /**
     * The second adapter wraps this very list, so clearing or filling it and then calling
     * notifyDataSetChanged redraws the second column.
     */
    private final List<T2> secondItems = new ArrayList<>();
    private OnPickerClickListener<T1, T2> clickListener;
    private OnPickerSelectListener<T1> selectListener;
    /**
     * Divisor of the screen height: 2 gives half, 3 a third; build treats values below 1 as 1.
     */
    private int screenH = 2;
    /**
     * Read each time a row is drawn, unlike the other settings, which build reads once.
     */
    private boolean discolourHook;
    private int radius;
    private int itemHeight = 44;
    private boolean contentLine;
    /**
     * -1 means nothing chosen; it matches no row position, so no row is coloured until a tap.
     */
    private int firstSelected = -1;
    private int secondSelected = -1;
    /**
     * Null until build; invoke returns early while it is null.
     */
    private ArrayAdapter<T2> secondAdapter;

    public TeaPickerView(Activity activity, PickerData<T1, T2> pickerData) {
        super(activity);
        this.activity = activity;
        this.pickerData = pickerData;
    }

    /**
     * The picker takes 1/screenH of the screen's height.
     */
    public TeaPickerView<T1, T2> setScreenH(int screenH) {
        this.screenH = screenH;
        return this;
    }

    /**
     * Whether the chosen items are coloured.
     */
    public TeaPickerView<T1, T2> setDiscolourHook(boolean discolourHook) {
        this.discolourHook = discolourHook;
        return this;
    }

    /**
     * The radius in dp of the top corners.
     */
    public TeaPickerView<T1, T2> setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * The height in dp of an item.
     */
    public TeaPickerView<T1, T2> setitemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        return this;
    }

    /**
     * Whether lines separate the items.
     */
    public TeaPickerView<T1, T2> setContentLine(boolean contentLine) {
        this.contentLine = contentLine;
        return this;
    }

    public void setOnPickerClickListener(OnPickerClickListener<T1, T2> listener) {
        this.clickListener = listener;
    }

    public void setSelectListener(OnPickerSelectListener<T1> listener) {
        this.selectListener = listener;
    }

    /**
     * Lays out the picker with the settings made so far.
     */
    public void build() {
        float density = activity.getResources().getDisplayMetrics().density;
        View root = LayoutInflater.from(activity).inflate(R.layout.basic_core_picker, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        // Radius in dp times density: 12 at density 2 gives 24 px.
        float r = radius * density;
        // The array holds x and y radii for top-left, top-right, bottom-right and bottom-left, so
        // only the top corners are rounded.
        background.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        root.setBackground(background);
        ((TextView) root.findViewById(R.id.tv_picker_title)).setText(pickerData.getInitSelectText());

        ListView first = root.findViewById(R.id.lv_first);
        ListView second = root.findViewById(R.id.lv_second);
        first.setAdapter(adapter(pickerData.getFirstDatas(), true));
        secondAdapter = adapter(secondItems, false);
        second.setAdapter(secondAdapter);
        for (ListView list : new ListView[]{first, second}) {
            list.setDivider(contentLine ? new ColorDrawable(Color.LTGRAY) : null);
            list.setDividerHeight(contentLine ? 1 : 0);
        }
        first.setOnItemClickListener((parent, view, position, id) -> {
            // A new first choice drops the previous second choice and empties the second column
            // until invoke fills it again; notifying the first adapter recolours the old and the
            // new chosen row.
            firstSelected = position;
            secondSelected = -1;
            secondItems.clear();
            secondAdapter.notifyDataSetChanged();
            ((ArrayAdapter<?>) first.getAdapter()).notifyDataSetChanged();
            T1 item = pickerData.getFirstDatas().get(position);
            // Records the first item with no second value, so a stale second choice never stays
            // paired with it.
            pickerData.select(item, null);
            if (selectListener != null) {
                // The listener is expected to look up this item's second list and pass it to
                // invoke.
                selectListener.OnPickerSelect(position, item);
            }
        });
        second.setOnItemClickListener((parent, view, position, id) -> {
            secondSelected = position;
            secondAdapter.notifyDataSetChanged();
            // Pairs the tapped second item with pickerData's first value, which the last
            // first-column tap set through select.
            pickerData.select(pickerData.<T1>getFirstValue(), secondItems.get(position));
            if (clickListener != null) {
                clickListener.OnPickerClick(pickerData);
            }
        });

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height is the screen's pixel height divided by screenH: 2400 px with screenH 2 gives
        // 1200 px.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / Math.max(1, screenH));
        // A background drawable, even a transparent one, together with focusable and
        // outside-touchable lets a tap outside or the back key dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows secondDatas' items under key (the chosen first item's name) as the second column.
     */
    public void invoke(String key, Map<String, List<T2>> secondDatas) {
        // Before build, or with no map, the second column stays as it is.
        if (secondAdapter == null || secondDatas == null) {
            return;
        }
        secondItems.clear();
        // A key missing from the map leaves the second column empty.
        List<T2> items = secondDatas.get(key);
        if (items != null) {
            secondItems.addAll(items);
        }
        // The rows are new, so no second choice is highlighted.
        secondSelected = -1;
        secondAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the picker at the bottom of the window of anchor.
     */
    public void show(View anchor) {
        // Gravity.BOTTOM with zero offsets puts the popup at the bottom of the anchor's window,
        // using the content that build set.
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    private <T> ArrayAdapter<T> adapter(List<T> items, boolean firstColumn) {
        // Computed once per adapter, when build runs: 44 dp at density 3 gives 132 px.
        final int heightPx = (int) (itemHeight * activity.getResources().getDisplayMetrics().density);
        // simple_list_item_1 is a single TextView, so the cast in getView holds; each row shows
        // its item's toString().
        return new ArrayAdapter<T>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                tv.setMinHeight(heightPx);
                tv.setGravity(Gravity.CENTER);
                // firstColumn picks which chosen index this adapter compares its rows with.
                boolean selected = position == (firstColumn ? firstSelected : secondSelected);
                // Only the chosen row is coloured, and only when discolourHook is on; every other
                // row is dark grey.
                tv.setTextColor(discolourHook && selected ? SELECTED_COLOR : Color.DKGRAY);
                return tv;
            }
        };
    }
}
