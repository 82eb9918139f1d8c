/*
 * Shows the friend list of the messenger index. Whenever the view model's friend list changes, it
 * is copied into the adapter, and a fresh load is asked for on every resume. initView must run
 * before initViewObservable, because the change callback writes to the adapter that initView
 * creates. A tap on a row opens the profile screen with that friend's uin.
 */
package com.zalnetor.social.module.index.buddy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialBuddyBinding;
import com.zalnetor.social.module.buddyinfo.InfoActivity;
import com.zalnetor.social.module.index.buddy.adapter.BuddyAdapter;
import com.zalnetor.social.module.social.SocialFragment;

import java.util.ArrayList;

/**
 * Friends tab of the messenger index. A tap on a friend opens the friend's profile.
 */
public class BuddyFragment extends BaseFragment<SocialBuddyBinding, BuddyVM> {
    private BuddyAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.social_buddy;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public BuddyVM initViewModel() {
        // The view model is scoped to this fragment, so it survives configuration changes but not
        // the fragment itself.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(BuddyVM.class);
    }

    @Override
    public ToolBar initView() {
        adapter = new BuddyAdapter(new ArrayList<>());
        binding.rvBuddy.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvBuddy.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            // The profile screen receives the uin as a string under "id", and "flag" names the
            // social fragment class as the caller.
            bundle.putString("id", String.valueOf(adapter.getItem(position).getUin()));
            bundle.putString("flag", SocialFragment.class.getCanonicalName());
            startActivity(InfoActivity.class, bundle);
        });
        return null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.friendsObs.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                // A copy is handed over, so the adapter never holds the list object the SDK
                // returned.
                adapter.setNewData(new ArrayList<>(viewModel.friendsObs.get()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, so friends added or removed elsewhere show up when the
        // tab comes back.
        viewModel.getFriends();
    }
}
