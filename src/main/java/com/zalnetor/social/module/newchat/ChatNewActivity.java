/*
 * Runs a one-to-one chat screen with a single peer, whose id (tagId) and title come from a
 * companyMember or friendsInfoBean intent extra. Every message shown lives in
 * mChatMessageArrayList, which the ChatAdapter displays, and most changes to it go through
 * mHandler into handlerMessage. Sent text is built with getChatMessage, passed to
 * ChatNewHolder.sendUserMsg and appended. Picked images are appended first, then compressed and
 * uploaded by uploadFile, which rewrites the message content with the returned url before sending
 * it. chatMessageListener is registered in showChatLayout and removed in onDestroy, while
 * refreshList prepends older history when the user reaches the top.
 */
package com.zalnetor.social.module.newchat;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import androidx.databinding.Observable;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.zalnetor.basic_core.base.BaseActivity;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.dialog.BottomDialog;
import com.zalnetor.basic_core.dialog.IosDialog;
import com.zalnetor.basic_core.dialog.TipDialog;
import com.zalnetor.basic_core.utils.AndroidBug5497Workaround;
import com.zalnetor.basic_core.utils.GlideEngine;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageFileCompressEngine;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.SoftKeyBoardListener;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.chatnew.ChatNewHolder;
import com.zalnetor.pocsdk.chatnew.bean.ContentBase;
import com.zalnetor.pocsdk.chatnew.bean.ContentImage;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.chatnew.bean.ContentText;
import com.zalnetor.pocsdk.chatnew.bean.ContentVideo;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.chatnew.database.ChatManager;
import com.zalnetor.pocsdk.chatnew.database.SingleChatMessageListener;
import com.zalnetor.pocsdk.chatnew.database.entity.ChatMessage;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.HandlerUtils;
import com.zalnetor.pocsdk.weigets.CTEditText;
import com.zalnetor.pocsdk.weigets.ChatFooterFacePanel;
import com.zalnetor.social.AppViewModelFactory;
import com.zalnetor.social.BR;
import com.zalnetor.social.R;
import com.zalnetor.social.databinding.SocialChatBinding;
import com.zalnetor.social.module.call.CallActivity;
import com.zalnetor.social.module.newchat.adapter.ChatAdapter;
import com.zalnetor.social.module.socialnew.activity.SocialInfoActivity;
import com.zalnetor.social.utils.L;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.Layer;

public class ChatNewActivity extends BaseActivity<SocialChatBinding, ChatNewVM> implements HandlerUtils.OnReceiveMessageListener {
    private static final String TAG = "ChatNewActivity";
    /**
     * What codes handlerMessage switches on. MSG_INIT_LAYOUT is -1 so that it stays apart from the
     * codes counting up from 0.
     */
    public static final int MSG_INIT_LAYOUT = -1;
    public static final int MSG_NOTIFY_ADAPTER_UPDATE = 0;
    public static final int MSG_NOTIFY_ADAPTER_ADD = 1;
    public static final int MSG_RESULT_VIDEO_UPLOAD = 2;
    public static final int MSG_RESULT_IMAGE_UPLOAD = 3;
    public static final int MSG_UPDATE_POSITION = 7;
    public static final int MSG_UPLOAD_FILE = 8;
    public static final int MSG_CALL = 9;
    public static final int MSG_OPEN_FX = 10;

    /**
     * Backing list of mChatAdapter, which is built on it in initView. The code uses the same
     * position to index this list and mChatAdapter.getItem, so the two must stay in step.
     */
    private ArrayList<ChatMessage> mChatMessageArrayList = new ArrayList<>();
    private ChatAdapter mChatAdapter;
    private HandlerUtils.HandlerHolder mHandler;
    private FriendsInfoBean friendsInfoBean;
    private CompanyMember companyMember;
    private ChatFooterFacePanel face_panel;
    private String titleName;
    /**
     * Peer uid. It stays 0 unless initData finds one of the two intent extras, and the long uid is
     * cast down to int.
     */
    private int tagId = 0;
    private LinearLayoutManager mLayoutManager;
    /**
     * First visible item position in the current and the previous onScrolled call. Comparing them
     * tells when the list has just reached the top while moving up.
     */
    int pastVisiblesItems, lastVisiblesItems;
    private EasyRefreshLayout mEasyRefreshLayout;
    /**
     * Set to true when uploadFile starts and back to false in the upload callbacks. While it is
     * true, onBackPressed refuses to leave.
     */
    public boolean uploading = false;
    /**
     * Set by the btn_save click in initChat and read later by the saveSuccessObs callback, so that
     * callback relies on a save click having come first.
     */
    private ContentShare shareClicked;
    private int clickPosition;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.social_chat;
    }

    private View layout_show_pic;
    private CTEditText et_message;


    @Override
    public ToolBar initView() {
        // Resizing the window for the keyboard, together with the workaround helper, lets the
        // layout listener below see the list shrink when the keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        AndroidBug5497Workaround.assistActivity(ChatNewActivity.this);
        requestPermission();
        et_message =  binding.etMessage;
        mEasyRefreshLayout = binding.easylayout;
        layout_show_pic = binding.layoutShowPic;
        face_panel = binding.facePanel;
        // Delivers posted messages back to handlerMessage through the OnReceiveMessageListener
        // this activity implements.
        mHandler = new HandlerUtils.HandlerHolder(this);
        L.INSTANCE.e("DBG获取的数据为==" + mChatMessageArrayList);
        mChatAdapter = new ChatAdapter(mChatMessageArrayList);
        binding.recyclerViewChat.setAdapter(mChatAdapter);
        mLayoutManager = new LinearLayoutManager(getContext());
        binding.recyclerViewChat.setLayoutManager(mLayoutManager);

        binding.recyclerViewChat.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // The list area gets shorter, for example when the keyboard opens. Its last item
                // is then scrolled back into view, after the pending layout pass because of the
                // post.
                if (bottom < oldBottom) {
                    binding.recyclerViewChat.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.recyclerViewChat.scrollToPosition(mChatAdapter.getData().size() - 1);
                        }
                    });
                }
            }
        });
        initChat();
        showChatLayout();


        binding.toolbar.setTiltleColor(getResources().getColor(R.color.white));

        // The tag records whether llSpeck is expanded, and the imb click reads it. Casting a null
        // tag to boolean would throw a NullPointerException, so it has to be set here before any
        // click.
        binding.llSpeck.setTag(true);

        // Static flag on ChatMessage. It is also set to true each time MSG_NOTIFY_ADAPTER_ADD is
        // handled.
        ChatMessage.isMessage = true;
        return binding.toolbar;
    }


    @Override
    public void initData() {
        super.initData();
        companyMember = (CompanyMember) getIntent().getSerializableExtra("companyMember");
        friendsInfoBean = (FriendsInfoBean) getIntent().getSerializableExtra("friendsInfoBean");

        // companyMember wins when both extras are present. With neither, tagId stays 0 and the
        // toolbar title is null.
        if (companyMember != null) {
            tagId = (int) companyMember.getUid();
            titleName = companyMember.getUserName();
            Tools.logD("companyMember = " + companyMember.toString());
        } else if (friendsInfoBean != null) {
            tagId = (int) friendsInfoBean.getUin();
            titleName = friendsInfoBean.userName;
            Tools.logD("friendsInfoBean = " + friendsInfoBean.toString());
        }
        // Clears the unread count for this peer, and showChatLayout and newMessageReceiver do the
        // same.
        ChatNewHolder.getInstance().clearUnreadCache(false, tagId);

        binding.toolbar.setTiltle(titleName);

        // Adds a second way for messages to arrive, the Messenger bus, alongside
        // chatMessageListener.
        OnMessage();

    }


    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public ChatNewVM initViewModel() {
        //使用自定义的ViewModelFactory来创建ViewModel
        return ViewModelProviders.of(this, AppViewModelFactory.getInstance(getApplication())).get(ChatNewVM.class);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        //显示图片布局
        viewModel.uc.onAddClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                //显示图片布局
                Tools.closeKeybord(binding.etMessage);
                // Toggles the extras panel and the voice bar opposite each other. A panel that is
                // INVISIBLE matches neither branch and is left as it is. btnAdd below does the
                // same.
                if (binding.layoutShowPic.getVisibility() == View.VISIBLE) {
                    binding.layoutShowPic.setVisibility(View.GONE);
                    binding.llSpeck.setVisibility(View.VISIBLE);
                } else if (binding.layoutShowPic.getVisibility() == View.GONE) {
                    binding.layoutShowPic.setVisibility(View.VISIBLE);
                    binding.llSpeck.setVisibility(View.GONE);
                }
            }
        });
        //发送文本消息
        viewModel.uc.onSendClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The text is trimmed before the empty check, so input made only of whitespace
                // shows the toast and sends nothing.
                String message = et_message.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(R.string.str_can_not_empty);
                    return;
                }
                sendMessage(message);
            }
        });
        //拨打电话
        viewModel.uc.onCallClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
              // The dialog only leads to a call attempt when the user confirms.
              TipDialog.with(getContext()).setTip("Whether to call?").setOnClickListener(new TipDialog.OnClickListener() {
                        @Override
                        public void yesClick(Layer layer,View view) {
                            // A conversation already running, or a CallActivity already on top,
                            // blocks any new call.
                            if (PTTClient.getInstance().conversationsManager().isOnConversation() || CallActivity.isTopShowing()) {
                                ToastUtils.showShort(R.string.str_group_call_busy);
                            } else {
                                // Only a friendsInfoBean with status 1 can be called. When
                                // friendsInfoBean is null, the offline toast is shown.
                                if (friendsInfoBean != null && 1 == friendsInfoBean.getStatus()) {
                                        if (viewModel.makeCall(tagId)) {
                                            // viewModel.makeCall reported success, so MSG_CALL
                                            // opens CallActivity 200 ms later.
                                            mHandler.sendEmptyMessageDelayed(MSG_CALL, 200);
                                        } else {
                                            ToastUtils.showShort(R.string.social_request_failed);
                                        }
                                } else {
                                    ToastUtils.showShort(R.string.tip_call_call_failed_offline_other);
                                }
                            }
                        }

                        @Override
                        public void noClick(Layer layer,View view) {
                            layer.dismiss();
                        }

                    }).show();
                }
        });
        //选择相册照片
        viewModel.uc.onPhotoClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {

                // Bottom sheet with two sources, camera capture and single-image gallery pick.
                // Both use the same compress engine and both feed MSG_RESULT_IMAGE_UPLOAD.
                BottomDialog.with(getContext()).initSheet()
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_camera), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                PictureSelector.create((Context) getActivity())
                                        .openCamera(SelectMimeType.ofImage())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                for (LocalMedia media : result) {
                                                    // Falls back to the original path when the picker
                                                    // produced no compressed file. Each result becomes
                                                    // its own upload message.
                                                    String path = media.getCompressPath();
                                                    if (path == null)
                                                        path = media.getPath();
                                                    mHandler.obtainMessage(MSG_RESULT_IMAGE_UPLOAD, path).sendToTarget();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        })
                        .addSheetItem(getString(com.zalnetor.basic_res.R.string.social_choose_from_album), new IosDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // SINGLE selection mode, so result normally holds one item. The
                                // loop would still queue each one.
                                PictureSelector.create(ChatNewActivity.this)
                                        .openGallery(SelectMimeType.ofImage())
                                        .isDisplayCamera(true)
                                        .setSelectionMode(SelectModeConfig.SINGLE)
                                        .setImageEngine(GlideEngine.createGlideEngine())
                                        .setCompressEngine(new ImageFileCompressEngine())
                                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                                            @Override
                                            public void onResult(ArrayList<LocalMedia> result) {
                                                for (LocalMedia media : result) {
                                                    String path = media.getCompressPath();
                                                    if (path == null)
                                                        path = media.getPath();

                                                    mHandler.obtainMessage(MSG_RESULT_IMAGE_UPLOAD, path).sendToTarget();
                                                }
                                            }

                                            @Override
                                            public void onCancel() {
                                            }
                                        });
                            }
                        })
                        .showSheet();

            }
        });
        //拍視頻
        viewModel.uc.onVideoClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // The video and share buttons only show a not-yet-available toast.
                // MSG_RESULT_VIDEO_UPLOAD is not posted by any handler here.
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.social_coming_soon);
            }
        });
        //分享id
        viewModel.uc.onShareClickObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ToastUtils.showShort(com.zalnetor.basic_res.R.string.social_coming_soon);
            }
        });


        viewModel.uc.saveSuccessObs.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                L.INSTANCE.e("DBG获取的数据为1==" + mChatAdapter.getData());
                // Marks the clicked share as saved and writes its JSON back into the message at
                // clickPosition, so that row is redrawn from the new content.
                shareClicked.isSave = true;
                mChatAdapter.getItem(clickPosition).setContent(GsonUtil.GsonString(shareClicked));
                mChatAdapter.notifyItemChanged(clickPosition);
            }
        });

        binding.etMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // The send button is enabled only while StringUtil.emptyString reports the text as
                // not empty. Otherwise it is greyed out and disabled.
                if (!StringUtil.emptyString(editable.toString())) {
                    binding.btnSendMessage.setBackground(getResources().getDrawable(R.drawable.round_blue_30dp));
                    binding.btnSendMessage.setEnabled(true);
                } else {
                    binding.btnSendMessage.setBackground(getResources().getDrawable(R.drawable.round_grey66_30dp));
                    binding.btnSendMessage.setEnabled(false);
                }
            }
        });

        //输入框点击事件
        binding.etMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the input hides the extras panel so it cannot sit under the keyboard.
                layout_show_pic.setVisibility(View.GONE);
            }
        });
        //录音
        binding.ivSpeack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                binding.layoutShowPic.setVisibility(View.GONE);
                    // isChat true switches to typing mode: text field shown, voice bar and imb
                    // hidden. Otherwise the keyboard is closed and the voice bar appears.
                    if (isChat) {
                        binding.ivSpeack.setImageResource(R.mipmap.speak_view_icon_gray);
                        binding.llSpeck.setVisibility(View.GONE);
                        binding.imb.setVisibility(View.GONE);
                        binding.etMessage.setVisibility(View.VISIBLE);
                        isChat = false;
                    } else {
                        Tools.closeKeybord(view);
                        binding.ivSpeack.setImageResource(R.mipmap.icon_keyboard_nomal_1);
                        binding.llSpeck.setVisibility(View.VISIBLE);
                        binding.imb.setVisibility(View.VISIBLE);
                        binding.etMessage.setVisibility(View.GONE);
                        isChat = true;
                    }

            }
        });
        //更多
        binding.btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示图片布局
                Tools.closeKeybord(binding.etMessage);
                if (binding.layoutShowPic.getVisibility() == View.VISIBLE) {
                    binding.layoutShowPic.setVisibility(View.GONE);
                    binding.llSpeck.setVisibility(View.VISIBLE);
                } else if (binding.layoutShowPic.getVisibility() == View.GONE) {
                    binding.layoutShowPic.setVisibility(View.VISIBLE);
                    binding.llSpeck.setVisibility(View.GONE);
                }
            }
        });
        //监听软件盘弹出弹下
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // An opening keyboard always forces typing mode and sets isChat to false. The next
                // ivSpeack tap then goes back to the voice bar.
                binding.ivSpeack.setImageResource(R.mipmap.speak_view_icon_gray);
                binding.llSpeck.setVisibility(View.GONE);
                binding.layoutShowPic.setVisibility(View.GONE);
                isChat = false;
            }

            @Override
            public void keyBoardHide(int height) {
                    // Only focus is dropped when the keyboard hides. Which panels are visible
                    // stays unchanged.
                    binding.etMessage.clearFocus();
            }
        });
        //点击改变语音条样式
        binding.imb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the expanded flag set in initView and flips it together with llSpeck
                // visibility and the arrow icon.
                if ((boolean) binding.llSpeck.getTag()) {
                    binding.llSpeck.setVisibility(View.GONE);
                    binding.llSpeck.setTag(false);
                    binding.imb.setImageResource(R.mipmap.ic_up_black);
                } else {
                    binding.llSpeck.setVisibility(View.VISIBLE);
                    binding.llSpeck.setTag(true);
                    binding.imb.setImageResource(R.mipmap.ic_down1_black);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Leaving during an upload is blocked, because the upload callbacks still post to mHandler
        // and change this screen's list.
        if (uploading){
            ToastUtils.showShort(R.string.str_uploading);
            return;
        }
        // Back first closes the face panel, then the extras panel, and only then leaves the
        // screen. The extras panel is closed this way only when tagId is above 1.
        if (face_panel != null && face_panel.getVisibility() == View.VISIBLE) {
            face_panel.setVisibility(View.GONE);
        } else if (tagId > 1 && layout_show_pic != null && layout_show_pic.getVisibility() == View.VISIBLE) {
            layout_show_pic.setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

    private void requestPermission() {
        // RECORD_AUDIO is requested only above API 21 and only when not granted yet. The grant
        // callback does nothing and a denial is not handled here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP){
            if (!XXPermissions.isGranted(getContext(), Manifest.permission.RECORD_AUDIO)){
                XXPermissions.with(this).permission(Manifest.permission.RECORD_AUDIO)
                        .request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {

                            }
                        });
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Drops pending handler messages, such as MSG_CALL and the delayed MSG_NOTIFY_ADAPTER_ADD,
        // so they are not handled after destruction.
        StringUtil.removeCallbacksAndMessages(mHandler);
        // Pairs with addSingleMessageListener in showChatLayout.
        ChatNewHolder.getInstance().removeSingleMessageListener(chatMessageListener);
        super.onDestroy();
    }

    /**
     * True means the next ivSpeack tap switches to typing mode. keyBoardShow resets it to false.
     */
    private boolean isChat = true;

    private void initChat() {
        mChatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // Resend after a failure. The message is first set back to pending (isSendSuccess
                // null) and its row redrawn. Then msgType decides the path: 3 (image) and 4
                // (video) are uploaded again from their local path, and anything else is sent
                // again directly.
                if (view.getId() == R.id.tv_send_message_failure_tip) {
                    ChatMessage chatMessage = mChatMessageArrayList.get(position);
                    chatMessage.setIsSendSuccess(null);
                    mHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, position, 0, chatMessage).sendToTarget();
                    ContentBase contentBase = GsonUtil.GsonToBean(chatMessage.getContent(), ContentBase.class);
                    if (contentBase.msgType == 3) {
                        ContentImage contentImage = GsonUtil.GsonToBean(chatMessage.getContent(), ContentImage.class);
                        uploadFile(3, contentImage.path, chatMessage, position);
                    } else if (contentBase.msgType == 4) {
                        ContentVideo contentVideo = GsonUtil.GsonToBean(chatMessage.getContent(), ContentVideo.class);
                        uploadFile(4, contentVideo.path, chatMessage, position);
                    } else {
                        ChatNewHolder.getInstance().sendUserMsg(chatMessage);
                    }
                }

                else if (view.getId() == R.id.btn_save) {
                    // Save is only acted on for messages whose target uin is the logged-in user.
                    // Outgoing messages carry the peer as tagUin in getChatMessage.
                    if (mChatAdapter.getItem(position).getTagUin() == SipLoginAccountInfo.getUinNum()) {

                        showDialog();

                        ContentShare contentShare = GsonUtil.GsonToBean((mChatAdapter.getItem(position).getContent()), ContentShare.class);
                        shareClicked = contentShare;
                        clickPosition = position;
                        viewModel.saveModelName(contentShare.modelName);
                        // When viewModel.isNull reports the model name missing, MSG_OPEN_FX is
                        // handled 2000 ms after getModelChValue was called. Otherwise it goes out
                        // with no delay.
                        int delay = viewModel.isNull(contentShare.modelName) ? 2000 : 0;
                        viewModel.getModelChValue(contentShare.mid,contentShare.modelName);
                        Message msg = new Message();
                        msg.what = MSG_OPEN_FX;
                        msg.obj = mChatAdapter.getItem(position).getContent();
                        mHandler.sendMessageDelayed(msg, delay);
                    }
                }

            }

        });


        // Only pull-down refresh is used. Load-more at the bottom is turned off and its callback
        // is empty.
        mEasyRefreshLayout.setLoadMoreModel(LoadModel.NONE);
        mEasyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {
            @Override
            public void onRefreshing() {
                pullDownRefresh();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // 滚动到顶部时加载更早的历史消息
        binding.recyclerViewChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                // For example, the previous call saw position 3 and this one sees 0, so the list
                // just reached the top while moving up and older history is loaded. A first
                // visible position of 0 means the list is not empty, so refreshList can read index
                // 0.
                if (pastVisiblesItems == 0 && (lastVisiblesItems > pastVisiblesItems)) {

                    binding.recyclerViewChat.scrollToPosition(0);

                    boolean result = refreshList();
                    // The no-more-history toast appears only once at least 10 messages are loaded.
                    // Shorter chats are treated as fully shown.
                    if (mChatMessageArrayList.size() >= 10 && !result) {
                        ToastUtils.showShort(R.string.str_group_category_tips);
                    }

                }


                lastVisiblesItems = pastVisiblesItems;
            }
        });

    }


    /**
     * Callbacks from ChatNewHolder. They only post to mHandler and leave all list changes to
     * handlerMessage.
     */
    private SingleChatMessageListener chatMessageListener = new SingleChatMessageListener() {
        @Override
        public void sendMessageResponse(ChatMessage chatMessage) {
            for (int i = 0; i < mChatMessageArrayList.size(); i++) {
                // Matches by message id and posts an update for each index with that id, carrying
                // the send result.
                if (mChatMessageArrayList.get(i).getId() == chatMessage.getId()) {
                    KLog.i(TAG, "更新UI的位置:" + i);
                    mHandler.obtainMessage(MSG_NOTIFY_ADAPTER_UPDATE, i, 0, chatMessage).sendToTarget();
                }
            }
        }

        @Override
        public void newMessageReceiver(ChatMessage chatMessage) {
            KLog.i(TAG, "tagId: " + tagId);
            KLog.i(TAG, "chatMessage: " + chatMessage.toString());
            // Only messages sent by this chat's peer are shown. Messages from other peers are
            // ignored here.
            if (chatMessage.getSrcUin() == tagId) {
                ChatNewHolder.getInstance().clearUnreadCache(false, tagId);
                KLog.i(TAG, "新消息:" + chatMessage.toString());
                mHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();

            }
        }
    };

    private void showChatLayout() {
        // Registers before history is loaded, so messages arriving in the meantime are still
        // delivered.
        ChatNewHolder.getInstance().addSingleMessageListener(chatMessageListener);
        ChatNewHolder.getInstance().clearUnreadCache(false, tagId);
        // History is loaded in MSG_INIT_LAYOUT 50 ms later, using whatever tagId holds at that
        // moment.
        StringUtil.sendEmptyMessageDelay(mHandler, MSG_INIT_LAYOUT, 50);
    }

    private void pullDownRefresh() {

        // Under 10 loaded messages, the refresh ends at once without querying. Otherwise it waits
        // 500 ms, loads one older batch, and always ends the refresh spinner.
        if (mChatMessageArrayList.size() >= 10) {
            mEasyRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!refreshList()) {
                        ToastUtils.showShort(R.string.str_group_category_tips);
                    }
                    mEasyRefreshLayout.refreshComplete();
                }
            }, 500);
        } else
            mEasyRefreshLayout.refreshComplete();


    }

    private boolean refreshList() {
        // The oldest loaded message id is the anchor for fetching earlier ones. Callers make sure
        // the list is not empty, because index 0 is read without a check.
        long id = mChatMessageArrayList.get(0).getId();
        L.INSTANCE.e("获取到的ID是===" + id);
        List<ChatMessage> moreList = ChatManager.getInstance().loadSingleHistory(id, tagId);
        if (moreList != null && moreList.size() > 0) {
            // Older messages go in front, so every existing position moves up by moreList.size().
            mChatMessageArrayList.addAll(0, moreList);
            mChatAdapter.notifyItemRangeInserted(0, moreList.size());
            L.INSTANCE.e("DBG获取的数据为2==" + mChatAdapter.getData());
            // For example, with 15 older messages inserted at positions 0 to 14, the view scrolls
            // to 14, the entry just above what was the top.
            binding.recyclerViewChat.scrollToPosition(moreList.size() - 1);
            return true;
        }
        return false;
    }

    /**
     * Builds a text payload, sends it through ChatNewHolder, clears the input, then queues the
     * append. Row updates for the send result come through sendMessageResponse.
     */
    private synchronized void sendMessage(String message) {
        ContentText contentText = new ContentText();
        contentText.text = message;
        contentText.msgTime = System.currentTimeMillis();
        // The message content is the JSON of the content bean. The rows and the resend path parse
        // it back with GsonUtil.
        ChatMessage chatMessage = getChatMessage(GsonUtil.GsonString(contentText));
        L.INSTANCE.e("发送信息时获取到的内容是==" + chatMessage.toString());
        ChatNewHolder.getInstance().sendUserMsg(chatMessage);

        et_message.setText("");
        mHandler.obtainMessage(MSG_NOTIFY_ADAPTER_ADD, chatMessage).sendToTarget();
    }

    private ChatMessage getChatMessage(String message) {
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setMsgTime(System.currentTimeMillis());
        chatMessage.setTagUin(tagId);
        chatMessage.setSrcUin(SipLoginAccountInfo.getUinNum());
        // Outgoing messages have our uin as srcUin and the peer as tagUin, with send direction 1.
        // No id is set here.
        chatMessage.setSendOrReceiver(1);
        chatMessage.setIsGroupMsgType(false);
        chatMessage.setContent(message);
        return chatMessage;
    }

    /**
     * Only the send status is copied onto the item already at that position, and the passed
     * message object is not put in its place.
     */
    private synchronized void updateUI(ChatMessage chatMessage, int position) {
        KLog.i(TAG, "chatMessageListener = " + chatMessage.toString() + ",position = " + position + ",mChatMessageArrayList.size=" + mChatMessageArrayList.size());

        // Position must still be valid. The index was taken when the message was posted, and a
        // history prepend in the meantime would shift it.
        mChatMessageArrayList.get(position).setIsSendSuccess(chatMessage.getIsSendSuccess());
        mChatAdapter.notifyItemChanged(position);

    }

    /**
     * Appends at the end and scrolls to it. The new index is size - 1, for example 4 after the
     * fifth message.
     */
    private synchronized void addUI(ChatMessage chatMessage) {
        mChatMessageArrayList.add(chatMessage);
        int position = mChatMessageArrayList.size() -1;
        mChatAdapter.notifyDataSetChanged();
        mChatAdapter.notifyItemInserted(position);


        L.INSTANCE.e("DBG获取的数据为4==" + mChatAdapter.getData());
        binding.recyclerViewChat.scrollToPosition(position);
    }

    /**
     * Compresses the file, uploads it, stores the returned url in the message content and then
     * sends the message. filetpe 3 is image and 4 is video, as in the resend path. The position is
     * only a fallback for the failure row.
     */
    public  synchronized void uploadFile(int filetpe, String path, ChatMessage message, int position) {
        // Set before the asynchronous work starts, and only cleared in the upload callbacks.
        uploading = true;
        final String uploadUrl = HostProperties.getInstance(getContext()).getUploadFile();
        ImageUtils.compressWithRx(path, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // Nothing is uploaded and no callback runs when compression produced no existing
                // file.
                if (file.exists()) {
                    DownUploadUtil.getInstance().upload(uploadUrl, file.getPath(), new DownUploadUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess(String result) {
                            uploading = false;
                            try {
                                KLog.i(TAG,"result = "+result);
                                OkHttpUploadBean uploadBean = GsonUtil.GsonToBean(result,OkHttpUploadBean.class);
                                // Code "1" is success, and data is the url written into the image
                                // or video content before sending.
                                if (uploadBean != null && uploadBean.code.equals("1")) {
                                    String msgContent = message.getContent();
                                    if (filetpe == 3) {
                                        ContentImage contentImage = GsonUtil.GsonToBean(msgContent, ContentImage.class);
                                        contentImage.url = uploadBean.data;
                                        msgContent = GsonUtil.GsonString(contentImage);
                                    } else if (filetpe == 4) {
                                        ContentVideo contentVideo = GsonUtil.GsonToBean(msgContent, ContentVideo.class);
                                        contentVideo.url = uploadBean.data;
                                        msgContent = GsonUtil.GsonString(contentVideo);
                                    }
                                    message.setContent(msgContent);
                                    ChatNewHolder.getInstance().sendUserMsg(message);
                                }else if(uploadBean.code.equals("0")){
                                    Tracer.w(TAG,"上传文件失败error=0 message = "+uploadBean.message);
                                    // Error 702 retries with the already compressed file, which
                                    // goes through compression again and turns uploading back to
                                    // true.
                                    if (uploadBean.message == 702) {
                                        uploadFile(filetpe,file.getPath(),message,position);
                                    }else {
                                        failed();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                failed();
                            }

                        }

                        @Override
                        public void onUploadFailed() {
                            // Any transport failure clears the flag and marks the message as
                            // failed in the same way as a rejected upload.
                            uploading = false;
                            Tracer.w(TAG,"上传文件失败onUploadFailed()");
                           failed();
                        }

                        @Override
                        public void onUploading(final int progress) {
                        }

                        // Switches to the UI thread for the toast and leaves marking the row to
                        // MSG_UPDATE_POSITION, which persists the failure.
                        private void failed(){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtils.showShort(R.string.settings_upload_pic_error);
                                    mHandler.obtainMessage(MSG_UPDATE_POSITION, position, 0, message).sendToTarget();
                                }
                            });
                        }
                    });
                }
            }
        });


    }

    @Override
    public void rightListener(View view) {
        super.rightListener(view);
        // Opens the peer's info screen and passes the peer id as a string plus this class name as
        // flag.
        Bundle bundle = new Bundle();
        bundle.putString("id", String.valueOf(tagId));
        bundle.putString("flag", ChatNewActivity.class.getCanonicalName());
        startActivity(SocialInfoActivity.class, bundle);
    }

    @Override
    public void handlerMessage(Message msg) {

        switch (msg.what) {
            case MSG_INIT_LAYOUT:
                // Replaces the list with stored history for this peer, asked for with 0 instead of
                // an anchor id, then jumps to the newest entry.
                mChatMessageArrayList.clear();
                mChatMessageArrayList.addAll(ChatManager.getInstance().loadSingleHistory(0, tagId));
                if (!mChatMessageArrayList.isEmpty())
                    binding.recyclerViewChat.scrollToPosition(mChatMessageArrayList.size() - 1);

                L.INSTANCE.e("DBG获取的数据为77==" + mChatMessageArrayList);
                break;
            case MSG_NOTIFY_ADAPTER_UPDATE:
                updateUI((ChatMessage) msg.obj, msg.arg1);
                break;
            case MSG_NOTIFY_ADAPTER_ADD:
                addUI((ChatMessage) msg.obj);
                ChatMessage.isMessage = true;
                break;
            case MSG_RESULT_VIDEO_UPLOAD:

                // Without a socket connection the picked file is dropped after a toast. Nothing is
                // added or uploaded.
                if (!ChatNewHolder.getInstance().isSocketConneted()) {
                    ToastUtils.showShort(R.string.main_network_error);
                    return;
                }

                String videoPath = (String) msg.obj;

                ContentVideo contentVideo = new ContentVideo();
                contentVideo.path = videoPath;
                contentVideo.msgTime = System.currentTimeMillis();
                ChatMessage videoMessage = getChatMessage(GsonUtil.GsonString(contentVideo));
                addUI(videoMessage);
                // The message is appended before uploading, so its index is the last one at this
                // moment.
                uploadFile(4, videoPath, videoMessage, mChatMessageArrayList.size() - 1);
                break;
            case MSG_RESULT_IMAGE_UPLOAD:
                // Same flow as video, with type 3. The row shows the local path while the upload
                // runs.
                if (!ChatNewHolder.getInstance().isSocketConneted()) {
                    ToastUtils.showShort(R.string.main_network_error);
                    return;
                }

                String imagePath = (String) msg.obj;
                ContentImage contentImage = new ContentImage();
                contentImage.path = imagePath;
                contentImage.msgTime = System.currentTimeMillis();
                ChatMessage imageMessage = getChatMessage(GsonUtil.GsonString(contentImage));
                addUI(imageMessage);

                Tools.logD("showImg=" + imageMessage.toString());
                uploadFile(3, imagePath, imageMessage, mChatMessageArrayList.size() - 1);
                break;
            case MSG_UPDATE_POSITION:
                // Marks the failure on the message and persists it through ChatManager.update.
                ChatMessage _chatMessage = (ChatMessage) msg.obj;
                _chatMessage.setIsSendSuccess(false);
                ChatManager.getInstance().update(_chatMessage);
                int failedPos = msg.arg1;
                // Finds the message by identity, because history loaded during the upload shifts
                // positions. For example, posted at 20, then 15 older messages prepended, it is
                // now found at 35. If not found, arg1 is used.
                for (int i = 0; i < mChatMessageArrayList.size(); i++) {
                    if (mChatMessageArrayList.get(i) == _chatMessage) {
                        failedPos = i;
                        break;
                    }
                }
                mChatMessageArrayList.get(failedPos).setIsSendSuccess(false);
                mChatAdapter.notifyItemChanged(failedPos);
                Tools.logD("position = " + failedPos);
                // Also redraws the row above, but only when failedPos is above 1.
                if (failedPos > 1) {
                    mChatAdapter.notifyItemChanged(failedPos-1);
                }
                L.INSTANCE.e("DBG获取的数据为5==" + mChatAdapter.getData());
                break;
            case MSG_CALL:
                startActivity(CallActivity.class);
                break;
            case MSG_OPEN_FX:

                // Delayed from the btn_save click. It parses the saved share JSON and asks the
                // view model for the program content.
                ContentShare shareContent = GsonUtil.GsonToBean((String) msg.obj, ContentShare.class);
                viewModel.getProgramContentById( shareContent.pid,shareContent.brand,shareContent.walkieName);
                break;
        }
    }

    /**
     * Listens on the Messenger bus under the CHAT_MESSAGE token for ChatMessage objects.
     */
    private void OnMessage() {

        // "注册"消息
        Messenger.getDefault().register(this, "CHAT_MESSAGE", true, new BindingConsumer<ChatMessage>() {
            @Override
            public void call(ChatMessage chatMessage) {

                // A non-null message is appended through MSG_NOTIFY_ADAPTER_ADD after 2000 ms.
                // Null payloads are ignored.
                if (chatMessage!=null){
                    Message msg = new Message();
                    msg.what = MSG_NOTIFY_ADAPTER_ADD;
                    msg.obj = chatMessage;
                    mHandler.sendMessageDelayed(msg,2000);
                }
            }
        }, ChatMessage.class);
    }
}
