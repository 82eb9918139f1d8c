/*
 * Loads the people list for AdjunctionActivity from the PTT client and carries out its add,
 * delete, share and temporary-group-call requests. setData fixes the mode and group id first. The
 * get methods then build AdjunctionItemEntity lists into dataList, which the activity observes.
 * Requests return at once with whether they were sent, and the outcome arrives later through
 * callback, onSuccess or onFailure; the object registers itself as a listener on construction and
 * unregisters in onDestroy. These results become messages to AdjunctionHandler, which shows or
 * hides the progress dialog and closes the page.
 */
package com.zalnetor.social.module.adjunction;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.database.entity.ChatGroup;
import com.zalnetor.pocsdk.database.entity.CompanyMember;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.pttmanager.GroupsManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.CreateTempGroupListener;
import com.zalnetor.pocsdk.pttmanager.callback.GroupOpListener;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AdjunctionItemEntity;

import java.util.ArrayList;
import java.util.List;

public class AdjunctionVM extends BaseViewModel<SocialRepository> implements GroupOpListener, CreateTempGroupListener {
    /**
     * Replaced with a new list on each load. ObservableField only notifies when the reference
     * changes, and every load builds a new ArrayList.
     */
    public ObservableField<List<AdjunctionItemEntity>> dataList = new ObservableField<>();
    public ObservableInt totalPageObs = new ObservableInt();
    /**
     * Mode value, one of AdjunctionActivity's ORDINARY, ADD, DELETE or TEMP_GROU constants.
     */
    public ObservableInt isMoreObs = new ObservableInt(0);
    public ObservableLong gidObs = new ObservableLong(0L);
    /**
     * Copy of the last temporary-group selection, kept so onSuccess can read its first id and its
     * size.
     */
    private List<AdjunctionItemEntity> memberList = new ArrayList<>();
    public ObservableField<ChatGroup> chatGroupObs = new ObservableField<>();

    private AdjunctionHandler mHandler;
    private static final int START_DIALOG = 0;//显示dialog
    private static final int SUCCESS = 1;//处理请求成功
    private static final int ERROR = 2;//处理请求失败
    private static final int FINISH_DIALOG = 3;//关闭页面

    public AdjunctionVM(Application application, SocialRepository model) {
        super(application, model);
        PTTClient.getInstance().groupsManager().addGroupOpListener(this);
        PTTClient.getInstance().conversationsManager().addCreateTempGroupListener(this);
        // Handler() binds to the Looper of the constructing thread, so messages sent from listener
        // callbacks are handled on that thread.
        mHandler = new AdjunctionHandler();
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onSuccess(ChatGroup group) {
        // Reads the first member, which relies on createTempGroup having stored a non-empty
        // selection before it called makeGroupCall.
        PTTClient.getInstance().recordManager().logTempGroupCall(group.getGid(), memberList.get(0).getfId(), memberList.size());
        ToastUtils.showShort(R.string.str_create_group_success_tips);
        mHandler.sendEmptyMessage(FINISH_DIALOG);
        // The finish is only queued, while setting chatGroupObs notifies the activity's callback
        // straight away in this thread, which opens the group chat.
        chatGroupObs.set(group);
    }

    @Override
    public void onFailure() {
        // A failed temporary call closes the page without showing any message.
        mHandler.sendEmptyMessage(FINISH_DIALOG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().groupsManager().removeGroupOpListener(this);
        PTTClient.getInstance().conversationsManager().removeCreateTempGroupListener(this);
        // Drops pending messages, such as the FINISH_DIALOG delayed after SUCCESS, so none run
        // against a destroyed view model.
        mHandler.removeCallbacksAndMessages(null);
        dismissDialog();
    }

    /**
     * Must be called before any load method, because those read gidObs and the activity reads
     * isMoreObs.
     */
    public void setData(int isMore, long gid){
        gidObs.set(gid);
        isMoreObs.set(isMore);
    }

    //add
    public synchronized void getAddFirends() {
        //群成员
        List<CompanyMember> groupMemberList = PTTClient.getInstance().groupsManager().getGroupMemberList(gidObs.get());
        //好友
        List<FriendsInfoBean> allRealFriends = PTTClient.getInstance().friendsManager().getAllRealFriends();
        List<AdjunctionItemEntity> lst = new ArrayList<>();
        List<FriendsInfoBean> mList=new ArrayList<>();
        // Removes from a copy while looping over the original, so the loop is not disturbed.
        // Friends match members by userName: friends a, b and c with member b leave a and c.
        mList.addAll(allRealFriends);
        for (FriendsInfoBean mFriendsInfoBean:allRealFriends){
            for (CompanyMember companyMember:groupMemberList){
                if (mFriendsInfoBean.userName.equals(companyMember.getUserName())){
                    mList.remove(mFriendsInfoBean);
                }
            }
        }
        for (FriendsInfoBean mFriendsInfoBean:mList){
            // The uin is narrowed to int to fit the entity's id.
            lst.add(new AdjunctionItemEntity((int) mFriendsInfoBean.getUin(), mFriendsInfoBean.userName, mFriendsInfoBean.userAvatar, false));
        }
        dataList.set(lst);
    }

    //delete
    public void getDelFriends(){
        List<CompanyMember> groupMemberList = PTTClient.getInstance().groupsManager().getGroupMemberList(gidObs.get());
        List<AdjunctionItemEntity> lst = new ArrayList<>();
        for (CompanyMember companyMember:groupMemberList){
            // Leaves out the logged-in user, so that user cannot pick themselves for removal.
            if(companyMember.getUid() != UserUtils.getInstance().getLogin().getUserId()){
                lst.add(new AdjunctionItemEntity((int) companyMember.getUid(), companyMember.getUserName(),companyMember.getUserAvatar(), false));
            }
        }
        dataList.set(lst);
    }

    //all
    public void getAllRealFriends(){
        List<FriendsInfoBean> allRealFriends = PTTClient.getInstance().friendsManager().getAllRealFriends();
        List<AdjunctionItemEntity> lst = new ArrayList<>();
        for (FriendsInfoBean friendsInfoBean:allRealFriends){
            lst.add(new AdjunctionItemEntity((int) friendsInfoBean.uin, friendsInfoBean.userName,friendsInfoBean.userAvatar, false));
        }
        dataList.set(lst);
    }

    public void sendList(List<AdjunctionItemEntity> entityList){
        // Sent as JSON with AdjunctionVM's canonical class name as the token, so only receivers
        // registered under that token get it.
        Messenger.getDefault().send(GsonUtil.GsonString(entityList), AdjunctionVM.class.getCanonicalName());
    }

    //添加群成员list
    public void addGroupMemberList(List<AdjunctionItemEntity> entityList){
        List<Integer> uidList = new ArrayList<>();
        for (AdjunctionItemEntity entity:entityList){
            uidList.add(entity.getfId());
        }
        // A true return only means the request went out. The dialog stays up until callback
        // reports the batch result.
        if (PTTClient.getInstance().groupsManager().addGroupMemberList((int) gidObs.get(), uidList)){
            mHandler.sendEmptyMessage(START_DIALOG);
        }else {
            ToastUtils.showShort(R.string.social_request_failed);
        }
    }

    //删除群成员list
    public void deleteGroupMemberList(List<AdjunctionItemEntity> entityList){
        List<Integer> uidList = new ArrayList<>();
        for (AdjunctionItemEntity entity:entityList){
            uidList.add(entity.getfId());
        }
        if (PTTClient.getInstance().groupsManager().deleteGroupMemberList((int) gidObs.get(), uidList)){
            mHandler.sendEmptyMessage(START_DIALOG);
        }else {
            ToastUtils.showShort(R.string.social_request_failed);
        }
    }

    public void createTempGroup(List<AdjunctionItemEntity> entityList) {
        // Saved for onSuccess, which logs the first id and the member count.
        memberList.clear();
        memberList.addAll(entityList);
        StringBuilder uidStringBuilder = new StringBuilder();
        if (entityList.size() > 0) {
            for (AdjunctionItemEntity entity : entityList) {
                // Each id is followed by a semicolon, so ids 12 and 34 give "12;34;".
                uidStringBuilder.append(entity.getfId() + ";");
            }

            if (PTTClient.getInstance().conversationsManager().makeGroupCall(uidStringBuilder.toString())) {
                mHandler.sendEmptyMessage(START_DIALOG);
            } else {
                ToastUtils.showShort(R.string.social_request_failed);
            }
        }else {
            ToastUtils.showShort(R.string.str_group_call_choose_null_tips);
        }
    }

    @Override
    public void callback(int operation, int status, Object result) {
        Tools.logD("进群之后做的事 "+operation+"    "+result);
        // Only batch add and delete results are handled here; other group operations are ignored.
        if (operation == GroupsManager.GROUPS_OP_ACTION_BATCH_DEL_MEMBER || operation == GroupsManager.GROUPS_OP_ACTION_BATCH_ADD_MEMBER) {
            // Timeout and error show result's text, and success refreshes the group and closes the
            // page. Any other status changes nothing.
            if (status != GroupsManager.RESULT_TIMEOUT && status != GroupsManager.RESULT_ERROR) {
                if (status == GroupsManager.RESULT_SUCCESS) {
                    PTTClient.getInstance().groupsManager().addNewGroupTrigger(gidObs.get());
                    // A zero delay still routes the work through the handler's thread instead of
                    // running it on the caller's thread.
                    mHandler.sendEmptyMessageDelayed(SUCCESS, 0);
                }
            } else {
                Message message = new Message();
                message.obj = result.toString();
                message.what = ERROR;
                mHandler.sendMessage(message);
            }

        }
    }

    private class AdjunctionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case START_DIALOG:
                    showDialog();
                    break;
                case SUCCESS:
                    dismissDialog();
                    // Waits one second before closing the page.
                    mHandler.sendEmptyMessageDelayed(FINISH_DIALOG, 1000);
                    break;
                case ERROR:
                    dismissDialog();
                    ToastUtils.showShort(msg.obj.toString());
                    break;
                case FINISH_DIALOG:
                    // finish comes from BaseViewModel. The success path, temporary-call success
                    // and onFailure all end here.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
