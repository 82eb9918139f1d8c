/*
 * Shows one user's social profile: a header with avatar, gender, counts and a follow button, above
 * a paged list of that user's posts. initData reads the uid and title from the intent extras, asks
 * the view model for the profile and for page 1 of posts, and shows a loading dialog. The
 * callbacks registered in initViewObservable draw each result when the view model's observables
 * change. The post adapter is built on the first list result, and later results either replace or
 * append the list depending on isSocialLoadMore, which the load-more listener sets. Follow and
 * add-friend actions go through the view model, and a "LINKAGE" block message closes the page.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.google.android.material.appbar.AppBarLayout;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialNewInfoBinding;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.topic.SocialTopicActivity;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.Utils;

import java.util.List;

import per.goweii.anylayer.Layer;

public class SocialNewInfoActivity extends BaseActivity<SocialNewInfoBinding, SocialNewInfoVM> {

    /**
     * Id of the profile owner, read from the extras. It is compared with the logged-in user's id
     * to switch between the own-profile and other-user toolbar and header.
     */
    private int uid;
    private SocialCommonAdapter socialAdapter;
    /**
     * Last collapse state applied to the toolbar. It starts null, so the first offset event always
     * applies one branch.
     */
    private CollapsingToolbarLayoutState state;
    private String title;
    /**
     * Page last requested. It starts at 1 to match the first request in initData, and is
     * incremented before each load-more check.
     */
    private int socialPage = 1;
    /**
     * True only between a load-more request and its result, so the dataList callback knows to
     * append instead of replace.
     */
    private boolean isSocialLoadMore = false;
    private View empty;
    /**
     * Kept in fields so onDestroy can remove exactly the instances that were added.
     */
    private Observable.OnPropertyChangedCallback dataListCallback, userInfoCallback, onFocusCallback, addFriendsCallback;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_new_info;
    }

    @Override
    public ToolBar initView() {
        // Inflated with no parent so the adapter can attach it as its empty view later.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public SocialNewInfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialNewInfoVM.class);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        OnMessage();
        Bundle bundle = getIntent().getExtras();
        // getInt returns 0 when the key is absent. The value is also copied into the view model.
        uid = bundle.getInt("uid");
        viewModel.uid = uid;
        title = bundle.getString("title");
        binding.toolbar.getRightTv().setPadding(15, 0, 15, 0);
        binding.al.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Collapsed means fully scrolled away. With a scroll range of 300, an offset of
                // -300 collapses and -120 counts as expanded. The offset != 0 test keeps a zero
                // scroll range in the expanded branch.
                if (verticalOffset != 0 && Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {    //验证是否已滑动最大距离
                    // The state guard limits toolbar updates to transitions instead of every
                    // offset event.
                    if (state != CollapsingToolbarLayoutState.COLLAPSED) {
                        // The own profile gets the fixed "my info" title and no follow text. Other
                        // users get the passed title and the follow text.
                        if (uid == UserUtils.getInstance().getUser().getUserId()) {
                            binding.toolbar.getTitleTv().setText(R.string.str_social_my_info);
                            binding.toolbar.getRightTv().setVisibility(View.INVISIBLE);
                        } else {
                            binding.toolbar.getTitleTv().setText(title);
                            binding.toolbar.getRightTv().setVisibility(View.VISIBLE);
                        }
                        binding.toolbar.getRightIv().setVisibility(View.GONE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (state != CollapsingToolbarLayoutState.EXPANDED) {
                        // While expanded the header shows the info, so the title is cleared, the
                        // right icon shown and the follow text hidden.
                        state = CollapsingToolbarLayoutState.EXPANDED;
                        binding.toolbar.getRightIv().setVisibility(View.VISIBLE);
                        binding.toolbar.getRightTv().setVisibility(View.GONE);
                        binding.toolbar.getTitleTv().setText("");
                    }
                }
            }
        });
        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX.
        binding.toolbar.getRightTv().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
        binding.toolbar.getRightTv().setPadding(15, 0, 15, 0);
        viewModel.getUserInfo(uid);
        // Dismissed by the dataList callback when a non-load-more result arrives.
        showDialog();
        viewModel.getSocialUidList(1, uid);
    }

    /**
     * Runs once, on the first list result. It builds the adapter with that data and wires every
     * row listener.
     */
    private void initRecycler(List<SocialNewBean.ChildDataBean> data) {
        socialAdapter = new SocialCommonAdapter(getContext(), data, false);
        socialAdapter.setEmptyView(empty);
        // Load-more is not triggered when the first page does not fill the screen.
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialAdapter.setHasStableIds(true);
        binding.rv.setAdapter(socialAdapter);
        socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                socialPage = socialPage + 1;
                // The page number is compared with getTotal() of the latest result. With a total
                // of 3, pages 2 and 3 are requested, and reaching 4 ends loading.
                if (socialPage <= viewModel.dataList.get().getTotal()) {
                    isSocialLoadMore = true;
                    viewModel.getSocialUidList(socialPage, uid);
                } else {
                    socialAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        socialAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int pos, List<String> images) {
                viewModel.gotoWatchImage(pos, images);
            }
        });
        socialAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int postId, int uid) {
                viewModel.changeLike(isLike, postId, uid);
            }
        });
        socialAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle;
                int id = view.getId();
                // The comment text or icon opens the detail screen with the same extras as tapping
                // the row itself.
                if (id == R.id.tv_comment || id == R.id.iv_comment) {
                    bundle = new Bundle();
                    bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle.putString("className", SocialNewInfoActivity.class.getCanonicalName());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                } else if (id == R.id.btn_focus) {
                    // Sends the inverse of the row's follow flag before flipping it locally. The
                    // button is then restyled from the flipped value instead of rebinding the row:
                    // not followed shows follow on blue, followed shows concerned on grey.
                    viewModel.changeFollow(!((SocialNewBean.ChildDataBean) adapter.getItem(position)).getFollow(), ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUid(), ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUserInfo().getUsername(), ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getUserInfo().getAvatar());
                    ((SocialNewBean.ChildDataBean) adapter.getItem(position)).setFollow(!((SocialNewBean.ChildDataBean) adapter.getItem(position)).getFollow());
                    // view is the clicked button, and findViewById on a view returns the view
                    // itself when its id matches.
                    Button btn = view.findViewById(R.id.btn_focus);
                    btn.setText(!((SocialNewBean.ChildDataBean) adapter.getItem(position)).getFollow() ? R.string.str_social_follow : R.string.str_social_concerned);
                    btn.setBackgroundResource(!((SocialNewBean.ChildDataBean) adapter.getItem(position)).getFollow() ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
                } else if (id == R.id.ll_type) {
                    bundle = new Bundle();
                    // The topic id goes to the coterie screen, while the topic name and discussion
                    // id below go to the topic screen.
                    bundle.putInt("topicId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle);
                } else if (id == R.id.tv_theme) {
                    bundle = new Bundle();
                    bundle.putString("title", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicName());
                    bundle.putInt("disId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getDiscussId());
                    startActivity(SocialTopicActivity.class, bundle);
                }
            }
        });
        socialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundle.putString("className", SocialNewInfoActivity.class.getCanonicalName());
                bundle.putInt("cateId", 1);
                bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                startActivity(SocialMsgDtlActivity.class, bundle);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();

        viewModel.dataList.addOnPropertyChangedCallback(dataListCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A load-more result finishes the loading footer, appends the page and clears the
                // flag. No dialog was shown for it, so none is dismissed.
                if (isSocialLoadMore) {
                    socialAdapter.getLoadMoreModule().loadMoreComplete();
                    socialAdapter.addData(viewModel.dataList.get().getData());
                    isSocialLoadMore = false;
                } else {
                    // The first result creates the adapter, and later full reloads replace its
                    // data.
                    if (socialAdapter == null) {
                        initRecycler(viewModel.dataList.get().getData());
                    } else {
                        socialAdapter.setNewData(viewModel.dataList.get().getData());
                    }
                    dismissDialog();
                }
            }
        });
        viewModel.userInfo.addOnPropertyChangedCallback(userInfoCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Avatars containing "http" load through Glide, with the default avatar on error.
                // Anything else, including an empty value, goes to Tools.glideMemberBackground.
                if (!StringUtils.isEmpty(viewModel.userInfo.get().getAvatar()) && viewModel.userInfo.get().getAvatar().contains("http")) {
                    Glide.with(SocialNewInfoActivity.this).load(viewModel.userInfo.get().getAvatar()).error(R.mipmap.ic_default_avatar).into(binding.ivAvatar);
                } else {
                    Tools.glideMemberBackground(SocialNewInfoActivity.this.getContext(), binding.ivAvatar, viewModel.userInfo.get().getAvatar());
                }
                // Gender 1 and 2 pick an icon, and any other value hides the icon.
                if (viewModel.userInfo.get().getGender() == 1) {
                    binding.ivSex.setImageResource(R.mipmap.ic_made);
                } else if (viewModel.userInfo.get().getGender() == 2) {
                    binding.ivSex.setImageResource(R.mipmap.ic_femade);
                } else {
                    binding.ivSex.setVisibility(View.GONE);
                }
                // Negated because setFocusTheme takes "not followed".
                setFocusTheme(!viewModel.userInfo.get().isFollow());
                // The remarks field is seeded with the username.
                viewModel.remarks.set(viewModel.userInfo.get().getUsername());
                // Each count is shown as the number, a space, then the localized label, for
                // example "12 fans".
                binding.tvFansNum.setText(viewModel.userInfo.get().getFans() + " " + getString(R.string.str_social_fans_num));
                binding.tvFocusNum.setText(viewModel.userInfo.get().getFollow() + " " + getString(R.string.str_social_focus_num));
                binding.tvLikeNum.setText(viewModel.userInfo.get().getCollectionNum() + " " + getString(R.string.str_social_like_num));
                binding.tvPostNum.setText(viewModel.userInfo.get().getPostNum() + " " + getString(R.string.str_social_post_num));
            }
        });
        viewModel.uc.onFocusObs.addOnPropertyChangedCallback(onFocusCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The view model signals a header follow tap through this observable.
                focusClick();
            }
        });
        viewModel.uc.addFriendsObs.addOnPropertyChangedCallback(addFriendsCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The dialog opens only once the profile is loaded, because addFriend needs its
                // uid.
                if (viewModel.userInfo.get() != null)
                    EditDialog.with(getContext())
                            .setTip(getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName()).setOnUpdateListener(new EditDialog.OnClickListener() {
                        @Override
                        public void click(Layer layer, String text) {
                            String newInfo = text.trim().equals("") ? (getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName()) : text.trim();
                            viewModel.addFriend(viewModel.userInfo.get().getUid(), newInfo);
                            layer.dismiss();
                        }
                    }).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The view model can outlive this activity across configuration changes, so callbacks left
        // registered would keep the destroyed activity referenced.
        viewModel.dataList.removeOnPropertyChangedCallback(dataListCallback);
        viewModel.userInfo.removeOnPropertyChangedCallback(userInfoCallback);
        viewModel.uc.onFocusObs.removeOnPropertyChangedCallback(onFocusCallback);
        viewModel.uc.addFriendsObs.removeOnPropertyChangedCallback(addFriendsCallback);
        super.onDestroy();
    }

    /**
     * Toggles following the profile owner. It sends the new state, updates the cached profile,
     * then renotifies so userInfoCallback redraws the header through setFocusTheme. It does
     * nothing before the profile loads.
     */
    private void focusClick() {
        if (viewModel.userInfo.get() == null) return;
        if (viewModel.userInfo.get().isFollow()) {
            viewModel.changeFollow(false, viewModel.userInfo.get().getUid(), viewModel.userInfo.get().getUsername(), viewModel.userInfo.get().getAvatar());
            viewModel.userInfo.get().setFollow(false);
        } else {
            viewModel.changeFollow(true, viewModel.userInfo.get().getUid(), viewModel.userInfo.get().getUsername(), viewModel.userInfo.get().getAvatar());
            viewModel.userInfo.get().setFollow(true);
        }
        // setFollow changes the held object in place, so set() would not fire. notifyChange forces
        // the callbacks to run.
        viewModel.userInfo.notifyChange();
    }

    /**
     * 修改关注状态
     *
     * @param notFollowed true 表示未关注，显示关注按钮
     */
    private void setFocusTheme(boolean notFollowed) {
        // On the own profile the follow and add-friend controls are hidden. INVISIBLE keeps their
        // layout space.
        if (this.uid == UserUtils.getInstance().getUser().getUserId()) {
            binding.llFollow.setVisibility(View.INVISIBLE);
            binding.ivAddFriend.setVisibility(View.INVISIBLE);
        } else {
            binding.llFollow.setVisibility(View.VISIBLE);
            binding.ivAddFriend.setVisibility(View.VISIBLE);
        }
        binding.tvFocus.setText(notFollowed ? R.string.str_social_follow : R.string.str_social_concerned);
        binding.llFollow.setBackgroundResource(notFollowed ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
        // The plus icon is shown only when not followed, so that state uses a narrower start
        // padding. The dp values are converted to pixels.
        if (notFollowed)
            binding.tvFocus.setPadding(Utils.dp2px(5.0F), Utils.dp2px(5.0F), Utils.dp2px(6.0F), Utils.dp2px(5.0F));
        else
            binding.tvFocus.setPadding(Utils.dp2px(12.0F), Utils.dp2px(5.0F), Utils.dp2px(12.0F), Utils.dp2px(5.0F));
        binding.ivAdd.setVisibility(notFollowed ? View.VISIBLE : View.GONE);

        //关注标签
        binding.toolbar.getRightTv().setText(notFollowed ? R.string.str_social_follow : R.string.str_social_concerned);
        // The toolbar's right text mirrors the header button's label and background. Its
        // visibility is set by the offset listener, not here.
        binding.toolbar.getRightTv().setTextColor(getResources().getColor(R.color.white));
        binding.toolbar.getRightTv().setBackgroundResource(notFollowed ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
    }

    private void OnMessage() {
        // Listens on the "LINKAGE" token for SendLinkageData messages while this activity is
        // registered.
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData blockData) {
                L.INSTANCE.e(getClass().getSimpleName(), "执行了拉黑" + blockData.toString());
                // Any nonzero uid with the block flag set closes this page, whichever profile is
                // open.
                if (blockData.getUid() != 0 && blockData.isBlock()) {
                    finish();
                }

            }
        }, SendLinkageData.class);
    }


    /**
     * AppBarLayout 滑动状态
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,  //展开状态
        COLLAPSED //折叠状态
    }

}
