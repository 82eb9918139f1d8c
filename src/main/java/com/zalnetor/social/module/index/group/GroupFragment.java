/*
 * Shows the SDK's chat groups in a list with a search header and a footer, and sends each tap
 * either to the group chat or to the group info screen. The adapter is built on the view model's
 * chatGroupList itself, so reloads in GroupVM change the rows' data in place. The fragment then
 * only has to call notifyDataSetChanged when GroupVM toggles one of its flags or when its own
 * handler fires. A main-thread handler created in initViewObservable serves both onResume, with a
 * 200 ms delayed rebind, and the group message listener, with a 200 ms delayed redraw.
 */
package com.zalnetor.social.module.index.group;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.database.ChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialGroupBinding;
import com.zalnetor.social.module.groupchat.GroupChatActivity;
import com.zalnetor.social.module.groupinfo.GroupInfoActivity;
import com.zalnetor.social.module.index.group.adapter.GroupAdapter;
import com.zalnetor.social.module.search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends BaseFragment<SocialGroupBinding, GroupVM> {
    private GroupAdapter groupAdapter;
    /**
     * Refilled on each tap with the active members of the tapped group.
     */
    List<CompanyMember> companyMembers = new ArrayList<>();
    /**
     * The group tapped most recently; it is set before either screen is launched.
     */
    private ChatGroup clickGroup;
    /**
     * Assigned in initViewObservable, and both onResume and the message listener post to it, so
     * they need that method to have run first.
     */
    private Handler mHandle;
    private View footerView, header;
    private TextView tvFooter;
    private boolean isIntoGroupChat = false;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.social_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ToolBar initView() {
        initFooterView();
        // Passes the view model's list by reference, so the adapter reads the same list that
        // getGroupBySdk clears and refills.
        groupAdapter = new GroupAdapter(viewModel.chatGroupList);
        binding.rvGroup.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvGroup.setAdapter(groupAdapter);
        groupAdapter.addHeaderView(header);
        groupAdapter.addFooterView(footerView);
        // Registered here and removed in onDestroy; each new group message schedules a redraw
        // through mHandle.
        ChatNewHolder.getInstance().addGroupMessageListener(chatMessageListener);
        return null;
    }

    @Override
    public GroupVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(GroupVM.class);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the groups from the SDK at once, then 200 ms later the handler rebinds the
        // adapter to the list and redraws it.
        viewModel.getGroupBySdk();
        mHandle.sendEmptyMessageDelayed(1,200);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // GroupVM inverts each of these flags rather than setting a fixed value, so every event
        // changes the value and fires its callback; all three callbacks just redraw the list.
        viewModel.uc.updateSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                groupAdapter.notifyDataSetChanged();
            }
        });
        viewModel.uc.enterSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                groupAdapter.notifyDataSetChanged();
            }
        });
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {

            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                groupAdapter.notifyDataSetChanged();

            }

        });
        groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Without a proxy connection no screen is opened, and the user only sees a network
                // error toast.
                if (!PTTClient.getInstance().isProxyConnected()) {
                    ToastUtil.showToast(getString(R.string.main_network_error),0);
                    return;
                }
                Long gid = groupAdapter.getItem(position).getGid();
                clickGroup = groupAdapter.getItem(position);
                companyMembers = GroupsHodler.getGroupMemberActiveList(gid);
                // Long.equals compares values, so a boxed gid of 1001 matches an active ID of
                // 1001; a match opens the chat directly, and anything else opens the group info
                // screen.
                if (viewModel.getActivedConferenceID().equals(gid)) {
                    GroupChatActivity.launchActivity(getContext(),clickGroup);
                }else {
                    GroupInfoActivity.launchActivity(getActivity(), groupAdapter.getItem(position),false, 1);
                }

            }
        });
        // A message with what 0 only redraws the list; what 1 rebinds the adapter to chatGroupList
        // and then redraws. Any other code does nothing.
        mHandle = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0: {
                        groupAdapter.notifyDataSetChanged();
                        break;
                    }
                    case 1:{
                        KLog.i("11111111111111111",viewModel.chatGroupList.size()+"");
                        groupAdapter.setNewData(viewModel.chatGroupList);
                        groupAdapter.notifyDataSetChanged();

                    }
                    default:
                        break;
                }
            }
        };

    }

    //初始化表头
    public void initFooterView() {
        header = LayoutInflater.from(getContext()).inflate(R.layout.social_group_header, null);
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.social_im_footer, null);
        tvFooter = footerView.findViewById(R.id.tv_footer);
        // Tapping the header opens the search screen with a "flag" extra set to the add-group
        // string.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", getString(com.zalnetor.basic_res.R.string.social_add_group));
                startActivity(SearchActivity.class, bundle);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration made in initView.
        ChatNewHolder.getInstance().removeGroupMessageListener(chatMessageListener);

    }

    private ChatMessageListener chatMessageListener = new ChatMessageListener() {
        @Override
        public void newMessageReceiver(ChatMessage message) {
            // Each incoming message posts its own delayed what 0, so a burst of messages produces
            // one redraw per message, each 200 ms after it arrived.
            mHandle.sendEmptyMessageDelayed(0, 200);
        }

        @Override
        public void sendMessageResponse(ChatMessage message) {

        }
    };
}
