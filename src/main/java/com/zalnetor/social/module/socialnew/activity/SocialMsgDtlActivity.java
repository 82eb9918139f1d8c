/*
 * Shows one social post with its comments and lets the user like, comment, reply, delete, report
 * or block from the same screen. A header view, inflated from its own layout, holds the post body,
 * the counts, the like button and a grid of likers, and the ReplyAdapter list under it holds the
 * paged comments. initView reads the intent extras and builds the adapter. initData checks login,
 * wires the input box and asks for the detail and the first comment page. initViewObservable
 * rebinds the header and the list whenever the view model's observables change. Two fields record
 * which comment is being replied to, and they decide what the send button posts.
 */
package com.zalnetor.social.module.socialnew.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.chinalwb.are.render.AreTextView;
import com.effective.android.panel.PanelSwitchHelper;
import com.effective.android.panel.interfaces.listener.OnPanelChangeListener;
import com.effective.android.panel.view.PanelView;
import com.rd.PageIndicatorView;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.basic_res.dao.SocialDetailBean;
import com.zalnetor.chat.emotion.EmotionPagerView;
import com.zalnetor.chat.emotion.Emotions;
import com.zalnetor.chat.utils.ViewUtil;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialNewMsgDtlBinding;
import com.zalnetor.social.module.dtl.adapter.LikeListAdapter;
import com.zalnetor.social.module.message.MsgActivity;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.social.adapter.NineSimpleImageAdapter;
import com.zalnetor.social.module.socialnew.adapter.ReplyAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM;
import com.zalnetor.social.utils.L;
import com.zalnetor.social.utils.Utils;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import per.goweii.anylayer.Layer;

/**
 * Besides being the screen, the activity receives the ReplyAdapter row callbacks (clickImage,
 * clickContent, deleteContent, likeClick), so taps inside a comment row come back here.
 */
public class SocialMsgDtlActivity extends BaseActivity<SocialNewMsgDtlBinding, SocialMsgDtlVM> implements ReplyAdapter.RelayChildClick {
    /**
     * Inflated in initView and added as the adapter's header view; initHeadView finds every header
     * widget below inside this view, so it must exist before that call.
     */
    private View head;
    private RoundImageView ivUserPortrait;
    private TextView tvUserName;
    private TextView tvLocation;
    private TextView tvDelete;
    private TextView tvTime;
    private TextView tvLikecout;
    private TextView tvWatch;
    private TextView tvComment;

    private ExpandableTextView expandable;
    private TextView tvTitle;
    private NineGridView nineGridView;
    private LinearLayout llAre;
    private CardView ivCard;
    private AppCompatImageView ivBg;
    private AreTextView mTextView;
    private LinearLayout llLocation;
    private LikeButton likeButton;

    /**
     * 1-based comment page number; load-more increments it before checking it against the total,
     * and any result that is not a load-more resets it to 1.
     */
    private int page = 1;

    /**
     * Set just before a next-page request so the commenObs callback appends the result instead of
     * replacing the list; the callback clears it after appending.
     */
    private boolean isLoadMore = false;

    private RecyclerView rv;

    private LinearLayout llComment;

    /**
     * 当前帖子类型
     * 1  是 自己发布的帖子（或来自我的消息），有删除功能
     * 2  是 别人发布的帖子，有举报和拉黑功能
     */
    private int dtlType = 0;

    /**
     * Image options passed to NineSimpleImageAdapter: center crop with corners rounded to 5dp,
     * converted to pixels by Utils.dp2px.
     */
    private RequestOptions mRequestOptions;

    private ReplyAdapter adapter;

    private LikeListAdapter liekAdapter;

    /**
     * Top-level comment currently being replied to; its counterpart on the next line is a nested
     * reply. Each setter clears the other, so at most one is non-null; both null means send posts
     * a new comment on the post.
     */
    private CommenDetailBean.DataBean onClickCBean;
    private CommenDetailBean.DataBean.ChildrenBean onChildClickCBean;

    //底层内置表情和表情选择
    private PanelSwitchHelper mHelper;
    /**
     * cateId and linkId come from the intent extras and are only passed on to the report screen;
     * they stay -1 until initView reads them.
     */
    private int cateId = -1;
    private int linkId = -1;

    /**
     * Intent extras. The avatar and liker click handlers also write id and flag entries into this
     * same object before starting SocialInfoActivity with it.
     */
    private Bundle bundle;
    /**
     * 延时加载分享的节目内容
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                ContentShare contentShare = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById(contentShare.pid, contentShare.brand, contentShare.walkieName);
            }
        }
    };

    /**
     * Card for a shared plan; it is made visible only for type 4 posts in setHeadData.
     */
    private CardView cvPlan;

    private TextView tvWname;

    private TextView tvPname;

    private DrawableTransitionOptions mDrawableTransitionOptions;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_new_msg_dtl;
    }

    @Override
    public ToolBar initView() {
        // The head must be inflated and its views looked up before the adapter receives it as a
        // header and before tvDelete is hidden a few lines down.
        head = LayoutInflater.from(getContext()).inflate(R.layout.social_new_msg_dtl_head, null);
        initHeadView();
        bundle = getIntent().getExtras();
        mRequestOptions = new RequestOptions().transform(new RoundedCorners(Utils.dp2px(5.0F)));
        mRequestOptions.transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(5.0F)));
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        adapter = new ReplyAdapter(getContext(), new ArrayList<>());
        binding.rv.setAdapter(adapter);
        adapter.addHeaderView(head);
        adapter.setOnRelayChildClick(this);
        // Lets the immersion bar adjust the window when the soft keyboard opens, so the input bar
        // stays visible.
        mImmersionBar.keyboardEnable(true);
        // The inline delete text stays hidden; deleting a post is offered from the toolbar sheet
        // in rightListener instead.
        tvDelete.setVisibility(View.GONE);
        // Bundle.getInt returns 0 when a key is missing, so a caller that omits cateId or linkId
        // sends 0 to the report screen.
        cateId = bundle.getInt("cateId");
        linkId = bundle.getInt("linkId");
        // Coming from the message screen (className equals MsgActivity's canonical name) gives
        // type 1, which offers delete; any other caller gives type 2, which offers report and
        // block. setHeadData can later raise this to 1 when the post belongs to the logged-in
        // user.
        if (MsgActivity.class.getCanonicalName().equals(bundle.getString("className"))) {
            //如果来自于我的消息
            dtlType = 1;
        } else {
            dtlType = 2;
        }
        return binding.toolbar;
    }

    @Override
    public void initData() {
        super.initData();
        // With no login the launcher is looked up by class name at runtime and started, and this
        // screen finishes either way; the return skips all listener wiring and requests.
        if (UserUtils.getInstance().getLogin() == null) {
            /* 未登录时跳转到启动页 */
            try {
                startActivity(Class.forName("com.zalnetor.walkie.launcher.LauncherActivity"));
                finish();
            } catch (Exception e) {
                e.toString();
                finish();
            }
            return;
        }
        /* 初始化事件总线 */
        OnMessage();
        // Send picks its target from the two reply fields: both null posts a comment on the post;
        // a top-level target replies with that comment's id and uid; a nested target replies with
        // its pid rather than its own id, so the reply attaches under the parent comment.
        // Afterwards both targets and the hint are cleared and the panel helper is reset.
        binding.btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored; the text watcher below also disables the button while
                // the box is empty.
                if (!"".equals(viewModel.editTextObs.get()) && viewModel.editTextObs.get() != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(System.currentTimeMillis()); // 获取当前时间
                    if (onClickCBean == null && onChildClickCBean == null) {
                        viewModel.comment(viewModel.entity.get().getId());
                    } else {
                        if (onClickCBean != null) {
                            viewModel.reply(viewModel.entity.get().getId(), onClickCBean.getId(), onClickCBean.getUid());
                        } else {
                            // Example: replying to a nested reply whose pid is 42 sends 42 as the
                            // parent id, together with that reply author's uid.
                            viewModel.reply(viewModel.entity.get().getId(), onChildClickCBean.getPid(), onChildClickCBean.getUid());
                        }
                    }
                    onClickCBean = null;
                    onChildClickCBean = null;
                    binding.editText.setHint("");
                    // Returns the keyboard and emoji panel helper to its idle state once the
                    // message has been handed to the view model.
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
                // Blue and enabled while the box holds at least one character; black and disabled
                // when it is empty, e.g. after the text is cleared.
                if (s.length() > 0) {
                    binding.btnSend.setBackground(getResources().getDrawable(R.drawable.round_blue_5dp));
                    binding.btnSend.setEnabled(true);
                } else {
                    binding.btnSend.setBackground(getResources().getDrawable(R.drawable.round_black_5dp));
                    binding.btnSend.setEnabled(false);
                }
            }
        });

        // Shows the loading dialog and requests the post detail and comment page 1 with the
        // extras' id; the results come back through the entity and commenObs callbacks.
        if (bundle != null) {
            showDialog();
            L.INSTANCE.e("获取到的ID是" + bundle.getInt("id"));
            viewModel.getMessageDtl(bundle.getInt("id"));
            viewModel.getComment(bundle.getInt("id"), page);
        }
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        // Every change to the post entity reruns setHeadData, which rebuilds the whole header and
        // re-attaches all its click listeners.
        viewModel.entity.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                L.INSTANCE.e("测试序列化","获取到的帖子详情数据"+viewModel.entity.get().toString());
                setHeadData();
            }
        });

        // A load-more result is appended and the load-more spinner completed; any other result,
        // such as the first load, replaces the list and resets page to 1.
        viewModel.commenObs.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                if (isLoadMore) {
                    adapter.getLoadMoreModule().loadMoreComplete();
                    adapter.addData(viewModel.commenObs.get().getData());
                    isLoadMore = false;
                } else {
                    page = 1;
                    adapter.setNewData(viewModel.commenObs.get().getData());
                }
            }
        });
        // Only the avatar child view reacts: it opens the commenter's profile, sending the uid as
        // a string and the username as the flag.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.iv_avatar) {
                    Bundle bundle = new Bundle();
                    bundle.putString("id", String.valueOf(SocialMsgDtlActivity.this.adapter.getItem(position).getUid()));
                    bundle.putString("flag", SocialMsgDtlActivity.this.adapter.getItem(position).getUserInfo().getUsername());
                    startActivity(SocialInfoActivity.class, bundle);
                }
            }
        });
        // Tapping a comment row makes it the reply target, clears any nested target, opens the
        // keyboard and sets the hint to the reply label followed by the author's name and a colon.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CommenDetailBean.DataBean dataBean = SocialMsgDtlActivity.this.adapter.getItem(position);
                onClickCBean = SocialMsgDtlActivity.this.adapter.getItem(position);
                onChildClickCBean = null;
                mHelper.showKeyboard();
                binding.editText.setHint(getString(com.zalnetor.basic_res.R.string.social_reply) + " " + SocialMsgDtlActivity.this.adapter.getItem(position).getUserInfo().getUsername() + ":");
            }
        });

        // Long press offers deletion only when the comment's uid matches the current user's id; it
        // returns true in every case, which consumes the long click.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (SocialMsgDtlActivity.this.adapter.getItem(position).getUid() == UserUtils.getInstance().getUser().getUserId()) {
                    showDeleteDialog(SocialMsgDtlActivity.this.adapter.getItem(position).getId());
                }
                return true;
            }
        });
        // getTotal is compared with the page number, so it is treated as a page count. Example:
        // total 3 and page 3; the next load-more makes page 4, which is greater than 3, so
        // loadMoreEnd(true) is called and no request is sent.
        adapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                if (page <= viewModel.commenObs.get().getTotal()) {
                    isLoadMore = true;
                    viewModel.getComment(viewModel.entity.get().getId(), page);
                } else {
                    adapter.getLoadMoreModule().loadMoreEnd(true);
                }
            }
        });

        // The likers grid is replaced wholesale whenever the view model publishes a new like list.
        viewModel.listLikeObs.addOnPropertyChangedCallback(new androidx.databinding.Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(androidx.databinding.Observable sender, int propertyId) {
                liekAdapter.setNewData(viewModel.listLikeObs.get());
            }
        });
        // Opening a liker's profile writes the liker's uid and the SocialFragment name into the
        // shared bundle field, then starts SocialInfoActivity with it.
        liekAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                bundle.putString("id", "" + liekAdapter.getItem(position).uid);
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                startActivity(SocialInfoActivity.class, bundle);
            }
        });
    }

    /**
     * Confirm dialog for deleting one comment by id; yes passes the id to the view model and no
     * dismisses the layer. It is used by row long press and by deleteContent.
     */
    public void showDeleteDialog(int id) {
        TipDialog.with(getContext()).setTip(getString(com.zalnetor.basic_res.R.string.social_delete_or_not)).setOnClickListener(new TipDialog.OnClickListener() {
            @Override
            public void yesClick(Layer layer, View v) {
                viewModel.deleteComment(id);
            }

            @Override
            public void noClick(Layer layer, View v) {
                layer.dismiss();
            }
        }).show();
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    /**
     * The view model comes from the app factory, so it is scoped to this activity through
     * ViewModelProviders.
     */
    @Override
    public SocialMsgDtlVM initViewModel() {
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(SocialMsgDtlVM.class);
    }

    /**
     * Toolbar right button: type 1 shows a red delete item that deletes the post after
     * confirmation; type 2 shows report, which forwards the post id with cateId and linkId, and
     * block, which calls pullBack.
     */
    @Override
    public void rightListener(View v) {
        super.rightListener(v);
        if (dtlType == 1) {
            //自己的帖子或来自于我的消息
            BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.main_delete), Color.RED, new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    TipDialog.with(getContext()).setTip(getString(R.string.social_delete_or_not)).setOnClickListener(new TipDialog.OnClickListener() {
                        @Override
                        public void noClick(Layer layer, View v) {
                        }

                        @Override
                        public void yesClick(Layer layer, View v) {
                            viewModel.delete(viewModel.entity.get().getId());
                        }
                    }).show();
                }
            }).showSheet();
        } else if (dtlType == 2) {
            BottomDialog.with(getContext()).initSheet().addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_report), new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", viewModel.entity.get().getId());
                    bundle.putInt("cateId", cateId);
                    bundle.putInt("linkId", linkId);
                    startActivity(SocialReportActivity.class, bundle);
                }
            }).addSheetItem(getString(com.zalnetor.basic_res.R.string.social_str_pull_black), new IosDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    viewModel.pullBack();
                }
            }).showSheet();
        }
    }

    /**
     * The panel helper is built once, on the first onStart, and kept for later starts; the send,
     * comment and reply handlers call it, so they depend on this having run.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (mHelper == null) {
            mHelper = new PanelSwitchHelper.Builder(this)
                    //可选
                    .bindPanelSwitchLayout(R.id.panel_switch_layout)
                    //可选
                    .bindPanelContainerId(R.id.panel_container)
                    //可选
                    .bindContentContainerId(R.id.content_view)
                    //可选，切换面板钩子
                    .addPanelChangeListener(new OnPanelChangeListener() {

                        // The emoji button shows as selected only while the emotion panel is open;
                        // the keyboard or no panel clears it.
                        @Override
                        public void onKeyboard() {
                            binding.btnEmoji.setSelected(false);
                        }

                        @Override
                        public void onNone() {
                            binding.btnEmoji.setSelected(false);
                        }

                        @Override
                        public void onPanel(PanelView view) {
                            binding.btnEmoji.setSelected(view.getId() == R.id.panel_emotion);
                        }

                        @Override
                        public void onPanelSizeChange(PanelView panelView, boolean portrait, int oldWidth, int oldHeight, int width, int height) {
                            // When the emotion panel is measured, its pages are built to the
                            // panel's width and to its height less 30dp, with output going into
                            // the input box.
                            if (panelView.getId() == R.id.panel_emotion) {
                                EmotionPagerView vpEmotion = binding.getRoot().findViewById(R.id.view_pager);
                                vpEmotion.buildEmotionViews((PageIndicatorView) binding.getRoot().findViewById(R.id.pageIndicatorView), binding.editText, Emotions.getEmotions(), width, height - ViewUtil.dip2px(SocialMsgDtlActivity.this, 30));
                            }
                        }
                    })
                    //可选
                    .build();
        }
    }

    /**
     * 初始化列表头
     */
    public void initHeadView() {
        // Every header widget is looked up inside the inflated head view rather than the activity
        // layout, because the head lives inside the comment list.
        ivUserPortrait = head.findViewById(R.id.iv_userPortrait);
        tvUserName = head.findViewById(R.id.tv_user_name);


        tvLocation = head.findViewById(R.id.tv_location);
        // The location row is hidden here and is not made visible again anywhere in this class;
        // llLocation below refers to the same view.
        LinearLayout linearLayout = head.findViewById(R.id.ll_location);
        linearLayout.setVisibility(View.GONE);
        tvTime = head.findViewById(R.id.tv_time);
        tvDelete = head.findViewById(R.id.tv_delete);
        tvLikecout = head.findViewById(R.id.tv_likecout);
        tvWatch = head.findViewById(R.id.tv_watch);
        tvComment = head.findViewById(R.id.tv_comment);

        expandable = head.findViewById(R.id.tv_expandable_long);

        tvTitle = head.findViewById(R.id.tv_title);
        nineGridView = head.findViewById(R.id.nine_grid_view);
        llAre = head.findViewById(R.id.ll_are);
        ivCard = head.findViewById(R.id.iv_card);
        ivBg = head.findViewById(R.id.iv_bg);
        mTextView = head.findViewById(R.id.areTextView);
        llLocation = head.findViewById(R.id.ll_location);
        likeButton = head.findViewById(R.id.star_button);
        rv = head.findViewById(R.id.rv);
        cvPlan = head.findViewById(R.id.cv_plan);
        tvWname = head.findViewById(R.id.tv_wname);
        tvPname = head.findViewById(R.id.tv_pname);

        llComment = head.findViewById(R.id.ll_comment);

        // Likers are laid out seven to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 7);

        rv.setLayoutManager(gridLayoutManager);

        // The likers adapter starts from the view model's current like list, so the view model
        // must already exist when initView calls this method.
        liekAdapter = new LikeListAdapter(viewModel.listLikeObs.get());
        rv.setAdapter(liekAdapter);

    }

    /**
     * Rebuilds the header from the current post entity. The post type selects the body: 3 renders
     * HTML rich text, 4 shows a shared-plan card parsed from JSON content, and any other type
     * shows plain text with an image grid.
     */
    public void setHeadData() {
        SocialDetailBean bean = viewModel.entity.get();

        // A post owned by the logged-in user switches the toolbar sheet to delete, even when the
        // screen was opened from elsewhere.
        if (bean.getUid() == UserUtils.getInstance().getLogin().getUserId()) {
            dtlType = 1;
        }
        // Avatars containing "http" load through Glide, with the default avatar shown on error;
        // any other value goes to Tools.glideMemberBackground.
        if (!StringUtils.isEmpty(bean.getUserInfo().getAvatar()) && bean.getUserInfo().getAvatar().contains("http")) {
            Glide.with(this).load(bean.getUserInfo().getAvatar()).error(R.mipmap.ic_default_avatar).into(ivUserPortrait);
        } else {
            Tools.glideMemberBackground(getContext(), ivUserPortrait, bean.getUserInfo().getAvatar());
        }
        tvUserName.setText(bean.getUserInfo().getUsername());
        tvTime.setText(bean.getCreateTime());
        tvLikecout.setText(String.valueOf(bean.getCollectionCount()));
        tvComment.setText(String.valueOf(bean.getCommentCount()));
        tvWatch.setText(String.valueOf(bean.getReadCount()));
        // The comment section is made visible when the count is nonzero and is never hidden again
        // here.
        if (bean.getCommentCount() != 0)
            llComment.setVisibility(View.VISIBLE);
        //文章类型
        cvPlan.setVisibility(View.GONE);
        if (bean.getType() == 3) {
            nineGridView.setVisibility(View.GONE);
            llAre.setVisibility(View.VISIBLE);
            tvTitle.setText(bean.getTitle());
            ivCard.setVisibility(View.GONE);
            expandable.setVisibility(View.GONE);
            // Rich-text content is rendered from HTML; tapping an embedded image opens the photo
            // viewer with that single path at position 0.
            mTextView.fromHtml(bean.getContent());
            mTextView.setOnClickImage(new AreTextView.OnClickImage() {
                @Override
                public void onClickImage(String path) {
                    if (!TextUtils.isEmpty(path)) {
                        Bundle bundle = new Bundle();
                        ArrayList<String> list = new ArrayList<>();
                        list.add(path);
                        bundle.putStringArrayList("url", list);
                        bundle.putInt("position", 0);
                        bundle.putInt("id", 0);
                        bundle.putString("className", SocialFragment.class.getCanonicalName());
                        startActivity(PhotoViewActivity.class, bundle);
                    }
                }
            });
            // The title and the rich text are each hidden when their string is empty.
            tvTitle.setVisibility(!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle() != null ? View.VISIBLE : View.GONE);
            mTextView.setVisibility(TextUtils.isEmpty(bean.getContent()) || bean.getContent() == null ? View.GONE : View.VISIBLE);
        } else if (bean.getType() == 4) {
           // 兼容计划推送功能
            ContentShare contentShare = GsonUtil.GsonToBean(bean.getContent(), ContentShare.class);
            // For type 4 the content field holds JSON, parsed into ContentShare; the card shows
            // brand and walkie name, the fxName, and the share text, which is hidden when empty.
            tvWname.setText(contentShare.brand + "  " + contentShare.walkieName);
            tvPname.setText(contentShare.fxName);
            mTextView.setText(contentShare.contentText);
            mTextView.setVisibility(!TextUtils.isEmpty(contentShare.contentText) && contentShare.contentText != null ? View.VISIBLE : View.GONE);
            tvTitle.setVisibility(View.GONE);
            expandable.setVisibility(View.GONE);
            nineGridView.setVisibility(View.GONE);
            cvPlan.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setText(bean.getTitle());
            expandable.setText(bean.getContent());
            tvTitle.setVisibility(!TextUtils.isEmpty(bean.getTitle()) && bean.getTitle() != null ? View.VISIBLE : View.GONE);
            expandable.setVisibility(!TextUtils.isEmpty(bean.getContent()) && bean.getContent() != null ? View.VISIBLE : View.GONE);
            mTextView.setVisibility(View.GONE);
            llAre.setVisibility(View.GONE);
            // Plain posts feed their media list to the nine-grid adapter; the grid is shown only
            // when that list is non-null and non-empty.
            nineGridView.setAdapter(new NineSimpleImageAdapter(getContext(), mRequestOptions, mDrawableTransitionOptions, bean.getMedia()));

            expandable.setTextIsSelectable(true);

            if (bean.getMedia() != null && bean.getMedia().size() > 0) {
                nineGridView.setVisibility(View.VISIBLE);
            } else {
                nineGridView.setVisibility(View.GONE);
            }
        }
        // Confirms and then deletes this post by its id, dismissing the dialog on either choice.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialog.with(getContext()).setTip(getString(R.string.social_delete_or_not)).setOnClickListener(new TipDialog.OnClickListener() {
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
        // The plan card shows the loading dialog, re-parses the content, saves the modelName and
        // requests its channel values, then posts the content to mHandler. The program request
        // waits 2000 ms when viewModel.isNull(modelName) returns true, otherwise it is sent with
        // no delay.
        cvPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
                ContentShare contentShare = GsonUtil.GsonToBean(bean.getContent(), ContentShare.class);
                int delayTime = viewModel.isNull(contentShare.modelName) ? 2000 : 0;
                viewModel.saveModelName(contentShare.modelName);
                viewModel.getModelChValue(contentShare.mid, contentShare.modelName);
                Message message = new Message();
                message.what = 0;
                message.obj = bean.getContent();
                mHandler.sendMessageDelayed(message, delayTime);
            }
        });

        // The comment count clears both reply targets and the hint, so the next send posts a
        // top-level comment.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCBean = null;
                onChildClickCBean = null;
                mHelper.showKeyboard();
                binding.editText.setHint("");
            }
        });

        // The photo viewer receives the post's full media list, the tapped position and the post
        // author's uid as id.
        nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("url", (ArrayList<String>) viewModel.entity.get().getMedia());
                bundle.putInt("position", position);
                bundle.putInt("id", viewModel.entity.get().getUid());
                bundle.putString("className", SocialFragment.class.getCanonicalName());
                startActivity(PhotoViewActivity.class, bundle);
            }
        });
        // The like state comes from getCollection, and the displayed count is adjusted locally by
        // parsing its current text after each change is sent; e.g. a shown 5 becomes 6 on like and
        // 4 on unlike.
        likeButton.setLiked(bean.getCollection());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                viewModel.changeLike(true, bean.getId(), bean.getUid());
                int count = Integer.parseInt(tvLikecout.getText().toString());
                count += 1;
                tvLikecout.setText(String.valueOf(count));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                viewModel.changeLike(false, bean.getId(), bean.getUid());
                int count = Integer.parseInt(tvLikecout.getText().toString());
                count -= 1;
                tvLikecout.setText(String.valueOf(count));
            }
        });
        // The post author's profile opens with the uid and the SocialFragment name written into
        // the shared bundle field.
        ivUserPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bundle.putString("id", String.valueOf(bean.getUid()));
                bundle.putString("flag", SocialFragment.class.getCanonicalName());
                startActivity(SocialInfoActivity.class, bundle);
            }
        });
    }

    /**
     * A reply row's avatar opens that user's profile, with id as a string and the given name as
     * the flag.
     */
    @Override
    public void clickImage(int id, String name) {
        // 查看主页
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(id));
        bundle.putString("flag", name);
        startActivity(SocialInfoActivity.class, bundle);
    }

    /**
     * Makes a nested reply the target, which clears any top-level target, so send will use its pid
     * as the parent id.
     */
    @Override
    public void clickContent(CommenDetailBean.DataBean.ChildrenBean bean) {
        L.INSTANCE.e("执行了此方法");
        onChildClickCBean = bean;
        onClickCBean = null;
        mHelper.showKeyboard();
        binding.editText.setHint(getString(com.zalnetor.basic_res.R.string.social_reply) + " " + bean.getUserInfo().getUsername() + ":");
    }


    /**
     * Deleting a nested reply uses the same confirmation dialog as a long press on a top-level
     * comment.
     */
    @Override
    public void deleteContent(int id) {
        showDeleteDialog(id);
    }

    /**
     * 评论点赞或取消点赞
     *
     * @param isAdd 是否点赞
     * @param id    评论ID
     */
    @Override
    public void likeClick(boolean isAdd, int id) {
        viewModel.thumbs(isAdd, id);
    }

    /**
     * Closes any loading dialog when the screen leaves the foreground so it does not remain shown.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissDialog();
    }

    /**
     * Removes a pending plan message so no program request fires after destroy, pauses Glide
     * requests on the application context, and disposes the view model's last request.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        Glide.with(getApplicationContext()).pauseRequests();
        viewModel.lastRequset.dispose();
    }

    /**
     * 事件消息注册
     * 收到拉黑与关注消息时关闭页面
     */
    private void OnMessage() {
        // 社区 拉黑
        Messenger.getDefault().register(this, "LINKAGE", true, new BindingConsumer<SendLinkageData>() {
            // Registered under the LINKAGE token; a message with a nonzero uid finishes this
            // screen, while a zero uid leaves it open.
            @Override
            public void call(SendLinkageData data) {
                L.INSTANCE.e(getClass().getSimpleName(), "接收到的拉黑与关注消息" + data.toString());
                if (data.getUid() != 0) {
                    finish();
                }
            }
        }, SendLinkageData.class);
    }
}
