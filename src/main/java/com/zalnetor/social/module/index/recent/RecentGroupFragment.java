/*
 * Lists the talk history of channels. Each resume loads the conference records into the view
 * model, and the change callback copies them into a group-mode history adapter. A tap hands the
 * tapped record to the voice-record screen. Its view model is its own instance, scoped to this
 * fragment, so records loaded by the friends tab never show here.
 */
package com.zalnetor.social.module.index.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentRecentGroupBinding;
import com.zalnetor.social.module.grouprecord.GroupRecordActivity;
import com.zalnetor.social.module.index.recent.adapter.HistoryAdapter;

import java.util.ArrayList;

/**
 * Recent talk in channels; a tap opens the voice records of that channel.
 */
public class RecentGroupFragment extends BaseFragment<FragmentRecentGroupBinding, RecentVM> {
    private HistoryAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recent_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public RecentVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(RecentVM.class);
    }

    @Override
    public ToolBar initView() {
        // True selects group rows, whose names and avatars come from the cached groups.
        adapter = new HistoryAdapter(true);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        // The whole record is passed on, not just its gid, and no membership check is made.
        adapter.setOnItemClickListener((a, view, position) -> GroupRecordActivity.launchActivity(getContext(), adapter.getItem(position)));
        return null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.historyObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                adapter.setNewData(new ArrayList<>(viewModel.historyObs.get()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only conference records are loaded here; the friend tab asks for the P2P type instead.
        viewModel.loadHistory(ChatHistoryOp.CHAT_TYPE_CONFERENCE);
    }
}
