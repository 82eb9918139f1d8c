/*
 * Lists the one-to-one call history. On every resume the view model loads the P2P records, and its
 * change callback copies them into a friend-mode history adapter. A tap resolves the record's uid
 * against the current friend list before opening the chat. The view model is scoped to this
 * fragment, so its history field is separate from the one the group tab loads.
 */
package com.zalnetor.social.module.index.recent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.op.ChatHistoryOp;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentRecentFriendBinding;
import com.zalnetor.social.module.index.recent.adapter.HistoryAdapter;
import com.zalnetor.social.module.newchat.ChatNewActivity;

import java.util.ArrayList;

/**
 * Recent calls with friends; a tap opens the chat with that friend.
 */
public class RecentFriendFragment extends BaseFragment<FragmentRecentFriendBinding, RecentVM> {
    private HistoryAdapter adapter;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_recent_friend;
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
        // False selects friend rows, whose names and avatars come from the friend list rather than
        // from the groups.
        adapter = new HistoryAdapter(false);
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // The lookup runs at tap time, so a tap on a user who is no longer a friend is ignored
            // and nothing opens.
            FriendsInfoBean friend = HistoryAdapter.findFriend(adapter.getItem(position).getUid());
            if (friend != null) {
                Intent intent = new Intent(getContext(), ChatNewActivity.class);
                // The chat screen expects the whole friend object under "friendsInfoBean".
                intent.putExtra("friendsInfoBean", friend);
                startActivity(intent);
            }
        });
        return null;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.historyObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The list is copied, so later loads replace the adapter's data instead of sharing
                // it.
                adapter.setNewData(new ArrayList<>(viewModel.historyObs.get()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.loadHistory(ChatHistoryOp.CHAT_TYPE_P2P);
    }
}
