/*
 * Backs a group details screen through data binding, holding the selected ChatGroup, its name and
 * avatar, the admin flag and the member list as observable fields. The constructor registers the
 * view model with the PTTClient group and conference managers, and onDestroy removes it again.
 * Click commands only toggle flags in uc, which the view watches to open its dialogs. The view
 * then calls quit, modifyGroupName, uploadFile, enterGroup or joinGroups, and the results come
 * back through callback, onSuccess, onError or the upload listener. Those results are posted as
 * message codes to mHandler, which updates the fields and closes the loading dialog. setDataObs
 * must run first, because most methods read the gid from dataObs.get().
 */
package com.zalnetor.social.module.groupinfo;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.google.gson.Gson;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.GroupPeoplesBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.chatnew.bean.OkHttpUploadBean;
import com.zalnetor.pocsdk.controller.account.SipLoginAccountInfo;
import com.zalnetor.pocsdk.controller.conference.ConferencesHolder;
import com.zalnetor.pocsdk.controller.conference.ConversationsHolder;
import com.zalnetor.pocsdk.controller.data.GroupsHodler;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.GroupOpListener;
import com.zalnetor.pocsdk.pttmanager.callback.PTTCallBack;
import com.zalnetor.pocsdk.utils.DownUploadUtil;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AdjunctionItemEntity;
import com.zalnetor.social.module.groupmore.MoreActivity;
import com.zenbeza.string.StringUtil;
import com.zenbeza.tracer.Tracer;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupInfoVM extends BaseViewModel<SocialRepository> implements GroupOpListener, GroupsManager.GroupListUpdateListener, PTTCallBack {
    private static final String TAG = "GroupInfoVM";
    /**
     * Current group; every gid-based call reads it, and the handler writes name and avatar changes
     * into this same instance.
     */
    public ObservableField<ChatGroup> dataObs = new ObservableField<>();
    public ObservableField<GroupPeoplesBean> groupPeoplesObs = new ObservableField<>();
    //群名和头像变化处理
    public ObservableField<String> nameObs = new ObservableField<>("");
    public ObservableField<String> imagObs = new ObservableField<>("");
    /**
     * Set only by setDataObs while isJoinGroups is 0; it gates name and avatar editing and decides
     * whether quit deletes the group or leaves it.
     */
    public ObservableBoolean isAdmin = new ObservableBoolean(false);
    /**
     * A value of 0 enables the admin check in setDataObs and the edit commands; any other value
     * skips both.
     */
    public ObservableInt isJoinGroups = new ObservableInt(0);
    public ObservableField<List<CompanyMember>> cmObs = new ObservableField<>();
    public ObservableField<List<AdjunctionItemEntity>> inviteListObs=new ObservableField<>();
    public ObservableField<List<AdjunctionItemEntity>> kickListObs=new ObservableField<>();

    //界面状态UI事件
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Message codes for mHandler, posted from the group callback and the upload listener.
     */
    private final int DEL_GROUP_SUCCESS = 0;
    private final int MODIFY_GROUP_NAME_SUCCESS = 1;
    private final int Handler_set_avatar_success = 2;
    private final int CLOSE_DIALOG = 3;

    /**
     * Name requested by modifyGroupName, kept until the rename success message applies it; a
     * second request before that overwrites it.
     */
    private String temName;

    /**
     * Bound to the main looper, so field updates, manager updates and dialog dismissal run on the
     * main thread whichever thread posts the message.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case DEL_GROUP_SUCCESS:
                    // After a delete or quit succeeds, the group is dropped locally, its
                    // conference is left and the conference cache is refreshed before going home
                    // with fragment 0. HomeActivity is loaded by name, and if the class is missing
                    // only a stack trace is printed and this screen stays open.
                    PTTClient.getInstance().groupsManager().delGroupByGid(dataObs.get().getGid());
                    PTTClient.getInstance().conferencesManager().leaveGroup(dataObs.get().getGid());
                    PTTClient.getInstance().conferencesManager().updateConferenceCache(dataObs.get().getGid());
                    dismissDialog();
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment", 0);

                        startActivity(Class.forName("com.zalnetor.main.module.home.HomeActivity"),bundle);
                        finish();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    break;
                case MODIFY_GROUP_NAME_SUCCESS:
                    // The name is applied only after the server confirms. It is written into the
                    // shared ChatGroup, pushed through adminUpdateGroupInfo and sent on Messenger
                    // under this class's canonical name as the token.
                    nameObs.set(temName);
                    nameObs.notifyChange();
                    ChatGroup cg = dataObs.get();
                    cg.setGroupName(temName);
                    PTTClient.getInstance().groupsManager().adminUpdateGroupInfo(cg);
                    Messenger.getDefault().send(cg, GroupInfoVM.class.getCanonicalName());
                    dismissDialog();
                    break;
                case Handler_set_avatar_success:
                    // msg.obj is the uploaded avatar address posted by uploadFile through
                    // StringUtil.sendMessage.
                    String path = (String) msg.obj;
                    imagObs.set(path);
                    imagObs.notifyChange();
                    ChatGroup cg2 = dataObs.get();
                    cg2.setGroupAvatar(path);
                    PTTClient.getInstance().groupsManager().adminUpdateGroupInfo(cg2);
                    dismissDialog();
                    break;
                // Used by every failure path, which only needs the loading dialog closed.
                case CLOSE_DIALOG:
                    dismissDialog();
                    break;
            }
        }
    };

    @Override
    public void updateList(){
        getMemberList((int) dataObs.get().getGid());
    }

    //更多点击事件
    public BindingCommand onMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the more screen only for a joined group, passing the member list as a JSON
            // string under "peoples".
            if (PTTClient.getInstance().groupsManager().isJoinedGroup(dataObs.get().getGid())) {
                Bundle bundle = new Bundle();
                bundle.putString("peoples", GsonUtil.GsonString(cmObs.get()));
                startActivity(MoreActivity.class, bundle);
            } else {
                ToastUtils.showShort(R.string.main_str_not_yet_joined_the_group);
            }

        }
    });

    //删除/退出
    public BindingCommand onDeleteClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipping the value instead of setting true makes each click a real change, since
            // ObservableBoolean notifies only when the value differs; the same pattern is used for
            // every uc flag.
            uc.deleteObs.set(!uc.deleteObs.get());
        }
    });

    //退出
    public BindingCommand onQuitClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.quitObs.set(!uc.quitObs.get());
        }
    });

    //修改群名
    public BindingCommand onNameClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Renaming is offered only to the admin and only while isJoinGroups is 0.
            if (isAdmin.get() && isJoinGroups.get()==0) {
                uc.nameObs.set(!uc.nameObs.get());
            }
        }
    });

    //修改群头像
    public BindingCommand onAvatarClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (isAdmin.get() && isJoinGroups.get()==0) {
                uc.avatarObs.set(!uc.avatarObs.get());
            }
        }
    });

    public GroupInfoVM(Application application, SocialRepository repository) {
        super(application, repository);
        // Registered here and removed in onDestroy, so the managers stop calling this instance
        // once the screen is gone.
        PTTClient.getInstance().groupsManager().addGroupOpListener(this);
        PTTClient.getInstance().groupsManager().addGroupListUpdateListener(this);
        PTTClient.getInstance().conferencesManager().addEnterGroupCallBack(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().groupsManager().removeGroupOpListener(this);
        PTTClient.getInstance().groupsManager().removeGroupListUpdateListener(this);
        PTTClient.getInstance().conferencesManager().removeEnterGroupCallBack(this);
    }

    @Override
    public void callback(int operation, int code, Object resp) {
        Tools.logD("进群之后做的事 " + operation +"    "+resp);
        switch (operation) {
            case GroupsManager.GROUPS_OP_ACTION_DELETE_GROUP:
            case GroupsManager.GROUPS_OP_ACTION_MEMBER_QUIT_GROUP:
                switch (code) {
                    case GroupsManager.RESULT_TIMEOUT:
                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                        ToastUtils.showShort(resp.toString());
                        break;
                    case GroupsManager.RESULT_SUCCESS:
                        // Both delete and member quit end in DEL_GROUP_SUCCESS, so admin and
                        // member exits share one completion path.
                        mHandler.sendEmptyMessageDelayed(DEL_GROUP_SUCCESS, 20L);
                        break;
                    case GroupsManager.RESULT_ERROR:
                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                        ToastUtils.showShort(resp.toString());
                        break;
                }
                break;
            case GroupsManager.GROUPS_OP_ACTION_MODIFY_GROUP_NAME:
                switch (code) {
                    case GroupsManager.RESULT_TIMEOUT:
                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                        ToastUtils.showShort(resp.toString());
                        break;
                    case GroupsManager.RESULT_SUCCESS:
                        mHandler.sendEmptyMessageDelayed(MODIFY_GROUP_NAME_SUCCESS, 20L);
                        break;
                    case GroupsManager.RESULT_ERROR:
                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                        ToastUtils.showShort(resp.toString());
                        break;
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSuccess() {
        dismissDialog();
        Tracer.i("ConferencesManager", "回调成功");
        uc.enterSuccessObs.set(!uc.enterSuccessObs.get());
    }

    @Override
    public void onError(int errorCode) {
        ToastUtils.showShort(R.string.main_into_group_chat_error);
        dismissDialog();
    }

    /**
     * Event flags for the view; each one carries meaning through its change, not through its
     * value.
     */
    public class UIChangeObservable {
        public ObservableBoolean enterSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean quitObs = new ObservableBoolean(false);
        public ObservableBoolean deleteObs = new ObservableBoolean(false);
        public ObservableBoolean deleteSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean nameObs = new ObservableBoolean(false);
        public ObservableBoolean avatarObs = new ObservableBoolean(false);
    }

    /**
     * Copies name and avatar into their own fields. The admin test compares the group's admin with
     * the logged-in uin parsed as an int, so a non-numeric uin throws NumberFormatException; when
     * isJoinGroups is nonzero, isAdmin keeps its previous value.
     */
    public void setDataObs(ChatGroup group) {
        dataObs.set(group);
        nameObs.set(group.getGroupName());
        imagObs.set(group.getGroupAvatar());

        if(isJoinGroups.get()==0){
            isAdmin.set(group.getAdmin() == Integer.parseInt(SipLoginAccountInfo.getUin()));
        }
    }

    public void getMemberList(long gid) {

        // cmObs gets a new list each time rather than the manager's list object; notifyChange
        // forces an extra notification to observers.
        List<CompanyMember> list = new ArrayList<>();
        list.clear();
        list.addAll(PTTClient.getInstance().groupsManager().getGroupMemberList(gid));
        cmObs.set(list);
        cmObs.notifyChange();

    }

    public void setGroupPeoplesObs(GroupPeoplesBean groupPeoplesBean) {
        groupPeoplesObs.set(groupPeoplesBean);
    }


    public void quit() {
        // The dialog opens here and is closed by mHandler once callback reports a result. An admin
        // deletes the group while other members leave it.
        showDialog();
        if (isAdmin.get()) {
            PTTClient.getInstance().groupsManager().userDeleteGroup((int) dataObs.get().getGid());
        } else {
            PTTClient.getInstance().groupsManager().gMemberQuitGroup((int) dataObs.get().getGid());
        }

    }

    // 成员主动退出群组
    public void quitGroupCall() {
        // Leaves the group through the static SDK helpers and, if a group call is connected, marks
        // it closed before going home without the fragment extra. Any exception in the block is
        // printed and swallowed, which leaves the screen open.
        try {
            com.zalnetor.pocsdk.controller.data.GroupsManager.memberQuitGroupCall((int) dataObs.get().getGid());
            GroupsHodler.delGroupByGid((int) dataObs.get().getGid());
            PTTClient.getInstance().conferencesManager().leaveGroup((int) dataObs.get().getGid());
            ConferencesHolder.updateConferenceCache((int) dataObs.get().getGid());
            if (ConversationsHolder.mGroupCallStatus == ConversationsHolder.GroupCallStatus.GroupCallConnected) {
                ConversationsHolder.mGroupCallStatus = ConversationsHolder.GroupCallStatus.GroupCallClosed;
            }
            try {
               startActivity(Class.forName("com.zalnetor.main.module.home.HomeActivity"));
               finish();
            } catch (ClassNotFoundException e) {
               e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void modifyGroupName(String str) {
        showDialog();
        // Stored before the request so that the success message can apply it.
        temName = str;
        PTTClient.getInstance().groupsManager().modifyGroupName((int) dataObs.get().getGid(), str);
    }

    /**
     * 上传头像
     */
    public void uploadFile(String url, String path) {
        // The image is compressed, the compressed file is uploaded to url, the JSON reply is
        // parsed, and code "1" asks the manager to set the avatar. Each failure branch shown posts
        // CLOSE_DIALOG.
        showDialog();
        Tracer.w(TAG, "=>本地准备上传了头像:path = " + path);
        ImageUtils.compressWithRx(path, new Consumer<File>() {
            @Override
            public void accept(File file) throws Exception {
                // If compression left no file, nothing is uploaded and an error toast is shown.
                if (file.exists()) {
                    DownUploadUtil.getInstance().upload(url, file.getPath(), new DownUploadUtil.OnUploadListener() {
                        @Override
                        public void onUploadSuccess(String result) {
                            try {
                                Tracer.w(TAG, "result = " + result);
                                OkHttpUploadBean okHttpUploadBean = new Gson().fromJson(result, OkHttpUploadBean.class);
                                // The server code is compared as the string "1". A null parse
                                // result falls into the else-if, throws there, and the catch below
                                // closes the dialog. Codes other than "0" and "1" close the dialog.
                                if (okHttpUploadBean != null && okHttpUploadBean.code.equals("1")) {
                                    Tracer.w(TAG, "=>成功上传了头像:path = " + okHttpUploadBean.data);
                                    // The avatar is applied only when this call returns true.
                                    // okHttpUploadBean.data becomes the new avatar address.
                                    if (PTTClient.getInstance().groupsManager().userModifyGroupAvatar((int) dataObs.get().getGid(), okHttpUploadBean.data)) {
                                        StringUtil.sendMessage(mHandler, Handler_set_avatar_success, okHttpUploadBean.data);
                                    } else {
                                        mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                    }
                                } else if (okHttpUploadBean.code.equals("0")) {
                                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                    // Server message logged with code "0", while the user sees a
                                    // generic upload error.
                                    Tracer.w(TAG, "上传头像失败error=0 message = " + okHttpUploadBean.message);
                                    ToastUtil.showToast(R.string.settings_upload_pic_error);
                                } else {
                                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                }
                            } catch (Exception e) {
                                mHandler.sendEmptyMessage(CLOSE_DIALOG);
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onUploading(int result) {

                        }

                        @Override
                        public void onUploadFailed() {
                            // Transport failure: closes the dialog and shows the same error toast
                            // as a rejected upload.
                            mHandler.sendEmptyMessage(CLOSE_DIALOG);
                            Tracer.w(TAG, "上传头像失败onUploadFailed()");
                            ToastUtil.showToast(R.string.settings_upload_pic_error);
                        }
                    });
                } else {
                    mHandler.sendEmptyMessage(CLOSE_DIALOG);
                    ToastUtil.showToast(R.string.settings_upload_pic_error);
                }
            }
        });
    }


    public void enterGroup(long gid) {
        // The dialog is closed by onSuccess or onError, which the conference manager calls back.
        showDialog();
        PTTClient.getInstance().conferencesManager().enterGroup(gid);
    }

    public void joinGroups(int gid){
        // No dialog is shown here, and the toast reflects only whether joinGroup returned true.
        if(PTTClient.getInstance().groupsManager().joinGroup(gid)){
            ToastUtil.showToast(com.zalnetor.basic_res.R.string.social_request_success);
        }else{
            ToastUtil.showToast(com.zalnetor.basic_res.R.string.social_request_failed);
        }
    }
}
