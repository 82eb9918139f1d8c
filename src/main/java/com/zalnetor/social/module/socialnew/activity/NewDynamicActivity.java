/*
 * Shows the signed-in user's profile header and a paged list of their posts, built on the
 * BaseActivity template of layout, toolbar, binding variable and view-model hooks. initData stores
 * the user's id in the view model, shows a loading dialog and requests page 1 of posts plus the
 * user's details. initViewObservable listens on the view model's dataList and myUserInfo fields.
 * The first dataList change builds the adapter, and later changes either replace or append rows
 * depending on the isSocialLoadMore flag. Adapter callbacks open comment, topic and photo screens,
 * or send like and follow changes back through the view model.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.os.Bundle;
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
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivityNewDynamicBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 我的动态页面
 */
public class NewDynamicActivity extends BaseActivity<ActivityNewDynamicBinding, SocialNewInfoVM> {
    /**
     * Stays null until the first dataList change, when initRecycler creates it; the null check in
     * the dataList callback relies on this.
     */
    private SocialCommonAdapter socialAdapter;
    /**
     * Number of the most recently requested page, starting at 1 for the initial load and
     * incremented before each load-more request.
     */
    private int socialPage = 1;
    /**
     * Set just before a load-more request so the next dataList change appends its rows instead of
     * replacing the list; cleared again once they are appended.
     */
    private boolean isSocialLoadMore = false;
    /**
     * Shown by the adapter in place of rows when the post list is empty.
     */
    private View empty;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_new_dynamic;
    }


    @Override
    public ToolBar initView() {
        // Inflated with no parent so it stays detached until the adapter shows it as its empty
        // view.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialNewInfoVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialNewInfoVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // The logged-in user's own id is used, so the post list and header describe the current
        // user.
        viewModel.uid = UserUtils.getInstance().getUser().getUserId();//当前页面用户的UID
        L.INSTANCE.e("他的UID是==", UserUtils.getInstance().getUser().getUserId() + "");
        // Closed in the dataList callback once a page arrives, or in onPause.
        showDialog();
        viewModel.getFollowUserPost(socialPage);//用户发帖列表接口
        viewModel.getUser();//请求用户详细信息
    }

    private void initRecycler(List<SocialNewBean.ChildDataBean> datas) {
        //设置适配器
        socialAdapter = new SocialCommonAdapter(getContext(), datas, false);
        socialAdapter.setEmptyView(empty);
        // With this set to false, load-more is not triggered when the first page does not fill the
        // screen.
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialAdapter.setHasStableIds(true);
        //关联适配器
        binding.rv.setAdapter(socialAdapter);
        //加载更多逻辑
        socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The value from getTotal is compared as a page count: with a total of 3, pages 2
                // and 3 are requested, and the attempt for page 4 calls loadMoreEnd instead.
                socialPage++;
                if (socialPage <= viewModel.dataList.get().getTotal()) {
                    isSocialLoadMore = true;
                    viewModel.getFollowUserPost(socialPage);
                } else {
                    socialAdapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });

        socialAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> imgList) {
                gotoWatchImage(position, imgList);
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
                int id = view.getId();
                // Tapping the comment text or icon opens the same detail screen as tapping the
                // row, passing the post id and SocialNewInfoActivity's class name.
                if (id == R.id.tv_comment || id == R.id.iv_comment) {//跳转评论：
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                    bundle1.putString("className", SocialNewInfoActivity.class.getCanonicalName());
                    startActivity(SocialMsgDtlActivity.class, bundle1);
                } else if (id == R.id.btn_focus) {//关注/取消关注
                    SocialNewBean.ChildDataBean followBean = (SocialNewBean.ChildDataBean) adapter.getItem(position);

                    // The server is sent the opposite of the current follow state, together with
                    // the author's uid, name and avatar. The same item object is then flipped
                    // locally, so from here on getFollow returns the new state.
                    viewModel.changeFollow(!followBean.getFollow(), followBean.getUid(), followBean.getUserInfo().getUsername(), followBean.getUserInfo().getAvatar());//更新服务器数据

                    ((SocialNewBean.ChildDataBean) adapter.getItem(position)).setFollow(!followBean.getFollow());//更新本地数据
                    Button button = (Button) view.findViewById(R.id.btn_focus);//刷新状态
                    // getFollow already holds the new state: unfollowing (true becomes false)
                    // shows the follow text on a blue background, and following shows the followed
                    // text on grey. Only this button is updated; the list is not rebound.
                    button.setText(!followBean.getFollow() ? R.string.str_social_follow : R.string.str_social_concerned);
                    button.setBackgroundResource(!followBean.getFollow() ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
                } else if (id == R.id.ll_type) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("title", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicName());
                    bundle2.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle2);
                } else if (id == R.id.tv_theme) {
                    //TODO:话题
                }
            }
        });

        socialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(position)).getId());
                bundle.putString("className", SocialNewInfoActivity.class.getCanonicalName());
                startActivity(SocialMsgDtlActivity.class, bundle);
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.dataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // A page from load-more is appended and ends the loading footer. Any other page
                // either builds the adapter on first arrival or replaces all rows.
                if (isSocialLoadMore) {
                    socialAdapter.getLoadMoreModule().loadMoreComplete();
                    socialAdapter.addData(viewModel.dataList.get().getData());
                    isSocialLoadMore = false;
                } else {
                    if (socialAdapter == null) {
                        initRecycler(viewModel.dataList.get().getData());
                    } else {
                        socialAdapter.setNewData(viewModel.dataList.get().getData());
                    }
                }

                // Runs after every branch, so both the first load and each later page close the
                // loading dialog.
                dismissDialog();//关闭加载中的弹窗
            }
        });
        viewModel.myUserInfo.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Avatars containing "http" are loaded with Glide, falling back to the default
                // avatar on error. Any other value, empty included, goes to
                // Tools.glideMemberBackground.
                if (!StringUtils.isEmpty(viewModel.myUserInfo.get().getAvatar()) && viewModel.myUserInfo.get().getAvatar().contains("http")) {
                    Glide.with(NewDynamicActivity.this).load(viewModel.myUserInfo.get().getAvatar()).error(R.mipmap.ic_default_avatar).into(binding.ivAvatar);
                } else {
                    Tools.glideMemberBackground(getContext(), binding.ivAvatar, viewModel.myUserInfo.get().getAvatar());
                }
                // Gender 1 and 2 pick the two icons; any other value hides the icon.
                if (viewModel.myUserInfo.get().getGender() == 1) {
                    binding.ivSex.setImageResource(R.mipmap.ic_made);
                } else if (viewModel.myUserInfo.get().getGender() == 2) {
                    binding.ivSex.setImageResource(R.mipmap.ic_femade);
                } else {
                    binding.ivSex.setVisibility(View.GONE);
                }
                binding.tvName.setText(viewModel.myUserInfo.get().getUsername());
                // Each count is shown as the number, a space, then its localized label.
                binding.tvFansNum.setText(viewModel.myUserInfo.get().getFans() + " " + getString(R.string.str_social_fans_num));
                binding.tvFocusNum.setText(viewModel.myUserInfo.get().getFollow() + " " + getString(R.string.str_social_focus_num));
                binding.tvLikeNum.setText(viewModel.myUserInfo.get().getCollectionNum() + " " + getString(R.string.str_social_like_num));
                binding.tvPostNum.setText(viewModel.myUserInfo.get().getPostNum() + " " + getString(R.string.str_social_post_num));
            }
        });
    }

    private void gotoWatchImage(int position, List<String> imgList) {
        // The image list is copied into an ArrayList because Bundle.putStringArrayList only
        // accepts that type.
        ArrayList<String> urls = new ArrayList<>();
        urls.addAll(imgList);
        // Repeated taps within the fast-click window are ignored, so the viewer opens only once.
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", urls);
            bundle.putInt("position", position);
            // The viewer receives SocialFragment's class name, not this activity's.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any loading dialog still showing when the screen is left before a page arrives.
        dismissDialog();
    }
}
