/*
 * Shows one user's profile: avatar, sex icon, a horizontal strip of friend-circle images, and one
 * action button whose label and role depend on the launching screen and the friendship state. The
 * profile either arrives as a JSON "data" extra that is parsed here, or is requested by "id"
 * through InfoVM. In both cases InfoVM.dataObs is where later code reads it, and the dataObs
 * callback redraws the page on each change. InfoVM reports user actions through its uc observables
 * (remark, delete, add friend, open chat), and this activity answers each one with a dialog or a
 * new screen.
 */
package com.zalnetor.social.module.buddyinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseActivity;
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
import com.zalnetor.social.databinding.SocialInfoBinding;
import com.zalnetor.social.module.buddyinfo.adapter.InfoAdapter;
import com.zalnetor.social.module.newchat.ChatNewActivity;
import com.zalnetor.social.module.report.ReportPersonActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialNewInfoActivity;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class InfoActivity extends BaseActivity<SocialInfoBinding, InfoVM> {
    /**
     * Set only when a "data" extra is present and stays null on the "id" path, which is why later
     * handlers read the profile from viewModel.dataObs.
     */
    FriendInfoBean friendInfoBean;
    InfoAdapter adapter;
    /**
     * Numeric id of the viewed user, taken from the "id" extra or from the parsed bean; the report
     * sheet and the delete confirmation send it.
     */
    private int userID;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_info;
    }

    /**
     * Intent extras captured in initView and read again in initData and in the dataObs callback
     * for the "flag" extra.
     */
    Bundle bundle;

    @Override
    public ToolBar initView() {
        bundle = getIntent().getExtras();
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // Horizontal orientation makes the friend-circle images scroll in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rv.setLayoutManager(manager);
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        // On TidRadio channel builds the moments row is hidden.
        if (ChannelManager.isTidRadio()) {
            binding.llMoments.setVisibility(View.GONE);
        }
        // Created empty, so the RecyclerView gets an adapter on both paths even when no images are
        // supplied.
        adapter = new InfoAdapter(getContext(), new ArrayList<>());
        if (bundle != null) {
            // With no "data" extra, the profile is fetched by "id". parseInt throws
            // NumberFormatException if "id" is missing or not numeric.
            if (StringUtils.isEmpty(bundle.getString("data"))) {
                String id = bundle.getString("id");
                // This branch draws nothing itself, so the profile view depends on the dataObs
                // callback.
                viewModel.getFriendInfoPtt(id);
                userID = Integer.parseInt(id);
            } else {
                friendInfoBean = GsonUtil.GsonToBean(bundle.getString("data"), FriendInfoBean.class);
                userID = friendInfoBean.getUser().getUserId();
                // Publishing the bean lets the image click handler and the dataObs callback read
                // it through dataObs.
                viewModel.setDataObs(friendInfoBean);
                // Portraits containing "http" are loaded directly by Glide with the default avatar
                // as the error image; any other value goes through Tools.glideMemberBackground.
                if (friendInfoBean.getUser().getUserPortrait().contains("http")) {
                    Glide.with(getContext()).load(friendInfoBean.getUser().getUserPortrait()).error(R.mipmap.ic_default_avatar).into(binding.ivAvatar);
                } else {
                    Tools.glideMemberBackground(getContext(), binding.ivAvatar, friendInfoBean.getUser().getUserPortrait());
                }

                // An empty image list leaves the adapter's initial empty list in place.
                if (friendInfoBean.getFriendCircleImages().size() > 0) {
                    adapter.setNewData(friendInfoBean.getFriendCircleImages());
                }
                // A friendStatus of 0 hides the remark row; any other value relabels the button as
                // send message.
                if (friendInfoBean.getUser().getFriendStatus() == 0) {
                    binding.llRemark.setVisibility(View.GONE);
                } else {
                    binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_send_message));
                }
            }
        }
        binding.rv.setAdapter(adapter);
        // Every image tap opens the same moments page for the profile user; the tapped position is
        // not used.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle b = new Bundle();
                // Reads from dataObs, so the click fails unless a profile has been published
                // there.
                b.putInt("uid", viewModel.dataObs.get().getUser().getUserId());
                b.putString("title", viewModel.dataObs.get().getUser().getUserName());
                startActivity(SocialNewInfoActivity.class, b);
            }
        });
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public InfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(InfoVM.class);
    }

    @Override
    public void rightListener(View rightView) {
        super.rightListener(rightView);
        // Bottom sheet with two actions: report, which passes userID as "id" to
        // ReportPersonActivity, and pull black, which is handed to the view model.
        BottomDialog.with(getContext()).initSheet()
                .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_report), new IosDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("id", userID);
                        startActivity(ReportPersonActivity.class, bundle);
                    }
                }).addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_pull_black), new IosDialog.OnSheetItemClickListener() {
            @Override
            public void onClick(int which) {
                viewModel.pullBack();
            }
        })
                .showSheet();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // A remarkObs change opens an edit dialog; the entered text goes to setRemarkObs and the
        // dialog closes.
        viewModel.uc.remarkObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_remark))
                        .setTitle(getString(com.zalnetor.basic_res.R.string.social_add_notes))
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String content) {
                                viewModel.setRemarkObs(content);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        // A deleteObs change asks for confirmation; only the no button dismisses the dialog here,
        // while yes calls deleteFriend with userID.
        viewModel.uc.deleteObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_whether_delete_friends))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                viewModel.deleteFriend(userID);
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        // Each dataObs change redraws the button, sex icon, avatar and image strip from the
        // current profile.
        viewModel.dataObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // When viewing one's own profile, the action button and both remark views are
                // hidden.
                if (viewModel.dataObs.get().getUser().getUserId() != UserUtils.getInstance().getLogin().getUserId()) {
                    binding.btnAdd.setVisibility(View.VISIBLE);
                    // The "flag" extra holds the launching class's canonical name. From
                    // ChatNewActivity the button becomes a delete action in opaque red (0xffff0000
                    // ARGB), and deleteFlag is set.
                    if (ChatNewActivity.class.getCanonicalName().equals(bundle.getString("flag"))) {
                        viewModel.deleteFlag.set(true);
                        binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_delete_friend));
                        binding.btnAdd.setTextColor(0xffff0000);
                    } else if (SocialFragment.class.getCanonicalName().equals(bundle.getString("flag"))) {
                        // Default label is written first and then overwritten by the checks below.
                        binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_add_contacts));
                        if (PTTClient.getInstance().friendsManager().isFriend(viewModel.dataObs.get().getVecPtUid())) {
                            binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_send_message));
                        } else if (PTTClient.getInstance().friendsManager().isFriendRep(viewModel.dataObs.get().getVecPtUid())) {
                            binding.btnAdd.setText(getString(R.string.friends_str_wait_verify));
                            binding.btnAdd.setEnabled(false);
                            binding.btnAdd.setTextColor(getResources().getColor(R.color.bar_grey_90));
                        } else {
                            binding.btnAdd.setText(getString(com.zalnetor.basic_res.R.string.social_add_contacts));
                            binding.llRemark.setVisibility(View.GONE);
                        }
                    }
                } else {
                    binding.btnAdd.setVisibility(View.GONE);
                    binding.ivRemark.setVisibility(View.GONE);
                    binding.llRemark.setVisibility(View.GONE);
                }
                // Sex 1 and 2 choose their icons; any other value hides the icon.
                if (viewModel.dataObs.get().getUser().getSex() == 1) {
                    binding.ivSex.setImageResource(R.mipmap.ic_made);
                } else if (viewModel.dataObs.get().getUser().getSex() == 2) {
                    binding.ivSex.setImageResource(R.mipmap.ic_femade);
                } else {
                    binding.ivSex.setVisibility(View.GONE);
                }
                Tools.glideMemberBackground(getContext(), binding.ivAvatar, viewModel.dataObs.get().getUser().getUserPortrait());
                // The image strip is replaced even when the list is empty, unlike the initial load
                // in initData.
                adapter.setNewData(viewModel.dataObs.get().getFriendCircleImages());
            }
        });
        // An addFriendsObs change opens an edit dialog whose tip is the str_i_am text followed by
        // the account user name.
        viewModel.uc.addFriendsObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                EditDialog.with(getContext())
                        .setTip(getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName())
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String content) {
                                // Blank input falls back to the tip text: for example "   " trims
                                // to "", so the default greeting is sent, while " hi " is sent as
                                // "hi".
                                String msg = content.trim().equals("") ? getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName() : content.trim();
                                viewModel.addFriend(viewModel.dataObs.get().getVecPtUid(), msg);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        // A friendsObs change copies name, id, portrait and status from dataObs into a
        // FriendsInfoBean and opens ChatNewActivity with it.
        viewModel.uc.friendsObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                FriendsInfoBean friendsInfoBean = new FriendsInfoBean();
                friendsInfoBean.userName = viewModel.dataObs.get().getUser().getUserName();
                // The chat bean's uin carries the profile's user id, not the VecPtUid used for
                // friend requests.
                friendsInfoBean.uin = viewModel.dataObs.get().getUser().getUserId();
                friendsInfoBean.userAvatar = viewModel.dataObs.get().getUser().getUserPortrait();
                // Status comes from the top-level profile bean, not from its user object.
                friendsInfoBean.status = viewModel.dataObs.get().getStatus();
                Intent intent = new Intent(getContext(), ChatNewActivity.class);
                intent.putExtra("friendsInfoBean", friendsInfoBean);
                startActivity(intent);

            }
        });
    }

}
