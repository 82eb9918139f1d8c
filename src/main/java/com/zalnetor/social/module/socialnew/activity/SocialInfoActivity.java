/*
 * Shows another user's profile: avatar, sex icon, a horizontal strip of moments images, and an
 * action button whose label and behaviour depend on the relationship. The profile arrives in one
 * of two ways. Either it comes as JSON in the "data" extra and is drawn at once, or the view model
 * fetches it from the "id" extra. The dataObs callback redraws the screen whenever the view
 * model's profile changes. Events on the view model's uc fields open the remark, delete and
 * add-friend dialogs or start the chat screen, and a blocking "LINKAGE" message closes this
 * screen.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.global.ChannelManager;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.FriendInfoBean;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivitySocialInfoBinding;
import com.zalnetor.social.module.buddyinfo.adapter.InfoAdapter;
import com.zalnetor.social.module.newchat.ChatNewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.vm.SocialInfoVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class SocialInfoActivity extends BaseActivity<ActivitySocialInfoBinding, SocialInfoVM> {

    /**
     * Id of the profile being viewed. Set in initData from either the "id" extra or the parsed
     * profile, and later sent as both id and linkId to the report screen and to deleteFriend.
     */
    private int tagId;
    InfoAdapter adapter;
    /**
     * Extras of the launching intent, stored by initView; null when the intent carried none. Read
     * by initData and by the dataObs callback, which looks up "flag" in it.
     */
    Bundle bundle;


    /**
     * Only set when the profile came as JSON in "data"; stays null when the profile is fetched by
     * id.
     */
    FriendInfoBean friendInfoBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_social_info;
    }

    @Override
    public ToolBar initView() {
        bundle = getIntent().getExtras();
        // Horizontal layout so the moments thumbnails scroll sideways in a single row.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rv.setLayoutManager(manager);
        return binding.toolbar;
    }


    @Override
    public void initData() {
        super.initData();
        // Registers the block listener before any profile is loaded or shown.
        OnMessage();
        // On the TidRadio channel the moments row is hidden, although the adapter is still created
        // and filled below.
        if (ChannelManager.isTidRadio()) {
            binding.llMoments.setVisibility(View.GONE);
        }
        // Starts empty; items come either from the JSON profile below or from the dataObs
        // callback.
        adapter = new InfoAdapter(getContext(), new ArrayList<>());
        if (bundle != null) {
            //  1、展示数据
            //  2、获取ID去请求
            if (StringUtils.isEmpty(bundle.getString("data"))) {
                //  获取当前ID
                String idStr = bundle.getString("id");
                // The fetch is sent before the id is parsed, so it is issued even when parseInt
                // below then throws.
                viewModel.getFriendInfoPtt(idStr);
                // On this path, where the bundle has no "data", tagId is parsed from "id". When the
                // profile arrives as JSON it is taken from the profile's user id instead.
                // Integer.parseInt throws NumberFormatException if "id" is null or not numeric.
                tagId = Integer.parseInt(idStr);
            } else {
                //  有数据
                friendInfoBean = GsonUtil.GsonToBean(bundle.getString("data"), FriendInfoBean.class);
                // On this path the id comes from the profile itself, and setDataObs stores the
                // same bean so the image click handler can read it through dataObs.
                tagId = friendInfoBean.getUser().getUserId();
                viewModel.setDataObs(friendInfoBean);
                L.INSTANCE.e("获取到的头像路径" + friendInfoBean.getUser().getUserPortrait());
                // 直接展示数据
                if (!StringUtils.isEmpty(friendInfoBean.getUser().getUserPortrait()) && friendInfoBean.getUser().getUserPortrait().contains("http")) {
                    Glide.with(getContext())
                            .load(friendInfoBean.getUser().getUserPortrait()).error(R.mipmap.ic_default_avatar)
                            .into(binding.ivAvatar);

                } else {
                    Tools.glideMemberBackground(getContext(), binding.ivAvatar, friendInfoBean.getUser().getUserPortrait());
                }
                // An empty image list leaves the adapter with its initial empty list.
                if (friendInfoBean.getFriendCircleImages().size() > 0) {
                    adapter.setNewData(friendInfoBean.getFriendCircleImages());
                }
                // A friendStatus of 0 hides the remark row; any other value relabels the button to
                // send a message.
                if (friendInfoBean.getUser().getFriendStatus() == 0) {
                    binding.llRemark.setVisibility(View.GONE);
                } else {
                    binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_send_message));
                }
            }
        }
        binding.rv.setAdapter(adapter);
        // Whatever image is tapped, the new screen gets the same profile name and background URL
        // from dataObs; position is not used.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This local bundle shadows the bundle field.
                Bundle bundle = new Bundle();
                bundle.putString("name", viewModel.dataObs.get().getUser().getUserName());
                bundle.putString("url", viewModel.dataObs.get().getUser().getBackgroundUrl());
                startActivity(NewDynamicActivity.class, bundle);
            }
        });

    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialInfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialInfoVM.class);
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // The toolbar's right button opens a sheet with two items, report and block.
        BottomDialog.with(getContext()).initSheet()
                .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_report), new IosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        // The viewed user's id is sent as both "id" and "linkId", with "cateId"
                        // fixed at 3.
                        bundle.putInt("id", tagId);
                        bundle.putInt("cateId", 3);
                        bundle.putInt("linkId", tagId);
                        startActivity(SocialReportActivity.class, bundle);
                    }
                })
                .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_pull_black), new IosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // This screen is not closed here; it is closed by the LINKAGE handler in
                        // OnMessage.
                        viewModel.pullBack();
                    }
                }).showSheet();
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Each change of remarkObs opens an edit dialog, and the entered text is passed to
        // setRemarkObs before the dialog closes.
        viewModel.uc.remarkObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_remark))
                        .setTitle(getString(com.zalnetor.basic_res.R.string.social_add_notes))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String str) {
                                viewModel.setRemarkObs(str);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        // Each change of deleteObs asks for confirmation; "yes" deletes the friend with tagId and
        // "no" only closes the dialog.
        viewModel.uc.deleteObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_whether_delete_friends))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                viewModel.deleteFriend(tagId);
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        // Runs on every profile change, so button state, sex icon, avatar and images are all
        // redrawn from dataObs.
        viewModel.dataObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //  判断关系等操作
                if (!(viewModel.dataObs.get().getUser().getUserId() == UserUtils.getInstance().getLogin().getUserId())) {
                    binding.btnAdd.setVisibility(View.VISIBLE);
                    // The "flag" extra holds the caller's canonical class name. ChatNewActivity
                    // selects delete mode with a red button and deleteFlag set. SocialFragment
                    // selects add-friend mode. Any other value leaves the button text as it
                    // already was.
                    if (ChatNewActivity.class.getCanonicalName().equals(bundle.getString("flag"))) {
                        //  进行备注和删除好友操作
                        viewModel.deleteFlag.set(true);
                        binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_delete_friend));
                        binding.btnAdd.setTextColor(Color.RED);
                    } else if (SocialFragment.class.getCanonicalName().equals(bundle.getString("flag"))) {
                        //  进行加好友操作
                        binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_add_contacts));
                        // Friend checks are keyed by getVecPtUid, not by the user id. Existing
                        // friends get "send message"; a pending request disables the button in
                        // grey; anyone else gets "add contacts" and the remark row is hidden.
                        if (PTTClient.getInstance().friendsManager().isFriend(viewModel.dataObs.get().getVecPtUid())) {
                            binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_send_message));
                        } else if (PTTClient.getInstance().friendsManager().isFriendRep(viewModel.dataObs.get().getVecPtUid())) {
                            binding.btnAdd.setText(getString(R.string.friends_str_wait_verify));
                            binding.btnAdd.setEnabled(false);
                            binding.btnAdd.setTextColor(getResources().getColor(R.color.bar_grey_90));

                        } else {
                            //  陌生人
                            binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_add_contacts));
                            binding.llRemark.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.btnAdd.setVisibility(View.GONE);
                    binding.ivRemark.setVisibility(View.GONE);
                    binding.llRemark.setVisibility(View.GONE);
                }
                // Sex 1 and 2 pick the two icons; any other value hides the icon.
                if (viewModel.dataObs.get().getUser().getSex() == 1) {
                    binding.ivSex.setImageResource(R.mipmap.ic_made);
                } else if (viewModel.dataObs.get().getUser().getSex() == 2) {
                    binding.ivSex.setImageResource(R.mipmap.ic_femade);
                } else {
                    binding.ivSex.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(viewModel.dataObs.get().getUser().getUserPortrait()) && viewModel.dataObs.get().getUser().getUserPortrait().contains("http")) {
                    Glide.with(getContext())
                            .load(viewModel.dataObs.get().getUser().getUserPortrait()).error(R.mipmap.ic_default_avatar)
                            .into(binding.ivAvatar);

                } else {
                    Tools.glideMemberBackground(getContext(), binding.ivAvatar, viewModel.dataObs.get().getUser().getUserPortrait());
                }
                // Unlike initData, this sets the list even when it is empty, so images from an
                // earlier profile are cleared.
                adapter.setNewData(viewModel.dataObs.get().getFriendCircleImages());


            }
        });
        // Each change of addFriendsObs opens a dialog whose tip is the greeting plus the logged-in
        // user's name.
        viewModel.uc.addFriendsObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext())
                        .setTip(getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName())
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String str) {
                                // Blank input falls back to the greeting: "  " trims to "" and
                                // sends greeting plus name, while " hi " is sent as "hi". The
                                // request goes to the profile's vecPtUid.
                                String msg = str.trim().equals("") ? getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName() : str.trim();
                                viewModel.addFriend(viewModel.dataObs.get().getVecPtUid(), msg);
                                layer.dismiss();
                            }
                        }).show();
            }
        });

        //  打开聊天界面
        viewModel.uc.friendsObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The chat screen gets its peer from the current dataObs: userName, uin from the
                // user id, portrait as the avatar, and the profile's status.
                FriendsInfoBean friendsInfoBean = new FriendsInfoBean();
                friendsInfoBean.userName = viewModel.dataObs.get().getUser().getUserName();
                friendsInfoBean.uin = viewModel.dataObs.get().getUser().getUserId();
                friendsInfoBean.userAvatar = viewModel.dataObs.get().getUser().getUserPortrait();
                friendsInfoBean.status = viewModel.dataObs.get().getStatus();
                Intent intent = new Intent(getContext(), ChatNewActivity.class);
                intent.putExtra("friendsInfoBean", friendsInfoBean);
                startActivity(intent);
            }
        });

    }

    private void OnMessage() {
        // Listens for "LINKAGE" messages carrying SendLinkageData, registered with this activity
        // as the token.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData data) {
                L.INSTANCE.e(this.getClass().getSimpleName(), "执行了拉黑" + data.toString());
                // Messages with uid 0 are ignored; any nonzero uid with the block flag set closes
                // the screen. For example, uid 42 with block true finishes the activity whatever
                // the viewed user's id is.
                if (data.getUid() != 0 && data.isBlock()) {
                    finish();
                }
            }
        }, SendLinkageData.class);
    }
}
