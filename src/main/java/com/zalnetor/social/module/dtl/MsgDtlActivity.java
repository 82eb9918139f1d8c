/*
 * Shows one social post in detail: a header with the author, the text or a dispatch-plan card, an
 * image grid, a like button and a grid of likers, above a paged list of comments and replies, plus
 * an input bar that switches between the keyboard and an emotion panel. initView inflates the
 * header and picks a toolbar from the "className" extra. initData loads the post from the "data"
 * extra and asks the view model for likes, detail and the first comment page. initViewObservable
 * ties the view model's observables to the two adapters. Sent comments and replies are added to
 * the list at once, and onClickCBean decides whether a send is a new comment or a reply.
 */
package com.zalnetor.social.module.dtl;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.PanelView;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.chat.emotion.EmotionPagerView;
import com.zalnetor.chat.emotion.Emotions;
import com.zalnetor.chat.utils.ViewUtil;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialMsgDtlBinding;
import com.zalnetor.social.module.buddyinfo.InfoActivity;
import com.zalnetor.social.module.dtl.adapter.CommentAdapter;
import com.zalnetor.social.module.dtl.adapter.LikeListAdapter;
import com.zalnetor.social.module.message.MsgActivity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.report.ReportActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.social.adapter.NineImageAdapter;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import per.goweii.anylayer.Layer;

/**
 * binding, viewModel and mImmersionBar used throughout are inherited from BaseActivity, typed by
 * the binding and view model parameters given here.
 */
public class MsgDtlActivity extends BaseActivity<SocialMsgDtlBinding, MsgDtlVM> {
    /**
     * The what value of the delayed message that mHandler turns into a program-content request for
     * a dispatch-plan post.
     */
    private final int TYPE_UPDATEDISPATCHPLAN = 0;
    private View head;
    /**
     * Target visibility chosen in rightListener, always the opposite of the entity's current
     * lookType: 1 becomes 2, anything else becomes 1.
     */
    private int lookType = 0;
    private Bundle bundle;
    /**
     * One-based comment page. onLoadMore increments it before requesting, and any result that is
     * not a load-more sets it back to 1.
     */
    private int page = 1;
    /**
     * Set just before a next-page request so the commenObs callback appends the result instead of
     * replacing the list, then cleared there.
     */
    private boolean isLoadMore = false;
    private CommentAdapter adapter;
    private LikeListAdapter liekAdapter;
    /**
     * Picks the toolbar menu in rightListener: 1 gives the owner sheet (visibility and delete), 2
     * gives report and block. initView sets it from the caller, and initData forces 1 when the
     * logged-in user wrote the post.
     */
    private int dtlType = 0;

    private AppCompatImageView ivUserPortrait;
    private TextView tvUserName;
    private TextView tvLocation, tvPname, tvWname;
    private TextView tvTime;
    private TextView tvDelete;
    private TextView tvLikecout, tvComment;
    private ExpandableTextView expandable;
    private NineGridView nineGridView;
    private LinearLayout llLocation;
    private LikeButton likeButton;
    private RecyclerView rv;
    private CardView cvPlan;
    private PanelSwitchHelper mHelper;
    private RequestOptions mRequestOptions;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    /**
     * Comment or reply the user tapped to answer. Null means the next send is a new top-level
     * comment. Only the comment button clears it, so it stays set across sends.
     */
    private CommenBean.ItemsBean onClickCBean;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_msg_dtl;
    }

    @Override
    public ToolBar initView() {
        // The header must exist before initHeadView, which looks up every header view inside it.
        head = LayoutInflater.from(getContext()).inflate(R.layout.social_msg_dtl_head, null);
        initHeadView();
        bundle = getIntent().getExtras();
        mRequestOptions = new RequestOptions().centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        adapter = new CommentAdapter(getContext(), new ArrayList<>());
        binding.rv.setAdapter(adapter);
        adapter.addHeaderView(head);
        mImmersionBar.keyboardEnable(true);
        // Hidden by default; initData shows it only when the post belongs to the logged-in user.
        tvDelete.setVisibility(View.GONE);
        // "className" names the launching screen. MsgActivity gives dtlType 1 and SocialFragment
        // gives 2, both using toolbarMsg. Any other caller uses toolbar with dtlType 2. The
        // toolbar not returned is hidden.
        if (MsgActivity.class.getCanonicalName().equals(bundle.getString("className"))) {
            binding.toolbar.setVisibility(View.GONE);
            dtlType = 1;
            return binding.toolbarMsg;
        } else if (SocialFragment.class.getCanonicalName().equals(bundle.getString("className"))) {
            binding.toolbar.setVisibility(View.GONE);
            dtlType = 2;
            return binding.toolbarMsg;
        } else {
            binding.toolbarMsg.setVisibility(View.GONE);
            dtlType = 2;
            return binding.toolbar;
        }

    }

    @Override
    public void initData() {
        super.initData();
        if (bundle != null) {
            // notifyChange below fires the entity callbacks, including the one from
            // initViewObservable that re-runs setHeadData, so the header is drawn again once the
            // grid adapter is set.
            viewModel.entity.set((SocialBean.ItemsBean) bundle.getSerializable("data"));
            setHeadData();
            // tvLocation shows city and title joined, so the whole row is hidden when either part
            // is empty.
            if (StringUtils.isEmpty(viewModel.entity.get().getTitel()) || StringUtils.isEmpty(viewModel.entity.get().getCity())) {
                llLocation.setVisibility(View.GONE);
            }
            nineGridView.setAdapter(new NineImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions, viewModel.entity.get().getImageLIst()));
            viewModel.entity.notifyChange();

            // Compares the post author with the login user. On a match the delete link shows and
            // the owner menu is used whatever screen opened this one.
            if (viewModel.entity.get().getUserId() == UserUtils.getInstance().getLogin().getUserId()) {
                tvDelete.setVisibility(View.VISIBLE);
                dtlType = 1;
            }
        }
        viewModel.getLikeList(viewModel.entity.get().getId());
        viewModel.getMessageDtl(viewModel.entity.get().getId());
        // page is still 1 here, so this fetches the first comment page for the post id.
        viewModel.getComment(viewModel.entity.get().getId(), page);
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only when the bound input text is non-empty and non-null. The typed text
                // reaches the view model through editTextObs, since the comment and reply calls do
                // not take it.
                if (!"".equals(viewModel.editTextObs.get()) && viewModel.editTextObs.get() != null) {
                    // Gives the locally added item a creation time in the same text form the list
                    // shows for server items.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis());
                    // No reply target: a type 1 comment by the current user is appended to the
                    // list, then posted with only the post id.
                    if (null == onClickCBean) {
                        CommenBean.ItemsBean itemsBean = new CommenBean.ItemsBean();
                        itemsBean.setUserName(UserUtils.getInstance().getUser().getUsername());
                        itemsBean.setUserPortrait(UserUtils.getInstance().getUser().getUserPortrait());
                        itemsBean.setCommentUserId(String.valueOf(UserUtils.getInstance().getUser().getUserId()));
                        itemsBean.setCreateTime(sdf.format(date));
                        itemsBean.setContent(viewModel.editTextObs.get());
                        itemsBean.setType(1);
                        adapter.addData(itemsBean);
                        viewModel.comment(viewModel.entity.get().getId());
                    } else {
                        // Replying to a top-level comment makes a type 2 item with the current
                        // user in the reply fields and the tapped comment's author in the user
                        // fields. The reply goes to that comment's friendId, addressed to its
                        // commentUserId.
                        if (onClickCBean.getType() == 1) {
                            CommenBean.ItemsBean itemsBean = new CommenBean.ItemsBean();
                            itemsBean.setReplyUserId(String.valueOf(UserUtils.getInstance().getUser().getUserId()));
                            itemsBean.setReplyUserName(UserUtils.getInstance().getUser().getUsername());
                            itemsBean.setReplyUserPortrait(UserUtils.getInstance().getUser().getUserPortrait());
                            itemsBean.setUserName(onClickCBean.getUserName());
                            itemsBean.setUserPortrait(onClickCBean.getUserPortrait());
                            itemsBean.setContent(viewModel.editTextObs.get());
                            itemsBean.setCreateTime(sdf.format(date));
                            itemsBean.setType(2);
                            adapter.addData(itemsBean);
                            viewModel.reply(onClickCBean.getFriendId(), onClickCBean.getCommentUserId());
                        } else if (onClickCBean.getType() == 2) {
                            CommenBean.ItemsBean itemsBean = new CommenBean.ItemsBean();
                            itemsBean.setReplyUserId(String.valueOf(UserUtils.getInstance().getUser().getUserId()));
                            itemsBean.setReplyUserName(UserUtils.getInstance().getUser().getUsername());
                            itemsBean.setReplyUserPortrait(UserUtils.getInstance().getUser().getUserPortrait());
                            itemsBean.setUserName(onClickCBean.getReplyUserName());
                            itemsBean.setUserPortrait(onClickCBean.getReplyUserPortrait());
                            itemsBean.setContent(viewModel.editTextObs.get());
                            itemsBean.setCreateTime(sdf.format(date));
                            itemsBean.setType(2);
                            adapter.addData(itemsBean);
                            viewModel.reply(onClickCBean.getFriendId(), onClickCBean.getReplyUserId());
                        }
                    }
                    // Collapses the keyboard or emotion panel after a send. onClickCBean is kept,
                    // so a later send replies to the same target.
                    mHelper.resetState();
                }
            }
        });
        binding.editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button is enabled only while the input holds text, with a blue
                // background, and is black and disabled when it is empty.
                if (s.length() > 0) {
                    binding.btnSend.setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
                    binding.btnSend.setEnabled(true);
                } else {
                    binding.btnSend.setBackground(getResources().getDrawable(R.drawable.round_black_5dp));
                    binding.btnSend.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Any change to the post entity redraws the whole header, listeners included.
        viewModel.entity.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                setHeadData();
            }
        });

        // Load-more results are appended and the loading footer is finished. Any other result
        // replaces the list and restarts paging. For example, after reaching page 3 a fresh result
        // shows page 1 only and page goes back to 1.
        viewModel.commenObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (isLoadMore) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.commenObs.get().getItems());
                    isLoadMore = false;
                } else {
                    page = 1;
                    adapter.setNewData(viewModel.commenObs.get().getItems());
                }
            }
        });

        // A child view tap opens the author's profile: commentUserId for type 1 items, replyUserId
        // for all other types. The user's own entries open nothing. The ids are strings, and
        // Integer.parseInt throws NumberFormatException on a non-numeric one.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CommenBean.ItemsBean enetity = MsgDtlActivity.this.adapter.getItem(position);
                Bundle bundleMsg = new Bundle();
                if (enetity.getType() == 1) {
                    int id = Integer.parseInt(enetity.getCommentUserId());
                    if (id != UserUtils.getInstance().getUser().getUserId()) {
                        bundleMsg.putString("id", MsgDtlActivity.this.adapter.getItem(position).getCommentUserId());
                        bundleMsg.putString("flag", SocialFragment.class.getCanonicalName());
                        startActivity(InfoActivity.class, bundleMsg);
                    }
                } else {
                    int id1 = Integer.parseInt(enetity.getReplyUserId());
                    if (id1 != UserUtils.getInstance().getUser().getUserId()) {
                        bundleMsg.putString("id", MsgDtlActivity.this.adapter.getItem(position).getReplyUserId());
                        bundleMsg.putString("flag", SocialFragment.class.getCanonicalName());
                        startActivity(InfoActivity.class, bundleMsg);
                    }
                }
            }
        });

        // A row tap on someone else's entry makes it the reply target, opens the keyboard and sets
        // the hint to the reply label plus that author's name and a colon. Tapping one's own entry
        // changes nothing.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommenBean.ItemsBean enetity = MsgDtlActivity.this.adapter.getItem(position);
                if (enetity.getType() == 1) {
                    int id = Integer.parseInt(enetity.getCommentUserId());
                    if (id != UserUtils.getInstance().getUser().getUserId()) {
                        onClickCBean = MsgDtlActivity.this.adapter.getItem(position);
                        MsgDtlActivity.this.mHelper.showKeyboard();
                        binding.editText.setHint(getString(com.zalnetor.basic_res.R.string.social_reply) + " " + MsgDtlActivity.this.adapter.getItem(position).getUserName() + ":");
                    }
                } else {
                    int id1 = Integer.parseInt(enetity.getReplyUserId());
                    if (id1 != UserUtils.getInstance().getUser().getUserId()) {
                        onClickCBean = MsgDtlActivity.this.adapter.getItem(position);
                        MsgDtlActivity.this.mHelper.showKeyboard();
                        binding.editText.setHint(getString(com.zalnetor.basic_res.R.string.social_reply) + " " + MsgDtlActivity.this.adapter.getItem(position).getReplyUserName() + ":");
                    }
                }
            }
        });

        // Long-pressing one's own comment or reply asks to delete it. It returns true in every
        // case, so the press is consumed even on other users' entries.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                CommenBean.ItemsBean enetity = MsgDtlActivity.this.adapter.getItem(position);
                if (enetity.getType() == 1) {
                    int id = Integer.parseInt(enetity.getCommentUserId());
                    if (id == UserUtils.getInstance().getUser().getUserId()) {
                        showDeleteDialog(enetity, position);
                    }
                } else {
                    int id1 = Integer.parseInt(enetity.getReplyUserId());
                    if (id1 == UserUtils.getInstance().getUser().getUserId()) {
                        showDeleteDialog(enetity, position);
                    }
                }
                return true;
            }
        });

        // page is incremented before the check. With totalPage 3 and page 3, page becomes 4, which
        // is above 3, so the footer is ended with loadMoreEnd(true) instead of requesting. This
        // needs commenObs to hold a result already.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                if (page <= viewModel.commenObs.get().getTotalPage()) {
                    isLoadMore = true;
                    viewModel.getComment(viewModel.entity.get().getId(), page);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });

        // The liker grid is replaced wholesale on each update.
        viewModel.listLikeObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                liekAdapter.setNewData(viewModel.listLikeObs.get());
            }
        });

        liekAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Writes into the activity's extras bundle, so the "data" and "className" extras
                // are passed on to InfoActivity along with "id" and "flag".
                bundle.putString("id", "" + liekAdapter.getItem(position).uid);
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                startActivity(InfoActivity.class, bundle);
            }
        });
    }

    /**
     * Confirming deletes on the server by comment id and type and removes the row at the given
     * position from the adapter right away.
     */
    public void showDeleteDialog(CommenBean.ItemsBean bean, int position) {
        TipDialog.with(getContext())
                .setTip(getString(com.zalnetor.basic_res.R.string.social_delete_or_not))
                .setOnClickListener(new TipDialog.OnClickListener() {
                    @Override
                    public void yesClick(Layer layer, View v) {
                        viewModel.deleteComment(bean.getId(), bean.getType());
                        adapter.remove(position);
                    }

                    @Override
                    public void noClick(Layer layer, View v) {
                        layer.dismiss();
                    }
                })
                .show();
    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public MsgDtlVM initViewModel() {
        // Builds the view model through the app-wide factory so it gets its constructor
        // dependencies.
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(MsgDtlVM.class);
    }

    /**
     * Right toolbar button. The sheet content depends on dtlType, and any value other than 1 or 2
     * shows nothing.
     */
    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        if (dtlType == 1) {
            String setStr;
            // The sheet offers the switch away from the current state. lookType 1 shows "set
            // private" and targets 2. Any other value shows "set public" and targets 1.
            if (viewModel.entity.get().getLookType() == 1) {
                setStr = getString(com.zalnetor.basic_res.R.string.social_set_private_photo);
                lookType = 2;
            } else {
                setStr = getString(com.zalnetor.basic_res.R.string.social_set_public_photo);
                lookType = 1;
            }
            IosDialog sheetDialog = BottomDialog.with(getContext()).initSheet();
            sheetDialog.addSheetItem(setStr, new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    // Updates the server, then the local entity, and notifyChange redraws the
                    // header with the new value.
                    viewModel.updateLookType(lookType);
                    viewModel.entity.get().setLookType(lookType);
                    viewModel.entity.notifyChange();
                }
            }).addSheetItem(getString(com.zalnetor.basic_res.R.string.main_delete), Color.RED, new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    viewModel.delete(viewModel.entity.get().getId());
                }
            }).showSheet();
        } else if (dtlType == 2) {
            // For other users' posts: report opens ReportActivity with the post id as an int
            // extra, and block calls pullBack.
            BottomDialog.with(getContext()).initSheet()
                    .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_report), new IosDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("id", viewModel.entity.get().getId());
                            startActivity(ReportActivity.class, bundle);
                        }
                    }).addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_pull_black), new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    viewModel.pullBack();
                }
            }).showSheet();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the screen comes to the foreground, and the null check keeps one
        // panel helper for the activity's life. The send, row-tap and comment handlers use
        // mHelper, so they rely on onStart having run.
        if (null == mHelper) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    .bindPanelSwitchLayout(R.id.panel_switch_layout)
                    .bindPanelContainerId(R.id.panel_container)
                    .bindContentContainerId(R.id.content_view)
                    .addPanelChangeListener(new OnPanelChangeListener() {
                        @Override
                        public void onKeyboard() {
                            //键盘变化监听
                            binding.btnEmoji.setSelected(false);
                        }

                        @Override
                        public void onNone() {
                            //面板都未显示监听
                            binding.btnEmoji.setSelected(false);
                        }

                        @Override
                        public void onPanel(PanelView panelView) {
                            //具体Panel显示监听
                            binding.btnEmoji.setSelected(panelView.getId() == R.id.panel_emotion);
                        }

                        @Override
                        public void onPanelSizeChange(PanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            //面板大小变化监听
                            if (panelView.getId() == R.id.panel_emotion) {
                                EmotionPagerView mEmotionPagerView = binding.getRoot().findViewById(R.id.view_pager);
                                // The emotion pager gets the panel height minus 30dp. For example,
                                // an 800px panel at density 3 leaves 800 - 90 = 710px, and the
                                // pages are rebuilt for that size on every resize.
                                int viewPagerSize = height - ViewUtil.dip2px(MsgDtlActivity.this, 30);
                                mEmotionPagerView.buildEmotionViews(binding.getRoot().findViewById(R.id.pageIndicatorView),
                                        binding.editText, Emotions.getEmotions(),
                                        width,
                                        viewPagerSize);
                            }
                        }
                    }).build();
        }
    }

    /**
     * Caches header views for setHeadData. Likers are laid out 7 per row, and the like adapter
     * starts from the current listLikeObs value.
     */
    public void initHeadView() {
        ivUserPortrait = head.findViewById(R.id.iv_userPortrait);
        tvUserName = head.findViewById(R.id.tv_user_name);
        tvLocation = head.findViewById(R.id.tv_location);
        tvTime = head.findViewById(R.id.tv_time);
        tvDelete = head.findViewById(R.id.tv_delete);
        tvLikecout = head.findViewById(R.id.tv_likecout);
        tvComment = head.findViewById(R.id.tv_comment);
        expandable = head.findViewById(R.id.tv_expandable_long);
        nineGridView = head.findViewById(R.id.nine_grid_view);
        llLocation = head.findViewById(R.id.ll_location);
        likeButton = head.findViewById(R.id.star_button);
        rv = head.findViewById(R.id.rv);
        cvPlan = head.findViewById(R.id.cv_plan);
        tvWname = head.findViewById(R.id.tv_wname);
        tvPname = head.findViewById(R.id.tv_pname);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MsgDtlActivity.this, 7);
        rv.setLayoutManager(gridLayoutManager);
        liekAdapter = new LikeListAdapter(viewModel.listLikeObs.get());
        rv.setAdapter(liekAdapter);
    }

    /**
     * Runs on the main thread. It parses the posted JSON as ContentShare and asks for the plan's
     * program content by pid, brand and walkie name.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case TYPE_UPDATEDISPATCHPLAN:
                    ContentShare share = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                    viewModel.getProgramContentById(share.pid, share.brand, share.walkieName);
                    break;
            }
        }
    };

    /**
     * Fills the header from the current entity. Each entity change runs it again, which
     * re-registers every listener so they capture the newest bean.
     */
    public void setHeadData() {
        final SocialBean.ItemsBean bean = viewModel.entity.get();
        Tools.glideMemberBackground(getContext(), ivUserPortrait, bean.getUserPortrait());
        tvUserName.setText(bean.getUserName());
        tvLocation.setText(bean.getCity() + bean.getTitel());
        tvTime.setText(bean.getCreateTime());
        tvLikecout.setText(String.valueOf(bean.getLikeCount()));
        expandable.setText(bean.getContent());
        // Item type 4 is a dispatch plan whose content is ContentShare JSON. The card shows fxName
        // and brand plus walkieName, and the text area shows contentText instead of the raw JSON.
        if (bean.getItemType() == 4) {
            //调度计划
            cvPlan.setVisibility(View.VISIBLE);
            nineGridView.setVisibility(View.GONE);
            ContentShare share = GsonUtil.GsonToBean(bean.getContent(), ContentShare.class);
            tvPname.setText(share.fxName);
            tvWname.setText(share.brand + "  " + share.walkieName);
            expandable.setText(share.contentText);
            cvPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // showDialog is called first, then the model-name and channel-value requests
                    // go out. The program-content request follows through mHandler after 0 ms, or
                    // 2000 ms when isNull(modelName) is true.
                    showDialog();
                    ContentShare share = GsonUtil.GsonToBean(bean.getContent(), ContentShare.class);
                    viewModel.saveModelName(share.modelName);
                    int delayedTime = 0;
                    if (viewModel.isNull(share.modelName)) {
                        delayedTime = 2000;
                    }
                    viewModel.getModelChValue(share.mid, share.modelName);
                    android.os.Message msg = new android.os.Message();
                    msg.what = TYPE_UPDATEDISPATCHPLAN;
                    msg.obj = bean.getContent();
                    mHandler.sendMessageDelayed(msg, delayedTime);
                }
            });
        } else {
            // Non-plan posts show the text, hide the card, and show the image grid only when the
            // image list has at least one entry.
            expandable.setVisibility(View.VISIBLE);
            cvPlan.setVisibility(View.GONE);
            if (bean.getImageLIst().size() <= 0) {
                nineGridView.setVisibility(View.GONE);
            } else {
                nineGridView.setVisibility(View.VISIBLE);
            }
        }
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipDialog.with(getContext())
                        .setTip(getString(R.string.social_delete_or_not))
                        .setOnClickListener(new TipDialog.OnClickListener() {
                            @Override
                            public void yesClick(Layer layer, View v) {
                                viewModel.delete(bean.getId());
                                layer.dismiss();
                            }

                            @Override
                            public void noClick(Layer layer, View v) {
                                layer.dismiss();
                            }
                        }).show();
            }
        });
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The comment button starts a new top-level comment, so it clears the reply target
                // and the reply hint.
                onClickCBean = null;
                MsgDtlActivity.this.mHelper.showKeyboard();
                binding.editText.setHint("");
            }
        });
        nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View imageView) {
                Bundle bundle = new Bundle();
                ArrayList<String> arrayList = new ArrayList<>();
                // The loop variable bean hides the outer bean only inside the loop, so the user id
                // below is the post author's.
                for (SocialBean.ItemsBean.ImageListBean bean : viewModel.entity.get().getImageLIst()) {
                    arrayList.add(bean.getImage());
                }
                bundle.putStringArrayList("url", arrayList);
                // Opens the viewer on every image URL, starting at the tapped index.
                bundle.putInt("position", position);
                bundle.putInt("id", bean.getUserId());
                bundle.putString("className", SocialFragment.class.getCanonicalName());
                startActivity(PhotoViewActivity.class, bundle);
            }
        });
        // A likeStatus of 0 means not liked, and any other value shows the button as liked.
        if (bean.getLikeStatus() == 0) {
            likeButton.setLiked(false);
        } else {
            likeButton.setLiked(true);
        }
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Both like and unlike make the same view model call. The count is changed locally
                // from the shown text, for example "12" becomes 13 on like and 11 on unlike.
                viewModel.like(bean.getId(), bean.getUserId());
                int count = Integer.parseInt(tvLikecout.getText().toString()) + 1;
                tvLikecout.setText(String.valueOf(count));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                viewModel.like(bean.getId(), bean.getUserId());
                int count = Integer.parseInt(tvLikecout.getText().toString()) - 1;
                tvLikecout.setText(String.valueOf(count));
            }
        });

        ivUserPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the liker grid, this reuses the activity's extras bundle, so the earlier
                // extras travel to InfoActivity as well.
                bundle.putString("id", String.valueOf(bean.getUserId()));
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                startActivity(InfoActivity.class, bundle);
            }
        });
    }
}
