/*
 * Lists interest groups page by page. initData asks GroupAddListVM for page 1, and each change of
 * its topic list either replaces the adapter's data or, after a load-more, appends to it. A
 * refresh signal starts again from page 1. Join and leave show at once through the adapter's local
 * joined set and are sent to the view model; if the view model reports a failure, the same group
 * is flipped back.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.os.Bundle;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.ActivitySocialAddGroupBinding;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.vm.GroupAddListVM;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * All interest groups, page by page: a tap opens a group, its button joins or leaves it.
 */
public class SocialAddGroupActivity extends BaseActivity<ActivitySocialAddGroupBinding, GroupAddListVM> {
    private GroupAdapter adapter;
    /**
     * The next page to ask for; load-more raises it before the request.
     */
    private int page = 1;
    /**
     * Tells the topic-list callback whether the next result should be appended or should replace
     * the list.
     */
    private boolean isLoadMore = false;
    /**
     * The group whose join or leave was sent last, reverted if the request fails.
     */
    private TopicDetailBean lastChanged;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_social_add_group;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public GroupAddListVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(GroupAddListVM.class);
    }

    @Override
    public ToolBar initView() {
        adapter = new GroupAdapter(new ArrayList<>());
        // No load-more is triggered while the first page does not fill the screen.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        binding.rv.setAdapter(adapter);
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        adapter.setOnItemClickListener((a, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putInt("topicId", adapter.getItem(position).getId());
            startActivity(SocialCoterieActivity.class, bundle);
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // btn_join is the only child view, so this tap is always a join or leave.
            lastChanged = adapter.getItem(position);
            // The button flips before the request, and the flipped state decides whether to join
            // or leave.
            boolean join = adapter.toggle(lastChanged);
            // A null cover image is sent as an empty string.
            viewModel.changeJoin(join, lastChanged.getId(), lastChanged.getTopicName(),
                    lastChanged.getCoverImage() == null ? "" : lastChanged.getCoverImage());
        });
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // getTotal is compared with page numbers here. Example: with total 3, after page 3 the
            // next scroll makes page 4 and ends loading, and page stays at 4.
            page++;
            if (page <= viewModel.getTopicList().get().getTotal()) {
                isLoadMore = true;
                viewModel.getAllGroup(page);
            } else {
                adapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        // The dialog shown here is dismissed by the first topic-list change.
        showDialog();
        viewModel.getAllGroup(page);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        viewModel.getTopicList().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                dismissDialog();
                if (isLoadMore) {
                    // The load-more state is completed before appending, and isLoadMore is reset
                    // so that later changes replace the list.
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.getTopicList().get().getData());
                    isLoadMore = false;
                } else {
                    // A copy is handed over, so later addData calls append to the adapter's own
                    // list rather than to the view model's.
                    adapter.setNewInstance(new ArrayList<>(viewModel.getTopicList().get().getData()));
                }
            }
        });
        viewModel.getOnRefreshObservable().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A refresh always restarts at page 1 and replaces the list.
                page = 1;
                isLoadMore = false;
                viewModel.getAllGroup(page);
            }
        });
        viewModel.isFailed().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (lastChanged != null) {
                    // Flipping the same group again undoes the change shown at tap time.
                    // lastChanged holds only the most recent tap.
                    adapter.toggle(lastChanged);
                }
            }
        });
    }

    static class GroupAdapter extends BaseQuickAdapter<TopicDetailBean, BaseViewHolder> implements LoadMoreModule {
        /**
         * Ids of the groups joined on this screen. The set starts empty, so every group first
         * shows the join button until it is toggled.
         */
        private final Set<Integer> joined = new HashSet<>();

        GroupAdapter(List<TopicDetailBean> data) {
            super(R.layout.social_add_group_item, data);
            addChildClickViewIds(R.id.btn_join);
        }

        /**
         * Flips the group between joined and not; returns true if it is joined now.
         */
        boolean toggle(TopicDetailBean bean) {
            // Set.add returns false when the id is already present, which marks a leave, and the
            // id is then removed.
            boolean join = joined.add(bean.getId());
            if (!join) {
                joined.remove(bean.getId());
            }
            // Redraws every row, since the group's position is not known here.
            notifyDataSetChanged();
            return join;
        }

        @Override
        protected void convert(BaseViewHolder helper, TopicDetailBean item) {
            Tools.glideMemberBackground(getContext(), helper.getView(R.id.iv_avatar), item.getCoverImage());
            helper.setText(R.id.tv_name, item.getTopicName());
            boolean join = joined.contains(item.getId());
            helper.setText(R.id.btn_join, join ? R.string.str_social_exit : R.string.social_join1);
            helper.setBackgroundResource(R.id.btn_join, join ? R.drawable.round_grey_10dp : R.drawable.round_blue_10dp);
        }
    }
}
