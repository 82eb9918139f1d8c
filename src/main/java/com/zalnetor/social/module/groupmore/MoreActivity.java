/*
 * Shows a four-column grid of company members and opens a member's info screen when a tile is
 * tapped. The members arrive as a JSON string under the "peoples" extra. initView builds the
 * adapter with an empty list. initData then fills that adapter, and the click handler set in
 * initViewObservable reads members back from it by position.
 */
package com.zalnetor.social.module.groupmore;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialMoreBinding;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;

import java.util.ArrayList;

public class MoreActivity extends BaseActivity<SocialMoreBinding, MoreVM> {
    private MoreAdapter mAdapter;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_more;
    }

    @Override
    public ToolBar initView() {
        // The adapter starts with no rows, and initData replaces its data later. That replacement
        // relies on this adapter already existing.
        mAdapter = new MoreAdapter(getContext(), new ArrayList<>());
        binding.rv.setAdapter(mAdapter);
        binding.rv.setLayoutManager(new GridLayoutManager(getContext(), 4));
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // With no extras the grid stays empty. The "peoples" value is parsed as a JSON list of
        // CompanyMember.
        if (bundle != null) {
            mAdapter.setNewData(GsonUtil.jsonToList(bundle.getString("peoples"), CompanyMember.class));
        }
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MoreVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MoreVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Bundle bundle = new Bundle();
                // The uid is passed as a string under "id". "flag" carries the canonical name of
                // SocialFragment, not of this activity.
                bundle.putString("id", String.valueOf(mAdapter.getItem(position).getUid()));
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                startActivity(SocialInfoActivity.class, bundle);
            }
        });
    }
}
