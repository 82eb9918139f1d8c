/*
 * Builds the social home screen: a five-tab pager of child list fragments, plus two swipeable tag
 * panels that overlay the second tab (joined topics) and the fifth tab (followed users). The view
 * model loads topics, followed users and the unread count, and the observers registered in
 * initViewObservable copy the first two into tag lists. setOutdoorTopicData and setFollowTopicData
 * then rebuild pages of four-column grids from those lists. Messenger events edit the same lists
 * in place and rebuild the panels. When tab paging settles, a main-thread handler shows the panel
 * for the current tab after a 150 ms delay.
 */
package com.zalnetor.social.module.socialnew.home;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialHomeControllerBinding;
import com.zalnetor.social.module.socialnew.activity.SocialAddGroupActivity;
import com.zalnetor.social.module.socialnew.activity.SocialNewInfoActivity;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTagAdapter;
import com.zalnetor.social.module.socialnew.adapter.OutdoorTypePagerAdapter;
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.bean.SendOutdoorBean;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;

import java.util.ArrayList;
import java.util.List;

public class SocialHomeControllerFragment extends BaseFragment<FragmentSocialHomeControllerBinding, SocialHomeControllerVM> {
    /**
     * Tab labels; filled by initUI and paired by index with fragments.
     */
    String[] titles;
    /**
     * Child pages in tab order; the index of each entry is the tab position that tagPosition,
     * OUTDOOR and FOCUS are compared against.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * One GridView per page of the topic panel, handed to its pager adapter; cleared and refilled
     * on every rebuild.
     */
    private List<View> outdoorTypeList = new ArrayList<>();
    private List<View> followTypeList = new ArrayList<>();
    /**
     * Page indicator bars, one per panel page; null until the first rebuild, which the handler
     * treats the same as no pages.
     */
    private ImageView[] mOutdoorImageViews;
    private ImageView[] mFollowImageViews;
    /**
     * Tab index of the circle list, which is the tab that owns the topic panel.
     */
    private static final int OUTDOOR = 1;
    /**
     * Tab index of the follow list, which is the tab that owns the followed-user panel.
     */
    private static final int FOCUS = 4;

    /**
     * Index of the selected top tab, updated on page selection and read by the handler and both
     * rebuild methods.
     */
    private int tagPosition = 0;
    /**
     * Shared, mutable tag list for the topic panel; the topicList observer appends to it and the
     * SocialCoterieAGE consumer edits it, so its last entry is expected to be the "more" tile.
     */
    List<OutdoorTagBean> outdoorList = new ArrayList<>();
    List<OutdoorTagBean> followList = new ArrayList<>();
    /**
     * Messenger token for topic join and leave events consumed in OnMessage.
     */
    public static final String SocialCoterieAGE = "SocialCoterieAGE";

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Lets the layout draw under the status bar, with the bar made transparent on the next
        // line.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        return R.layout.fragment_social_home_controller;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public SocialHomeControllerVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialHomeControllerVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Messenger consumers are registered before the login check, so they are in place even
        // when no tabs get built.
        OnMessage();
        // With no logged-in user the fragments list stays empty and initUI never runs, so the
        // pager has no adapter.
        if (UserUtils.getInstance().getLogin()==null)
            return;
        // Insertion order fixes the tab indices: recommendations 0, circles 1, repeaters 2,
        // programs 3, follows 4.
        fragments.add(new SocialRecommendationListFragment());
        fragments.add(new SocialCircleListFragment());
        fragments.add(new SocialRepeaterListFragment());
        fragments.add(new SocialProgramListFragment());
        fragments.add(new SocialFollowListFragment());
        initUI();
    }

    private void initUI() {
        // Must hold one title per entry in fragments, in the same order, for the tab strip to
        // label the pages correctly.
        titles = new String[]{getString(R.string.social_hotspot), getString(R.string.social_intercom_community),
                "Repeater", getString(R.string.social_program), getString(R.string.social_follow)};
        // Four offscreen pages with five tabs keeps every child fragment alive while switching.
        binding.viewpager.setOffscreenPageLimit(4);
        binding.viewpager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }
        });
        binding.tl2.setViewPager(binding.viewpager, titles);
        binding.viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Remembers the tab before hiding both panels; the handler later checks this value
                // so that a stale message cannot show a panel on the wrong tab.
                tagPosition = i;
                if (binding.llFollow.getVisibility() == View.VISIBLE) {
                    binding.llFollow.setVisibility(View.GONE);
                }
                if (binding.llOutdoor.getVisibility() == View.VISIBLE) {
                    binding.llOutdoor.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // Starting a drag hides both panels at once so they do not linger over the next
                // tab.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (binding.llFollow.getVisibility() == View.VISIBLE) {
                        binding.llFollow.setVisibility(View.GONE);
                    }
                    if (binding.llOutdoor.getVisibility() == View.VISIBLE) {
                        binding.llOutdoor.setVisibility(View.GONE);
                    }
                } else if (i == ViewPager.SCROLL_STATE_IDLE) {
                    // what stays 0 when the settled tab is neither 1 nor 4; the handler ignores
                    // that value, and the send still cancels any pending show.
                    Message message = new Message();
                    if (tagPosition == OUTDOOR) {
                        message.what = OUTDOOR;
                    } else if (tagPosition == FOCUS) {
                        message.what = FOCUS;
                    }
                    // Drops any queued show message so that only the last settle within 150 ms
                    // acts.
                    mHandler.removeCallbacksAndMessages(null);
                    mHandler.sendMessageDelayed(message, 150);
                }
            }
        });
        binding.vpOutdoor.setCurrentItem(0);
        binding.vpOutdoor.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Highlights the indicator bar for the selected page; for example, with 3 bars,
                // selecting page 2 turns bar 2 blue and bars 0 and 1 grey.
                for (int j = 0; j < mOutdoorImageViews.length; j++) {
                    if (j == i % mOutdoorImageViews.length) {
                        mOutdoorImageViews[j].setBackgroundResource(R.drawable.round_blue_1dp);
                    } else {
                        mOutdoorImageViews[j].setBackgroundResource(R.drawable.round_white_grey_1dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        binding.vpFollow.setCurrentItem(0);
        binding.vpFollow.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Same indicator update as the topic panel, applied to the followed-user bars.
                for (int j = 0; j < mFollowImageViews.length; j++) {
                    if (j == i % mFollowImageViews.length) {
                        mFollowImageViews[j].setBackgroundResource(R.drawable.round_blue_1dp);
                    } else {
                        mFollowImageViews[j].setBackgroundResource(R.drawable.round_white_grey_1dp);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        viewModel.getType(1);
        viewModel.getFollowedTop();
    }

    /**
     * Runs on the main looper so that view visibility changes happen on the UI thread; the delayed
     * messages come from the tab pager's idle state.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case OUTDOOR:
                    // Checks the tab again at delivery, since the user may have moved during the
                    // 150 ms delay.
                    if (tagPosition == OUTDOOR) {
                        // Shows the topic panel only when at least one page was built; before the
                        // first rebuild the array is null and the panel stays gone.
                        binding.llOutdoor.setVisibility(mOutdoorImageViews == null || mOutdoorImageViews.length <= 0 ? View.GONE : View.VISIBLE);
                    }
                    break;
                case FOCUS:
                    if (tagPosition == FOCUS) {
                        binding.llFollow.setVisibility(mFollowImageViews == null || mFollowImageViews.length <= 0 ? View.GONE : View.VISIBLE);
                    }
                    break;
            }
        }
    };

    /**
     * Rebuilds the topic panel from list: one four-column grid per page of up to four tags, one
     * indicator bar per page, then a fresh pager adapter reset to page 0. isTimeoutSet is true
     * when called from the observer, which also reveals the panel if the circle tab is already
     * showing.
     */
    private void setOutdoorTopicData(List<OutdoorTagBean> list, boolean isTimeoutSet) {
        if (tagPosition == OUTDOOR && isTimeoutSet) {
            binding.llOutdoor.setVisibility(View.VISIBLE);
        }
        // An empty list hides the panel even if the line above just showed it.
        if (list.size() == 0) {
            binding.llOutdoor.setVisibility(View.GONE);
        }
        // Old grids and indicator bars are discarded before rebuilding, so the panel never holds
        // pages from an earlier list.
        outdoorTypeList.clear();
        binding.llIndicatorOutdoor.removeAllViews();
        int rowTagNum = 4;
        // Tags per page is the smaller of the list size and 4, so a list of 3 gives one page of 3.
        int onceDisNum = Math.min(list.size(), rowTagNum);
        // Page count rounds up: 10 tags give ceil(10 / 4) = 3 pages. An empty list gives 0.0 / 0,
        // which is NaN, and casting NaN to int yields 0, so no pages are built.
        int totalPage = (int) Math.ceil(list.size() * 1.0 / onceDisNum);
        mOutdoorImageViews = new ImageView[totalPage];
        // Stops early once the fragment is detached, since the grids and adapters need a Context;
        // the array may then hold fewer filled slots than its length.
        for (int i = 0; i < totalPage && getContext() != null; i++) {
            GridView gridView = new GridView(getContext());
            OutdoorTagAdapter adapter = new OutdoorTagAdapter(getContext(), list, i, onceDisNum);
            adapter.setOnTagClickListenner(new OutdoorTagAdapter.TagClickListener() {
                @Override
                public void click(OutdoorTagBean bean) {
                    // The "more" tile is recognised by id -1 together with the url "more", the
                    // pair set when the tile is appended in the topicList observer.
                    if (bean.getId() == -1 && bean.getUrl().equals("more")) {
                        startActivity(SocialAddGroupActivity.class);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", bean.getName());
                        // A topic tag's id is passed on as the topic id; the follow panel passes
                        // the same field as a user id.
                        bundle.putInt("topicId", bean.getId());
                        startActivity(SocialCoterieActivity.class, bundle);
                    }
                }
            });
            gridView.setNumColumns(rowTagNum);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            outdoorTypeList.add(gridView);
            setImageView(i, mOutdoorImageViews, binding.llIndicatorOutdoor);
        }
        // The indicator row only appears when there are at least two pages to move between.
        binding.llIndicatorOutdoor.setVisibility(mOutdoorImageViews.length > 1 ? View.VISIBLE : View.GONE);
        OutdoorTypePagerAdapter adapter = new OutdoorTypePagerAdapter(outdoorTypeList);
        // Clears the pager's child views before the new adapter is set, so pages from the old
        // adapter are not left behind.
        binding.vpOutdoor.removeAllViews();
        binding.vpOutdoor.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.vpOutdoor.setCurrentItem(0);
    }

    /**
     * Rebuilds the followed-user panel by the same paging rules as setOutdoorTopicData, for the
     * follow tab; this loop has no Context check.
     */
    private void setFollowTopicData(List<OutdoorTagBean> list, boolean isTimeoutSet) {
        if (tagPosition == FOCUS && isTimeoutSet) {
            binding.llFollow.setVisibility(View.VISIBLE);
        }
        if (list.size() == 0) {
            binding.llFollow.setVisibility(View.GONE);
        }
        followTypeList.clear();

        binding.llIndicatorFollow.removeAllViews();
        int rowTagNum = 4;
        int onceDisNum = Math.min(list.size(), rowTagNum);
        int totalPage = (int) Math.ceil(list.size() * 1.0 / onceDisNum);
        mFollowImageViews = new ImageView[totalPage];
        for (int i = 0; i < totalPage; i++) {
            GridView gridView = new GridView(getContext());
            OutdoorTagAdapter adapter = new OutdoorTagAdapter(getContext(), list, i, onceDisNum);
            adapter.setOnTagClickListenner(new OutdoorTagAdapter.TagClickListener() {
                @Override
                public void click(OutdoorTagBean bean) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", bean.getName());
                    // For this panel the tag id holds the followed user's uid.
                    bundle.putInt("uid", bean.getId());
                    startActivity(SocialNewInfoActivity.class, bundle);
                }
            });
            gridView.setNumColumns(rowTagNum);
            gridView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            followTypeList.add(gridView);
            setImageView(i, mFollowImageViews, binding.llIndicatorFollow);
        }
        binding.llIndicatorFollow.setVisibility(mFollowImageViews.length > 1 ? View.VISIBLE : View.GONE);
        OutdoorTypePagerAdapter adapter = new OutdoorTypePagerAdapter(followTypeList);
        binding.vpFollow.removeAllViews();
        binding.vpFollow.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        binding.vpFollow.setCurrentItem(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the unread count every time the fragment resumes; the msgNumData observer
        // updates the badge.
        viewModel.getMsgNum();
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.msgNumData.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.msgNumData != null) {
                    // A positive count shows the badge with that number; zero or below makes it
                    // invisible but still occupying its space.
                    int num = viewModel.msgNumData.get().getAllCount();
                    if (num > 0) {
                        binding.cv.setVisibility(View.VISIBLE);
                        viewModel.message.set(num + "");
                    } else {
                        binding.cv.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });
        viewModel.followed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Appends every followed user to followList without clearing it first, then
                // rebuilds with isTimeoutSet true.
                if (viewModel.followed.get() != null && !viewModel.followed.get().isEmpty()) {
                    for (PersonBean.DataBean bean : viewModel.followed.get()) {
                        followList.add(new OutdoorTagBean(bean.getUid(), bean.getUsername(), bean.getAvatar()));
                    }
                    setFollowTopicData(followList, true);
                }
            }
        });
        viewModel.topicList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                if (viewModel.topicList.get() != null && !viewModel.topicList.get().isEmpty()) {
                    for (TopicDetailBean bean : viewModel.topicList.get()) {
                        outdoorList.add(new OutdoorTagBean(bean.getId(), bean.getTopicName(), bean.getCoverImage()));
                    }
                    // Appends the "more" tile last, which the join branch in OnMessage depends on
                    // when it inserts before the final entry.
                    outdoorList.add(new OutdoorTagBean(-1, getString(R.string.social_more), "more"));
                    setOutdoorTopicData(outdoorList, true);
                }
            }
        });
    }

    @Override
    public ToolBar initView() {
        return null;
    }

    /**
     * Creates one 20 by 2 dp bar for page currentIndex, stores it in imageViews at that index and
     * adds it to linearLayout; only page 0 starts blue. The caller must size imageViews to the
     * page count first.
     */
    private void setImageView(int currentIndex, ImageView[] imageViews, LinearLayout linearLayout) {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.dp_20),
                (int) getResources().getDimension(R.dimen.dp_2));
        params.setMargins(0, 0, 0, 0);
        imageView.setLayoutParams(params);
        if (currentIndex == 0) {
            imageView.setBackgroundResource(R.drawable.round_blue_1dp);
        } else {
            imageView.setBackgroundResource(R.drawable.round_white_grey_1dp);
        }
        imageViews[currentIndex] = imageView;
        linearLayout.addView(imageViews[currentIndex]);
    }

    /**
     * Subscribes to follow changes ("LINKAGE") and topic membership changes (SocialCoterieAGE),
     * and applies each to followList or outdoorList in place before rebuilding the matching panel.
     */
    private void OnMessage() {
        Messenger.getDefault().register(this, "LINKAGE", true,
                new BindingConsumer<SendLinkageData>() {
                    @Override
                    public void call(SendLinkageData data) {
                        // Ignores events with uid 0 and block events; an unfollow removes the
                        // first tag with that uid, and a follow appends a new tag.
                        if (data.getUid() != 0 && followList != null && !data.isBlock()) {
                            boolean update = false;
                            if (!data.isFollow()) {
                                for (OutdoorTagBean bean : followList) {
                                    if (bean.getId() == data.getUid()) {
                                        // Breaking right after the remove ends the loop before the
                                        // iterator advances past a modified list.
                                        followList.remove(bean);
                                        update = true;
                                        break;
                                    }
                                }
                            } else {
                                followList.add(new OutdoorTagBean(data.getUid(), data.getUserName(), data.getAvatar()));
                                update = true;
                            }
                            if (update) {
                                // Passing false rebuilds the pages without forcing the panel
                                // visible.
                                setFollowTopicData(followList, false);
                            }
                        }
                    }
                }, SendLinkageData.class);
        Messenger.getDefault().register(this, SocialCoterieAGE, true,
                new BindingConsumer<SendOutdoorBean>() {
                    @Override
                    public void call(SendOutdoorBean data) {
                        // Ignores events with id 0; leaving removes the first tag with that id,
                        // and joining inserts a new tag.
                        if (data.getId() != 0 && outdoorList != null) {
                            boolean update = false;
                            if (!data.isJoin()) {
                                for (OutdoorTagBean bean : outdoorList) {
                                    if (bean.getId() == data.getId()) {
                                        // The loop ends right after removal for the same reason as
                                        // in the follow branch.
                                        outdoorList.remove(bean);
                                        update = true;
                                        break;
                                    }
                                }
                            } else {
                                // This relies on the last entry being the "more" tile, so joined
                                // topics stay ahead of it. An empty list takes it at index 0.
                                outdoorList.add(Math.max(0, outdoorList.size() - 1), new OutdoorTagBean(data.getId(), data.getTopicName(), data.getCoverImage()));
                                update = true;
                            }
                            if (update) {
                                setOutdoorTopicData(outdoorList, false);
                            }
                        }
                    }
                }, SendOutdoorBean.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears queued show messages so that none runs against this fragment's views after it is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }
}
