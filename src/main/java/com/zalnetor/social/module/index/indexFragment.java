/*
 * Runs the social home screen: a three-page ViewPager holding RecentControllerFragment,
 * GroupFragment and BuddyFragment, with a card tab and a red badge dot for each page, a toolbar
 * popup menu, and a left toolbar button that switches the account's user status. initView builds
 * the cards, badges, popup and pages and subscribes to Messenger events. initData picks the
 * starting page, and initViewObservable ties view-model observables to the views. changeViewStatus
 * keeps card elevation and the view model's page index in step with the pager. GrooupHandler runs
 * delayed UI work on the main thread: it shows the network error banner and refreshes the status
 * icon after a status request.
 */
package com.zalnetor.social.module.index;

import android.animation.Animator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.cardview.widget.CardView;
import androidx.databinding.Observable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.notify.NotificationIntentHelper;
import com.zalnetor.basic_core.notify.XNotificationBuildManager;
import com.zalnetor.basic_core.utils.ActivityUtils;
import com.zalnetor.basic_core.utils.LiNotify;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.GroupBean;
import com.zalnetor.pocsdk.pttmanager.AccountManager;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialIndexBinding;
import com.zalnetor.social.module.creategroup.CreateActivity;
import com.zalnetor.social.module.groupchat.GroupChatActivity;
import com.zalnetor.social.module.index.adapter.SectionsPagerAdapter;
import com.zalnetor.social.module.index.buddy.BuddyFragment;
import com.zalnetor.social.module.index.group.GroupFragment;
import com.zalnetor.social.module.index.group.GroupVM;
import com.zalnetor.social.module.index.recent.RecentControllerFragment;
import com.zalnetor.social.module.newfriend.NewFriendActivity;
import com.zalnetor.social.module.search.SearchActivity;
import com.zalnetor.social.service.CallService;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.Utils;
import com.zalnetor.social.widgets.YCRedDotView;

import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Align;
import per.goweii.anylayer.AnimatorHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.DialogLayer;
import per.goweii.anylayer.Layer;

public class indexFragment extends BaseFragment<SocialIndexBinding, SocialIndexVM> {
    /**
     * Built once in initDialog, anchored to the toolbar, and shown or hidden by rightListener.
     */
    private DialogLayer anyLayer_show_target_bottom = null;
    /**
     * Holds the cards in pager order (recent, group, friend), so card index i matches page i;
     * changeViewStatus depends on this order.
     */
    private List<CardView> cardViews;


    /**
     * Badge views created in initrRedDot and attached to the tab layouts; the Messenger callbacks
     * and the friendNub observer write their counts.
     */
    private YCRedDotView ivFriRedDot;
    private YCRedDotView ivRecDot;
    private YCRedDotView ivGroupDot;
    /**
     * Created in initView before any message can be posted; onDestroyView removes every pending
     * message from it.
     */
    public GrooupHandler handler;
    private int recordSound;
    private GroupBean.ItemsBean temInfo;
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Registered as a field initializer so the launcher exists before the fragment starts, which
     * registerForActivityResult requires; a null result content means the scan produced nothing.
     */
    private final ActivityResultLauncher<ScanOptions> fragmentLauncher = registerForActivityResult(new ScanContract(), result -> {
        if (result.getContents() == null) {
            Toast.makeText(getContext(), "Cancelled from fragment", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(getContext(), "Scanned from fragment: " + result.getContents(), Toast.LENGTH_LONG).show();
        }
    });

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.social_index;
    }


    /**
     * cardViews and the badge views must exist before the Messenger callbacks or changeViewStatus
     * run, so they are built first; the returned toolbar is handed to the base class.
     */
    @Override
    public ToolBar initView() {
        cardViews = new ArrayList<>();
        cardViews.add(binding.cvRecent);
        cardViews.add(binding.cvGroup);
        cardViews.add(binding.cvFriend);
        handler = new GrooupHandler();
        initrRedDot();
        initDialog();
        fragments.add(new RecentControllerFragment());
        fragments.add(new GroupFragment());
        fragments.add(new BuddyFragment());
        binding.viewpager.setNoScroll(false);
        // With three fragments the limit is 2, so every page stays alive and none is rebuilt on
        // swipe.
        binding.viewpager.setOffscreenPageLimit(fragments.size() - 1); // 缓存两个界面
        binding.viewpager.setAdapter(new SectionsPagerAdapter(getChildFragmentManager(), fragments));
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        //新增群组时，不在群组页则显示小红点
        Messenger.getDefault().register(this, GroupVM.class.getCanonicalName() + "onAddGroups", new BindingAction() {
            @Override
            public void call() {
                // Page index 1 is GroupFragment, so the badge is set only while another page is
                // showing.
                if (binding.viewpager.getCurrentItem() != 1) {
                    ivGroupDot.setBadgeCount(10);
                }
            }
        });

        //对应通讯录联系人进行的操作 小红点
        Messenger.getDefault().register(this, indexFragment.class.getCanonicalName() + ".friends.add", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer count) {
            }
        });
        //对应群聊组进行的操作 小红点
        Messenger.getDefault().register(this, indexFragment.class.getCanonicalName() + ".groups.add", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer count) {
                ivGroupDot.setBadgeCount(count);
            }
        });
        //对应近期聊天进行的操作 小红点
        Messenger.getDefault().register(this, indexFragment.class.getCanonicalName() + ".reccentfriend.add", Integer.class, new BindingConsumer<Integer>() {
            @Override
            public void call(Integer count) {
                ivRecDot.setBadgeCount(count);
            }
        });


        // 在线状态变化时显示或隐藏断线提示
        Messenger.getDefault().register(this, "USER_STATUS_OFFLINE", true, new BindingConsumer<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                L.INSTANCE.e("获取到是否进行了重连，如果离线就做处理" + aBoolean);
                // By the code, a true payload hides the lost-connection bar and false shows it.
                if (aBoolean) {
                    binding.llLostConnection.setVisibility(View.GONE);
                } else {
                    binding.llLostConnection.setVisibility(View.VISIBLE);
                }
            }
        }, Boolean.class);
        // Only onPageSelected acts, so manual swipes update the card highlight and the view
        // model's page index through changeViewStatus.
        binding.viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeViewStatus(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();
        // A bundle without a "position" key yields 0 from getInt, so it also opens the first page.
        Bundle bundle = getArguments();
        if (null != bundle) {
            int position = bundle.getInt("position");
            binding.viewpager.setCurrentItem(position);
            changeViewStatus(position);
        } else {
            binding.viewpager.setCurrentItem(0);
            changeViewStatus(0);
        }
        // The tag on the left icon records the current state: false when the status is 11, true
        // otherwise; leftListener reads it to choose the next status.
        if(AccountManager.getInstance().getUserStatus() == 11){
            binding.toolbar.setLeftImage(R.mipmap.ic_not_play);
            binding.toolbar.getLeftIv().setTag(false);
        }else {
            binding.toolbar.getLeftIv().setTag(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Starting the service is attempted on each onStart; any exception is caught so onStart
        // still finishes.
        try {
            Intent intent = new Intent(getContext(), CallService.class);
            if (getContext() == null) return;
            // From API 26 a service started this way must use startForegroundService; older
            // versions use startService.
            if (Build.VERSION.SDK_INT >= 26) {
                getContext().startForegroundService(intent);
            } else {
                getContext().startService(intent);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The service started in onStart is stopped here, and the pending handler messages are
        // dropped so delayed messages 1 and 3 never touch a destroyed binding.
        getContext().stopService(new Intent(getContext(), CallService.class));
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes new-friend data on each resume; the result comes back through
        // viewModel.friendNub, observed in initViewObservable.
        viewModel.getNewFriendsMsg();
    }

    @Override
    public SocialIndexVM initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel，如果不重写该方法，默认会调用AndroidViewModelFactory.getInstance(application)创建
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(SocialIndexVM.class);
    }


    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.friendNub.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The old count is read before it is overwritten so that growth can be detected.
                // Going from 2 to 3 while the app is not in the foreground rings, vibrates and
                // posts a notification that opens NewFriendActivity. Going from 3 to 1, or any
                // change while in the foreground, only updates the badge.
                int currentNub = ivFriRedDot.getBadgeCount();
                ivFriRedDot.setBadgeCount(viewModel.friendNub.get());
                try {
                    if (!ActivityUtils.isRunForeground(getContext())) {
                        if (viewModel.friendNub.get() > currentNub){
                            //声音提示
                            LiNotify.ring(getContext());//播放新消息提示音
                            LiNotify.vibrate(getContext());//播放新消息震动
                            Intent intent = new Intent(getContext(), NewFriendActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // Uses the fixed notify id 10086, so each new notification replaces
                            // the previous one rather than stacking.
                            new XNotificationBuildManager.Builder()
                                    .mContext(getContext())
                                    .setNotifyId(10086)
                                    .setTitle(getContext().getString(com.zalnetor.pocsdk.R.string.main_str_have_a_new_friend))
                                    .setSmallIcon(com.zalnetor.pocsdk.R.mipmap.logo)
                                    .sendNotification(NotificationIntentHelper.onPendingIntent(getContext(), 2, intent));


                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Reacts to page changes requested through the view model: fb is hidden on page 0 and
        // shown on the others, then the cards and the pager follow the new index.
        viewModel.uc.onChangeViewObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //刷新界面
                int position = viewModel.uc.onChangeViewObservable.get();
                binding.fb.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                changeViewStatus(position);
                binding.viewpager.setCurrentItem(position);
            }
        });
        viewModel.uc.clearNubObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //刷新界面 进入新的好友界面 清除小红点
                ivFriRedDot.setBadgeCount(0);
            }
        });
        binding.fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The saved "group" string is passed as "data" to GroupChatActivity; when nothing
                // is saved, the click does nothing.
                String groupInfo = SPUtil.getInstance().get("group", "");
                if (!StringUtils.isEmpty(groupInfo)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("data", groupInfo);
                    startActivity(GroupChatActivity.class, bundle);
                }
            }
        });

        //监听改变状态  网络断开，
        viewModel.uc.netError.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // An error schedules message 1 after 20,000 ms. If the error clears within that
                // time, removeMessages cancels it, so the banner appears only for errors lasting
                // at least 20 seconds.
                if (viewModel.uc.netError.get()) {
                    handler.sendEmptyMessageDelayed(1, 20 * 1000);
                } else {
                    handler.removeMessages(1);
                    binding.tvError.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each dot is attached to its tab layout, aligned to the end, with a raw top margin of 10 and
     * an end margin of 8 dp converted to pixels.
     */
    private void initrRedDot() {
        ivFriRedDot = new YCRedDotView(getContext());
        ivRecDot = new YCRedDotView(getContext());
        ivGroupDot = new YCRedDotView(getContext());
        ivFriRedDot.setTargetView(binding.llFriend);
        ivRecDot.setTargetView(binding.llRecent);
        ivGroupDot.setTargetView(binding.llGroup);
        ivFriRedDot.setRedHotViewGravity(Gravity.END);
        ivRecDot.setRedHotViewGravity(Gravity.END);
        ivGroupDot.setRedHotViewGravity(Gravity.END);
        ivFriRedDot.setBadgeMargin(0, 10, Utils.dp2px(8), 0);
        ivRecDot.setBadgeMargin(0, 10, Utils.dp2px(8), 0);
        ivGroupDot.setBadgeMargin(0, 10, Utils.dp2px(8), 0);
    }

    /**
     * Marks the selected card with tag true and the others with false, then sets the elevation
     * from that tag: 5 dp for the selected card and 1 dp for the rest. For example, position 2
     * raises the friend card and lowers the other two. A position outside 0 to 2 lowers all three.
     * Finally the index is stored in onChangeViewObservable, which the view-model callback also
     * reads.
     */
    public void changeViewStatus(int position) {
        for (int i = 0; i < cardViews.size(); i++) {
            if (position == i) {
                cardViews.get(i).setTag(true);
            } else {
                cardViews.get(i).setTag(false);
            }
            if ((boolean) cardViews.get(i).getTag()) {
                cardViews.get(i).setElevation(Utils.dp2px(5));
            } else {
                cardViews.get(i).setElevation(Utils.dp2px(1));
            }
        }
        viewModel.uc.onChangeViewObservable.set(position);
    }

    /**
     * The popup is created only when the field is still null; the click listener is attached on
     * every call.
     */
    public void initDialog() {
        /**
         * 创建顶部菜单DIalog
         *
         */
        if (anyLayer_show_target_bottom == null) {
            //popup可以跟在某个view的位置显示
            anyLayer_show_target_bottom = AnyLayer.popup( binding.toolbar)
                    .align(Align.Direction.VERTICAL, Align.Horizontal.ALIGN_RIGHT, Align.Vertical.BELOW, false)
                    .offsetXdp(-10)
                    .contentClip(false)
                    .outsideInterceptTouchEvent(false)
                    .outsideTouchedToDismiss(true)
                    .contentView(R.layout.social_popup_meun)
                    .contentAnimator(new Layer.AnimatorCreator() {
                        @Override
                        public Animator createInAnimator(View content) {
                            return AnimatorHelper.createDelayedZoomInAnim(content, 0.5f, 0f);
                        }

                        @Override
                        public Animator createOutAnimator(View content) {
                            return AnimatorHelper.createDelayedZoomOutAnim(content, 0.5f, 0f);
                        }
                    });
        }

        anyLayer_show_target_bottom.onClick(new Layer.OnClickListener() {
            @Override
            public void onClick(Layer layer, View v) {
                // Both add entries open SearchActivity and differ only in the "flag" string;
                // create opens CreateActivity, and scanner launches the ScanContract launcher with
                // the beep turned off.
                int id = v.getId();
                Bundle bundle = new Bundle();
                if (id == R.id.ll_add_friend) {
                    bundle.putString("flag", getString(com.zalnetor.basic_res.R.string.social_add_contacts));
                    startActivity(SearchActivity.class, bundle);
                } else if (id == R.id.ll_add_group) {
                    bundle.putString("flag", getString(com.zalnetor.basic_res.R.string.social_add_group));
                    startActivity(SearchActivity.class, bundle);
                } else if (id == R.id.ll_create_group) {
                    startActivity(CreateActivity.class);
                } else if (id == R.id.ll_temp_group) {
                } else if (id == R.id.ll_scanner) {
                    ScanOptions options = new ScanOptions();
                    options.setPrompt("Scan something");
                    options.setBeepEnabled(false);
                    fragmentLauncher.launch(options);
                }
            }
        }, R.id.ll_add_friend, R.id.ll_add_group, R.id.ll_create_group, R.id.ll_temp_group, R.id.ll_scanner);
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);

        // Each tap on the right toolbar button flips the popup between shown and dismissed.
        if (anyLayer_show_target_bottom.isShow()) {
            anyLayer_show_target_bottom.dismiss();
        } else {
            anyLayer_show_target_bottom.show();
        }

    }


    boolean isk = true;

    @Override
    public void leftListener(View view) {
        // The progress dialog is closed either here on failure or by message 3 on success.
        showDialog();
        boolean requested;
        // A true tag requests status 11 and a false tag requests status 1, so each tap asks for
        // the opposite of the state shown.
        if ((Boolean) binding.toolbar.getLeftIv().getTag()) {
            requested = AccountManager.getInstance().setUserStatus(11);
        }else {
            requested = AccountManager.getInstance().setUserStatus(1);
        }
        if (!requested){
            dismissDialog();
            Toast.makeText(getContext(),getString(R.string.main_set_status_error),Toast.LENGTH_SHORT).show();
        }else {
            // On success, message 3 re-reads the status after 500 ms and redraws the icon; the
            // icon is not changed here.
            handler.sendEmptyMessageDelayed(3,500);
        }


    }

    /**
     * Bound to the main looper, so handleMessage always runs on the UI thread whichever thread
     * sends the message.
     */
    class GrooupHandler extends Handler {


        public GrooupHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The talk id is the channel id and the room id of temInfo joined as a string.
                    binding.fb.initTalking(temInfo.getChannelId() + temInfo.getRoomId());//小组初始化
                    break;
                case 1:
                    binding.tvError.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    dismissDialog();
                    // The status is read again rather than taken from the request, so the icon and
                    // its tag reflect whatever status AccountManager holds after 500 ms.
                    if(AccountManager.getInstance().getUserStatus() == 11){
                        binding.toolbar.setLeftImage(R.mipmap.ic_not_play);
                        binding.toolbar.getLeftIv().setTag(false);
                    }else {
                        binding.toolbar.setLeftImage(R.mipmap.ic_play);
                        binding.toolbar.getLeftIv().setTag(true);
                    }
                    break;

            }
        }
    }
}
