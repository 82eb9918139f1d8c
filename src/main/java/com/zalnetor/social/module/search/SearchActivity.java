/*
 * Runs one list screen whose mode is fixed by the launch extras: the "flag" string is matched
 * against string resources, and an optional "type" extra picks a topic's member or topic list.
 * initView attaches that mode's adapter and asks SearchVM for page 1. initData then handles the
 * keyboard search action by either querying the server or filtering rows already cached in
 * followedRows, topicRows and typeRows. initViewObservable wires the SearchVM observables to the
 * adapters, so every result lands in one callback that appends when a load-more flag is set and
 * replaces the list otherwise. Tapping a searched group's avatar stores it and queries its
 * members; a later "SearchIntent" message then makes the handler open GroupInfoActivity.
 */
package com.zalnetor.social.module.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.EditDialog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialSearchBinding;
import com.zalnetor.social.module.groupinfo.GroupInfoActivity;
import com.zalnetor.social.module.search.adapter.RecommendedFriAdater;
import com.zalnetor.social.module.search.adapter.RecommendedGroupAdapter;
import com.zalnetor.social.module.search.adapter.SearchAdapter;
import com.zalnetor.social.module.search.adapter.SearchGroupsAdapter;
import com.zalnetor.social.module.search.adapter.SocialFocusAdapter;
import com.zalnetor.social.module.search.adapter.TopicAdapter;
import com.zalnetor.social.module.search.adapter.TypeAdapter;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.module.socialnew.topic.SocialTopicActivity;
import com.zalnetor.social.utils.L;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

/**
 * The layout binding and SearchVM are handed to BaseActivity, which exposes them here as binding
 * and viewModel; every callback below reads and writes both.
 */
public class SearchActivity extends BaseActivity<SocialSearchBinding, SearchVM> {

    /**
     * Extras read once in initView. When they are null, no mode branch runs, so no list adapter is
     * attached and nothing is requested.
     */
    Bundle bundle;
    /**
     * A "type" extra equal to this shows a topic's users in socialFocusAdapter. The type check
     * runs before the social_str_type title check, so a non-empty type wins over that title.
     */
    public static final String TYPE_MEMBER = "type_member";
    public static final String TYPE_TOPIC = "type_topic";
    /**
     * The "flag" extra. It is compared with string resources each time a branch must pick the
     * mode, and it is also shown as the toolbar title.
     */
    String title;
    private SearchAdapter searchAdapter;
    private RecommendedFriAdater friAdater;
    private RecommendedGroupAdapter regroupAdapter;
    private SearchGroupsAdapter groupsAdapter;
    private SocialFocusAdapter socialFocusAdapter;
    private TopicAdapter topicAdapter;
    private TypeAdapter typeAdapter;
    /**
     * Page counter shared by the recommended-friend, focus/fans/member, topic and type lists. Each
     * screen drives only one of these, so one counter serves whichever list the mode attached.
     */
    private int page = 1;
    /**
     * Separate page counter for the recommended-group list, checked against recommendedGroupObs
     * totalPage.
     */
    private int groupPage = 1;
    /**
     * The "uid" extra whose fans or followed users are requested.
     */
    int myUid;
    /**
     * The "id" extra, read only in the topic-title and type-extra modes and otherwise left at 0.
     * Member requests, topic requests and the member fallback of the focus load-more all pass it.
     */
    int id;
    String type;
    /**
     * Set just before a load-more request and cleared by the matching observable callback, which
     * then appends instead of replacing. The friend, focus, topic and type callbacks all share it.
     */
    private boolean isLoadMore = false;
    private boolean isGroupLoadMore = false;
    /**
     * Tells the friend-search callback to append the next offset's rows instead of replacing the
     * list.
     */
    private boolean isSearchLoadMore = false;
    private boolean isSearchGroupLoadMore = false;
    private boolean isFansOrFocusMore = false;
    /**
     * Every row loaded into the followed list so far, across pages.
     */
    private final List<PersonBean.DataBean> followedRows = new ArrayList<>();
    /**
     * Every row loaded into the topic list so far, across pages.
     */
    private final List<DiscussDetailBean> topicRows = new ArrayList<>();
    /**
     * Every row loaded into the type list so far, across pages.
     */
    private final List<TopicDetailBean> typeRows = new ArrayList<>();
    /**
     * Last query submitted from the search box. Both server-search load-more listeners resend it
     * with the next offset, so paging continues the same search.
     */
    private String friKey = "";
    /**
     * Message code that the handler treats as "open the stored group's info screen".
     */
    private final int SEARCH_INTENT = 0x00;
    /**
     * The searched group whose avatar was tapped most recently. It stays null until such a tap,
     * and the SearchIntent consumer ignores messages while it is null.
     */
    ProtoBufManager.GroupInfoRep groupInfoRep;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_search;
    }

    @Override
    public ToolBar initView() {
        // May be null when the activity is started without extras.
        bundle = getIntent().getExtras();
        searchAdapter = new SearchAdapter();
        // With this off, the adapter does not fire its load-more listener when the first page does
        // not fill the screen. A short first page therefore does not immediately trigger page 2.
        searchAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        friAdater = new RecommendedFriAdater();
        friAdater.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        regroupAdapter = new RecommendedGroupAdapter();
        regroupAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        groupsAdapter = new SearchGroupsAdapter();
        groupsAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        socialFocusAdapter = new SocialFocusAdapter(this);
        socialFocusAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        topicAdapter = new TopicAdapter();
        topicAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        typeAdapter = new TypeAdapter();
        typeAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
        // The branches are checked in order and the first match wins: add contacts, focus or fans,
        // topic title, type extra, type title, and otherwise recommended groups.
        if (bundle != null) {
            title = bundle.getString("flag");
            myUid = bundle.getInt("uid");
            type = bundle.getString("type");
            // Add-contacts mode starts with recommended friends; the typed query later switches to
            // server search results.
            if (getString(com.zalnetor.basic_res.R.string.social_add_contacts).equals(title)) {
                binding.etSearch.setHint(getString(com.zalnetor.basic_res.R.string.social_name_or_account));
                binding.rv.setAdapter(friAdater);
                viewModel.getCommFei(page);
            } else if (getString(com.zalnetor.basic_res.R.string.social_my_focus).equals(title) || getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                binding.rv.setAdapter(socialFocusAdapter);
                binding.tvFansOrFocusNum.setVisibility(View.VISIBLE);
                if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                    viewModel.getFans(page, myUid);
                } else {
                    viewModel.getFollowed(page, myUid);
                }
            } else if (getString(com.zalnetor.basic_res.R.string.social_topic).equals(title)) {
                // Topic-picker mode. Rows are cached in topicRows for local filtering, and a tap
                // returns the chosen topic as the result.
                id = bundle.getInt("id");
                binding.rv.setAdapter(topicAdapter);
                viewModel.getTopic(page, id);
            } else if (!TextUtils.isEmpty(type)) {
                if (type.equals(TYPE_MEMBER)) {
                    id = bundle.getInt("id");
                    binding.rv.setAdapter(socialFocusAdapter);
                    viewModel.getTopicUser(id, page);
                } else if (type.equals(TYPE_TOPIC)) {
                    id = bundle.getInt("id");
                    binding.rv.setAdapter(topicAdapter);
                    viewModel.getTopic(page, id);
                }
            } else if (getString(com.zalnetor.basic_res.R.string.social_str_type).equals(title)) {
                binding.rv.setAdapter(typeAdapter);
                viewModel.getType(page);
            } else {
                binding.etSearch.setHint(getString(R.string.social_str_search));
                binding.rv.setAdapter(regroupAdapter);
                viewModel.getCommGroup(page);
            }
            // The toolbar title is set only when extras exist. The layout manager and title color
            // below are applied in every case.
            binding.toolbar.setTiltle(title);
        }
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        binding.etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is handled; for other actions the listener
                // returns false and the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String query = binding.etSearch.getText().toString().trim();
                    // Stored before the empty check, so an empty submit also resets the key that
                    // load-more uses.
                    SearchActivity.this.friKey = query;
                    // An empty query restores the mode's base list. Fans/focus and member/topic
                    // lists are requested again from the first page, the topic and type pickers
                    // show every row loaded, and the other modes just reattach their adapter.
                    if (StringUtils.isEmpty(query)) {
                        if (getString(com.zalnetor.basic_res.R.string.social_add_contacts).equals(title)) {
                            binding.rv.setAdapter(friAdater);
                        } else if (getString(com.zalnetor.basic_res.R.string.social_my_focus).equals(title) || getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                            showDialog();
                            page = 1;
                            if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                                viewModel.getFans(page, myUid);
                            } else {
                                viewModel.getFollowed(page, myUid);
                            }
                        } else if (!TextUtils.isEmpty(type)) {
                            showDialog();
                            page = 1;
                            if (type.equals(TYPE_MEMBER)) {
                                viewModel.getTopicUser(id, page);
                            } else if (type.equals(TYPE_TOPIC)) {
                                viewModel.getTopic(page, id);
                            }
                        } else if (getString(com.zalnetor.basic_res.R.string.social_topic).equals(title)) {
                            binding.rv.setAdapter(topicAdapter);
                            topicAdapter.setNewData(new ArrayList<>(topicRows));
                        } else if (getString(com.zalnetor.basic_res.R.string.social_str_type).equals(title)) {
                            binding.rv.setAdapter(typeAdapter);
                            typeAdapter.setNewData(new ArrayList<>(typeRows));
                        } else {
                            binding.rv.setAdapter(regroupAdapter);
                        }
                        // Returning true consumes the action, so the default editor behaviour does
                        // not run.
                        return true;
                    }
                    // Add-contacts searches the server from offset 0, while focus, fans, member,
                    // topic and type modes filter locally.
                    if (getString(com.zalnetor.basic_res.R.string.social_add_contacts).equals(title)) {
                        // Offset 0 starts a fresh server search. The result arrives through
                        // searchFriendMsgObs, whose callback swaps the list to searchAdapter.
                        viewModel.getFriendInfo(query, 0);
                    } else if (getString(com.zalnetor.basic_res.R.string.social_my_focus).equals(title) || getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                        // The match is a case-insensitive substring over every cached row. For
                        // example, query "an" keeps "Dan" and "ANNA" but drops "Bob".
                        List<PersonBean.DataBean> data = new ArrayList<>();
                        for (PersonBean.DataBean item : followedRows){
                            L.INSTANCE.e("获取到的名字" + item.getUsername());
                            if (item.getUsername().toLowerCase().contains(query.toLowerCase())){
                                data.add(item);
                            }
                        }
                        socialFocusAdapter.setNewData(data);
                        // 更新粉丝或关注
                        viewModel.followed.get().setLast_page(data.size());
                        if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                            binding.tvFansOrFocusNum.setText(getString(R.string.str_social_fans_num) + ": " + viewModel.followed.get().getLast_page());
                        } else {
                            binding.tvFansOrFocusNum.setText(getString(R.string.str_social_focus_num) + ": " + viewModel.followed.get().getLast_page());
                        }
                    } else if (!TextUtils.isEmpty(type) || getString(com.zalnetor.basic_res.R.string.social_topic).equals(title)){
                        // Member rows are filtered from followedRows, which only the followed
                        // callback fills.
                        if (TYPE_MEMBER.equals(type)){
                            List<PersonBean.DataBean> data = new ArrayList<>();
                            for (PersonBean.DataBean item : followedRows){
                                L.INSTANCE.e("获取到圈子名字" + item.getUsername());
                                if (item.getUsername().toLowerCase().contains(query.toLowerCase())){
                                    data.add(item);
                                }
                            }
                            socialFocusAdapter.setNewData(data);
                        } else if (TextUtils.isEmpty(type) || type.equals(TYPE_TOPIC)){
                            List<DiscussDetailBean> data = new ArrayList<>();
                            for (DiscussDetailBean item : topicRows){
                                L.INSTANCE.e("获取到话题名字" + item.getTitle());
                                if (item.getTitle().toLowerCase().contains(query.toLowerCase())){
                                    data.add(item);
                                }
                            }
                            topicAdapter.setNewData(data);
                        }
                    } else if (getString(com.zalnetor.basic_res.R.string.social_str_type).equals(title)) {
                        // Filters the cached type rows by name with the same case-insensitive
                        // substring rule.
                        List<TopicDetailBean> data = new ArrayList<>();
                        for (TopicDetailBean item : typeRows){
                            if (item.getTopicName().toLowerCase().contains(query.toLowerCase())){
                                data.add(item);
                            }
                        }
                        typeAdapter.setNewData(data);
                    } else {
                        L.INSTANCE.e("搜索频道", "获取到的搜索关键词--" + query);
                        // Every mode not matched above searches channels on the server from offset
                        // 0. The result arrives through searchGroupMsgObs, whose callback swaps
                        // the list to groupsAdapter.
                        viewModel.getChannelInfo(query, 0);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public SearchVM initViewModel() {
        // SearchVM is obtained through AppViewModelFactory, so the same instance survives
        // configuration changes of this activity.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SearchVM.class);
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // The consumer is keyed by this activity on the Messenger bus. A Boolean posted under
        // "SearchIntent" triggers the group-info launch stored by the avatar tap.
        Messenger.getDefault().register(this, "SearchIntent", Boolean.class, new BindingConsumer<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // Without a tapped group there is nothing to open, so the message is dropped.
                if (groupInfoRep == null){
                    return;
                }
                if (aBoolean) {
                    // true schedules the launch after 1000 ms; false posts it at once. Both paths
                    // go through the handler, which onDestroy clears.
                    handler.sendMessageDelayed(handler.obtainMessage(SEARCH_INTENT), 1 * 1000);
                } else {
                    handler.sendMessage(handler.obtainMessage(SEARCH_INTENT));
                }
            }
        });
        viewModel.searchFriendMsgObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The first search result replaces whichever list the mode attached, so later rows
                // go to the search adapter.
                if (!(binding.rv.getAdapter() instanceof SearchAdapter)) {
                    binding.rv.setAdapter(searchAdapter);
                }
                // Only the load-more listener sets this flag. A fresh query replaces the rows,
                // while the next offset is appended after the spinner completes.
                if (isSearchLoadMore) {
                    searchAdapter.getLoadMoreModule().loadMoreComplete();
                    searchAdapter.addData(viewModel.searchFriendMsgObs.get().searchFriendInfoList);
                    isSearchLoadMore = false;
                } else {
                    searchAdapter.setNewData(viewModel.searchFriendMsgObs.get().searchFriendInfoList);
                }
            }
        });
        viewModel.searchGroupMsgObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same swap as for friend results, but for channel search results in
                // groupsAdapter.
                if (!(binding.rv.getAdapter() instanceof SearchGroupsAdapter)) {
                    binding.rv.setAdapter(groupsAdapter);
                }
                if (isSearchGroupLoadMore) {
                    groupsAdapter.getLoadMoreModule().loadMoreComplete();
                    groupsAdapter.addData(viewModel.searchGroupMsgObs.get().searchGroupInfoList);
                    isSearchGroupLoadMore = false;
                } else {
                    groupsAdapter.setNewData(viewModel.searchGroupMsgObs.get().searchGroupInfoList);
                }
            }
        });
        searchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the profile of the tapped search result by its uin.
                gotoInfo(searchAdapter.getItem(position).getUin());
            }
        });
        searchAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Asks for a greeting before sending a friend request, pre-filled with the current
                // user's name.
                EditDialog.with(SearchActivity.this)
                        .setTip(getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName())
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String data) {
                                String greeting;
                                // A blank or whitespace-only entry falls back to the default
                                // greeting; otherwise the trimmed text is sent.
                                if (data.trim().equals("")) {
                                    greeting = getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName();
                                } else {
                                    greeting = data.trim();
                                }
                                // The row is looked up by the position captured when the child
                                // view was tapped.
                                viewModel.addFriend(searchAdapter.getItem(position).getUin(), greeting);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        groupsAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An avatar tap opens the group's info screen; any other child view sends a join
                // request.
                if (view.getId() == R.id.riv_avater) {
                    showDialog();
                    // The group is stored first, so that the SearchIntent message that follows the
                    // member query can build the ChatGroup from it. The loading dialog stays up
                    // until the handler dismisses it.
                    groupInfoRep = groupsAdapter.getItem(position);
                    GroupsHodler.getInstance().QueryMember(groupInfoRep.getGroupId());

                }else {
                    viewModel.joinGroups(groupsAdapter.getItem(position).getGroupId());
                }
            }
        });

        viewModel.recommendedFriObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Rows are applied only in add-contacts mode, but the flag is cleared in every
                // mode, so a stray load-more cannot leave it set.
                if (isLoadMore) {
                    if (getString(com.zalnetor.basic_res.R.string.social_add_contacts).equals(title)) {
                        friAdater.getLoadMoreModule().loadMoreComplete();
                        friAdater.addData(viewModel.recommendedFriObs.get().items);
                    }
                    isLoadMore = false;
                } else {
                    if (getString(com.zalnetor.basic_res.R.string.social_add_contacts).equals(title)) {
                        friAdater.setNewData(viewModel.recommendedFriObs.get().items);
                    }
                }
            }
        });
        viewModel.followed.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // An append keeps the cached rows; a replace clears the cache first, so after the
                // addAll below followedRows holds exactly the rows shown.
                if (isLoadMore) {
                    socialFocusAdapter.getLoadMoreModule().loadMoreComplete();
                    socialFocusAdapter.addData(viewModel.followed.get().getData());
                    isLoadMore = false;
                } else {
                    socialFocusAdapter.setNewData(viewModel.followed.get().getData());
                    followedRows.clear();
                }
                // A null page still reaches the adapter above but is kept out of the cache, which
                // the local filters iterate.
                if (viewModel.followed.get().getData() != null) {
                    followedRows.addAll(viewModel.followed.get().getData());
                }
                // The fans or focus label is redrawn from last_page on every result. A page-1
                // reload therefore restores the count that a filter overwrote.
                if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                    binding.tvFansOrFocusNum.setText(getString(R.string.str_social_fans_num) + ": " + viewModel.followed.get().getLast_page());
                } else {
                    binding.tvFansOrFocusNum.setText(getString(R.string.str_social_focus_num) + ": " + viewModel.followed.get().getLast_page());
                }
                dismissDialog();
            }
        });

        viewModel.topicList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same append-or-replace rule, with the cache kept in topicRows for the local
                // topic filter.
                if (isLoadMore) {
                    topicAdapter.getLoadMoreModule().loadMoreComplete();
                    topicAdapter.addData(viewModel.topicList.get().getData());
                    isLoadMore = false;
                } else {
                    topicAdapter.setNewData(viewModel.topicList.get().getData());
                    topicRows.clear();
                }
                if (viewModel.topicList.get().getData() != null) {
                    topicRows.addAll(viewModel.topicList.get().getData());
                }
                dismissDialog();
            }
        });

        viewModel.typeList.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Same rule for the type list. This callback does not dismiss the loading dialog.
                if (isLoadMore) {
                    typeAdapter.getLoadMoreModule().loadMoreComplete();
                    typeAdapter.addData(viewModel.typeList.get().getData());
                    isLoadMore = false;
                } else {
                    typeAdapter.setNewData(viewModel.typeList.get().getData());
                    typeRows.clear();
                }
                if (viewModel.typeList.get().getData() != null) {
                    typeRows.addAll(viewModel.typeList.get().getData());
                }
            }
        });

        viewModel.recommendedGroupObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // Uses the separate group flag and counter, so group paging does not touch the
                // shared page state.
                if (isGroupLoadMore) {
                    regroupAdapter.getLoadMoreModule().loadMoreComplete();
                    regroupAdapter.addData(viewModel.recommendedGroupObs.get().items);
                    isGroupLoadMore = false;
                } else {
                    regroupAdapter.setNewData(viewModel.recommendedGroupObs.get().items);
                }
            }
        });

        friAdater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                gotoInfo(friAdater.getItem(position).uid);
            }
        });
        friAdater.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter is incremented before the check. With totalPage 3, a load-more at
                // page 3 makes it 4 and ends loading, and page stays 4 afterwards.
                page++;
                if (page <= viewModel.recommendedFriObs.get().totalPage) {
                    isLoadMore = true;
                    viewModel.getCommFei(page);
                } else {
                    friAdater.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
        friAdater.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EditDialog.with(SearchActivity.this)
                        .setTip(getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName())
                        .setOnUpdateListener(new EditDialog.OnClickListener() {
                            @Override
                            public void click(Layer layer, String data) {
                                String greeting;
                                if (data.trim().equals("")) {
                                    greeting = getString(R.string.str_i_am) + SipLoginAccountInfo.getUserName();
                                } else {
                                    greeting = data.trim();
                                }
                                viewModel.addFriend(friAdater.getItem(position).uid, greeting);
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        regroupAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Joins the recommended group by its gid; no local row state changes here.
                viewModel.joinGroups(regroupAdapter.getItem(position).gid);
            }
        });
        regroupAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Same increment-then-check paging as the friend list, against the group total.
                groupPage++;
                if (groupPage <= viewModel.recommendedGroupObs.get().totalPage) {
                    isGroupLoadMore = true;
                    viewModel.getCommGroup(groupPage);
                } else {
                    regroupAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });



        socialFocusAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The profile screen receives the user id as a string and the username as its
                // flag.
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(socialFocusAdapter.getItem(position).getUid()));
                bundle.putString("flag",socialFocusAdapter.getItem(position).getUsername());
                startActivity(SocialInfoActivity.class, bundle);
            }
        });

        topicAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // In the topic picker, a tap returns the topic to the caller. Under the
                // str_social_topic_of title it opens that topic's screen and finishes; under any
                // other title a tap does nothing.
                if (getString(com.zalnetor.basic_res.R.string.social_topic).equals(title)){
                    Intent intent = new Intent();
                    // The cast lets the row travel as a Serializable extra.
                    intent.putExtra("topic", (Serializable) topicAdapter.getItem(position));
                    setResult(RESULT_OK, intent);
                    finish();
                } else if (getString(com.zalnetor.basic_res.R.string.str_social_topic_of).equals(title)){
                    L.INSTANCE.e("获取到的点击事件数据" + topicAdapter.getItem(position).toString());
                    Bundle bundle = new Bundle();
                    bundle.putString("title", topicAdapter.getItem(position).getTitle());
                    bundle.putInt("disId", topicAdapter.getItem(position).getId());
                    startActivity(SocialTopicActivity.class, bundle);
                    finish();
                }

            }
        });

        typeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap always ends the picker and returns the tapped type row as the result.
                Intent intent = new Intent();
                intent.putExtra("type", (Serializable) typeAdapter.getItem(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        socialFocusAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A hasFollow of 0 means not followed, so the tap follows. Any other value
                // unfollows.
                if (socialFocusAdapter.getItem(position).getHasFollow() == 0) {
                    viewModel.changeFollow(true,
                            socialFocusAdapter.getItem(position).getUid(),
                            socialFocusAdapter.getItem(position).getUsername(),
                            socialFocusAdapter.getItem(position).getAvatar());
                    // The row and the count are updated right after the request is issued, without
                    // waiting for its outcome.
                    changePositionFocus(true, view, position);
                } else {
                    viewModel.changeFollow(false,
                            socialFocusAdapter.getItem(position).getUid(),
                            socialFocusAdapter.getItem(position).getUsername(),
                            socialFocusAdapter.getItem(position).getAvatar());
                    changePositionFocus(false, view, position);
                }
            }
        });

        socialFocusAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // The same counter is compared with getTotal() for fans, focus and member lists
                // alike.
                if (page <= viewModel.followed.get().getTotal()) {
                    isLoadMore = true;
                    if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)) {
                        viewModel.getFans(page, myUid);
                    } else if (getString(com.zalnetor.basic_res.R.string.social_my_focus).equals(title)) {
                        viewModel.getFollowed(page, myUid);
                    } else  {
                        viewModel.getTopicUser(id, page);
                    }
                } else {
                    socialFocusAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        topicAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Topic paging uses the shared page counter and the stored topic id.
                if (page <= viewModel.topicList.get().getTotal()) {
                    isLoadMore = true;
                    viewModel.getTopic(page, id);
                } else {
                    topicAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        typeAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                // Type paging uses the shared page counter against the type list's total.
                if (page <= viewModel.typeList.get().getTotal()) {
                    isLoadMore = true;
                    viewModel.getType(page);
                } else {
                    typeAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        searchAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Server search pages by row offset, not page number. With index 20 and total 45,
                // rows from offset 20 are requested; once index reaches 45, loading ends.
                int index = viewModel.searchFriendMsgObs.get().index;
                if (index < viewModel.searchFriendMsgObs.get().total) {
                    isSearchLoadMore = true;
                    viewModel.getFriendInfo(friKey, index);
                } else {
                    searchAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });

        groupsAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                int index = viewModel.searchGroupMsgObs.get().index;
                if (index < viewModel.searchGroupMsgObs.get().total) {
                    isSearchGroupLoadMore = true;
                    // Channel search pages the same way, reusing the last submitted query.
                    viewModel.getChannelInfo(friKey, index);
                } else {
                    groupsAdapter.getLoadMoreModule().loadMoreEnd();
                }
            }
        });
    }

    /**
     * 更改指定position的关注/取消关注状态
     */
    private void changePositionFocus(boolean isFollow, View view, int position) {
        // Following marks the row with 2 and unfollowing with 0; the click handler treats any
        // value other than 0 as followed.
        if (isFollow) {
            socialFocusAdapter.getItem(position).setHasFollow(2);
            // In fans mode the label is redrawn with an unchanged count, since following a fan
            // does not change the fan total.
            if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)){
                binding.tvFansOrFocusNum.setText(getString(R.string.str_social_fans_num) + ": " + viewModel.followed.get().getLast_page());
            } else {
                // In focus mode the followed count moves with the tap: 10 becomes 11 on follow and
                // 10 again on unfollow.
                viewModel.followed.get().setLast_page(viewModel.followed.get().getLast_page() + 1);
                binding.tvFansOrFocusNum.setText(getString(R.string.str_social_focus_num) + ": " + viewModel.followed.get().getLast_page());
            }
        } else {
            socialFocusAdapter.getItem(position).setHasFollow(0);
            if (getString(com.zalnetor.basic_res.R.string.social_my_fans).equals(title)){
                binding.tvFansOrFocusNum.setText(getString(R.string.str_social_fans_num) + ": " + viewModel.followed.get().getLast_page());
            } else {
            viewModel.followed.get().setLast_page(viewModel.followed.get().getLast_page() - 1);
            binding.tvFansOrFocusNum.setText(getString(R.string.str_social_focus_num) + ": " + viewModel.followed.get().getLast_page());
            }
        }
        // Redraws only this row so it shows the new follow state.
        socialFocusAdapter.notifyItemChanged(position);
    }

    /**
     * Opens a user's profile, passing the uin as a string and SocialFragment's canonical class
     * name as the flag.
     */
    public void gotoInfo(int uin) {
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(uin));
        bundle.putString("flag", SocialFragment.class.getCanonicalName());

        startActivity(SocialInfoActivity.class, bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed SEARCH_INTENT, so GroupInfoActivity is not launched after this
        // activity is gone.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Bound to the main looper, so the group screen is launched on the UI thread even when a
     * message is posted from elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Builds a ChatGroup from the stored protobuf group: its id, plus its name and avatar
            // decoded from their bytes as UTF-8.
            if (msg.what == SEARCH_INTENT){
                dismissDialog();
                ChatGroup org = new ChatGroup();
                org.setGid(groupInfoRep.getGroupId());
                org.setGroupName(groupInfoRep.getGroupName().getStringBytes().toStringUtf8());
                org.setGroupAvatar(groupInfoRep.getGroupAvatar().getStringBytes().toStringUtf8());
                // Closes the loading dialog opened by the avatar tap (above) and opens the group's
                // info screen with the flag and number given here.
                GroupInfoActivity.launchActivity(getActivity(), org, false, 2);
            }
        }
    };
}
