/*
 * Shows one paged message list, social or system, chosen by an isSocial flag that is kept in the
 * fragment arguments. Both adapters are built in initView, but only the matching one is attached
 * to the RecyclerView. initViewObservable subscribes to the view model's list and clear
 * observables. initData then requests page 1 through loadMore, which also installs the load-more
 * listener. A load-more request raises a flag so the list observer appends the incoming page;
 * otherwise it replaces the whole list.
 */
package com.zalnetor.social.module.socialnew.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.AppManager;
import com.zalnetor.basic_core.base.BaseFragment;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.FragmentSocialMsgBinding;
import com.zalnetor.social.module.message.adapter.MsgAdapter;
import com.zalnetor.social.module.socialnew.adapter.SystemMsgAdapter;
import com.zalnetor.social.module.socialnew.vm.MessageVM;

import per.goweii.anylayer.Layer;

public class SocialMessageFragment extends BaseFragment<FragmentSocialMsgBinding, MessageVM> {

    /**
     * Page counters start at 1 to match the first request and are raised before each load-more
     * check.
     */
    private int socialPage = 1;
    private int systemPage = 1;
    /**
     * Set just before a next-page request and cleared after that page is appended. While false,
     * incoming data replaces the list.
     */
    private boolean isSocialLoadMore = false;
    private boolean isSystemLoadMore = false;
    private MsgAdapter socialAdapter;
    private SystemMsgAdapter systemAdapter;
    /**
     * Inflated once and set as the empty view of whichever adapter loadMore uses.
     */
    private View empty;

    /**
     * The value from the constructor is replaced in initView by the value read from the arguments.
     */
    private boolean isSocial;

    /**
     * For the framework when it recreates the fragment; the flag comes back with the arguments.
     */
    public SocialMessageFragment() {
    }

    /**
     * The flag also goes into the arguments, so an instance made with the no-argument constructor
     * gets the same mode back.
     */
    public SocialMessageFragment(boolean isSocial) {
        this.isSocial = isSocial;
        Bundle arguments = new Bundle();
        arguments.putBoolean("isSocial", isSocial);
        setArguments(arguments);
    }

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_social_msg;
    }

    @Override
    public ToolBar initView() {
        // Reading from the arguments covers both constructors; requireArguments throws if no
        // arguments were set.
        isSocial = requireArguments().getBoolean("isSocial");
        mImmersionBar.reset().barColor(com.zalnetor.basic_res.R.color.white);
        mImmersionBar.navigationBarColor(com.zalnetor.basic_res.R.color.black);
        socialAdapter = new MsgAdapter(getContext());
        // Load more does not trigger while the first page doesn't fill the screen.
        socialAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        systemAdapter = new SystemMsgAdapter(getContext());
        systemAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // Inflated without a parent, since the adapter attaches it as its empty view.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        socialAdapter.setHasStableIds(true);
        systemAdapter.setHasStableIds(true);
        if (isSocial)
            binding.rv.setAdapter(socialAdapter);
        else
            binding.rv.setAdapter(systemAdapter);
        return null;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.socialDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // In a load-more cycle the loading indicator is finished and the new items are
                // appended; any other change, such as page 1, replaces the list.
                if (isSocialLoadMore) {
                    socialAdapter.getLoadMoreModule().loadMoreComplete();
                    socialAdapter.addData(viewModel.socialDataList.get().getItems());
                    isSocialLoadMore = false;
                } else
                    socialAdapter.setNewData(viewModel.socialDataList.get().getItems());
            }
        });
        viewModel.systemDataList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (isSystemLoadMore) {
                    systemAdapter.getLoadMoreModule().loadMoreComplete();
                    systemAdapter.addData(viewModel.systemDataList.get().getItems());
                    isSystemLoadMore = false;
                } else
                    systemAdapter.setNewData(viewModel.systemDataList.get().getItems());
            }
        });
        viewModel.uc.clearSocialObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Only a fragment in social mode reacts to the social clear event, and only while
                // AppManager reports an activity. The dialog's callbacks are empty, so it just
                // shows the notice.
                if (isSocial && AppManager.getAppManager().isActivity())
                    TipDialog.with(AppManager.getAppManager().currentActivity())
                            .setTip(getActivity().getString(R.string.social_clear_social_notice))
                            .setOnClickListener(new TipDialog.OnClickListener() {
                                @Override
                                public void yesClick(Layer layer, View v) {
                                }

                                @Override
                                public void noClick(Layer layer, View v) {
                                }
                            })
                            .show();

            }
        });
        viewModel.uc.clearSystemObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // This mirrors the social handler: the system notice appears only in system mode.
                if (!isSocial && AppManager.getAppManager().isActivity())
                    TipDialog.with(AppManager.getAppManager().currentActivity())
                            .setTip(getActivity().getString(R.string.social_clear_system_notice))
                            .setOnClickListener(new TipDialog.OnClickListener() {
                                @Override
                                public void yesClick(Layer layer, View v) {
                                }

                                @Override
                                public void noClick(Layer layer, View v) {
                                }
                            })
                            .show();
            }
        });
    }

    @Override
    public MessageVM initViewModel() {
        // The view model is scoped to this fragment and built by the app's factory.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getActivity().getApplication())).get(MessageVM.class);
    }

    @Override
    public void initData() {
        super.initData();
        // Starts the first page request and sets up paging for the current mode.
        loadMore();
    }

    /**
     * Requests page 1 with a page size of 150 and installs the listener for the later pages. For
     * example, with totalPage 3, the counter goes to 2 and then 3, and each step requests that
     * page. At 4, loadMoreEnd is called instead.
     */
    public void loadMore() {
        if (isSocial) {
            viewModel.getSocialMessages(1, 150);
            socialAdapter.setEmptyView(empty);
            socialAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    socialPage++;
                    // totalPage is read from the most recent result, so the listener depends on a
                    // page having already arrived.
                    if (socialPage <= viewModel.socialDataList.get().getTotalPage()) {
                        isSocialLoadMore = true;
                        viewModel.getSocialMessages(socialPage, 150);
                    } else
                        socialAdapter.getLoadMoreModule().loadMoreEnd();

                }
            });
        } else {
            viewModel.getSystemMessages(1, 150);
            systemAdapter.setEmptyView(empty);
            systemAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    systemPage++;
                    if (systemPage <= viewModel.systemDataList.get().getTotalPage()) {
                        isSystemLoadMore = true;
                        viewModel.getSystemMessages(systemPage, 150);
                    } else
                        systemAdapter.getLoadMoreModule().loadMoreEnd();

                }
            });
        }
    }
}
