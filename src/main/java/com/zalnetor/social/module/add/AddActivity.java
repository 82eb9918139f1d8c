/*
 * Displays another user's profile from a friend-request or contact entry and offers add, refuse,
 * message and remark actions. initView decodes the AddFriendsEntity JSON passed in the "data"
 * extra, stores it and its uin in the view model, and sets the buttons according to its type.
 * initData then asks the view model to load the profile by that uin. The view model reports
 * results through observable fields. Their callbacks, registered in initViewObservable, update the
 * sex icon and moments images, open the remark editor, finish the screen, or start a chat.
 */
package com.zalnetor.social.module.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.global.ChannelManager;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialAddBinding;
import com.zalnetor.social.entity.AddFriendsEntity;
import com.zalnetor.social.module.buddyinfo.adapter.InfoAdapter;
import com.zalnetor.social.module.newchat.ChatNewActivity;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class AddActivity extends BaseActivity<SocialAddBinding, AddVM> {
    /**
     * Horizontal list of the user's moments images; it starts empty and is filled when the profile
     * loads.
     */
    InfoAdapter adapter;
    /**
     * Null when the activity was started without extras; in that case no entity is decoded and no
     * profile request is made.
     */
    Bundle extras;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_add;
    }

    @Override
    public ToolBar initView() {
        if (ChannelManager.isTidRadio()){
            binding.llMoments.setVisibility(View.GONE);
        }
        adapter = new InfoAdapter(getContext(), new ArrayList<>());
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rv.setLayoutManager(manager);
        binding.rv.setAdapter(adapter);
        extras = getIntent().getExtras();
        if (extras != null) {
            AddFriendsEntity addFriendsEntity = GsonUtil.GsonToBean(extras.getString("data"), AddFriendsEntity.class);
            viewModel.entityObs.set(addFriendsEntity);
            viewModel.uinObs.set(addFriendsEntity.getUin());
            // Types 1 and 4 show a single button that opens a chat. Type 2 shows a disabled, grey
            // waiting-for-verification button. Other types keep both the add and refuse buttons
            // from the layout.
            if (addFriendsEntity.getType() == 1|| addFriendsEntity.getType() == 4) {
                binding.btnRefuse.setVisibility(View.GONE);
                binding.btnAdd.setText(R.string.social_send_message);
            }else if (addFriendsEntity.getType() == 2){
                binding.btnAdd.setText(getString(R.string.friends_str_wait_verify));
                binding.btnAdd.setEnabled(false);
                binding.btnRefuse.setVisibility(View.GONE);
                binding.btnAdd.setTextColor(getResources().getColor(R.color.bar_grey_90));
            }
        }

        return binding.toolbar;
    }

    @Override
    public void initData() {
        if (extras != null) {
            // getFriendInfoPtt uses uinObs, which initView filled from the same extras.
            viewModel.getFriendInfoPtt();
            // Reads the int extra "vid"; Bundle.getInt returns 0 when the key is missing.
            viewModel.vidObs.set(extras.getInt("vid"));
        }
        super.initData();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Fires on every remark tap because the view model toggles this flag; the text entered
        // becomes the remark.
        viewModel.uc.remarkObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                EditDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_remark))
                        .setTitle(getString(com.zalnetor.basic_res.R.string.social_add_notes))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer,String text) {
                                viewModel.setRemarkObs(text);
                            }
                        })
                        .show();
            }
        });

        viewModel.dataObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Sex 0 hides the icon, 1 and 2 show the matching image, and any other value
                // leaves the icon as it was.
                int sex = viewModel.dataObs.get().getUser().getSex();
                switch (sex) {
                    case 0:
                        binding.ivSex.setVisibility(View.GONE);
                        break;
                    case 1:
                        binding.ivSex.setVisibility(View.VISIBLE);
                        binding.ivSex.setImageResource(R.mipmap.ic_made);
                        break;
                    case 2:
                        binding.ivSex.setVisibility(View.VISIBLE);
                        binding.ivSex.setImageResource(R.mipmap.ic_femade);
                        break;
                }
                // Replaces the adapter's data with the images of the loaded profile.
                adapter.setNewData(viewModel.dataObs.get().getFriendCircleImages());
            }
        });

        viewModel.uc.verificationObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                finish();
            }
        });

        viewModel.uc.chatObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Does nothing until the profile has loaded, since the chat target is built from
                // it.
                if (viewModel.dataObs.get()!=null){
                    FriendsInfoBean friendsInfoBean= new FriendsInfoBean();
                    friendsInfoBean.userName=viewModel.dataObs.get().getUser().getUserName();
                    // The chat target's uin comes from getVecPtUid of the loaded profile, not from
                    // the uin in the extras.
                    friendsInfoBean.uin= viewModel.dataObs.get().getVecPtUid();
                    friendsInfoBean.userAvatar= viewModel.dataObs.get().getUser().getUserPortrait();
                    Intent intent = new Intent(getContext(), ChatNewActivity.class);
                    intent.putExtra("friendsInfoBean", friendsInfoBean);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public AddVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(AddVM.class);
    }

}
