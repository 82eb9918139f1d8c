/*
 * Shows the blocked users in a list and lets one be removed. BlackVM loads the list when it is
 * created and publishes it through dataList, and the property callback registered in
 * initViewObservable copies its items into the adapter. A tap on a row asks for confirmation with
 * TipDialog. A yes hands the user id to BlackVM.deleteBlack, which reloads the list on success, so
 * the row disappears through that same callback.
 */
package com.zalnetor.mine.module.black;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.BlackBean;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.ActivityBlackBinding;

import per.goweii.anylayer.Layer;

/**
 * The black list; tapping a user offers to take them off it.
 */
public class BlackActivity extends BaseActivity<ActivityBlackBinding, BlackVM> {
    /**
     * Created in initView; the dataList callback writes its rows into it.
     */
    private BaseQuickAdapter<BlackBean.ItemsBean, BaseViewHolder> adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_black;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public BlackVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(BlackVM.class);
    }

    @Override
    public ToolBar initView() {
        // Each row uses the platform's one-line list item and shows only the user name, in text1.
        adapter = new BaseQuickAdapter<BlackBean.ItemsBean, BaseViewHolder>(android.R.layout.simple_list_item_1) {
            @Override
            protected void convert(BaseViewHolder helper, BlackBean.ItemsBean item) {
                helper.setText(android.R.id.text1, item.getUserName());
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // The lambda's adapter parameter hides the field; the tapped row is read by its
            // position and cast to the row type.
            BlackBean.ItemsBean item = (BlackBean.ItemsBean) adapter.getItem(position);
            TipDialog.with(getContext())
                    .setTip(getString(R.string.mine_remove_black))
                    .setOnClickListener(new TipDialog.OnClickListener() {
                        @Override
                        public void yesClick(Layer layer, View v) {
                            // Only the delete request is sent here; the list changes when
                            // deleteBlack's reload sets dataList again.
                            viewModel.deleteBlack(item.getUserId());
                        }

                        @Override
                        public void noClick(Layer layer, View v) {
                            layer.dismiss();
                        }
                    }).show();
        });
        binding.rv.setAdapter(adapter);
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Replaces all rows with the newly loaded items instead of merging them, so the
                // reload after a delete drops the removed user.
                adapter.setNewData(viewModel.dataList.get().getItems());
            }
        });
    }
}
