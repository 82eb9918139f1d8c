/*
 * Shows the list of friend requests and keeps each row's status in step with actions taken here
 * and in AddActivity. NewFriendVM supplies the sorted list through dataObs, and the dataObs
 * callback swaps that list into NewFriendAdapter. The list is loaded in initData and again on
 * every onResume. Tapping a row's status button accepts a pending request directly. Tapping the
 * row itself opens AddActivity, whose outcome comes back through entityObs and is matched to a row
 * by pendingUin. Pausing the screen clears the friend manager's new-message counts.
 */
package com.zalnetor.social.module.newfriend;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.notify.XNotificationManager;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialNewFriendBinding;
import com.zalnetor.social.entity.AddFriendsEntity;
import com.zalnetor.social.module.add.AddActivity;
import com.zalnetor.social.module.newfriend.adapter.NewFriendAdapter;

import java.util.ArrayList;

public class NewFriendActivity extends BaseActivity<SocialNewFriendBinding, NewFriendVM> {
    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_new_friend;
    }

    /**
     * Created in initView with an empty list; its data is replaced wholesale whenever dataObs
     * changes.
     */
    private NewFriendAdapter adapters;
    private int positions;
    /**
     * Uin of the row last tapped to open AddActivity. It keeps that value until another row is
     * tapped, so any later entityObs result is applied to that row.
     */
    private long pendingUin;

    @Override
    public ToolBar initView() {
        adapters = new NewFriendAdapter(getContext(), new ArrayList<>());
        binding.rv.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rv.setAdapter(adapters);
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        XNotificationManager.getInstance(getContext()).cancel(10086);
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        viewModel.getNewFriend();
    }

    @Override
    public NewFriendVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(this.getApplication())).get(NewFriendVM.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list each time the screen returns, for example from AddActivity, and redraws
        // so row types changed by the entityObs callback while away become visible.
        viewModel.getNewFriend();
        adapters.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Runs on every pause, so the counts are cleared even when the user leaves only briefly.
        PTTClient.getInstance().friendsManager().clearNewMsgCounts();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                // Fires whenever the view model sets or notifies dataObs, and redraws the whole
                // list rather than single rows.
                adapters.setNewData(viewModel.dataObs.get());
                adapters.notifyDataSetChanged();
            }
        });
        adapters.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsInfoBean entity = adapters.getItem(position);
                // Only type 3 rows, which the adapter draws as an accept button, react to the
                // status tap; other types ignore it.
                if (entity.type == 3) {
                    // The uin is narrowed to int for the friend manager. On a false return the row
                    // and the list stay as they were.
                    if (PTTClient.getInstance().friendsManager().responseAddFriend((int) entity.uin, 1)) {
                        ToastUtil.showToast(R.string.social_added_successfully);
                        // After acceptance, broadcasts under this class's name, then edits the row
                        // in place to added (type 4) with verify 1 before redrawing.
                        Messenger.getDefault().sendNoMsg(NewFriendActivity.class.getCanonicalName());
                        entity.type = 4;
                        entity.verify = (byte) 1;
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        adapters.setOnItemClickListener(new OnItemClickListener() {


            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FriendsInfoBean model = adapters.getItem(position);

                // The position travels with the entity to AddActivity and comes back through AddVM
                // and entityObs. The row to update is picked out by the uin kept here.
                pendingUin = model.uin;
                AddFriendsEntity entity = new AddFriendsEntity(model.uin, position);
                entity.setType(model.type);
                Bundle bundle = new Bundle();
                // The entity is serialized to JSON with GsonUtil and passed under the key data.
                bundle.putString("data", GsonUtil.GsonString(entity));
                startActivity(AddActivity.class, bundle);
            }
        });

        // Both flags carry no payload: either one's change triggers a full redraw, and only
        // agreeObs also broadcasts under this class's name.
        viewModel.uc.agreeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                Messenger.getDefault().sendNoMsg(NewFriendActivity.class.getCanonicalName());
                adapters.notifyDataSetChanged();
            }
        });
        viewModel.uc.refuseObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                adapters.notifyDataSetChanged();
            }
        });

        // Applies the result relayed from AddVM: type 1 marks the row added (4) and broadcasts the
        // change, and type 0 marks it rejected (6). The row is found by the uin of the tapped
        // item, so a reloaded list still gets the right row. This callback does not redraw; the
        // notifyDataSetChanged in onResume does.
        viewModel.entityObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int i) {
                FriendsInfoBean entity = null;
                for (FriendsInfoBean item : adapters.getData()) {
                    if (item.uin == pendingUin) {
                        entity = item;
                        break;
                    }
                }
                // A result for a uin that is no longer in the list is dropped without changes.
                if (entity == null) {
                    return;
                }
                // Result types other than 1 and 0 leave the row untouched.
                if (viewModel.entityObs.get().getType() == 1) {
                    Messenger.getDefault().sendNoMsg(NewFriendActivity.class.getCanonicalName());
                    entity.type = 4;
                } else if (viewModel.entityObs.get().getType() == 0) {
                    entity.type = 6;
                }
            }
        });
    }
}
