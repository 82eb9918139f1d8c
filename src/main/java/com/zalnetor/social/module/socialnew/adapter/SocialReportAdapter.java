/*
 * Lists report reasons with a single-choice mark. A row tap stores its position in index, redraws
 * every row and tells the optional listener. convert shows the details only under the picked row
 * and, where that row has no details, a text field instead. Every text field's edits go into one
 * shared editText string, which the host reads through getEditText together with getIndex.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.bean.ReportBean;

import java.util.ArrayList;

/**
 * The report reasons; one can be picked. The picked one shows its details, and the last one
 * ("other", no details) a field for the user's own words.
 */
public class SocialReportAdapter extends BaseQuickAdapter<ReportBean, BaseViewHolder> {
    private final ArrayList<ReportBean> arrayList;
    /**
     * -1 means nothing is picked yet, so no row matches its layout position in convert and every
     * row draws unpicked.
     */
    private int index = -1;
    /**
     * Shared by every row's field, so the last edit in any field wins.
     */
    private String editText = "";
    private OnReportAdapterIndex onReportAdapterIndex;

    public SocialReportAdapter(ArrayList<ReportBean> arrayList) {
        super(R.layout.recycler_item_report, arrayList);
        this.arrayList = arrayList;
        setOnItemClickListener((adapter, view, position) -> {
            index = position;
            // All rows must rebind so the old pick loses its mark and its details.
            notifyDataSetChanged();
            if (onReportAdapterIndex != null) {
                onReportAdapterIndex.reportAdapterIndex(position);
            }
        });
    }

    /**
     * The watcher is added once per created holder, not in convert, so a rebound recycled row does
     * not collect extra watchers.
     */
    @Override
    protected void onItemViewHolderCreated(@NonNull BaseViewHolder viewHolder, int viewType) {
        ((EditText) viewHolder.getView(R.id.et_content)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                editText = s.toString();
            }
        });
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportBean item) {
        boolean picked = helper.getLayoutPosition() == index;
        helper.setText(R.id.tv_title, item.getText());
        helper.setImageResource(R.id.iv_check, picked ? R.drawable.round_blue_10dp : R.drawable.round_white_grey_10dp);
        helper.setText(R.id.tv_detail, TextUtils.join("\n", item.getDetails()));
        // Example: a picked row with details ["a","b"] shows "a\nb" and hides the field. A picked
        // row with empty details hides the detail text and shows the field. An unpicked row hides
        // both.
        helper.setGone(R.id.tv_detail, !picked || item.getDetails().isEmpty());
        helper.setGone(R.id.et_content, !picked || !item.getDetails().isEmpty());
    }

    public ArrayList<ReportBean> getArrayList() {
        return arrayList;
    }

    public int getIndex() {
        return index;
    }

    public String getEditText() {
        return editText;
    }

    public void setOnReportAdapterIndex(OnReportAdapterIndex onReportAdapterIndex) {
        this.onReportAdapterIndex = onReportAdapterIndex;
    }

    public interface OnReportAdapterIndex {
        void reportAdapterIndex(int position);
    }
}
