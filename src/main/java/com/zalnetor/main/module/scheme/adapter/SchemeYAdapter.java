/*
 * Binds saved plans into rows and marks the plan whose id was given at construction. In delete
 * mode it tracks checked plans in a set and reports each change through OnCheckedChangeListener.
 */
package com.zalnetor.main.module.scheme.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.main.R;

import java.util.HashSet;
import java.util.Set;

/**
 * The saved plans: name (the open plan in blue), download and share; in delete mode each row has a
 * check box.
 */
public class SchemeYAdapter extends BaseQuickAdapter<ProgramSchemeBean, BaseViewHolder> {
    private final Context mContext;
    private final int planId;
    private boolean visible;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Membership uses ProgramSchemeBean's equals and hashCode; the set outlives rebinding, so a
     * row scrolled away and back keeps its check.
     */
    private final Set<ProgramSchemeBean> checkedItems = new HashSet<>();

    public SchemeYAdapter(Context context, int planId) {
        super(R.layout.main_scheme_y_item);
        this.mContext = context;
        this.planId = planId;
        // Clicks on these views go to the adapter's child click listener rather than to the row
        // click.
        addChildClickViewIds(R.id.tv_share, R.id.iv_share, R.id.tv_download);
    }

    /**
     * Shows or hides the rows' check boxes.
     */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            // Leaving delete mode drops every check; this method does not redraw, so rows change
            // on their next bind.
            checkedItems.clear();
        }
    }

    public void setOnCheckedChanged(OnCheckedChangeListener listener) {
        this.onCheckedChangeListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProgramSchemeBean item) {
        holder.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, mContext.getResources().getColor(item.getId() == planId ? R.color.colorBaseBlue : R.color.black))
                .setText(R.id.tv_download, item.isSave() ? R.string.main_downloaded : R.string.main_download);
        CheckBox checkBox = holder.getView(R.id.cb);
        // The old listener is removed first, because a recycled view still holds its previous
        // item's listener and setChecked would report that item.
        checkBox.setOnCheckedChangeListener(null);
        // Hidden boxes are always unchecked, whatever the set holds.
        checkBox.setChecked(visible && checkedItems.contains(item));
        checkBox.setVisibility(visible ? View.VISIBLE : View.GONE);
        checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (checked) {
                checkedItems.add(item);
            } else {
                checkedItems.remove(item);
            }
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(checked, item);
            }
        });
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked, ProgramSchemeBean bean);
    }
}
