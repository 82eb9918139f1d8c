/*
 * Shows the detail screen of one topic group, identified by the "topicId" intent extra. initData
 * checks login, builds the two post tabs, the posting popup and the collapsing title bar, then
 * shows a loading dialog and asks SocialCoterieVM for the detail. When the view model's topic
 * detail observable changes, setTopicView fills the header, pinned posts, join buttons, recent
 * discussions and members, and closes the loading dialog. Join and edit events come back from the
 * view model's UI observables, and joinClick feeds its change back into the same detail
 * observable, which redraws the screen.
 */
package com.zalnetor.social.module.socialnew.coterie;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.captcha.Utils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.basic_res.dao.TopicTopInfoBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivitySocialCoterieBinding;
import com.zalnetor.social.module.socialnew.activity.EditedActivity;
import com.zalnetor.social.module.socialnew.activity.SocialMsgDtlActivity;
import com.zalnetor.social.module.socialnew.activity.SocialNewInfoActivity;
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean;
import com.zalnetor.social.module.socialnew.coterie.adapter.SocialCoterieTopicAdapter;
import com.zalnetor.social.module.socialnew.coterie.adapter.SocialMemberThemeAdapter;
import com.zalnetor.social.module.socialnew.view.NestCollapsingToolbarLayout;
import com.zalnetor.social.module.socialnew.vm.SocialCoterieVM;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.widgets.MovableFloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

/**
 * 功能描述: 圈子详情
 */
public class SocialCoterieActivity extends BaseActivity<ActivitySocialCoterieBinding, SocialCoterieVM> {
    /**
     * Read once from the intent and shared by both post fragments, the detail request, the editor
     * bundle and the join calls.
     */
    private int topicId;
    /**
     * Stays null until setTopicView runs, so an editor opened before the detail arrives gets a
     * null topicName.
     */
    private String title;
    /**
     * Set from the detail in setTopicView and passed to changeJoin along with the title.
     */
    private String coverImage;
    /**
     * Built in initAnimator; the scrim listener in initAppBar starts and cancels it.
     */
    ObjectAnimator objectAnimator;
    /**
     * Created lazily in initDialog so only one popup instance is anchored to ivBottom.
     */
    private DialogLayer bottomLayer = null;
    /**
     * Order matters: index 0 is the newest-posts fragment and index 1 the hot one, matching
     * tabTitles in initUI.
     */
    ArrayList fragments = new ArrayList<>();

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_social_coterie;
    }

    @Override
    public void initData() {
        super.initData();
        // Without a logged-in user, the launcher screen is opened by class name and this screen is
        // finished; a failing lookup is caught and ignored.
        if (UserUtils.getInstance().getLogin() == null) {
            try {
                startActivity(Class.forName("com.zalnetor.walkie.launcher.LauncherActivity"));
                finish();
            } catch (Exception e) {
                e.toString();
            }
        }
        // Bundle.getInt returns 0 when the key is absent, so a missing extra requests topic 0.
        topicId = getIntent().getExtras().getInt("topicId");
        binding.fab.setTouch(new MovableFloatingActionButton.onTouch() {
            @Override
            public void onDown() {
            }

            @Override
            public void onUp() {

            }
        });
        // initAnimator runs before initAppBar, so objectAnimator already exists when the scrim
        // listener can fire; showDialog is paired with dismissDialog at the end of setTopicView.
        initDialog();
        initUI();
        initAnimator();
        initAppBar();
        showDialog();
        viewModel.getTopicDetail(topicId);
    }

    private void initAnimator() {
        // Slides the title row from 120 pixels below its place up to 0 over 300 ms, speeding up as
        // it goes.
        objectAnimator = ObjectAnimator.ofFloat(binding.rlTitle, "translationY", 120, 0);
        objectAnimator.setInterpolator(new AccelerateInterpolator());
        objectAnimator.setDuration(300);
    }

    private void initAppBar() {
        binding.toolbarLayout.setOnScrimesShowListener(new NestCollapsingToolbarLayout.OnScrimsShowListener() {
            @Override
            public void onScrimsShowChange(NestCollapsingToolbarLayout toolbarLayout, boolean shown) {
                L.INSTANCE.e("监听了toolbarLayout1++");
                // When the scrim shows, the title bar turns grey and the title row is made visible
                // and slides in; otherwise the bar goes transparent and any running slide is
                // cancelled before the row is hidden, and the next start begins again from 120.
                if (shown) {
                    binding.llTitle.setBackgroundColor(Color.parseColor("#929293"));
                    binding.rlTitle.setVisibility(View.VISIBLE);
                    objectAnimator.start();
                } else {
                    binding.llTitle.setBackgroundColor(Color.TRANSPARENT);
                    if (objectAnimator.isRunning()) {
                        objectAnimator.cancel();
                    }
                    binding.rlTitle.setVisibility(View.INVISIBLE);

                }
            }
        });
    }


    /**
     * 实例化帖子列表页签
     */
    private void initUI() {
        L.INSTANCE.e("获取到的id" + topicId);
        //实例化两个碎片类
        fragments.add(SocialNewCoterieFragment.newInstance(topicId));
        fragments.add(SocialHotCoterieFragment.newInstance(topicId));
        String[] tabTitles = {getString(R.string.social_str_new), getString(R.string.social_str_hot)};
        // Links the tab strip to the pager with the two titles and fragments, using this activity
        // as host.
        binding.tl2.setViewPager(binding.viewpager, tabTitles, this, fragments);
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    //弹框UI
    public void initDialog() {
        // The null check keeps a single popup, aligned to the right edge and placed above the
        // anchor, closing on an outside touch.
        if (bottomLayer == null)
            bottomLayer = AnyLayer.popup(binding.ivBottom)
                    .align(Align.Direction.VERTICAL, Align.Horizontal.ALIGN_RIGHT, Align.Vertical.ABOVE, false)
                    .animStyle(DialogLayer.AnimStyle.BOTTOM)
                    .contentView(R.layout.editor_select_dialog)
                    .cancelableOnTouchOutside(true);
        // The listener is registered only for btn_normal and btn_long, so "type" is always 1 or 3;
        // the editor also receives the topic id and current title.
        bottomLayer.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View v) {
                int id = v.getId();
                Bundle bundle = new Bundle();
                if (id == R.id.btn_normal) {
                    bundle.putInt("type", 1);

                } else if (id == R.id.btn_long) {
                    bundle.putInt("type", 3);
                }
                bundle.putInt("topicId", topicId);
                bundle.putString("topicName", title);
                startActivity(EditedActivity.class, bundle);
                // The popup is closed 200 ms after the editor is launched, through a Handler on
                // the calling thread's looper.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bottomLayer.dismiss();
                    }
                }, 200);
            }
        }, R.id.btn_normal, R.id.btn_long);
    }


    @Override
    public SocialCoterieVM initViewModel() {
        // Uses the app's factory so SocialCoterieVM is created with the Application.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialCoterieVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every change, including the one joinClick triggers with notifyChange, rebuilds the whole
        // header through setTopicView.
        viewModel.getTopicDetail().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("获取到的圈子详情===" + viewModel.getTopicDetail().get());
                setTopicView();
            }
        });
        // Each edit event toggles the popup: it closes if it is showing, opens otherwise.
        viewModel.getUc().getOnEditObs().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (bottomLayer.isShow()) {
                    bottomLayer.dismiss();
                } else {
                    bottomLayer.show();
                }
            }
        });
        viewModel.getUc().getOnJoinObs().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                joinClick();
            }
        });
    }


    @Override
    public int initVariableId() {
        // Binds the view model into the layout's viewModel variable.
        return BR.viewModel;
    }

    private void setTopicView() {
        // Reads the current detail value and uses it directly; every view below is filled from
        // this one object.
        TopicTopInfoBean topicTopInfoBean = viewModel.getTopicDetail().get();
        title = topicTopInfoBean.getTopicName();
        binding.tvTitle.setText(title);
        coverImage = topicTopInfoBean.getCoverImage();
        if (getContext() != null) {
            // Corner radius is 5 dp converted to pixels for the cover image.
            RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(Utils.dp2px(getContext(), 5)));
            Glide.with(getContext()).load(coverImage).apply(options).into(binding.ivLogo);
        }
        binding.tvName.setText(title);
        L.INSTANCE.e("获取当前的背景图片" + topicTopInfoBean.getBgImage());
        Glide.with(getContext()).load(topicTopInfoBean.getBgImage()).into(binding.ivBg);//背景图片
        // Member line is formatted from the user count and post count, in that order.
        binding.tvMemberContent.setText(String.format(getString(R.string.str_social_member_content),
                topicTopInfoBean.getUserNum(), topicTopInfoBean.getPostCount()));
        binding.tvDescribe.setText(topicTopInfoBean.getDescription());
        //圈主才能编辑
        binding.ivDescribe.setVisibility(topicTopInfoBean.getCateId() == UserUtils.getInstance().
                getUser().getUserId() ? View.VISIBLE : View.GONE);
        List<TopicTopInfoBean.TopPostBean> topPost = topicTopInfoBean.getTopPost();
        // Pinned posts are bound only when the list is non-empty; otherwise rvTop keeps whatever
        // adapter it already had.
        if (topPost != null && topPost.size() > 0) {
            //置顶
            TopPostAdapter topPostAdapter = new TopPostAdapter(topPost);
            topPostAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Both "id" and "linkId" carry the pinned post id, with cateId 1 and the hot
                    // fragment's class name as context.
                    bundle.putInt("id", topPostAdapter.getItem(position).getId());
                    bundle.putString("className", SocialHotCoterieFragment.class.getName());
                    bundle.putInt("cateId", 1);//帖子
                    bundle.putInt("linkId", topPostAdapter.getItem(position).getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                }
            });
            binding.rvTop.setAdapter(topPostAdapter);
        }
        // setJoinTheme takes "not joined", so the join flag is inverted here.
        setJoinTheme(!topicTopInfoBean.getJoin());
        //最近讨论
        setTopicTheme(topicTopInfoBean.getDiscussList());
        //部分成员
        setMemberTheme(topicTopInfoBean.getUserList());
        // Closes the loading dialog opened in initData; later redraws call it too.
        dismissDialog();
    }


    //置顶帖子adapter
    static class TopPostAdapter extends BaseQuickAdapter<TopicTopInfoBean.TopPostBean, BaseViewHolder> {
        public TopPostAdapter(List<TopicTopInfoBean.TopPostBean> data) {
            super(R.layout.recycler_item_top_post, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicTopInfoBean.TopPostBean item) {
            helper.setText(R.id.tv_name, item.getTitle());
        }
    }

    /**
     * 加入/退出
     */
    private void joinClick() {
        // Does nothing until the detail has loaded; otherwise it flips the local join flag, asks
        // the view model to change membership, then notifies so the screen redraws. Example:
        // joined is true, so it becomes false, changeJoin(false, ...) runs, and the redraw calls
        // setJoinTheme(true), hiding the fab and showing the join label.
        if (viewModel.getTopicDetail().get() == null) return;
        if (viewModel.getTopicDetail().get().getJoin()) {
            viewModel.getTopicDetail().get().setJoin(false);
            //退出圈子
            viewModel.changeJoin(false, topicId, title, coverImage);
        } else {
            //加入圈子
            viewModel.getTopicDetail().get().setJoin(true);
            viewModel.changeJoin(true, topicId, title, coverImage);
        }
        viewModel.getTopicDetail().notifyChange();
    }

    /**
     * 加入按钮状态设置
     */
    private void setJoinTheme(boolean notJoined) {
        // When not joined, the fab is hidden and both join views show the join label on a black
        // background; when joined, the fab shows and both show the exit label on grey.
        binding.fab.setVisibility(notJoined ? View.GONE : View.VISIBLE);
        binding.tvJoin.setText(notJoined ? R.string.social_join1 : R.string.str_social_exit);
        binding.tvJoin.setBackgroundResource(notJoined ? R.drawable.round_black_10dp : R.drawable.round_grey_10dp);
        binding.btnJoin.setText(notJoined ? R.string.social_join1 : R.string.str_social_exit);
        binding.btnJoin.setBackgroundResource(notJoined ? R.drawable.round_black_10dp : R.drawable.round_grey_10dp);
    }

    /**
     * 最近讨论
     */
    private void setTopicTheme(List<DiscussDetailBean> discussDetailBeanList) {
        // A null or empty list hides the whole recent-discussions section.
        if (discussDetailBeanList == null || discussDetailBeanList.size() < 1) {
            binding.llTopic.setVisibility(View.GONE);
            return;
        }
        binding.llTopic.setVisibility(View.VISIBLE);
        // A new horizontal adapter is built on each redraw; it is only attached when a context
        // exists.
        SocialCoterieTopicAdapter socialCoterieTopicAdapter = new SocialCoterieTopicAdapter();
        socialCoterieTopicAdapter.setNewData(discussDetailBeanList);
        if (getContext() != null) {
            binding.rvTopic.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
            binding.rvTopic.setAdapter(socialCoterieTopicAdapter);
        }
    }

    /**
     * 成员
     */
    private void setMemberTheme(List<TopicTopInfoBean.UserListBean> userListBeanList) {
        if (userListBeanList == null || userListBeanList.size() < 1) {
            binding.llMember.setVisibility(View.GONE);
            return;
        }
        binding.llMember.setVisibility(View.VISIBLE);
        List<OutdoorTagBean> list = new ArrayList<>();
        // Each member is copied into an OutdoorTagBean holding uid, username and avatar, in the
        // same order.
        for (TopicTopInfoBean.UserListBean result : userListBeanList) {
            list.add(new OutdoorTagBean(result.getUid(), result.getUsername(), result.getAvatar()));
        }
        SocialMemberThemeAdapter socialMemberThemeAdapter = new SocialMemberThemeAdapter();
        socialMemberThemeAdapter.setNewData(list);
        if (getContext() != null) {
            binding.rvMember.setLayoutManager(new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false));
            binding.rvMember.setAdapter(socialMemberThemeAdapter);
        }
        // A tapped member opens SocialNewInfoActivity with that member's name as title and id as
        // uid.
        socialMemberThemeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                OutdoorTagBean person = socialMemberThemeAdapter.getData().get(position);
                //人物
                Bundle bundle = new Bundle();
                bundle.putString("title", person.getName());
                bundle.putInt("uid", person.getId());
                startActivity(SocialNewInfoActivity.class, bundle);
            }
        });
    }


    @Override
    public ToolBar initView() {
        // Returns null, so no ToolBar is supplied to the base activity.
        return null;
    }


}
