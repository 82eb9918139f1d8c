package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.BannerListBean;
import com.zalnetor.basic_res.dao.MsgNumBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.dao.TopicBean;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.R;
import com.zalnetor.social.module.search.SearchActivity;
import com.zalnetor.social.module.socialnew.activity.RepeaterAddMsgsActivity;
import com.zalnetor.social.module.socialnew.activity.RepeaterCollectionActivity;
import com.zalnetor.social.module.socialnew.activity.SocialSearchActivity;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.module.socialnew.message.MessageManagementActivity;
import com.zalnetor.social.utils.L;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * View model for the social home screen. Each ObservableField is bound to a section of the view.
 * Every network result is delivered by setting one of these fields or by flipping a flag in uc.
 */
public class SocialHomeControllerVM extends BaseViewModel<SocialRepository> {
    public  SocialHomeControllerVM(Application application, SocialRepository repository) { super(application, repository); }

    public static final String LINKAGE = "LINKAGE";
    /**
     * This holds only the most recent list request. Each of the repeater, recommendation,
     * post-type, topic, follow and latest-post loaders overwrites it, so an earlier in-flight
     * request's handle is lost once another starts.
     */
    public Disposable lastRequset ;

    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    public ObservableField<SocialNewBean> dataList = new ObservableField<>();
    public ObservableField<SocialBean> repeaterDataList = new ObservableField<>();//中继台列表
    public ObservableField<SocialBean> repeaterRecommendDataList = new ObservableField<>();//推荐中继台
    //获取发布帖子各分类
    public ObservableField<SocialNewBean> programDataList = new ObservableField<>();
    public ObservableField<SocialNewBean> circleDataList = new ObservableField<>();
    public ObservableField<SocialNewBean> followDataList = new ObservableField<>();
    public ObservableField<List<TopicDetailBean>> topicList = new ObservableField<>();
    public ObservableField<List<PersonBean.DataBean>> followed = new ObservableField<>();
    public ObservableField<List<BannerListBean>> lsBanner = new ObservableField<>();
    public ObservableField<MsgNumBean> msgNumData = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    //****************************************************
    public class UIChangeObservable {
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        public ObservableBoolean menu1ClickObs = new ObservableBoolean(false);
        public ObservableBoolean menu2ClickObs = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable1 = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable2 = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable3 = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable4 = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable5 = new ObservableBoolean(false);
        public ObservableBoolean onCircleNewHotObservable = new ObservableBoolean(true);//圈子中true为最新false为最热
        public ObservableBoolean onFollowNewHotObservable = new ObservableBoolean(true);//关注中true为最新false为最热
        public ObservableBoolean adapterFailureClick = new ObservableBoolean(false);//adapter中的item请求错误后监听
    }
    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onRefresh1 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            // ObservableBoolean only notifies when its value changes. Flipping it therefore fires
            // the observer on every pull, whatever the current value is. The value itself carries
            // no meaning; only the change does.
            uc.onRefreshObservable1.set(!uc.onRefreshObservable1.get());
        }
    });
    public BindingCommand onRefresh2 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            uc.onRefreshObservable2.set(!uc.onRefreshObservable2.get());
        }
    });
    public BindingCommand onRefresh3 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            uc.onRefreshObservable3.set(!uc.onRefreshObservable3.get());
        }
    });
    public BindingCommand onRefresh4 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            uc.onRefreshObservable4.set(!uc.onRefreshObservable4.get());
        }
    });
    public BindingCommand onRefresh5 = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            uc.onRefreshObservable5.set(!uc.onRefreshObservable5.get());
        }
    });
    //****************************************************
    public BindingCommand onCircleNew = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // This is set rather than toggled, so tapping the tab that is already selected sends
            // no notification and triggers no reload.
            uc.onCircleNewHotObservable.set(true);
        }
    });
    public BindingCommand onCircleHot = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onCircleNewHotObservable.set(false);
        }
    });

    public BindingCommand onFollowNew = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onFollowNewHotObservable.set(true);
        }
    });
    public BindingCommand onFollowHot = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onFollowNewHotObservable.set(false);
        }
    });


    public BindingCommand onMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle bundle = new Bundle();
            bundle.putString("flag", getApplication().getString(R.string.social_my_focus));
            startActivity(SearchActivity.class, bundle);
        }
    });

    public BindingCommand onLocationClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("Coming soon");
        }
    });

    public BindingCommand onSearchClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SocialSearchActivity.class);
        }
    });

    public  BindingCommand onMessageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Cached unread counts are passed on directly. Otherwise the counts are fetched first,
            // and only a logged-in user gets that far; anyone else gets a silent return.
            if (msgNumData.get() != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("msgNum", msgNumData.get());
                startActivity(MessageManagementActivity.class, bundle);
            } else {
                if (UserUtils.getInstance().getLogin() == null)
                    return;
                showDialog();
                HttpRequest
                        .init(model.getMsgNum())
                        .request(new HttpRequest.ResultCallback<MsgNumBean>() {
                            @Override
                            public void onSuccess(String msg, MsgNumBean bean) {
                                // The fetched counts are cached, so later taps open the message
                                // screen without another request.
                                msgNumData.set(bean);
                                dismissDialog();
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("msgNum", msgNumData.get());
                                startActivity(MessageManagementActivity.class, bundle);
                            }

                            @Override
                            public void onFailed(int code,String msg) {
                                dismissDialog();
                                ToastUtils.showShort(msg);
                            }
                        });
            }

        }
    });

    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(RepeaterAddMsgsActivity.class);
        }
    });

    public BindingCommand onCollectionListClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(RepeaterCollectionActivity.class);
        }
    });

    public BindingCommand onMenu1Click = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.menu1ClickObs.set(!uc.menu1ClickObs.get());
        }
    });
    public BindingCommand onMenu2Click = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

            uc.menu2ClickObs.set(!uc.menu2ClickObs.get());
        }
    });

    /**
     * These fields are written only by a failed repeaterCollect call. They tell the
     * adapterFailureClick observer which position failed and whether it was an add or a delete, so
     * that item can be reverted. Until the first failure they hold false and -1.
     */
    public Boolean isAddAdapter = false;
    public Integer posAdapter = -1;

    //点赞功能
    public void like(int id,int type){

        // Both outcomes are ignored, so the view never learns whether the like succeeded.
        HttpRequest
                .init(model.like(id,type))

                .request(new HttpRequest.ResultCallback<Integer>() {
                    @Override
                    public void onFailed(int code,String msg) {

                    }

                    @Override
                    public void onSuccess(String msg, Integer integer) {

                    }
                });
    }

    /**
     * isAdd picks between adding and deleting the collection entry. Success stays silent. Failure
     * shows the message and reports back the position and the requested direction.
     */
    public void repeaterCollect(Long id,boolean isAdd,int pos) {
        if (isAdd){
            HttpRequest
                    .init(model.addRepeaterCollect(id))
                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {

                        }

                        @Override
                        public void onFailed(int code,String msg) {
                            ToastUtils.showShort(msg);
                            // These two fields must be assigned before the flag is flipped.
                            // ObservableBoolean notifies its callbacks synchronously inside set(),
                            // so an observer reading isAddAdapter and posAdapter there sees only
                            // what was stored beforehand.
                            isAddAdapter = isAdd;
                            posAdapter = pos;
                            uc.adapterFailureClick.set(!uc.adapterFailureClick.get());
                        }
                    });
        }else {
            HttpRequest
                    .init(model.deleteRepeaterCollect(id))
                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {

                        }

                        @Override
                        public void onFailed(int code,String msg) {
                            ToastUtils.showShort(msg);
                            isAddAdapter = isAdd;
                            posAdapter = pos;
                            uc.adapterFailureClick.set(!uc.adapterFailureClick.get());
                        }
                    });
        }

    }

    public void getRepeaterList(int page, String lat, String lng){
        // The saved filter is a JSON map stored under "map" in the "Repeater" preferences. Its
        // Sort_By, Distance, Band and Feature values must be JSON strings, or the casts below
        // throw ClassCastException. With nothing saved, the defaults are the 2m and 70cm bands,
        // distance "10000", sort "1" and FM. Each page holds 10 items.
        Map map = GsonUtil.GsonToMaps(SPUtil.newInstance("Repeater").get("map", ""));
        if (map == null) {//没有保存的筛选条件时使用默认参数
            getRepeater(model
                    .getRepeaterList(page, 10, "[\"2m\",\"70cm\"]", "10000", "1", "[\"FM\"]", lng, lat,""));
        } else {
            String sortBy = (String) map.get("Sort_By");
            // Only sort and distance fall back to defaults when empty. A missing Band or Feature
            // is passed through as null.
            if (StringUtils.isEmpty(sortBy)) sortBy = "1";
            String distance = (String) map.get("Distance");
            if (StringUtils.isEmpty(distance)) distance = "10000";


            getRepeater(model
                    .getRepeaterList(page, 10, (String) map.get("Band"), distance,
                            sortBy, (String) map.get("Feature"), lng, lat,""));
        }

    }

    private  void getRepeater(Observable observable){
        lastRequset = HttpRequest
                .init(observable)
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String msg, SocialBean bean) {
                        // The catch makes sure the refresh and dialog flags are cleared even if an
                        // observer of repeaterDataList throws inside set().
                        try {
                            repeaterDataList.set(bean);
                            isRefresh.set(false);
                            dismissDialog();
                        }catch (Exception e){
                            isRefresh.set(false);
                            dismissDialog();
                            L.INSTANCE.e("异常退出getRepeater=="+e.toString());
                        }

                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        ToastUtils.showShort(msg);
                        isRefresh.set(false);
                        dismissDialog();
                    }
                });
    }
    //获取推荐中继台列表
    public void getListRepeaterBookByLastUpdate(String cName, String fName, int page){
        lastRequset =  HttpRequest
                .init(model.getListRepeaterBookByLastUpdate(cName,fName,page,10))
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String msg, SocialBean bean) {
                        try {
                            repeaterRecommendDataList.set(bean);
                        }catch (Exception e){
                            L.INSTANCE.e("异常退出getRepeater=="+e.toString());
                        }

                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        L.INSTANCE.e("推荐列表异常数据"+msg);
                    }
                });
    }

    //根据Tag标签搜索中继台列表
    public void getRepeaterListbySearch(int page, String keywords, String lat, String lng){
        // No saved filters are applied here. Band, distance, sort and feature go out as empty
        // strings, and lng, lat and keywords fill the last three slots.
        getRepeater(model
                .getRepeaterList(page, 10,  "","","","",lng, lat, keywords));
    }

    public boolean isNull(String key){
        return model.isModelUIDataNull(key);
    }

    public void saveModelName(String name){
        model.saveModelName(name);
    }
    /**
     * The network is hit only when no UI data is cached for name. Each entry with operation 6 is
     * removed before the remaining list is saved as the CH data. Its id is then used to fetch and
     * save the OP data under the same name.
     */
    public void getModelChValue(int modelId,String name){
        L.INSTANCE.e("验证的序列名"+name);
        if (model.isModelUIDataNull(name)){
            HttpRequest
                    .init(model.getModel(modelId))

                    .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                        @Override
                        public void onSuccess(String msg, List<SystemBean> list) {
                            L.INSTANCE.e("SociaNewVM","getModelChValue");

                            for (int i=0;i<list.size();i++){
                                SystemBean systemBean = list.get(i);
                                if (systemBean.getOperation()==6){
                                    list.remove(i--);
                                    model.saveModelUICH(name, GsonUtil.GsonString(list));
                                    getModelOrValue(systemBean.getId(),name);
                                }
                            }
                        }

                        @Override
                        public void onFailed(int code,String msg) {
                            L.INSTANCE.e("SociaNewVM","core==="+code+"msg==="+msg);
                        }
                    });
        }
    }

    /**
     * The id is sent through the same getModel call that getModelChValue uses with a modelId. Failure
     * is ignored, so the OP data for name simply stays unset.
     */
    public void getModelOrValue(int id,String name){
        HttpRequest
                .init(model.getModel(id))

                .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                    @Override
                    public void onSuccess(String msg, List<SystemBean> list) {
                        model.saveModelUIOP(name,GsonUtil.GsonString(list));

                    }

                    @Override
                    public void onFailed(int code,String msg) {

                    }
                });
    }

    public void getProgramContentById(int id, String brand, String wakieName) {
        HttpRequest
                .init(model.getProgramContentById(id))

                .request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
                    @Override
                    public void onSuccess(String msg, ProgramSchemeBean bean) {
                        dismissDialog();
                        // The device language is mapped to the format code the program must carry:
                        // "zh" becomes "1", anything else becomes "2". For example, a program
                        // stored with language "1" opens only on a Chinese-language device.
                        String lan = Utils.getLanguage(getApplication().getApplicationContext());
                        if (lan.equals("zh")) {
                            lan = "1";
                        } else {
                            lan = "2";
                        }

                        // Opening a program needs the cached "_op" UI value for its model. Without
                        // it the user gets a toast and stays on this screen.
                        if (StringUtils.isEmpty(model.getUIVlaue(bean.getModelValue(), "_op"))) {
                            ToastUtils.showShort("Data error please try again！");
                        } else if (!lan.equals(bean.getLanguage())) {
                            ToastUtils.showShort("File format mismatch！");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("programValue", bean.getFrequencyRecordDetail());
                            // planId 0 together with flag "share" is passed as given. The program
                            // comes from programValue, not from a stored plan.
                            bundle.putInt("planId", 0);
                            bundle.putInt("modelId", bean.getModelId());
                            bundle.putString("model", bean.getModelValue());
                            bundle.putString("planName", bean.getName());
                            bundle.putString("walkieName", wakieName);
                            bundle.putString("brand", brand);
                            bundle.putString("flag", "share");
                            try {
                                // The target activity is looked up by class name, so this module
                                // needs no compile-time reference to it. If the class is absent,
                                // only a stack trace is printed and no navigation happens.
                                startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }

    //获取各分类帖子
    public void getPostListByType(int page){
        // Tied to the lifecycle provider, so the request stops with the screen. onFinish clears
        // isRefresh on every outcome, as a backstop to the callbacks.
        lastRequset = HttpRequest
                .init(model.getPostListByType(4,page))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        // This runs on both success and failure, so the spinner cannot stay on
                        // after the request ends.
                        isRefresh.set(false);
                    }
                })
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean bean) {
                        programDataList.set(bean);
                        isRefresh.set(false);
                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        isRefresh.set(false);
                    }
                });
    }

    //关注 取消关注
    public void changeFollow(boolean status, int id,String userName,String userIcon) {
        // A null icon becomes "" before it is copied into an effectively final local for the
        // callback. This means listeners of SendLinkageData never see a null icon from here.
        if (userIcon==null){
            userIcon = "";
        }
        if (status) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            String finalUserIcon = userIcon;
            HttpRequest
                    .init(model.addFollow(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {
                            L.INSTANCE
                                    .e("关注成功"+msg);
                            // Other screens listening on the LINKAGE token learn about the new
                            // follow state only when the request succeeds. On failure, nothing is
                            // sent.
                            Messenger
                                    .getDefault()
                                    .send(new SendLinkageData(id, true, false,userName,
                                            finalUserIcon), LINKAGE);

                        }

                        @Override
                        public void onFailed(int code,String msg) {
                            L.INSTANCE
                                    .e("关注失败"+msg);

                        }
                    });
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", id);
            String finalUserIcon1 = userIcon;
            HttpRequest
                    .init(model.cancelFollow(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {

                            Messenger
                                    .getDefault()
                                    .send(new SendLinkageData(id, false, false,userName,
                                            finalUserIcon1), LINKAGE);

                        }

                        @Override
                        public void onFailed(int code,String msg) {

                        }
                    });
        }
    }

    //点赞 取消点赞
    public void changeLike(boolean status, int id, int uid) {

        // Both add and cancel send the same body with id and uid. The result is ignored either
        // way, so the view gets no feedback about success or failure.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", uid);
        if (status) {
            HttpRequest
                    .init(model.addCollection(GsonUtil.GsonString(map)))

                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {

                        }

                        @Override
                        public void onFailed(int code,String msg) {

                        }
                    });

        } else {
            HttpRequest
                    .init(model.cancelCollection(GsonUtil.GsonString(map)))

                    .request(new HttpRequest.ResultCallback<Object>() {

                        @Override
                        public void onSuccess(String msg,Object o) {

                        }

                        @Override
                        public void onFailed(int code,String msg) {

                        }
                    });

        }
    }

    //关注话题页获取列表数据
    public void getType(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        HttpRequest
                .init(model.userJoinTopic(GsonUtil.GsonString(map)))

                .request(new HttpRequest.ResultCallback<TopicBean>() {
                    @Override
                    public void onSuccess(String msg, TopicBean bean) {
                        if (bean != null) {
                            topicList.set(bean.getData());
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailed(int code,String msg) {

                        dismissDialog();
                    }
                });
    }

    //获取已关注用户顶部栏数据
    public void getFollowedTop() {
        // This dereferences the current user without a check, so it assumes someone is logged in,
        // unlike getMsgNum.
        HttpRequest
                .init(model.getFollowed(UserUtils
                        .getInstance()
                        .getUser()
                        .getUserId(), 1))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<PersonBean>() {
                    @Override
                    public void onSuccess(String msg, PersonBean bean) {
                        if (bean != null) {
                            followed.set(bean.getData());
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailed(int code,String msg) {

                        dismissDialog();
                    }
                });
    }

    //获取话题下攻略数据 type :true.最新 false.最热
    public void getJoinTopicPost(int page, boolean type) {

        lastRequset = HttpRequest
                .init(model
                        .getJoinTopicPost(page, type ? "createTime desc" : "read_count desc"))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        isRefresh.set(false);
                    }
                })
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean bean) {
                        circleDataList.set(bean);
                        dismissDialog();
                        isRefresh.set(false);
                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        dismissDialog();
                        isRefresh.set(false);
                    }
                });
    }

    //关注用户下攻略 type :1.最新 2.最热
    public void getFollowUserPost(int page, boolean type) {
        int typeMsg=1;
        if (type){
            typeMsg =1;
        }else {
            typeMsg =2;
        }
        L.INSTANCE.e("获取到的type=="+typeMsg);
        lastRequset = HttpRequest
                .init(model.followUserPost(page, typeMsg))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        isRefresh.set(false);
                    }
                })
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean bean) {
                        followDataList.set(bean);
                        isRefresh.set(false);
                        dismissDialog();
                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        isRefresh.set(false);
                        dismissDialog();
                    }
                });
    }



    //获取攻略数据
    public void getSocialData(int page) {
        lastRequset = HttpRequest
                .init(model.lastPost(page))
                .bindLifecycle(getLifecycleProvider())
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {
                        isRefresh.set(false);
                    }
                })
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean bean) {
                        // A null bean is stored as-is and clears the list the view is bound to.
                        dataList.set(bean);
                        isRefresh.set(false);

                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        isRefresh.set(false);
                    }
                });
    }

    public void getBanner() {
        // Every filter is 0, so the banner request carries no category, page or type selection.
        Map<String, Object> map = new HashMap<>();
        map.put("cateId", 0);
        map.put("page", 0);
        map.put("type", 0);
        HttpRequest
                .init(model.getBannerList(GsonUtil.GsonString(map)))

                .request(new HttpRequest.ResultCallback<List<BannerListBean>>() {
                    @Override
                    public void onSuccess(String msg, List<BannerListBean> list) {
                        dismissDialog();
                        lsBanner.set(list);
                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        dismissDialog();
                        ToastUtils.showShort(msg);
                    }
                });
    }
    //未读信息数量
    public void getMsgNum(){
        // Unread counts are fetched only for a logged-in user. Failure is only logged, so
        // msgNumData keeps its previous value, which may still be null.
        if (UserUtils.getInstance().getLogin()==null)
            return;
        HttpRequest
                .init(model.getMsgNum())
                .request(new HttpRequest.ResultCallback<MsgNumBean>() {
                    @Override
                    public void onSuccess(String msg,MsgNumBean bean) {
                        msgNumData.set(bean);

                    }

                    @Override
                    public void onFailed(int code,String msg) {
                        L.INSTANCE.e("查看是否能接收到异地登录core=="+code+"===消息==="+msg);
                    }
                });
    }



}
