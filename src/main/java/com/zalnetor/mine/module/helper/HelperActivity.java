/*
 * Shows one help page as a column of pictures. initView builds an adapter that loads each picture
 * address with Glide. It then asks HelperVM for the page whose id came in the "id" extra. When
 * HelperVM stores the result in helperObs, the callback set in initViewObservable hands the page's
 * image list to the adapter.
 */
package com.zalnetor.mine.module.helper;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineHelperBinding;

/**
 * One help page, given by "id": its pictures one below the other.
 */
public class HelperActivity extends BaseActivity<MineHelperBinding, HelperVM> {
    private BaseQuickAdapter<String, BaseViewHolder> adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_helper;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HelperVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HelperVM.class);
    }

    @Override
    public ToolBar initView() {
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.mine_helper_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                // Each item is a picture address, loaded into the row's iv_photo view.
                Glide.with(getContext()).load(item).into((ImageView) helper.getView(R.id.iv_photo));
            }
        };
        binding.rv.setAdapter(adapter);
        // A missing "id" extra falls back to 0, which is still sent as a request.
        viewModel.getHelper(getIntent().getIntExtra("id", 0));
        return binding.toolbar;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.helperObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Replaces the rows with the page's pictures, in the order the server listed them.
                adapter.setNewData(viewModel.helperObs.get().getImages());
            }
        });
    }
}
