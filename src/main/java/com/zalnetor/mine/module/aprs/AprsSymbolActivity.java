/*
 * Shows SymbolUtil.COUNT symbols in a grid through an inline BaseAdapter. The grid position serves
 * as the item id and as the symbol index. A tap returns that index with RESULT_OK and closes the
 * screen; leaving by back sets no result.
 */
package com.zalnetor.mine.module.aprs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityAprsSymbolBinding;
import com.zalnetor.mine.module.aprs.utils.SymbolUtil;

/**
 * Picks an APRS symbol from a grid; the result holds its position under "position".
 */
public class AprsSymbolActivity extends BaseActivity<ActivityAprsSymbolBinding, AprsSymbolVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_aprs_symbol;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        binding.nineGridView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return SymbolUtil.COUNT;
            }

            @Override
            public Object getItem(int position) {
                return SymbolUtil.getSymbolString(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the recycled view only when it is an ImageView; otherwise a new ImageView
                // is created.
                ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
                imageView.setImageResource(SymbolUtil.getSymbolImageId(position));
                // The symbol's text also serves as the accessibility label.
                imageView.setContentDescription(SymbolUtil.getSymbolString(position));
                return imageView;
            }
        });
        binding.nineGridView.setOnItemClickListener((parent, view, position, id) -> {
            // position is the same index that getView used, so the caller can pass it back to
            // SymbolUtil; tapping the third cell returns 2.
            setResult(RESULT_OK, new Intent().putExtra("position", position));
            finish();
        });
        return binding.toolbar;
    }
}
