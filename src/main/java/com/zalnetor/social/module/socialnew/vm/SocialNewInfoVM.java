/*
 * ViewModel for the social feed, topic and user-profile screens: data binding reads its observable
 * fields and calls its BindingCommand fields. Most commands either flip a flag in uc, which the
 * view observes and acts on, or open another activity with a Bundle of arguments. Requests go
 * through HttpRequest on the SocialRepository model, and their callbacks write results into
 * dataList, newDataList, hotDataList, userInfo, topicDetail or myUserInfo, then set isRefresh back
 * to false. getSocialList reads the topicId and typeNewHot fields when it is called, so both must
 * be set first; the other loaders take their inputs as parameters.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.DoubleClickUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.R;
import com.zalnetor.basic_res.dao.MyUserInfoBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.dao.TopicTopInfoBean;
import com.zalnetor.basic_res.dao.greendao.UserTopInfoBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.search.SearchActivity;
import com.zalnetor.social.module.social.SocialFragment;
import com.zalnetor.social.module.socialnew.activity.SociaLikeCollectActivity;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.utils.L;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The SocialRepository passed to the constructor becomes the model field, and every request and
 * cache call in this class goes through it.
 */
public class SocialNewInfoVM extends BaseViewModel<SocialRepository> {

    /**
     * Shared target of getSocialData, getSocialList, getMyCollectPost, getSocialUidList and
     * getFollowUserPost, so whichever of these callbacks runs last decides what the feed shows.
     */
    public ObservableField<SocialNewBean> dataList = new ObservableField<>();

    /**
     * Filled only by getUserInfo on success; a failed request leaves the previous value in place.
     */
    public ObservableField<UserTopInfoBean> userInfo = new ObservableField<>();

    /**
     * Filled by getTopicDetail; while it is still null, onMoreTopicClick and onMoreMemberClick do
     * nothing.
     */
    public ObservableField<TopicTopInfoBean> topicDetail = new ObservableField<>();

    /**
     * Filled by getUser on success.
     */
    public ObservableField<MyUserInfoBean> myUserInfo = new ObservableField<>();


    /**
     * Written only by getSocialList2 when its hot argument is 0.
     */
    public ObservableField<SocialNewBean> newDataList = new ObservableField<>();

    /**
     * Written only by getSocialList2 when its hot argument is anything other than 0.
     */
    public ObservableField<SocialNewBean> hotDataList = new ObservableField<>();
    /**
     * Holds the Disposable of the latest feed request; getSocialData, getSocialList,
     * getSocialList2, getMyCollectPost and getSocialUidList all overwrite it, and getSocialList is
     * the one that disposes the old value before replacing it.
     */
    public Disposable lastRequset;

    /**
     * Background image URL, loaded in onCreate from the SPUtil key SOCIALBG, with the bundled
     * asset file as the default.
     */
    public ObservableField<String> bgUrlObservable = new ObservableField<>();


    public ObservableField<String> remarks = new ObservableField<>();  // 用户备注


    /**
     * Read by getSocialList; methods that take a topicId parameter use the parameter, which hides
     * this field inside them.
     */
    public int topicId;  // 话题id

    /**
     * Set to true by the refresh, new and hot commands, and set back to false in the finish,
     * success and failure callbacks of the feed loaders, so the refreshing state ends whether the
     * request succeeds or fails.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(false);

    /**
     * getSocialList turns 0 into the order "id desc" and any other value into "read_count desc",
     * so a value of 2 would sort the same way as 1.
     */
    public int typeNewHot = 0; // 0 表示新 1表示热

    /**
     * Put into the SearchActivity Bundle by onMyFocus and onMyFans; it stays 0 if the screen never
     * assigns it.
     */
    public int uid = 0;  // 他人详情传过来的ID

    @Override
    public void onCreate() {
        super.onCreate();
        bgUrlObservable.set(SPUtil.getInstance().get("SOCIALBG", "file:///android_asset/social_bg.webp"));
        // ObservableField.set notifies only when the value changes, so notifyChange makes
        // observers redraw even if the stored URL equals the current value.
        bgUrlObservable.notifyChange();

    }

    /**
     * Does not load anything itself; it marks refreshing and flips uc.onRefreshObservable, and the
     * view's observer starts the reload.
     */
    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            isRefresh.set(true);
            // The flag is negated, not set to true, because ObservableBoolean.set notifies only on
            // a change; a constant value would fire once and never again.
            uc.onRefreshObservable.set(!uc.onRefreshObservable.get());
            L.INSTANCE.e("刷新事件开始");
        }
    });

    /**
     * Switches to the newest-first feed. typeNewHot must be assigned before getSocialList(1) runs,
     * because that method reads the field to choose the order, and the page starts again at 1.
     */
    public BindingCommand onTvNewClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeNewHotObservable.set(0);
            typeNewHot = 0;
            isRefresh.set(true);
            getSocialList(1);
        }
    });

    /**
     * Opens SearchActivity for the followed-users list of uid; onMyFans below differs only in the
     * flag string taken from resources.
     */
    public BindingCommand onMyFocus = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            L.INSTANCE.e("获取到的UID==" + uid);
            Bundle bundle = new Bundle();
            bundle.putString("flag", getApplication().getString(R.string.social_my_focus));
            bundle.putInt("uid", uid);
            startActivity(SearchActivity.class, bundle);
        }
    });

    public BindingCommand onMyFans = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            L.INSTANCE.e("获取到的UID==" + uid);
            Bundle bundle = new Bundle();
            bundle.putString("flag", getApplication().getString(R.string.social_my_fans));
            bundle.putInt("uid", uid);
            startActivity(SearchActivity.class, bundle);
        }
    });


    /**
     * Same sequence as onTvNewClick but with 1, so getSocialList(1) asks for "read_count desc".
     */
    public BindingCommand onTvHotClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeNewHotObservable.set(1);
            typeNewHot = 1;
            isRefresh.set(true);
            getSocialList(1);

        }
    });

    /**
     * Only flips uc.onEditObs; the view observing it switches edit mode.
     */
    public BindingCommand onEditClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onEditObs.set(!uc.onEditObs.get());
        }
    });

    public BindingCommand onDescribeClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    public BindingCommand onTopImageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });

    /**
     * Sends the topic name as flag, the type "type_topic" and the topic id, so SearchActivity can
     * list more posts of this topic; onMoreMemberClick sends the same values with "type_member".
     */
    public BindingCommand onMoreTopicClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (topicDetail.get() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", topicDetail.get().getTopicName());
                bundle.putString("type","type_topic");
                bundle.putInt("id", topicDetail.get().getId());
                startActivity(SearchActivity.class, bundle);
            }
        }
    });

    public BindingCommand onMoreMemberClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            if (topicDetail.get() != null) {
                Bundle bundle = new Bundle();
                bundle.putString("flag", topicDetail.get().getTopicName());
                bundle.putString("type","type_member");
                bundle.putInt("id", topicDetail.get().getId());
                startActivity(SearchActivity.class, bundle);
            }
        }
    });
    /**
     * Flips uc.onFocusObs and sends no request here; the view observing the flag decides what to
     * do, for example by calling changeFollow.
     */
    public BindingCommand onFocusClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onFocusObs.set(!uc.onFocusObs.get());
        }
    });
    /**
     * Flips uc.onJoinObs; no request is sent from this command.
     */
    public BindingCommand onJoinClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onJoinObs.set(!uc.onJoinObs.get());
        }
    });

    /**
     * Flips uc.addFriendsObs; addFriend is a separate method that the view has to call.
     */
    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.addFriendsObs.set(!uc.addFriendsObs.get());
        }
    });
    /**
     * Opens the like and collect screen with no Bundle arguments.
     */
    public BindingCommand onLikeCollect = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            startActivity(SociaLikeCollectActivity.class);
        }
    });

    /**
     * Loads a page through model.lastPost into dataList and keeps the Disposable in lastRequset;
     * isRefresh is cleared in onFinish and again in each result callback.
     */
    public void getSocialData(int page) {
        lastRequset = HttpRequest.init(model.lastPost(page))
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
                    public void onSuccess(String msg, SocialNewBean data) {
                        dataList.set(data);
                        isRefresh.set(false);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);

                    }
                });

    }

    /**
     * Loads one page of a topic feed into dataList. With topicId 5, page 1 and typeNewHot 1, the
     * JSON body carries topicId 5, page 1 and order "read_count desc".
     */
    public void getSocialList(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("page", page);
        map.put("order", typeNewHot == 0 ? "id desc" : "read_count desc");
        // lastRequset keeps only the most recent request; an earlier one is cancelled here.
        if (lastRequset != null && !lastRequset.isDisposed()) {
            lastRequset.dispose();
        }
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(map)))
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
                    public void onSuccess(String msg, SocialNewBean data) {
                        dataList.set(data);
                        isRefresh.set(false);

                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);

                    }
                });
    }

    /**
     * Works like getSocialList but uses its arguments instead of the topicId and typeNewHot
     * fields, and hot chooses both the sort order and the field that receives the result, so the
     * new and hot lists can be held side by side.
     */
    public void getSocialList2(int page, int topicId, int hot) {
        L.INSTANCE.e("获取到的id" + topicId);
        Map<String, Object> map = new HashMap<>();
        map.put("topicId", topicId);
        map.put("page", page);
        map.put("order", hot == 0 ? "id desc" : "read_count desc");
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(map)))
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
                    public void onSuccess(String msg, SocialNewBean data) {
                        // For example, hot 0 sends "id desc" and fills newDataList; hot 1 sends
                        // "read_count desc" and fills hotDataList.
                        if (hot == 0) {
                            newDataList.set(data);
                            L.INSTANCE.e("获取的到的最新圈子数据" + data);
                        } else {
                            hotDataList.set(data);
                            L.INSTANCE.e("获取的到的最热圈子数据" + data);
                        }

                        isRefresh.set(false);
                        // Closes a loading dialog on success only; the failure branch just clears
                        // isRefresh.
                        dismissDialog();

                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);

                    }
                });
    }

    /**
     * Loads collected posts into dataList; it has no listener, so isRefresh is cleared only by the
     * two result callbacks.
     */
    public void getMyCollectPost(int page) {
        lastRequset = HttpRequest.init(model.myCollectPost(page))
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean data) {
                        dataList.set(data);
                        isRefresh.set(false);

                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);

                    }
                });
    }

    /**
     * Uses the same listPost endpoint as getSocialList, but filters by uid and sends no order key,
     * so sorting is left to the server.
     */
    public void getSocialUidList(int page, int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        map.put("page", page);
        lastRequset = HttpRequest.init(model.listPost(GsonUtil.GsonString(map)))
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
                    public void onSuccess(String msg, SocialNewBean data) {
                        dataList.set(data);
                        isRefresh.set(false);

                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);
                        // Here the dialog is closed on failure, while success only updates
                        // dataList and isRefresh.
                        dismissDialog();
                    }
                });

    }

    /**
     * Sends the uid as a JSON body; the request is not kept in lastRequset, so a feed reload never
     * disposes it.
     */
    public void getUserInfo(int userId) {
        Map<String, Object> map = new HashMap<>();
        map.put("uid", userId);
        HttpRequest.init(model.userInfoById(GsonUtil.GsonString(map)))
                .request(new HttpRequest.ResultCallback<UserTopInfoBean>() {
                    @Override
                    public void onSuccess(String msg, UserTopInfoBean data) {
                        userInfo.set(data);
                    }

                    @Override
                    public void onFailed(int core, String msg) {

                    }
                });
    }

    /**
     * true calls addCollection and false calls cancelCollection, both with the same id and uid
     * body. Both callbacks are empty, so the view must update its own like state, and a failure is
     * silent.
     */
    public void changeLike(boolean isLike, int id, int userId) {

        Map map = new HashMap<>();
        map.put("id", id);
        map.put("uid", userId);

        if (isLike) {
            HttpRequest.init(model.addCollection(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                        }

                        @Override
                        public void onFailed(int core, String msg) {
                        }
                    });


        } else {
            HttpRequest.init(model.cancelCollection(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                        }

                        @Override
                        public void onFailed(int core, String msg) {
                        }
                    });
        }
    }

    /**
     * On success, a SendLinkageData is sent through Messenger under the token "LINKAGE" so other
     * screens can update; the first boolean is true for follow and false for unfollow, and the
     * second is false in both cases. A failure sends nothing.
     */
    public void changeFollow(boolean isFollow, int id, String userName, String avatar) {
        // A null avatar becomes "" so that the broadcast data always carries a non-null string.
        if (avatar == null) avatar = "";
        if (isFollow) {
            Map map = new HashMap<>();
            map.put("id", id);
            // avatar is reassigned above, so it is not effectively final and the anonymous
            // callback cannot capture it; this copy can be captured.
            String finalAvatar = avatar;
            HttpRequest.init(model.addFollow(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            Messenger.getDefault().send(new SendLinkageData(id, true, false, userName, finalAvatar), "LINKAGE");
                        }

                        @Override
                        public void onFailed(int core, String msg) {
                        }
                    });
        } else {
            Map map = new HashMap<>();
            map.put("id", id);
            String finalAvatar = avatar;
            HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(map)))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {
                            Messenger.getDefault().send(new SendLinkageData(id, false, false, userName, finalAvatar), "LINKAGE");

                        }

                        @Override
                        public void onFailed(int core, String msg) {
                        }
                    });
        }
    }

    /**
     * true joins the topic through joinTopic and false leaves it through userTopicDel; both
     * results are ignored.
     */
    public void changeJoin(boolean isJoin, int topicId) {
        if (isJoin) {
            HttpRequest.init(model.joinTopic(topicId))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {

                        }

                        @Override
                        public void onFailed(int core, String msg) {

                        }
                    });

        } else {
            HttpRequest.init(model.userTopicDel(topicId))
                    .request(new HttpRequest.ResultCallback<Object>() {
                        @Override
                        public void onSuccess(String msg, Object data) {

                        }

                        @Override
                        public void onFailed(int core, String msg) {

                        }
                    });
        }
    }

    /**
     * Opens a loading dialog, then stores the topic detail, which turns on the more-topic and
     * more-member commands.
     */
    public void getTopicDetail(int topicId) {
        showDialog();
        HttpRequest.init(model.getTopicDetail(topicId))
                .request(new HttpRequest.ResultCallback<TopicTopInfoBean>() {
                    @Override
                    public void onSuccess(String msg, TopicTopInfoBean data) {
                        topicDetail.set(data);
                    }

                    @Override
                    public void onFailed(int core, String msg) {

                    }
                });

    }

    /**
     * Loads posts from model.myPost into dataList; the dialog is closed on failure only.
     */
    public void getFollowUserPost(int page) {
        HttpRequest.init(model.myPost(page))
                .request(new HttpRequest.ResultCallback<SocialNewBean>() {
                    @Override
                    public void onSuccess(String msg, SocialNewBean data) {
                        dataList.set(data);
                    }

                    @Override

                    public void onFailed(int core, String msg) {

                        dismissDialog();
                    }


                });

    }

    /**
     * Passes the user id and message straight to the PTTClient friends manager; no result comes
     * back through this method.
     */
    public void addFriend(int userId, String msg) {
        PTTClient.getInstance().friendsManager().addFriend(userId, msg);
    }


    /**
     * Opens the photo viewer at position i over a copy of pics. The copy is built as an ArrayList
     * because Bundle.putStringArrayList takes that type, so the cast cannot fail whatever List
     * type the caller passes. Taps that DoubleClickUtils reports as fast are dropped.
     */
    public void gotoWatchImage(int i, List<String> pics) {
        List<String> list = new ArrayList<>();
        list.addAll(pics);
        if (!DoubleClickUtils.isFastClick()) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("url", (ArrayList<String>) list);
            bundle.putInt("position", i);
            // Gives the viewer the canonical name of SocialFragment as its className argument.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    }


    /**
     * Loads the signed-in user's info into myUserInfo; failures are only logged.
     */
    public void getUser() {
        HttpRequest.init(model.getMyUserInfo())
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<MyUserInfoBean>() {
                    @Override
                    public void onSuccess(String msg, MyUserInfoBean data) {
                        myUserInfo.set(data);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        L.INSTANCE.e(msg + "失败了" + core);
                    }
                });

    }

    /**
     * Asks the repository whether UI data for this name is missing; getModelChValue uses the same
     * check to skip downloads.
     */
    public boolean isNull(String name) {
        return model.isModelUIDataNull(name);
    }
    public void saveModelName(String modelName) {
        model.saveModelName(modelName);
    }
    //    下载UI的汉语列表数据
    public void getModelChValue(int modelId, String name) {
        L.INSTANCE.e("验证的序列名" + name);
        if (model.isModelUIDataNull(name)) {
            HttpRequest.init(model.getModel(modelId))
                    .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                        @Override
                        public void onSuccess(String msg, List<SystemBean> data) {
                            L.INSTANCE.e("SociaNewVM", "getModelChValue");
                            // Each entry with operation 6 is taken out of the list, and its id is
                            // used to fetch a second list for the same name through
                            // getModelOrValue. The i-- after remove keeps the index on the element
                            // that moved into the freed slot: with entries a(6), b, c, a is
                            // removed, i goes to -1 and then to 0, and b is checked next.
                            for (int i = 0; i < data.size(); i++) {

                                SystemBean systemBean = data.get(i);
                                if (systemBean.getOperation() == 6) {
                                    data.remove(i--);
                                    getModelOrValue(systemBean.getId(), name);

                                }
                            }
                            // Saved after the loop, so the stored list no longer contains the
                            // removed entries; the getModelOrValue requests started above save
                            // their data on their own schedule.
                            model.saveModelUICH(name, GsonUtil.GsonString(data));

                        }

                        @Override
                        public void onFailed(int core, String msg) {
                            L.INSTANCE.e("SociaNewVM", "core===" + core + "msg===" + msg);
                        }
                    });
        }

    }

    /**
     * Stores the fetched list as it is under name through saveModelUIOP, with no filtering.
     */
    public void getModelOrValue(int modelId, String name) {
        HttpRequest.init(model.getModel(modelId))
                .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                    @Override
                    public void onSuccess(String msg, List<SystemBean> data) {
                        model.saveModelUIOP(name, GsonUtil.GsonString(data));
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                    }
                });
    }


    /**
     * Fetches a shared program and opens the program screen with it if the stored UI data exists
     * and the language matches; otherwise a toast is shown. The dialog is closed on both success
     * and failure.
     */
    public void getProgramContentById(int conId, String brand, String wakieName) {

        HttpRequest.init(model.getProgramContentById(conId))
                .request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
                    @Override
                    public void onSuccess(String msg, ProgramSchemeBean data) {
                        dismissDialog();
                        String language1;
                        // The device language becomes a code: "zh" gives "1" and any other
                        // language gives "2". This code is compared with data.getLanguage(), so a
                        // program marked "2" opened on a Chinese device shows the mismatch toast.
                        if (Utils.getLanguage(getApplication().getApplicationContext()).equals("zh")) {
                            language1 = "1";
                        } else {
                            language1 = "2";
                        }
                        // This check comes first: if getUIVlaue returns an empty string for the
                        // program's model value with the "_op" suffix, the data error toast is
                        // shown and the language check does not run.
                        if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                            ToastUtils.showShort("Data error please try again！");
                        } else if (!language1.equals(data.getLanguage())) {
                            ToastUtils.showShort("File format mismatch！");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("programValue", data.getFrequencyRecordDetail());
                            // Always planId 0, together with the flag "share" below, for a plan
                            // opened from a share.
                            bundle.putInt("planId", 0);
                            bundle.putInt("modelId", data.getModelId());
                            bundle.putString("model", data.getModelValue());
                            bundle.putString("planName", data.getName());
                            bundle.putString("walkieName", wakieName);
                            bundle.putString("brand", brand);
                            bundle.putString("flag", "share");
                            try {
                                // The target activity is looked up by name at runtime, so this
                                // module has no compile-time reference to it; if the class is not
                                // found, the stack trace is printed and nothing opens.
                                startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle);

                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        dismissDialog();
                        ToastUtils.showShort(msg);

                    }
                });

    }


    /**
     * Flags the view observes. The boolean ones are changed by negation, so only a change matters
     * and not the value; onChangeNewHotObservable holds 0 or 1 and is set by the new and hot
     * commands.
     */
    public class UIChangeObservable {
        //弹窗显示和消失的监听
        public ObservableBoolean deleteObs = new ObservableBoolean(false);

        /**
         * No command in this class changes hotObs.
         */
        public ObservableBoolean hotObs = new ObservableBoolean(false);

        //刷新
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);

        //关注取关
        public ObservableBoolean onFocusObs = new ObservableBoolean(false);
        //加入取消加入
        public ObservableBoolean onJoinObs = new ObservableBoolean(false);

        //主题编辑和取消
        public ObservableBoolean onEditObs = new ObservableBoolean(false);
        // 默认0 新 1 热

        public ObservableInt onChangeNewHotObservable = new ObservableInt(0);

        // 是否增加好友
        public ObservableBoolean addFriendsObs = new ObservableBoolean(false);

        // 是否加好友成功
        public ObservableBoolean friendsObs = new ObservableBoolean(false);



    }

    /**
     * Created during field initialisation; the commands above read uc only when they run, so
     * declaring it after them does not leave them with a null reference.
     */
    public UIChangeObservable uc = new UIChangeObservable();


    /**
     * Passes the application and repository to BaseViewModel, which keeps the repository as model.
     */
    public SocialNewInfoVM(Application application, SocialRepository repo) {
        super(application, repo);
    }


}
