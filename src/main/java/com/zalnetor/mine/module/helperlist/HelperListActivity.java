/*
 * Lists the help pages and opens one when tapped. HelperListVM loads the list when it is created,
 * and the dataList callback registered in initViewObservable puts the list into the adapter. Each
 * row shows the first picture of its page through Glide. A tap passes only the page's id under
 * "id" to HelperActivity, which loads the page itself.
 */
package com.zalnetor.mine.module.helperlist;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.mine.AppViewModelFactory;
import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.databinding.MineHelperListBinding;
import com.zalnetor.mine.module.helper.HelperActivity;

/**
 * The help pages, each shown by its first picture; a tap opens the page.
 */
public class HelperListActivity extends BaseActivity<MineHelperListBinding, HelperListVM> {
    private BaseQuickAdapter<HelperBean, BaseViewHolder> adapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.mine_helper_list;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public HelperListVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(HelperListVM.class);
    }

    @Override
    public ToolBar initView() {
        adapter = new BaseQuickAdapter<HelperBean, BaseViewHolder>(R.layout.mine_helper_item) {
            @Override
            protected void convert(BaseViewHolder helper, HelperBean item) {
                // The first picture serves as the page's thumbnail; the other pictures appear only
                // in HelperActivity.
                Glide.with(getContext()).load(item.getImages().get(0)).into((ImageView) helper.getView(R.id.iv_photo));
            }
        };
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // HelperActivity reads this key as the id of the page to load.
            bundle.putInt("id", ((HelperBean) adapter.getItem(position)).getId());
            startActivity(HelperActivity.class, bundle);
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
                // The list goes to the adapter as it is, replacing any rows shown before.
                adapter.setNewData(viewModel.dataList.get());
            }
        });
    }
}
