/*
 * Backs the search screens. Friend and group searches go through PTTClient's managers, and
 * recommendations, follow lists, topic users and topic posts come from repository HTTP calls; each
 * result is published in an ObservableField for the view. The constructor registers this object as
 * search listener on both managers, and onDestroy removes it. A search shows the loading dialog
 * and posts a CLOSE_DIALOG message for 10 seconds later, so the dialog closes even if no reply
 * comes. The success and failure callbacks dismiss the dialog and cancel that message.
 */
package com.zalnetor.social.module.search;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.R;
import com.zalnetor.basic_res.dao.DiscussBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.basic_res.dao.TopicBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.bean.GroupsOpMsg;
import com.zalnetor.pocsdk.bean.SearchFriendMsg;
import com.zalnetor.pocsdk.bean.SearchGroupMsg;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.pocsdk.pttmanager.callback.FriendsSearchListener;
import com.zalnetor.pocsdk.pttmanager.callback.GroupSearchListener;
import com.zalnetor.pocsdk.utils.ToastUtil;
import com.zalnetor.social.entity.SeachEntity;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.utils.L;

import java.util.HashMap;
import java.util.Map;

public class SearchVM extends BaseViewModel<SocialRepository> implements FriendsSearchListener, GroupSearchListener {
    /**
     * "what" code of the dialog-timeout message. The success and failure callbacks remove it.
     */
    public final int CLOSE_DIALOG = 0;

    /**
     * Filled by getCommFei and getCommGroup on success. Failures leave the previous value.
     */
    public ObservableField<RecommendedFriBean> recommendedFriObs = new ObservableField<>();
    public ObservableField<RecommendedGroupBean> recommendedGroupObs = new ObservableField<>();

    /**
     * Set from the search listener callbacks, one field for friends and one for groups.
     */
    public ObservableField<SearchFriendMsg> searchFriendMsgObs = new ObservableField<>();
    public ObservableField<SearchGroupMsg> searchGroupMsgObs = new ObservableField<>();

    /**
     * Shared by getFollowed, getFans and getTopicUser. It holds whichever of them succeeded last,
     * so the observer can't tell which request filled it.
     */
    public ObservableField<PersonBean> followed = new ObservableField<>();
    public ObservableField<DiscussBean> topicList = new ObservableField<>();
    public ObservableField<TopicBean> typeList = new ObservableField<>();

    public SeachEntity entity = new SeachEntity();

    /**
     * Bound to the main looper so dismissDialog runs on the UI thread. It dismisses on any
     * message, and CLOSE_DIALOG is the only one this class sends.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissDialog();

        }
    };

    public SearchVM(Application application, SocialRepository repository) {
        super(application, repository);
        // Registering here pairs with the removal in onDestroy. Without that removal the managers
        // would keep calling a destroyed view model.
        PTTClient.getInstance().friendsManager().addSearchListeners(this);
        PTTClient.getInstance().groupsManager().addSearchListeners(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        PTTClient.getInstance().friendsManager().removeSearchListeners(this);
        PTTClient.getInstance().groupsManager().removeSearchListeners(this);

    }

    /**
     * 查询用户信息
     *
     * @param account 用户的账号
     * @param type
     */
    public void getFriendInfo(String account, int type) {
        showDialog();
        PTTClient.getInstance().friendsManager().searchFriend(account, type);
        // 10000 ms, so with no reply the dialog closes after 10 seconds.
        handler.sendEmptyMessageDelayed(CLOSE_DIALOG, 10000);
    }

    /**
     * 查询频道的信息
     *
     * @param groupName 频道的名称
     */
    public void getChannelInfo(String groupName, int type) {
        showDialog();
        handler.sendEmptyMessageDelayed(CLOSE_DIALOG, 10000);
        PTTClient.getInstance().groupsManager().searchGroup(groupName, type);
    }

    /**
     * 添加好友
     *
     * @param account ID
     * @param content
     */
    public void addFriend(int account, String content) {
        // Nothing here reports the outcome to the view.
        PTTClient.getInstance().friendsManager().addFriend(account, content);
    }

    /**
     * 加频道
     *
     * @param id
     */
    public void joinGroups(int id) {
        // The toast depends only on the boolean that joinGroup returns.
        if (PTTClient.getInstance().groupsManager().joinGroup(id)) {
            ToastUtil.showToast(R.string.social_request_success);
        } else {
            ToastUtil.showToast(R.string.social_request_failed);
        }
    }

    @Override
    public void success(SearchFriendMsg seachFriendMsg) {
        // The log line reads searchFriendInfoList.size(), so the message must carry a non-null
        // list.
        L.INSTANCE.e("获取到搜索的结果", "结果size==" + seachFriendMsg.searchFriendInfoList.size());
        dismissDialog();
        searchFriendMsgObs.set(seachFriendMsg);
        handler.removeMessages(CLOSE_DIALOG);
    }

    @Override
    public void success(GroupsOpMsg groupsOpMsg) {
        dismissDialog();
        handler.removeMessages(CLOSE_DIALOG);
        // The reply's obj must be a SearchGroupMsg, or the cast throws.
        searchGroupMsgObs.set((SearchGroupMsg) groupsOpMsg.obj);
    }

    @Override
    public void failure(int errorCode) {
        ToastUtils.showShort(com.zalnetor.social.R.string.friends_str_search_friend_error);
        dismissDialog();
        handler.removeMessages(CLOSE_DIALOG);
    }

    /**
     * 获取推荐好友
     */
    public void getCommFei(int page) {
        // Not bound to the lifecycle, unlike getFollowed. The listener hooks and onFailed do
        // nothing.
        HttpRequest.init(model.getRecommendedFri(page))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                }).request(new HttpRequest.ResultCallback<RecommendedFriBean>() {
            @Override
            public void onSuccess(String msg, RecommendedFriBean data) {
                recommendedFriObs.set(data);
            }

            @Override
            public void onFailed(int error, String msg) {

            }
        });
    }

    /**
     * 用户关注
     */
    public void getFollowed(int page, int uid) {
        // Bound to the view model's lifecycle, so the request is tied to its teardown. onFailed
        // closes a dialog this method itself never opens.
        HttpRequest.init(model.getFollowed(uid, page))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<PersonBean>() {
                    @Override
                    public void onSuccess(String msg, PersonBean data) {
                        followed.set(data);
                    }

                    @Override
                    public void onFailed(int error, String msg) {
                        dismissDialog();
                    }
                });
    }

    /**
     * 获取粉丝列表
     */
    public void getFans(int page, int uid) {
        // Writes to the same followed field as getFollowed.
        HttpRequest.init(model.getFans(uid, page))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<PersonBean>() {
                    @Override
                    public void onSuccess(String msg, PersonBean data) {
                        followed.set(data);
                    }

                    @Override
                    public void onFailed(int error, String msg) {

                    }
                });
    }

    /**
     * 获取话题下的用户列表
     *
     * @param id
     * @param pageNo
     */
    public void getTopicUser(int id, int pageNo) {
        // The body is JSON built by Gson from the map: for id 7 and page 2 the keys are id=7 and
        // page=2, in no fixed order.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("page", pageNo);

        HttpRequest.init(model.getTopicUser(GsonUtil.GsonString(map)))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<PersonBean>() {
                    @Override
                    public void onSuccess(String msg, PersonBean data) {
                        followed.set(data);
                    }

                    @Override
                    public void onFailed(int error, String msg) {

                    }
                });
    }

    /**
     * 获取话题下帖子
     *
     * @param page
     * @param id
     */
    public void getTopic(int page, int id) {
        // Keys are "page" and "topicId", not "id" as in getTopicUser.
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        map.put("topicId", id);

        HttpRequest.init(model.discussFromTopic(GsonUtil.GsonString(map)))
                .bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<DiscussBean>() {
                    @Override
                    public void onSuccess(String msg, DiscussBean data) {
                        topicList.set(data);
                    }

                    @Override
                    public void onFailed(int error, String msg) {

                    }
                });
    }

    /**
     * 用户参与话题
     *
     * @param page
     */
    public void getType(int page) {
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);

        // Not bound to the lifecycle, and failures are ignored.
        HttpRequest.init(model.userJoinTopic(GsonUtil.GsonString(map)))
                .request(new HttpRequest.ResultCallback<TopicBean>() {

                    @Override
                    public void onSuccess(String msg, TopicBean data) {
                        typeList.set(data);
                    }

                    @Override
                    public void onFailed(int error, String msg) {

                    }
                });
    }
    /**
     * Follows (isFoll true) or unfollows a user. On success it sends a SendLinkageData to
     * Messenger under the "LINKAGE" token. A failure sends nothing.
     */
    public void changeFollow(boolean isFoll, int userId,String name,String imgUrl) {
        // A null URL becomes "", so SendLinkageData never gets a null image.
        if(imgUrl==null){imgUrl="";}
        if (isFoll) {
            Map<String, Object> map = new HashMap<>();
            map.put("id", userId);
            // Copy needed because imgUrl is reassigned above, so the anonymous callback can't
            // capture it directly.
            String finalImgUrl = imgUrl;
            HttpRequest.init(model.addFollow(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                        // The second argument is true here and false on the cancel path, which
                        // tells listeners whether the user is now followed.
                        Messenger.getDefault().send(
                                new SendLinkageData(userId,true,false, name, finalImgUrl),
                                "LINKAGE");
                }

                @Override
                public void onFailed(int error, String msg) {
                }
            });
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("id", userId);
            String finalImgUrl1 = imgUrl;
            // Same request body as the follow path, but sent to the cancel endpoint.
            HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                    Messenger.getDefault().send(
                                new SendLinkageData(userId,false,false, name, finalImgUrl1),
                                "LINKAGE");
                }

                @Override
                public void onFailed(int error, String msg) {
                }
            });
        }
    }



    /**
     * 获取推荐群聊
     * @param page
     */
    public void getCommGroup(int page){
        HttpRequest.init(model.getRecommendedGroup(page))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                }).request(new HttpRequest.ResultCallback<RecommendedGroupBean>() {
            @Override
            public void onSuccess(String msg, RecommendedGroupBean data) {
                recommendedGroupObs.set(data);
            }

            @Override
            public void onFailed(int error, String msg) {

            }
        });
    };

    public BindingCommand onClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });



}
