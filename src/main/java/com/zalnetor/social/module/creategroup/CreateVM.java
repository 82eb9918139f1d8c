/*
 * View model for the create-group screen. It checks the name and members, sends the create request
 * through the PTT client, and waits for the server reply, which arrives in handleMessage. Replies,
 * timeouts and upload results are all posted to a main-looper Handler. That handler runs them one
 * at a time on the main thread and decides the outcome. A 10-second TIME_OUT is queued when the
 * request goes out and is removed as soon as any group-manager message arrives. On success the
 * group is registered locally. If an avatar path was picked, the image is compressed, uploaded and
 * set as the group avatar before the screen finishes.
 */
package com.zalnetor.social.module.creategroup;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.google.gson.Gson;
import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.GroupBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.protobuf.bean.ReceivedGroupManagerMsg;
import com.zalnetor.pocsdk.protobuf.pushclient.MHandler;
import com.zalnetor.pocsdk.protobuf.pushclient.NewMessageReceiver;
import com.zalnetor.pocsdk.protobuf.transport.endpoint.MEndPoint;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AdjunctionItemEntity;
import com.zalnetor.social.module.adjunction.AdjunctionActivity;
import com.zalnetor.social.module.adjunction.AdjunctionVM;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementing MHandler lets the constructor register this object with NewMessageReceiver for
 * ReceivedGroupManagerMsg pushes.
 */
public class CreateVM extends BaseViewModel<SocialRepository> implements MHandler {
    private static final String TAG = "CreateVM";
    /**
     * The two private message-code groups hold distinct values (0x11, 0x12, and 1 to 4), so
     * mHandler's single switch can tell all of them apart.
     */
    private static final int Handler_Finish_Activity = 0x11;
    private static final int Handler_set_avatar_success = 0x12;

    private final static int SUCCESS = 0x1;
    private final static int ERROR = 0x2;
    private final static int TIME_OUT = 0x3;
    private final static int CLOSE_DIALOG = 0x4;

    /**
     * Set by the activity's name dialog. It is also the name sent with the request and stored on
     * the new ChatGroup.
     */
    public ObservableField<String> nameObs = new ObservableField<>();
    /**
     * Local path of the picked avatar. A null or empty value means no avatar upload after
     * creation.
     */
    public ObservableField<String> imagObs = new ObservableField<>();
    public ObservableField<GroupBean.ItemsBean> groupInfoObs = new ObservableField<>();
    /**
     * Selected members, parsed from the JSON the member picker posts through Messenger.
     */
    public ObservableField<List<AdjunctionItemEntity>> listObs = new ObservableField<>();


    /**
     * ObservableBoolean notifies only when its value actually changes. Each event is therefore
     * raised by flipping the current value rather than by setting true, so every event fires.
     */
    public class UIChangeObservable {
        public ObservableBoolean onNameObs = new ObservableBoolean(false);
        public ObservableBoolean onAvatarObs = new ObservableBoolean(false);
        public ObservableBoolean onCreateStratObs = new ObservableBoolean(false);
        public ObservableBoolean onCreateFinishObs = new ObservableBoolean(false);
    }

    //界面状态UI
    public UIChangeObservable uc = new UIChangeObservable();

    public CreateVM(Application application, SocialRepository model) {
        super(application, model);
        // Registered here and removed in onDestroy.
        NewMessageReceiver.addHandler(this, ReceivedGroupManagerMsg.class, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Listens for String messages under the AdjunctionVM token. Each message is a JSON list of
        // AdjunctionItemEntity that replaces the member list.
        Messenger.getDefault().register(this, AdjunctionVM.class.getCanonicalName(), String.class, new BindingConsumer<String>() {
            @Override
            public void call(String s) {
                listObs.set(GsonUtil.jsonToList(s, AdjunctionItemEntity.class));
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        NewMessageReceiver.removeHandler(this, ReceivedGroupManagerMsg.class);
        // A null token clears every pending message, including TIME_OUT and any delayed finish, so
        // none of them run after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public int handleMessage(MEndPoint mEndPoint, Object obj) {
        // Any group-manager message, even one that is not a create reply, closes the dialog and
        // cancels the pending timeout.
        mHandler.sendEmptyMessage(CLOSE_DIALOG);
        mHandler.removeMessages(TIME_OUT);
        if (obj instanceof ReceivedGroupManagerMsg) {
            ReceivedGroupManagerMsg msg = (ReceivedGroupManagerMsg) obj;
            if (msg.obj instanceof ProtoBufManager.CreateGroupWithUsersRep) {
                ProtoBufManager.CreateGroupWithUsersRep resp = (ProtoBufManager.CreateGroupWithUsersRep) msg.obj;
                Tracer.i(TAG, "getRet:" + resp.getBaseResponse().getRet());
                int ret = resp.getBaseResponse().getRet();
                // A negative ret means failure. -8 shows the request-failed text; -10, -9 and any
                // other negative value show the no-more-than-5-groups text.
                if (ret == -8) {
                    ToastUtils.showShort(R.string.social_request_failed);
                    return -1;
                }
                if (ret == -10) {
                    ToastUtils.showShort(com.zalnetor.basic_res.R.string.social_group_no_more_than_5);
                    return -1;
                }

                if (ret == -9) {
                    ToastUtils.showShort(R.string.social_group_no_more_than_5);
                    return -1;
                }
                if(ret < 0){
                    ToastUtils.showShort(R.string.social_group_no_more_than_5);
                    return -1;
                }
                // The gid travels to the handler as a String in obj and is parsed back there.
                Message message = new Message();
                message.what = SUCCESS;
                message.obj = String.valueOf(resp.getGid());
                mHandler.sendMessageDelayed(message, 30);
            }
        }
        return -1;
    }

    /**
     * Bound to the main looper. Toasts, observable updates and finish therefore run on the main
     * thread whichever thread posts the message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msgMessage) {
            super.handleMessage(msgMessage);
            // Runs for every message code. A successful creation without an avatar passes through
            // CLOSE_DIALOG, SUCCESS and Handler_Finish_Activity, and each of these re-enables the
            // create button in the activity.
            uc.onCreateFinishObs.set(!uc.onCreateFinishObs.get());
            switch (msgMessage.what) {
                case SUCCESS://收到创建群组的响应
                    ToastUtils.showShort("success");
                    int groupID = Integer.parseInt(msgMessage.obj.toString());
                    Tracer.i(TAG, "create gid:" + groupID);
                    ChatGroup chatGroup = new ChatGroup();
                    chatGroup.setGid((long) groupID);
                    chatGroup.setGroupName(nameObs.get());

                    // Registers the new group with the groups manager under the name the user
                    // entered.
                    PTTClient.getInstance().groupsManager().addNewGroupTrigger((long) groupID, nameObs.get());

                    // With no avatar the screen finishes 30 ms after the success toast. Otherwise
                    // finishing waits for Handler_set_avatar_success from uploadFile.
                    if ("".equals(imagObs.get()) || imagObs.get() == null) {
                        ToastUtils.showShort(R.string.str_create_group_success_tips);
                        Message message1 = new Message();
                        message1.what = Handler_Finish_Activity;
                        message1.arg1 = 1;
                        mHandler.sendMessageDelayed(message1, 30);
                    } else {
                        uploadFile(imagObs.get(), chatGroup);
                    }
                    break;
                case Handler_set_avatar_success:
                    ToastUtils.showShort(R.string.str_create_group_success_tips);
                    Message message = new Message();
                    message.what = Handler_Finish_Activity;
                    message.arg1 = 1;
                    mHandler.sendMessageDelayed(message, 30);
                    break;
                // Reached only when no reply cancelled the message within 10 seconds of
                // createGroup queueing it.
                case TIME_OUT:
                    dismissDialog();
                    ToastUtil.showToast(com.zalnetor.basic_res.R.string.social_request_failed);
                    break;
                case ERROR://收到服务器返回创建群组失败
                    dismissDialog();
                    break;
                case CLOSE_DIALOG:
                    dismissDialog();
                    break;
                case Handler_Finish_Activity:
                    dismissDialog();
                    finish();
                    break;
            }
        }
    };

    public BindingCommand onNameClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Toggled instead of set true so that every tap changes the value and notifies the
            // activity.
            uc.onNameObs.set(!uc.onNameObs.get());
        }
    });

    public BindingCommand onAvatarClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onAvatarObs.set(!uc.onAvatarObs.get());
        }
    });

    public BindingCommand onSelectClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the member picker. Its selection comes back through the Messenger registration
            // made in onCreate.
            startActivity(AdjunctionActivity.class);
        }
    });

    public BindingCommand onCreateClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The name is checked before the members, and each failed check shows its own toast
            // and stops.
            if(StringUtils.isEmpty(nameObs.get())) {
                ToastUtils.showShort(R.string.social_group_enter_group_name);
                return;
            }
            if(listObs.get() == null || listObs.get().size() <= 0) {
                ToastUtils.showShort(R.string.social_group_select_member);
                return;
            }
            createGroup(nameObs.get());
        }
    });

    public void createGroup(String groupName) {
        // The member list starts with the current user, followed by every selected fId.
        // Integer.valueOf throws NumberFormatException if an id is not a decimal number.
        List<Integer> members = new ArrayList<>();
        members.add(Integer.valueOf(SipLoginAccountInfo.getUinNum()));
        for (AdjunctionItemEntity item : listObs.get()) {
            members.add(Integer.valueOf(item.getfId()));
        }
        // The dialog, the start signal and the timeout are set up only when the groups manager
        // reports that the request was sent. Otherwise only a failure toast is shown.
        if (PTTClient.getInstance().groupsManager().createGroup(groupName, members)) {
            showDialog();
            uc.onCreateStratObs.set(!uc.onCreateStratObs.get());
            // 10 * 1000 = 10,000 ms until the TIME_OUT case runs.
            mHandler.sendEmptyMessageDelayed(TIME_OUT, 10 * 1000);
        } else {
            ToastUtil.showToast(com.zalnetor.basic_res.R.string.social_request_failed);
        }
    }

    /**
     * Compresses the picked image, uploads it to the host's upload URL, and then asks the groups
     * manager to set the returned value as the group avatar.
     */
    public void uploadFile(String uploadPath, ChatGroup chatGroup) {
        final String uploadUrl = HostProperties.getInstance(BaseApp.getInstance()).getUploadFile();
        Tracer.w(TAG, "=>本地准备上传了头像:path = " + uploadPath);
        ImageUtils.compressWithRx(uploadPath, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // Only a compressed file that actually exists is uploaded.
                if (file.exists()) {
                    DownUploadUtil.getInstance().upload(uploadUrl, file.getPath(), new DownUploadUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess(String result) {
                            try {
                                Tracer.w(TAG, "result = " + result);
                                OkHttpUploadBean up = new Gson().fromJson(result, OkHttpUploadBean.class);
                                // A code of "1" means the upload succeeded, and data holds the
                                // value used as the avatar.
                                if (up != null && up.code.equals("1")) {
                                    Tracer.w(TAG, "=>成功上传了头像:path = " + up.data);
                                    // The success message is posted, and the local group info
                                    // updated, only when the avatar change request returns true.
                                    if (PTTClient.getInstance().groupsManager().userModifyGroupAvatar((int) chatGroup.getGid(), (up.data))) {
                                        StringUtil.sendMessage(mHandler, Handler_set_avatar_success, up.data);
                                        chatGroup.setGroupAvatar(up.data);
                                        PTTClient.getInstance().groupsManager().adminUpdateGroupInfo(chatGroup);
                                    }
                                } else if (up.code.equals("0")) {
                                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                    Tracer.w(TAG, "上传头像失败error=0 message = " + up.message);
                                    ToastUtil.showToast(R.string.settings_upload_pic_error);
                                }
                            } catch (Exception e) {
                                // A response that fails to parse also closes the dialog.
                                mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onUploading(int progress) {

                        }

                        @Override
                        public void onUploadFailed() {
                            // A failed upload closes the dialog. The group has already been
                            // created by this point, only without an avatar.
                            mHandler.sendEmptyMessage(CLOSE_DIALOG);
                            Tracer.w(TAG, "上传头像失败onUploadFailed()");
                            ToastUtil.showToast(R.string.settings_upload_pic_error);
                        }
                    });
                }
            }
        });
    }



}
