/*
 * Backs a friend profile screen: it loads a profile over HTTP by user id or PTT id, or takes one
 * through setDataObs, and publishes it with header and footer names and an age string. Click
 * commands toggle the booleans in uc so the view can open its popups. Remark edits, friend
 * requests and blacklist calls go through the repository, while friend deletion goes through the
 * PTT SDK. The SDK reports the deletion result through the registered FriendsOpDelListener
 * callbacks, and those post to mHandler, which closes the progress dialog and may leave the
 * screen.
 */
package com.zalnetor.social.module.buddyinfo;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.R;
import com.zalnetor.basic_res.dao.FriendInfoBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsOpDelListener;
import com.zalnetor.social.module.index.SocialIndexVM;
import com.zalnetor.social.module.socialnew.activity.SocialNewInfoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Registers itself as a delete listener at construction, so onDestroy must run to unregister it
 * from the PTTClient singleton.
 */
public class InfoVM extends BaseViewModel<SocialRepository> implements FriendsOpDelListener {

    /**
     * Message codes for mHandler: DEL_SUCCESS closes the dialog and moves to the home screen,
     * while DEL_CLOSE_DIALOG only closes the dialog.
     */
    private static final int DEL_SUCCESS = 0;
    private static final int DEL_CLOSE_DIALOG = 1;

    /**
     * Current profile, which every command and request reads through dataObs.get(); they assume it
     * has already been set.
     */
    public ObservableField<FriendInfoBean> dataObs = new ObservableField<>();
    public ObservableField<String> remarks = new ObservableField<>();//提供给头部的备注名
    public ObservableField<String> remark = new ObservableField<>();//提供给底部的备注名
    /**
     * When true, onAddClick opens the delete popup instead of checking friendship.
     */
    public ObservableBoolean deleteFlag = new ObservableBoolean(false);
    public ObservableField<String> ageObs = new ObservableField<>();

    public InfoVM(Application application, SocialRepository repository) {
        super(application,repository);
        // Paired with removeOpDelListener in onDestroy; without it the SDK would keep calling back
        // into a destroyed view model.
        PTTClient.getInstance().friendsManager().addOpDelListener(this);
        // Bound to the looper of the thread that builds the view model, so the listener callbacks'
        // dialog and navigation work runs there.
        mHandler = new Handler(Looper.myLooper()){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what){
                    case DEL_SUCCESS:
                        dismissDialog();
                        try {
                            // The home screen is resolved by class name at run time; if the class
                            // is missing the error is only printed, the dialog is already gone and
                            // the page stays open.
                            startActivity(Class.forName("com.zalnetor.main.module.home.HomeActivity"));
                            finish();
                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                        break;
                    case DEL_CLOSE_DIALOG:
                        dismissDialog();
                        break;
                }
            }
        };
    }

    private Handler mHandler;

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().friendsManager().removeOpDelListener(this);
    }

    /**
     * Publishes a profile passed in by the caller, using the same field rules as the two network
     * loaders.
     */
    public void setDataObs(FriendInfoBean bean){
        dataObs.set(bean);
        // ObservableField.set does not notify when the same instance is set again, so this forces
        // observers to refresh even for an unchanged reference.
        dataObs.notifyChange();
        // The header shows the remark when there is one and falls back to the user name otherwise.
        remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark())?bean.getUser().getUserName():bean.getUser().getRemark());
        remark.set(getApplication().getString(R.string.social_Name)+":"+bean.getUser().getUserName());
        try {
            String birth = bean.getUser().getBirthday();
            // An empty birthday gives age "0"; a birthday in the future makes getAgeByBirth throw
            // IllegalArgumentException.
            if(!StringUtils.isEmpty(birth)) {
                ageObs.set(getAgeByBirth(birth));
            }else {
                ageObs.set("0");
            }
        } catch (ParseException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    /**
     * The header text is set first because updateRemark sends whatever remarks holds at the time
     * of the call.
     */
    public void setRemarkObs(String remark){
        remarks.set(remark);
        updateRemark();
    }

    /**
     * UI事件
     */
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Each flag is flipped with set(!get()), so every click fires a change callback whatever the
     * resulting value.
     */
    public class UIChangeObservable {
        //备注名显示框
        public ObservableBoolean remarkObs = new ObservableBoolean(false);
        //删除好友选项框
        public ObservableBoolean deleteObs = new ObservableBoolean(false);
        //添加好友选项框
        public ObservableBoolean addFriendsObs = new ObservableBoolean(false);
        //删除好友选项框(选择后)
        public ObservableBoolean friendsObs = new ObservableBoolean(false);
    }

    /**
     * 点击备注名后使其弹出编辑框
     */
    public BindingCommand onRemarkClick = new BindingCommand(new BindingAction() {
        // The remark editor toggles only when the shown profile's user id differs from the
        // logged-in user's id.
        @Override
        public void call() {
            //判断自己的时候屏蔽点击事件    策略:只要不是自己 都可以编辑备注
            if (dataObs.get().getUser().getUserId() != UserUtils.getInstance().getLogin().getUserId()){
                uc.remarkObs.set(!uc.remarkObs.get());
            }
        }
    });

    /**
     * 点击添加好友弹出按钮框
     */
    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        // The priority is the delete popup when deleteFlag is set, then the friend menu for
        // current friends, and only then the add popup.
        @Override
        public void call() {
            if (deleteFlag.get()){
                uc.deleteObs.set(!uc.deleteObs.get());
            }else {
                // Friendship is checked in the PTT SDK by the profile's VecPtUid, not by the
                // server's user id.
                if (PTTClient.getInstance().friendsManager().isFriend(dataObs.get().getVecPtUid())){
                    //代表已是好友
                    uc.friendsObs.set(!uc.friendsObs.get());
                }else {
                    //在没有成为好友的情况下 状态为0时才可添加
                    if ( dataObs.get().getUser().getFriendStatus() == 0 ){
                        // Non-friends get the add popup only when friendStatus is 0; any other
                        // status ignores the click.
                        uc.addFriendsObs.set(!uc.addFriendsObs.get());
                    }
                }
            }
        }
    });

    /**
     * 调用动态个人信息界面
     */
    public BindingCommand onSocialClick = new BindingCommand(new BindingAction() {
        // Opens the user's social post page with the user id and name passed as "uid" and "title".
        @Override
        public void call() {
            if (dataObs.get() != null){
                Bundle bundle = new Bundle();
                bundle.putInt("uid", dataObs.get().getUser().getUserId());
                bundle.putString("title",dataObs.get().getUser().getUserName());
                startActivity(SocialNewInfoActivity.class,bundle);
            }
        }
    });

    /**
     * 获取好友资料卡
     */
    public  void getFriendInfo(String uid){
        // The start and finish hooks are empty, so no loading dialog is shown; failures only show
        // the server's message.
        HttpRequest.init(model.getFriendInfo(uid))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback<FriendInfoBean>() {
                    @Override
                    public void onSuccess(String message, FriendInfoBean data) {
                       // Responses with status 0 are ignored, and the previous profile stays
                       // shown. An empty birthday shows age "0", as in getFriendInfoPtt, and a
                       // ParseException leaves ageObs at its previous value.
                       if ( data.getStatus()!=0) {
                           // Unlike setDataObs, no notifyChange follows, so setting the same
                           // instance again would not refresh observers.
                           dataObs.set(data);
                           remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark()) ? data.getUser().getUserName() : data.getUser().getRemark());
                           remark.set(Utils.getContext().getString(R.string.social_Name) + ":" + data.getUser().getUserName());
                           try {
                               String birth = data.getUser().getBirthday();
                               if(!StringUtils.isEmpty(birth)) {
                                   ageObs.set(getAgeByBirth(birth));
                               }else {
                                   ageObs.set("0");
                               }
                           } catch (ParseException | IllegalArgumentException e) {
                               e.printStackTrace();
                           }
                       }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }
    /**
     * 通过PTT ID获取好友资料卡
     */
    public  void getFriendInfoPtt(String ptt){
        // Loads the same profile card keyed by PTT id and fills the same fields as getFriendInfo.
        HttpRequest.init(model.getFriendInfoByPttId(ptt))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback<FriendInfoBean>() {
                    @Override
                    public void onSuccess(String message, FriendInfoBean data) {
                        // Status 0 is skipped here as well, so a profile that is already shown
                        // stays in place.
                        if ( data.getStatus()!=0) {
                            dataObs.set(data);
                            remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark()) ? data.getUser().getUserName() : data.getUser().getRemark());
                            remark.set(Utils.getContext().getString(R.string.social_Name) + ":" + data.getUser().getUserName());
                            try {
                                String birth = data.getUser().getBirthday();
                                if(!StringUtils.isEmpty(birth)) {
                                    ageObs.set(getAgeByBirth(birth));
                                }else {
                                    ageObs.set("0");
                                }
                            } catch (ParseException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 加为好友链接
     */
    public void addFriend(){
        // Sends a friend request to the server for the current profile's name and id; the server
        // message is shown on both success and failure.
        HttpRequest.init(model.addFriend(dataObs.get().getUser().getUserName(), dataObs.get().getUser().getUserId()))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 加为好友
     */
    public void addFriend(int uid,String name){
        // This overload skips HTTP and asks the PTT SDK's friend manager directly.
        PTTClient.getInstance().friendsManager().addFriend(uid,name);
    }

    /**
     * 修改备注名
     */
    public void updateRemark(){
        // Saves the value now in remarks for the shown user; on success it broadcasts a token
        // built from SocialIndexVM's canonical name plus "updataFriends" so that list can reload.
        HttpRequest.init(model.updateRemark(dataObs.get().getUser().getUserId(),remarks.get()))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        ToastUtils.showShort(message);
                        Messenger.getDefault().sendNoMsg(SocialIndexVM.class.getCanonicalName() + "updataFriends");
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 删除好友
     */
    public void deleteFriend(int uid){
        // delFriend's boolean only says whether the request was sent; the progress dialog stays
        // open until onSuccess or onFailure posts to mHandler.
        if ( PTTClient.getInstance().friendsManager().delFriend(uid)) {
            showDialog();
        }else {
            ToastUtils.showShort(com.zalnetor.social.R.string.social_request_failed);
        }
    }

    /**
     * Broadcasts InfoVM's canonical name so subscribers can drop the friend, then leaves the page
     * after 400 ms instead of at once.
     */
    @Override
    public void onSuccess() {
        //通知索引删除
        Messenger.getDefault().sendNoMsg(InfoVM.class.getCanonicalName());
        //延时后移除页面
        mHandler.sendEmptyMessageDelayed(DEL_SUCCESS,400);
    }

    /**
     * Only the dialog close goes through mHandler; the toast is shown straight from the callback.
     */
    @Override
    public void onFailure() {
        mHandler.sendEmptyMessage(DEL_CLOSE_DIALOG);
        ToastUtils.showShort(com.zalnetor.social.R.string.friends_str_del_friend_error_try_again);
    }
    /**
     * 通过生日计算年龄
     */
    private  String getAgeByBirth(String birthday) throws ParseException {
        // A new formatter is built on each call, and a text that does not match year-month-day
        // makes parse throw ParseException.
        SimpleDateFormat  sdf = new SimpleDateFormat("yyyy-MM-dd");//格式化对象
        Date birthDay = sdf.parse(birthday);
        int age = 0;
        Calendar cal = Calendar.getInstance();//获取当前日期

        // A birthday after the current time throws, and callers catch this and keep the old age.
        if (cal.getTime().before(birthDay)) {//出生日期晚于当前时间，无法计算
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }
        // Calendar months start at 0, so the +1 turns them into 1 to 12 for the comparisons below.
        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH)+1;
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reused for the birth date after today's fields are read, so that
        // order must stay.
        cal.setTime(birthDay);
        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH)+1;
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);
        // Starts from the year difference and takes one off when this year's birthday has not come
        // yet.
        age = yearNow - yearBirth;   //计算整岁数
        // Example: a birthday on the 15th of month 6, thirty years ago, with today the 10th of
        // month 6, gives 30, then 29 because the day is earlier, and the method returns "30".
        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                if (dayOfMonthNow < dayOfMonthBirth) {//当前日期在生日之前，年龄减一
                    age--;
                }
            } else {//当前月份在生日之前，年龄减一
                age--;
            }
        }
        // The returned value is one more than the completed years, so a birthday later today still
        // yields "1".
        return String.valueOf(++age);
    }

    /**
     * 拉回黑名单
     */
    public void pullBack(){
        // Posts the shown user id to the repository's addBlack endpoint; on success it broadcasts
        // "REFRESH", closes the page and shows the message.
        HttpRequest.init(model.addBlack(dataObs.get().getUser().getUserId()))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        Messenger.getDefault().sendNoMsg("REFRESH");
                        finish();
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFailed(int errorCode, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }
}
