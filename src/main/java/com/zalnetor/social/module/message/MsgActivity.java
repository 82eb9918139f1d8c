/*
 * Lists message entries in a RecyclerView through MsgAdapter and pages them with the adapter's
 * load-more module. MsgVM publishes each response into its observable dataList. The callback
 * appends the items when isLoadMore was set by the load-more listener, and otherwise replaces the
 * adapter's data. A long press asks for confirmation, then records the row position and calls
 * deleteMsg; the delete signal later removes that row. The toolbar's right button clears
 * everything after confirmation. Row taps load post details, and child taps open the related
 * user's profile. Every view-model callback is kept in a field so onDestroy can unregister it.
 */
package com.zalnetor.social.module.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.dialog.TipSingleDialog;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialMsgBinding;
import com.zalnetor.social.module.buddyinfo.InfoActivity;
import com.zalnetor.social.module.message.adapter.MsgAdapter;
import com.zalnetor.social.module.social.SocialFragment;

import java.util.ArrayList;

import per.goweii.anylayer.Layer;

public class MsgActivity extends BaseActivity<SocialMsgBinding, MsgVM> {

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_msg;
    }


    private MsgAdapter adapter;
    private RecyclerView rv;
    private View footer;
    /**
     * Shown only on the non-"Social" path of initData.
     */
    private View empty;
    private int count = 10;
    /**
     * Current page number. It starts at 1 and is increased before each load-more request.
     */
    private int page = 1;
    private Bundle bundle;
    /**
     * Set just before a load-more request and read by the dataList callback to choose append over
     * replace, then reset to false.
     */
    private boolean isLoadMore = false;

    @Override
    public ToolBar initView() {
        rv = binding.rv;
        adapter = new MsgAdapter(getContext());
        // A first page that does not fill the screen does not trigger load-more by itself.
        adapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        adapter.setHasStableIds(true);
        rv.setAdapter(adapter);
        // Inflated without a parent because the adapter attaches it later as its empty view.
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        footer = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_fooder_item, null);
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        binding.toolbar.setRightColor(getResources().getColor(R.color.white));
        return binding.toolbar;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MsgVM initViewModel() {
        // Goes through AppViewModelFactory so MsgVM is built by the app's factory instead of the
        // default constructor path.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MsgVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Assigning inside the call keeps the callback reference so onDestroy can remove it.
        viewModel.dataList.addOnPropertyChangedCallback(dataListCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // A load-more response ends the loading state and appends, so page 2 goes after
                // page 1. Any other response, such as the first load, replaces the list.
                if (isLoadMore) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.dataList.get().getItems());
                    isLoadMore = false;
                } else {
                    adapter.setNewData(viewModel.dataList.get().getItems());
                }
            }
        });
        viewModel.uc.deleteObservable.addOnPropertyChangedCallback(deleteCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Reads the position stored in yesClick just before deleteMsg, since the signal
                // itself carries no position.
                adapter.remove(removePosition);
            }
        });
        viewModel.uc.deleteAllObservable.addOnPropertyChangedCallback(deleteAllCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Empties both the view model's item list and the adapter's data, so the screen
                // and later paging see no leftover rows.
                viewModel.dataList.get().getItems().clear();
                adapter.setNewData(new ArrayList<MsgBean.ItemsBean>());
                adapter.notifyDataSetChanged();
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                TipDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_delete_or_not))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View view) {
                                // Saved before the request because the delete callback has no
                                // other way to know which row to remove.
                                removePosition = position;
                                viewModel.deleteMsg(MsgActivity.this.adapter.getItem(position).getId());
                                layer.dismiss();
                            }

                            @Override
                            public void noClick(Layer layer, View view) {
                                layer.dismiss();
                            }
                        })
                        .show();
                return true;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // isFastClick filters rapid repeat taps so the detail request is not sent twice.
                if (!DoubleClickUtils.isFastClick())
                    viewModel.getMessageDtl(MsgActivity.this.adapter.getItem(position).getFriendCircleId());
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MsgBean.ItemsBean bean = MsgActivity.this.adapter.getItem(position);
                Bundle bundle = new Bundle();
                // Type 3 entries point to the replying user. Every other type points to the user
                // who liked, and that id goes to InfoActivity as a string.
                if (bean.getType() == 3) {
                    bundle.putString("id", String.valueOf(MsgActivity.this.adapter.getItem(position).getReplyUserId()));
                } else
                    bundle.putString("id", String.valueOf(MsgActivity.this.adapter.getItem(position).getLikeUserId()));
                // The "flag" extra carries SocialFragment's canonical class name.
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                MsgActivity.this.startActivity(InfoActivity.class, bundle);
            }
        });

        viewModel.uc.notExistObservable.addOnPropertyChangedCallback(notExistCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Shown when the view model signals that the requested post does not exist.
                TipSingleDialog.with(getContext())
                        .setTip(getString(com.zalnetor.basic_res.R.string.social_circle_friends_does_not_exist))
                        .show();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        bundle = getIntent().getExtras();
        // With token "Social" the first page size comes from the "rows" extra. Otherwise 150 rows
        // are loaded and the empty view is set. Later pages request the same number of rows.
        if (bundle != null && "Social".equals(bundle.getString("token"))) {
            // The page size for every later page too. If "rows" is absent, Bundle.getInt returns
            // 0.
            pageSize = bundle.getInt("rows");
            viewModel.getMessages(1, pageSize);
        } else {
            viewModel.getMessages(1, 150);
            // The empty view is attached only on this path.
            adapter.setEmptyView(empty);
        }
        // Registers the load-more listener after the first request is sent.
        loadMore();
    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        TipDialog.with(getContext())
                .setTip(getString(com.zalnetor.basic_res.R.string.social_whether_empty))
                .setOnClickListener(new TipDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View view) {
                        viewModel.deleteAll();
                        layer.dismiss();
                    }

                    @Override
                    public void noClick(Layer layer, View view) {
                        layer.dismiss();
                    }
                })
                .show();
    }

    /**
     * 初始化上拉加载更多
     */
    public void loadMore() {
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Increased before the check. With getTotalPage() of 3, pages 2 and 3 are
                // requested; the next call reaches 4 and ends loading.
                page = page + 1;
                // Relies on dataList already holding a response, since get() is used without a
                // null check.
                if (page <= viewModel.dataList.get().getTotalPage()) {
                    isLoadMore = true;
                    // Uses the same pageSize as the first request so pages line up.
                    viewModel.getMessages(page, pageSize);
                } else {
                    // Tells the load-more module there is nothing more, so the footer stops
                    // asking.
                    adapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * Row index of the last confirmed delete, consumed by deleteCallback.
     */
    private int removePosition;

    /**
     * Defaults to 150 and is replaced by the "rows" extra on the "Social" path.
     */
    private int pageSize = 150;
    private Observable.OnPropertyChangedCallback dataListCallback;
    private Observable.OnPropertyChangedCallback deleteCallback;
    private Observable.OnPropertyChangedCallback deleteAllCallback;
    private Observable.OnPropertyChangedCallback notExistCallback;

    @Override
    protected void onDestroy() {
        // A ViewModel can outlive its activity, so the callbacks are removed here. Otherwise they
        // would keep firing into this destroyed activity and its adapter.
        viewModel.dataList.removeOnPropertyChangedCallback(dataListCallback);
        viewModel.uc.deleteObservable.removeOnPropertyChangedCallback(deleteCallback);
        viewModel.uc.deleteAllObservable.removeOnPropertyChangedCallback(deleteAllCallback);
        viewModel.uc.notExistObservable.removeOnPropertyChangedCallback(notExistCallback);
        super.onDestroy();
    }
}
