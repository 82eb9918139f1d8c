/*
 * Holds the state and actions of the profile screen. It loads a user's profile by uin from the
 * repository, fills observable fields that the layout and activity read, and answers the friend
 * request through PTTClient. Button commands either act directly or flip flags in uc, which the
 * activity observes to open the remark editor or a chat. Accepting or refusing sets the entity's
 * type to 1 or 0, sends the entity through Messenger under this class's canonical name, and
 * finishes the screen.
 */
package com.zalnetor.social.module.add;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableLong;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.FriendInfoBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.AddFriendsEntity;
import com.zalnetor.social.entity.SeachEntity;
import com.zalnetor.social.module.socialnew.activity.SocialNewInfoActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class AddVM extends BaseViewModel<SocialRepository> {
    public ObservableField<FriendInfoBean> dataObs=new ObservableField<>();
    public ObservableInt vidObs=new ObservableInt();
    /**
     * Unset at first; after a load it holds a name label, and later any remark the user enters.
     */
    public ObservableField<String> remarks=new ObservableField<>();
    /**
     * Collects the loaded user's name and full portrait URL.
     */
    public SeachEntity entity=new SeachEntity();
    /**
     * Age as text; "0" when no birthday is recorded, and unchanged when the birthday cannot be
     * converted.
     */
    public ObservableField<String> ageObs=new ObservableField<>();
    public ObservableLong uinObs=new ObservableLong();
    public ObservableField<AddFriendsEntity> entityObs=new ObservableField<>();
    public void setRemarkObs(String text) {
        remarks.set(text);
    }

    public AddVM(@NonNull Application application, SocialRepository repository) {
        super(application, repository);
    }

    public BindingCommand onRemarkClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Toggled instead of set to true because an ObservableBoolean notifies only when its
            // value changes, so each tap triggers the activity's callback.
            uc.remarkObs.set(!uc.remarkObs.get());
        }
    });

    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Type 1 or 4 opens a chat, type 3 accepts the request, and other types do nothing;
            // entityObs must be set before any tap.
            if (entityObs.get().getType() == 1||entityObs.get().getType() == 4) {
                uc.chatObs.set( !uc.chatObs.get());
            }else if (entityObs.get().getType() == 3){
                getVerificationUpdate();
            }
        }
    });

    public BindingCommand onRefuseClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            getRefuse();
        }
    });

    public BindingCommand onSocialClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            // Needs the profile to be loaded, since it reads the user from dataObs.
            bundle.putInt("uid", dataObs.get().getUser().getUserId());
            bundle.putString("title", dataObs.get().getUser().getUserName());
            startActivity(SocialNewInfoActivity.class,bundle);
        }
    });

    public UIChangeObservable uc = new UIChangeObservable();


    public class UIChangeObservable{
        public ObservableBoolean remarkObs=new ObservableBoolean(false);
        public ObservableBoolean verificationObs=new ObservableBoolean(false);
        public ObservableBoolean chatObs=new ObservableBoolean(false);
    }
    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void getVerificationUpdate() {
        // Passes the uin narrowed to int, with 1 to accept; on a false result nothing changes and
        // the screen stays open.
        if (PTTClient.getInstance().friendsManager().responseAddFriend((int) uinObs.get(),1)) {
            ToastUtil.showToast(R.string.social_added_successfully);
            AddFriendsEntity addFriendsEntity = entityObs.get();
            addFriendsEntity.setType(1);
            Messenger.getDefault().send( addFriendsEntity, AddVM.class.getCanonicalName());
            finish();
        }
    }


    public void getRefuse() {
        // Same call with 0 to refuse; only a true result updates the entity and closes the screen.
        if (PTTClient.getInstance().friendsManager().responseAddFriend((int) uinObs.get(), 0)){
            ToastUtil.showToast(R.string.social_rejected);
            AddFriendsEntity addFriendsEntity = entityObs.get();
            addFriendsEntity.setType(0);
            Messenger.getDefault().send( addFriendsEntity, AddVM.class.getCanonicalName());
            finish();
        }
    }


    public void getFriendInfoPtt() {
        HttpRequest
                .init(model.getFriendInfoByPttId(String.valueOf(uinObs.get())))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onFinish() {
                    }
                    @Override
                    public void onStart() {
                    }
                }).request(new HttpRequest.ResultCallback<FriendInfoBean>() {
            @Override
            public void onSuccess(String message, FriendInfoBean result) {
                // A status of 0 is treated as no result and only shows a toast; any other status
                // fills the fields.
                if (result.getStatus()!=0){
                    dataObs.set(result);
                    // The portrait value is appended to the HTTP host to form the URL.
                    entity.setUserPortrait(HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + result.getUser().getUserPortrait());
                    remarks.set(getApplication().getString(com.zalnetor.basic_res.R.string.social_Name)+":"+result.getUser().getUserName());
                    entity.setUserName(result.getUser().getUserName());
                    String birthday = result.getUser().getBirthday();
                    if (StringUtils.isEmpty(birthday)) {
                        ageObs.set("0");
                    } else {
                        try {
                            // If the birthday is malformed or after today, the exception is caught
                            // and ageObs keeps its previous value.
                            ageObs.set(getAgeByBirth(birthday));
                        } catch (ParseException | IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                    }
                }else ToastUtils.showShort(Utils.getContext().getString(R.string.social_no_search_results));
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });

    }

    /**
     * Parses the birthday as yyyy-MM-dd and subtracts years, taking one off when this year's month
     * and day have not yet reached the birthday, then returns that count plus one. Example: born
     * in June, now March, 24 calendar years later gives 24, which drops to 23, so "24" is
     * returned. Throws IllegalArgumentException for a date after now.
     */
    private String getAgeByBirth(String birth) throws ParseException {

        int age;
        Date birthDate = new SimpleDateFormat("yyyy-MM-dd").parse(birth);
        Calendar now = Calendar.getInstance();
        if (now.getTime().before(birthDate)) {
            throw new IllegalArgumentException("The birthDay is before Now.It's unbelievable!");
        }

        int nowYear = now.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int nowDayOfMonth = now.get(Calendar.DATE);


        now.setTime(birthDate);
        int yearBirth = now.get(Calendar.YEAR);
        int monthBirth = now.get(Calendar.MONTH);
        int dayOfMonthBirth = now.get(Calendar.DATE);

        age = nowYear - yearBirth;

        // Reached only when the current month is at or before the birth month; a later month keeps
        // the full year difference.
        if (nowMonth <= monthBirth) {
            //今年生日还没过，周岁减1
            if (nowMonth == monthBirth) {
                if (nowDayOfMonth < dayOfMonthBirth)
                    age--;
            } else
                age--;
        }
        return String.valueOf(age+1);
    }
}
