/*
 * View model for a user profile screen. It fills observable name, remark and age fields from a
 * FriendInfoBean, which comes from setDataObs or from an HTTP fetch by user id or by PTT id, and
 * exposes click commands that toggle flags in uc so the view can open the matching dialog. Friend
 * deletion goes through the PTT friends manager, which reports back through onSuccess/onFailure
 * because this object registers itself as the delete listener. Those callbacks post to mHandler,
 * which closes the progress dialog and, on success, opens the home screen and finishes. Remark
 * edits, blocking and friend requests go through the repository and report results as toasts.
 * dataObs must hold a bean before any command or request that reads it runs.
 */
package com.zalnetor.social.module.socialnew.vm;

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
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.utils.L;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SocialInfoVM extends BaseViewModel<SocialRepository> implements FriendsOpDelListener {

    /**
     * Message codes for mHandler: DEL_SUCCESS dismisses the dialog and navigates home,
     * DEL_CLOSE_DIALOG only dismisses the dialog.
     */
    private final static int DEL_SUCCESS = 0;
    private final static int DEL_CLOSE_DIALOG = 1;
    public ObservableField<FriendInfoBean> dataObs = new ObservableField<>();
    /**
     * remarks is the display name, which is the remark if it is non-empty and the user name
     * otherwise; remark is the localized name label, a colon and the raw user name.
     */
    public ObservableField<String> remarks = new ObservableField<>();
    public ObservableField<String> remark = new ObservableField<>();
    public ObservableBoolean deleteFlag = new ObservableBoolean(false);
    /**
     * Age text from getAgeByBirth, or "0" when no birthday is set; it keeps its previous value
     * when parsing fails.
     */
    public ObservableField<String> ageObs = new ObservableField<>();
    public BindingCommand onRemarkClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // The remark dialog is offered only for users other than the logged-in one. The flag
            // is toggled rather than set to true, so every click changes the value and observers
            // are notified even if the view never reset it.
            if (dataObs.get().getUser().getUserId()!=UserUtils.getInstance().getLogin().getUserId()){
                uc.remarkObs.set(!uc.remarkObs.get());
            }
        }
    });
    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // One button serves three roles. When deleteFlag is set, it asks for deletion.
            // Otherwise it opens the friend options if the PTT manager already lists the user as a
            // friend. Otherwise it offers a friend request, but only when friendStatus is 0; any
            // other status does nothing.
            if (deleteFlag.get()) {
                uc.deleteObs.set(!uc.deleteObs.get());
            } else {
                if (PTTClient.getInstance().friendsManager().isFriend(dataObs.get().getVecPtUid())) {
                    uc.friendsObs.set(!uc.friendsObs.get());
                } else {
                    //加好友
                    if(dataObs.get().getUser().getFriendStatus()==0){//没有加
                        uc.addFriendsObs.set(!uc.addFriendsObs.get());
                    }
                }
            }
        }
    });
    public BindingCommand onSocialClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the user's social page, passing the user id as "uid" and the user name as
            // "title".
            if (dataObs.get() != null) {
                Bundle bundle = new Bundle();
                bundle.putInt("uid", dataObs.get().getUser().getUserId());
                bundle.putString("title", dataObs.get().getUser().getUserName());
                startActivity(SocialNewInfoActivity.class, bundle);
            }
        }
    });
    public UIChangeObservable uc = new UIChangeObservable();
    private Handler mHandler;

    public SocialInfoVM(Application application, SocialRepository model) {
        super(application, model);
        // Registers for delete results; onDestroy removes this listener, so the registration lasts
        // as long as the view model.
        PTTClient.getInstance().friendsManager().addOpDelListener(this);
        // The Handler is bound to the looper of the thread that constructs the view model, so the
        // delete results are handled on that thread.
        mHandler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case DEL_SUCCESS:
                        dismissDialog();
                        try {
                            // The home activity is loaded by class name. If the class cannot be
                            // found, the stack trace is printed and this screen stays open with
                            // its dialog already dismissed.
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().friendsManager().removeOpDelListener(this);
    }

    public void setDataObs(FriendInfoBean data) {
        dataObs.set(data);
        // ObservableField.set does not notify when the same instance is set again, so notifyChange
        // forces bound views to refresh.
        dataObs.notifyChange();
        // Example: with an empty remark and user name "Ann", remarks becomes "Ann".
        remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark()) ? data.getUser().getUserName() : data.getUser().getRemark());
        remark.set(getApplication().getString(R.string.social_Name) + ":" + data.getUser().getUserName());
        try {
            String birthday = data.getUser().getBirthday();
            if (!StringUtils.isEmpty(birthday)) {
                ageObs.set(getAgeByBirth(birthday));
            } else {
                ageObs.set("0");
            }
        } catch (ParseException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void setRemarkObs(String re) {
        // The new remark is sent to the server immediately, so dataObs must already hold the user.
        remarks.set(re);
        updateRemark();
    }

    @Override
    public void onSuccess() {

        // Broadcasts, with no payload, under this class's canonical name, then waits 400 ms before
        // dismissing and leaving the screen.
        Messenger.getDefault().sendNoMsg(SocialInfoVM.class.getCanonicalName());
        mHandler.sendEmptyMessageDelayed(DEL_SUCCESS, 400);
    }

    @Override
    public void onFailure() {
        // On failure only the dialog closes; the toast tells the user to try again.
        mHandler.sendEmptyMessage(DEL_CLOSE_DIALOG);
        ToastUtils.showShort(com.zalnetor.social.R.string.friends_str_del_friend_error_try_again);
    }

    /**
     * UI事件观察者
     */
    public class UIChangeObservable {
        //备注/标签
        public ObservableBoolean remarkObs = new ObservableBoolean(false);
        /**
         * Flags toggled by onAddClick: deleteObs for deletion, addFriendsObs for a friend request,
         * friendsObs for an existing friend.
         */
        public ObservableBoolean deleteObs = new ObservableBoolean(false);
        public ObservableBoolean addFriendsObs = new ObservableBoolean(false);
        public ObservableBoolean friendsObs = new ObservableBoolean(false);

    }

    /***
     * 拉黑
     */
    public void pullBack() {
        // Blocks the shown user. On success it sends a SendLinkageData for that user id to
        // "LINKAGE" subscribers before showing the server message.
        HttpRequest.init(model.addBlack(dataObs.get().getUser().getUserId())).request(new HttpRequest.ResultCallback() {
            @Override
            public void onSuccess(String message, Object body) {
                Messenger.getDefault().send(new SendLinkageData(dataObs.get().getUser().getUserId(), false, true, "", ""), "LINKAGE");
                ToastUtils.showShort(message);
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    public void getFriendInfo(String userId) {
        HttpRequest.init(model.getFriendInfo(userId)).listener(new HttpRequest.RequestListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        }).request(new HttpRequest.ResultCallback<FriendInfoBean>() {

            @Override
            public void onSuccess(String message, FriendInfoBean body) {

                // A status of 0 leaves every field unchanged and shows no message. Unlike
                // setDataObs, this path does not call notifyChange and reads strings from
                // Utils.getContext().
                if (body.getStatus() != 0) {
                    dataObs.set(body);
                    remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark()) ? body.getUser().getUserName() : body.getUser().getRemark());
                    remark.set(Utils.getContext().getString(R.string.social_Name) + ":" + body.getUser().getUserName());
                    try {
                        String birthday = body.getUser().getBirthday();
                        if (!StringUtils.isEmpty(birthday)) {
                            ageObs.set(getAgeByBirth(birthday));
                        } else {
                            ageObs.set("0");
                        }
                    } catch (ParseException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showShort(message);
            }
        });
    }

    /**
     * Same as getFriendInfo, but it looks the user up by PTT id and logs the received bean.
     */
    public void getFriendInfoPtt(String userId) {
        HttpRequest.init(model.getFriendInfoByPttId(userId))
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
                    public void onSuccess(String message, FriendInfoBean body) {
                        L.INSTANCE.e("获取到了数据好友个人信息"+body.toString());
                        // The same status check and field updates as getFriendInfo.
                        if (body.getStatus() != 0) {
                            dataObs.set(body);
                            remarks.set(StringUtils.isEmpty(dataObs.get().getUser().getRemark()) ? body.getUser().getUserName() : body.getUser().getRemark());
                            remark.set(Utils.getContext().getString(R.string.social_Name) + ":" + body.getUser().getUserName());
                            try {
                                String birthday = body.getUser().getBirthday();
                                if (!StringUtils.isEmpty(birthday)) {
                                    ageObs.set(getAgeByBirth(birthday));
                                } else {
                                    ageObs.set("0");
                                }
                            } catch (ParseException | IllegalArgumentException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    public void addFriend() {
        // Sends a friend request over HTTP with the shown user's name and id; both outcomes only
        // show the server message.
        HttpRequest.init(model.addFriend(dataObs.get().getUser().getUserName(), dataObs.get().getUser().getUserId()))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object body) {
                        ToastUtils.showShort(message);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    public void addFriend(int toId, String msg) {
        // Sends the request through the PTT friends manager with a message; no result is handled
        // here.
        PTTClient.getInstance().friendsManager().addFriend(toId, msg);
    }

    public void updateRemark() {
        // Sends whatever remarks holds. When it is called from setRemarkObs, that is the text just
        // entered.
        HttpRequest.init(model.updateRemark(dataObs.get().getUser().getUserId(), remarks.get()))
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String message, Object body) {
                        ToastUtils.showShort(message);
                        //通知列表更新
                        Messenger.getDefault().sendNoMsg(SocialIndexVM.class.getCanonicalName() + "updataFriends");
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * 移除好友
     */
    public void deleteFriend(int uid) {
        // true means the delete request was issued. The dialog then stays up until onSuccess or
        // onFailure dismisses it through mHandler.
        if (PTTClient.getInstance().friendsManager().delFriend(uid)) {
            showDialog();
        } else {
            ToastUtils.showShort(com.zalnetor.social.R.string.social_request_failed);
        }
    }

    /**
     * 根据出生日期(yyyy-MM-dd)计算年龄(结果加一)
     *
     * @throws ParseException
     */
    private String getAgeByBirth(String birthday) throws ParseException {
        // Computes whole years from birth to today, then adds one. Example: for a birth in March
        // of year Y and today in February of year Y+30, age starts at 30, drops to 29 because the
        // birthday month has not come, and "30" is returned.
        int age = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date birthDate = sdf.parse(birthday);
        Calendar cal = Calendar.getInstance();
        // A birthday later than now throws IllegalArgumentException, which each caller catches.
        if (cal.getTime().before(birthDate)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        } else {
            int yearNow = cal.get(Calendar.YEAR);
            int monthNow = cal.get(Calendar.MONTH);
            int dayNow = cal.get(Calendar.DAY_OF_MONTH);
            cal.setTime(birthDate);
            int yearBirth = cal.get(Calendar.YEAR);
            int monthBirth = cal.get(Calendar.MONTH);
            int dayBirth = cal.get(Calendar.DAY_OF_MONTH);
            age = yearNow - yearBirth;
            // age is reduced by one when the birth month is still ahead, or when it is the birth
            // month and the birth day is still ahead; on the birthday itself the full year counts.
            if (monthNow <= monthBirth) {
                if (monthNow == monthBirth) {
                    if (dayNow < dayBirth) {
                        age--;
                    }
                } else {
                    age--;
                }
            }
        }
        // The +1 is applied in every case, so a birth earlier today yields "1".
        return age + 1 + "";
    }
}
