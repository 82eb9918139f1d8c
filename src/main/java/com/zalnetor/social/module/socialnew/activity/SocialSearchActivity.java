/*
 * Drives a search screen with two panels, one showing history and hot keyword tags and one showing
 * search results as a posts tab and a users tab. Tag clicks, the keyboard search action and
 * refreshes all reset the page counters and ask the view model for posts and users. Callbacks on
 * the view model's observable fields then fill the two list adapters. The isLoadMore and
 * isSocialLoadMore flags tell those callbacks whether to append a page or replace the list.
 * Follow, like and block changes are sent to the view model, and "LINKAGE" bus messages patch the
 * rows already on screen.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.ConvertUtils;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialSearchAllBinding;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.search.adapter.SocialFocusAdapter;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter;
import com.zalnetor.social.module.socialnew.adapter.SocialCommonAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.coterie.SocialCoterieActivity;
import com.zalnetor.social.module.socialnew.vm.SocialSearchVM;
import com.zalnetor.social.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class SocialSearchActivity extends BaseActivity<SocialSearchAllBinding, SocialSearchVM> {
    /**
     * Holds the local history keywords. The history and hot-tag callbacks add to its list
     * directly, and the newest keyword always goes to index 0.
     */
    private SearchTagAdapter localAdapter;
    private SearchTagAdapter hotAdapter;
    private SocialCommonAdapter socialCommonAdapter;
    private SocialFocusAdapter socialFocusAdapter;
    private View empty;
    private View empty1;
    /**
     * The 1-based page number of the posts result list. It is raised by load-more and reset to 1
     * by every new search or refresh.
     */
    private int socialPage = 1;
    /**
     * The 1-based page number of the users result list. It is handled the same way as socialPage.
     */
    private int page = 1;
    /**
     * Set just before a users load-more request, so the userSearch callback appends the page
     * instead of replacing the list. The callback clears it again.
     */
    private boolean isLoadMore = false;
    /**
     * Posts counterpart of isLoadMore, read and cleared by the postSearch callback.
     */
    private boolean isSocialLoadMore = false;
    /**
     * The keyword of the last search. Refresh and the linkage reload reuse it instead of reading
     * the search box again.
     */
    private String keyWord;
    /**
     * selectedTabTextSize is the selected tab's text size and unselectedTabTextSize the unselected one's. Both are converted from
     * the values passed here.
     */
    float selectedTabTextSize = ConvertUtils.sp2px(6);
    float unselectedTabTextSize = ConvertUtils.sp2px(5);

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_search_all;
    }

    @Override
    public ToolBar initView() {
        // Shows a loading dialog. The userDate and hotDate callbacks dismiss it once their tag
        // data has been posted to the lists.
        showDialog();
        //列表无数据时显示的视图
        empty = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        // Each adapter needs its own empty view, because an Android View can only have one parent
        // at a time.
        empty1 = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_empty_item, null);
        return null;
    }

    @Override
    public void initData() {
        super.initData();
        // These two sizes match tab 0 (posts) being selected at start, which is the same choice
        // the tab-switch callback makes for changeType 0.
        binding.tvMoments.setTextSize(selectedTabTextSize);
        binding.tvUser.setTextSize(unselectedTabTextSize);
        getRecordData();
        initRecycler();
        initEditText();
        // Registers for "LINKAGE" bus messages, so follow and block changes made on other screens
        // update these lists.
        OnMessage();
    }

    /**
     * 初始化列表
     */
    private void initRecycler() {
        // The second argument separates the history tag list (true) from the hot tag list (false).
        localAdapter = new SearchTagAdapter(new ArrayList<>(), true);
        hotAdapter = new SearchTagAdapter(new ArrayList<>(), false);

        socialCommonAdapter = new SocialCommonAdapter(getContext(), new ArrayList<>(), true);
        socialCommonAdapter.setEmptyView(empty);
        // With this library, false means load-more does not fire while the list is shorter than
        // one screen. A short first page therefore never starts a page-2 request on its own.
        socialCommonAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        binding.rvCommon.setAdapter(socialCommonAdapter);
        socialCommonAdapter.setListener(new SocialCommonAdapter.OnImageClickListener() {
            @Override
            public void onImageClick(int position, List<String> url) {
                gotoWatchImage(position, url);
            }
        });
        socialCommonAdapter.setLikeListener(new SocialCommonAdapter.onLikeListenter() {
            @Override
            public void onLikeClick(boolean isLike, int postId, int uid) {
                // Only the view model is told here. This screen does not change the post's like
                // state itself.
                viewModel.changeLike(isLike, postId, uid);
            }
        });

        socialFocusAdapter = new SocialFocusAdapter(this);
        socialFocusAdapter.setEmptyView(empty1);
        socialFocusAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        binding.rvFocus.setAdapter(socialFocusAdapter);

        socialCommonAdapter.setOnItemClickListener((adapter, view, i) -> {
            Bundle bundle = new Bundle();
            // The post id is passed both as "id" and as "linkId", with cateId 1 and this class's
            // name as "className". The comment-button branch below builds the same bundle.
            bundle.putInt("id", ((SocialNewBean.ChildDataBean) adapter.getItem(i)).getId());
            bundle.putString("className", SocialSearchActivity.class.getCanonicalName());
            bundle.putInt("cateId", 1);
            bundle.putInt("linkId", ((SocialNewBean.ChildDataBean) adapter.getItem(i)).getId());
            startActivity(SocialMsgDtlActivity.class, bundle);
        });
        socialFocusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                L.INSTANCE.e("获取到的uid为" + ((PersonBean.DataBean) adapter.getItem(i)).getUid());
                Bundle bundle = new Bundle();
                // The detail screen takes the uid as a String and the username under the key
                // "flag".
                bundle.putString("id", String.valueOf(socialFocusAdapter.getData().get(i).getUid()));
                bundle.putString("flag", socialFocusAdapter.getData().get(i).getUsername());
                startActivity(SocialInfoActivity.class, bundle);
            }
        });
        socialFocusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                PersonBean.DataBean dataBean = socialFocusAdapter.getItem(i);
                // hasFollow 0 means not followed. A click follows and stores 2, any other value
                // unfollows and stores 0. The row is changed locally right away, without waiting
                // for the server's answer.
                if (dataBean.getHasFollow() == 0) {
                    viewModel.changeFollow(true, dataBean.getUid(), dataBean.getUsername(), dataBean.getAvatar());
                    socialFocusAdapter.getItem(i).setHasFollow(2);
                } else {
                    viewModel.changeFollow(false, dataBean.getUid(), dataBean.getUsername(), dataBean.getAvatar());
                    socialFocusAdapter.getItem(i).setHasFollow(0);
                }
                socialFocusAdapter.notifyItemChanged(i);
            }
        });

        socialCommonAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
                SocialNewBean.ChildDataBean item = socialCommonAdapter.getItem(i);
                int viewId = view.getId();
                if (viewId == R.id.iv_comment || viewId == R.id.tv_comment) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", item.getId());
                    bundle.putString("className", SocialSearchActivity.class.getCanonicalName());
                    bundle.putInt("cateId", 1);
                    bundle.putInt("linkId", item.getId());
                    startActivity(SocialMsgDtlActivity.class, bundle);
                } else if (viewId == R.id.tv_theme) {
                    // 主题标签点击不做处理
                } else if (viewId == R.id.ll_type) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("topicId", item.getTopicId());
                    startActivity(SocialCoterieActivity.class, bundle1);
                } else if (viewId == R.id.ll_follow) {
                    // The new follow state is the opposite of this post's flag. It is then copied
                    // to every post in the list with the same author uid, because one author can
                    // have several posts listed. For example, three posts by uid 7 all flip
                    // together, and the whole list is redrawn.
                    SocialNewBean.ChildDataBean beanObject = (SocialNewBean.ChildDataBean) adapter.getItem(i);
                    boolean isfolow = !beanObject.getFollow();
                    viewModel.changeFollow(isfolow, beanObject.getUid(), beanObject.getUserInfo().getUsername(), beanObject.getUserInfo().getAvatar());
                    for (int i1 = 0; i1 < socialCommonAdapter.getData().size(); i1++) {
                        if (beanObject.getUid().equals(socialCommonAdapter.getData().get(i1).getUid())) {
                            socialCommonAdapter.getData().get(i1).setFollow(isfolow);
                        }
                    }
                    socialCommonAdapter.notifyDataSetChanged();
                } else if (viewId == R.id.iv_ravatar) {
                    L.INSTANCE.e("获取到的uid为" + ((SocialNewBean.ChildDataBean) adapter.getItem(i)).getUid());
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("id", String.valueOf(item.getUid()));
                    // Opens the author's profile with the same "id" and "flag" keys used by the
                    // user list.
                    bundle2.putString("flag", item.getUserInfo().getUsername());
                    startActivity(SocialInfoActivity.class, bundle2);
                }
            }
        });

        socialFocusAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // page is raised before the check, and getTotal() is compared as a page count.
                // With a total of 3, the call at page 3 makes page 4, which is over 3, so
                // loadMoreEnd() stops further loading.
                page++;
                if (page <= viewModel.userSearch.get().getTotal()) {
                    isLoadMore = true;
                    // Load-more sends the box text as it is. New searches instead strip spaces
                    // through replaceAll.
                    viewModel.getUserSearch(page, binding.etSearch.getText().toString());
                } else {
                    socialFocusAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        socialCommonAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same page logic as the user list, using socialPage and the postSearch total.
                socialPage++;
                if (socialPage <= viewModel.postSearch.get().getTotal()) {
                    isSocialLoadMore = true;
                    viewModel.getPostSearch(socialPage, binding.etSearch.getText().toString());
                } else {
                    socialCommonAdapter.getLoadMoreModule().loadMoreEnd();
                }

            }
        });
    }

    private void getRecordData() {
        // Asks for the saved history and the hot keywords. The userDate and hotDate callbacks then
        // fill the two tag lists.
        viewModel.getUserSearchHistory();
        viewModel.getHotSearchHistory();
    }

    private void initEditText() {
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box brings back the history panel and hides the results. Typing
                // text never opens the results panel; only a search result callback does.
                if (binding.etSearch.getText().length() == 0) {
                    if (binding.llSearch.getVisibility() == View.GONE) {
                        binding.llSearch.setVisibility(View.VISIBLE);
                        binding.clResult.setVisibility(View.GONE);
                    }
                }
            }
        });
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Setting searchContent is what fires the searchContent callback below, which runs
                // the search. This happens for every editor action, not just the search key.
                viewModel.searchContent.set("搜索" + v);
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Returning true consumes the IME search action. Other actions return false
                    // and keep their default handling.
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public SocialSearchVM initViewModel() {
        // The factory builds the view model with its dependencies, and ViewModelProviders keeps
        // one instance per activity across configuration changes.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialSearchVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        Drawable rightOne = getResources().getDrawable(R.drawable.icon_msg_1);
        Drawable rightSec = getResources().getDrawable(R.drawable.icon_msg_2);
        // setCompoundDrawables draws with the drawable's current bounds, so without these calls
        // the tab underline icons would have empty bounds and would not show.
        rightOne.setBounds(0, 0, rightOne.getMinimumWidth(), rightOne.getMinimumHeight());
        rightSec.setBounds(0, 0, rightSec.getMinimumWidth(), rightSec.getMinimumHeight());
        viewModel.uc.localObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    // Reads the tapped history keyword at localPostion. A bad index or any other
                    // exception inside this block shows the generic error toast instead.
                    if (!TextUtils.isEmpty(localAdapter.getData().get(viewModel.localPostion.get()))) {
                        showDialog();
                        // Closes the keyboard, then writes the keyword into the box. The search
                        // sends the keyword with spaces stripped, while the box keeps it as it
                        // was.
                        hideSoftKeyboard(getActivity());
                        keyWord =
                                localAdapter.getData().get(viewModel.localPostion.get());
                        L.INSTANCE.e("点击了搜索" + keyWord);
                        binding.etSearch.setText(keyWord);
                        // Both counters go back to 1 so each tab's result list starts again from
                        // its first page.
                        socialPage = 1;
                        page = 1;

                        viewModel.getUserSearch(page, replaceAll(keyWord));
                        viewModel.getPostSearch(socialPage, replaceAll(keyWord));
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.http_unknown_mistake));
                }
            }
        });
        viewModel.uc.hotObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                try {
                    if (!TextUtils.isEmpty(hotAdapter.getData().get(viewModel.hotPostion.get()))) {
                        showDialog();
                        keyWord =
                                hotAdapter.getData().get(viewModel.hotPostion.get());
                        // The box text is now non-empty, so the text watcher leaves the panels as
                        // they are. The results panel appears when the first result callback runs.
                        binding.etSearch.setText(keyWord);
                        L.INSTANCE.e("点击了搜索" + keyWord);
                        socialPage = 1;
                        page = 1;

                        viewModel.getUserSearch(page, replaceAll(keyWord));
                        viewModel.getPostSearch(socialPage, replaceAll(keyWord));

                        // Keeps the history at 10 entries. If it already holds 10, the 10th is
                        // dropped before the new keyword goes in at index 0. For example, 10
                        // entries become 9 and then 10 again. A keyword already in the history is
                        // added again, not moved.
                        if (localAdapter.getData().size() == 10) {
                            localAdapter.getData().remove(9);
                        }
                        localAdapter.getData().add(0, keyWord);
                        localAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    ToastUtils.showShort(getString(R.string.http_unknown_mistake));
                }

            }
        });
        viewModel.userDate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // An empty history hides its section and returns early, before the list is given
                // to the adapter or the view model.
                if (viewModel.userDate.get().size() == 0) {
                    binding.llLocal.setVisibility(View.GONE);
                    return;
                }
                localAdapter.setNewData(viewModel.userDate.get());
                // Hands the filled adapter to the view model.
                viewModel.setLocalAdapter(localAdapter);
                // post() queues the dialog dismissal and the reveal of the section until the list
                // view has handled the new data.
                binding.rvHistoryTag.post(() -> {
                    dismissDialog();
                    binding.llLocal.setVisibility(View.VISIBLE);
                });
            }
        });
        viewModel.hotDate.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Hot data is always applied, even when empty, and showing llSearch here is what
                // reveals the initial panel.
                hotAdapter.setNewData(viewModel.hotDate.get());
                viewModel.setHotAdapter(hotAdapter);
                binding.rvHotTag.post(() -> {
                    dismissDialog();
                    binding.llSearch.setVisibility(View.VISIBLE);
                });
            }
        });
        viewModel.postSearch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了帖子，查看数据" + binding.clResult.getVisibility());
                // The first result callback switches the screen from the history panel to the
                // results panel. Later callbacks find it already visible.
                if (binding.clResult.getVisibility() == View.GONE) {
                    binding.llSearch.setVisibility(View.GONE);
                    binding.clResult.setVisibility(View.VISIBLE);
                }
                try {
                    L.INSTANCE.e("执行了帖子，查看数据" + viewModel.postSearch.get().getData());
                    // A load-more page is appended and the spinner is closed. Any other result
                    // replaces the whole list. The flag is cleared so the next result counts as a
                    // new search unless load-more sets it again.
                    if (isSocialLoadMore) {
                        socialCommonAdapter.getLoadMoreModule().loadMoreComplete();
                        socialCommonAdapter.addData(viewModel.postSearch.get().getData());
                        isSocialLoadMore = false;
                    } else {
                        socialCommonAdapter.setNewData(viewModel.postSearch.get().getData());

                    }
                } catch (Exception e) {
                    L.INSTANCE.e("搜索帖子异常" + e);
                    // Any failure while reading the result shows an empty list, so the empty view
                    // appears.
                    socialCommonAdapter.setNewData(new ArrayList<>());
                }
            }
        });
        viewModel.userSearch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了用户，查看数据" + binding.clResult.getVisibility());
                if (binding.clResult.getVisibility() == View.GONE) {
                    binding.llSearch.setVisibility(View.GONE);
                    binding.clResult.setVisibility(View.VISIBLE);
                }
                try {
                    L.INSTANCE.e("执行了用户，查看数据" + viewModel.userSearch.get().getData());
                    // Same append or replace logic as the posts callback, using isLoadMore and the
                    // users adapter.
                    if (isLoadMore) {
                        socialFocusAdapter.getLoadMoreModule().loadMoreComplete();
                        socialFocusAdapter.addData(viewModel.userSearch.get().getData());
                        isLoadMore = false;
                    } else {
                        socialFocusAdapter.setNewData(viewModel.userSearch.get().getData());
                    }
                } catch (Exception e) {
                    L.INSTANCE.e("搜索用户异常" + e);
                    socialFocusAdapter.setNewData(new ArrayList<>());
                }

            }
        });
        //动态/用户选项切换的监听
        viewModel.uc.onChangeMomentsUserObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // 0 selects the posts tab and 1 the users tab. The selected tab gets selectedTabTextSize, black
                // text and rightOne, and the other tab gets unselectedTabTextSize, grey text and rightSec.
                int changeType = viewModel.uc.onChangeMomentsUserObservable.get();
                // Only the selected tab's list container is visible. The other is GONE, so it
                // takes no space.
                binding.swCommon.setVisibility(changeType == 0 ? View.VISIBLE : View.GONE);
                binding.swFocus.setVisibility(changeType == 1 ? View.VISIBLE : View.GONE);
                binding.tvMoments.setTextSize(changeType == 0 ? selectedTabTextSize : unselectedTabTextSize);
                binding.tvUser.setTextSize(changeType == 1 ? selectedTabTextSize : unselectedTabTextSize);
                binding.tvMoments.setTextColor(changeType == 0 ? Color.parseColor("#ff000000") : Color.parseColor("#9E9E9E"));
                binding.tvUser.setTextColor(changeType == 1 ? Color.parseColor("#ff000000") : Color.parseColor("#9E9E9E"));
                binding.tvMoments.setCompoundDrawables(null, null, null, changeType == 0 ? rightOne : rightSec);
                binding.tvUser.setCompoundDrawables(null, null, null, changeType == 1 ? rightOne : rightSec);
            }
        });
        viewModel.uc.onRefreshObservable.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //刷新,销毁当前的网络请求，并开始重新请求
                viewModel.lastRequset.dispose();
                int changeType = viewModel.uc.onChangeMomentsUserObservable.get();
                // Only the tab selected now is reloaded, from page 1 with the stored keyWord. Any
                // changeType other than 0 or 1 does nothing.
                switch (changeType) {
                    case 0:
                        socialPage = 1;
                        isSocialLoadMore = false;
                        viewModel.getPostSearch(socialPage, keyWord);
                        break;
                    case 1:
                        page = 1;
                        isLoadMore = false;
                        viewModel.getUserSearch(page, keyWord);
                        break;
                }
            }
        });
        //搜索刷新
        viewModel.searchContent.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("执行了搜索" + viewModel.searchContent.get());
                // An empty box shows a toast and sends no request.
                if (binding.etSearch.getText().length() == 0) {
                    ToastUtils.showShort(getString(R.string.social_content_no_empty));
                } else {
                    showDialog();
                    // The raw box text is stored. Both requests send it with spaces removed, and
                    // both load-more flags are cleared so the results replace the lists.
                    keyWord = binding.etSearch.getText().toString();

                    socialPage = 1;
                    page = 1;
                    isSocialLoadMore = false;
                    isLoadMore = false;

                    viewModel.getUserSearch(page, replaceAll(keyWord));
                    viewModel.getPostSearch(socialPage, replaceAll(keyWord));

                    //添加本地历史记录数据，最多保留10条
                    if (localAdapter.getData().size() == 10) {
                        localAdapter.getData().remove(9);
                    }
                    localAdapter.getData().add(0, keyWord);
                    localAdapter.notifyDataSetChanged();
                    // Shown directly because the history section may have been hidden when the
                    // history was empty.
                    binding.llLocal.setVisibility(View.VISIBLE);
                }
            }
        });
        //删除历史记录
        viewModel.uc.onDeleteSearch.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Clears only the on-screen list and hides its section. Deleting the stored
                // history is left to the view model.
                localAdapter.setNewData(new ArrayList<>());
                binding.llLocal.setVisibility(View.GONE);
                dismissDialog();
            }
        });
    }

    @Override
    public int initVariableId() {
        // The binding variable id that BaseActivity uses to attach the view model to the layout.
        return com.zalnetor.social.BR.viewModel;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 跳转查看图片
     */
    private void gotoWatchImage(int pos, List<String> url) {
        // The URLs are copied into an ArrayList because Bundle.putStringArrayList takes an
        // ArrayList.
        ArrayList<String> images = new ArrayList<>();
        images.addAll(url);
        // Taps that come too quickly are ignored, so two fast taps open the photo viewer only
        // once.
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", images);
            bundle.putInt("position", pos);
            // Passes the canonical name of SocialFragment as "className", not this activity's
            // name.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }

    private void OnMessage() {
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            @Override
            public void call(SendLinkageData data) {
                L.INSTANCE.e(getClass().getSimpleName(), "接收到的拉黑与关注消息" + data.toString());
                // A uid of 0 is ignored.
                if (data.getUid() != 0) {
                    // These flags note which lists actually changed, so only those are redrawn.
                    boolean isRefreshComon = false;
                    boolean isRefreshFocus = false;
                    if (data.isBlock()) {
                        //移除对应UID的数据
                        if (socialFocusAdapter != null) {
                            List<PersonBean.DataBean> items = socialFocusAdapter.getData();
                            // Walks from the end with a ListIterator so iterator.remove() can
                            // delete every row with the blocked uid while looping. This covers
                            // several posts by the same author.
                            ListIterator<PersonBean.DataBean> iterator = items.listIterator(items.size());
                            while (iterator.hasPrevious()){
                                PersonBean.DataBean dataBean = iterator.previous();
                                if (dataBean.getUid() == data.getUid()){
                                    iterator.remove();
                                    isRefreshFocus = true;
                                }
                            }
                        }
                        if (socialCommonAdapter != null) {
                            List<SocialNewBean.ChildDataBean> items = socialCommonAdapter.getData();
                            ListIterator<SocialNewBean.ChildDataBean> iterator = items.listIterator(items.size());
                            while (iterator.hasPrevious()){
                                SocialNewBean.ChildDataBean dataBean = iterator.previous();
                                if (dataBean.getUid() == data.getUid()){
                                    iterator.remove();
                                    isRefreshComon = true;
                                }
                            }
                        }
                    } else {
                        if (socialCommonAdapter != null) {
                            for (SocialNewBean.ChildDataBean dataBean : socialCommonAdapter.getData()) {
                                // Only posts whose follow flag differs from the message and whose
                                // author uid matches are changed. The list is redrawn only if at
                                // least one changed.
                                if (dataBean.getFollow() != data.isFollow()) {
                                    if (data.getUid() == dataBean.getUid()) {
                                        L.INSTANCE.e("执行修改样式");
                                        isRefreshComon = true;
                                        dataBean.setFollow(data.isFollow());
                                    }
                                }
                            }
                        }
                        if (socialFocusAdapter != null) {
                            for (PersonBean.DataBean dataBean : socialFocusAdapter.getData()) {
                                boolean follow = false;
                                // Any non-zero hasFollow counts as followed, matching the row
                                // click handler. A follow is stored as 2 and an unfollow as 0.
                                if (dataBean.getHasFollow() != 0) {
                                    follow = true;
                                }
                                if (follow != data.isFollow()) {
                                    if (data.getUid() == dataBean.getUid()) {
                                        L.INSTANCE.e("执行修改样式");
                                        isRefreshFocus = true;
                                        if (data.isFollow()) {
                                            dataBean.setHasFollow(2);
                                        } else {
                                            dataBean.setHasFollow(0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (isRefreshComon) {
                        socialCommonAdapter.notifyDataSetChanged();
                        // If blocking removed every row, the adapter is set again and the same
                        // page is requested with the stored keyword. This uses the current
                        // socialPage, which may be above 1 after load-more.
                        if (socialCommonAdapter.getData().size() == 0) {
                            binding.rvCommon.setAdapter(socialCommonAdapter);
                            viewModel.getPostSearch(socialPage, replaceAll(keyWord));
                        }
                    }
                    if (isRefreshFocus) {
                        socialFocusAdapter.notifyDataSetChanged();
                        // Users-list version of the same reload, using the current page and
                        // keyWord.
                        if (socialFocusAdapter.getData().size() == 0) {
                            binding.rvFocus.setAdapter(socialFocusAdapter);
                            viewModel.getUserSearch(page, replaceAll(keyWord));
                        }
                    }

                }
            }
        }, SendLinkageData.class);
    }

    private String replaceAll(String s1) {
        try {
            // Removes every ASCII space. For example, "cat food" becomes "catfood", while tabs and
            // other whitespace stay. A null keyword throws inside the try, is caught, and null is
            // returned as it is.
            s1 = s1.replaceAll(" ", "");
        } catch (Exception e) {

        }
        return s1;
    }
}
