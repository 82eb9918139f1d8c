/*
 * Backs the social feed screen with observable fields for a bound view, click commands and
 * repository requests. The click commands either start activities or set fields in uc. Each loader
 * sends its request through HttpRequest and writes the result into one shared field. The loaders
 * for the posts feed, the plan list and the repeater list keep their latest Disposable in
 * lastRequset and clear isRefresh when they finish. Several loaders write the same field
 * (dataList, socialDataList or topicList), so whichever response arrives last decides what is
 * shown. Some loaders read uc.onChangeNewHotObservable when the request is built, so the
 * newest/hottest choice must be set before they are called.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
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
import com.zalnetor.social.module.socialnew.activity.SocialSearchActivity;
import com.zalnetor.social.module.socialnew.message.MessageManagementActivity;
import com.zalnetor.social.utils.L;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The repository passed to the constructor is reached through the inherited model field, and every
 * request below is built from it.
 */
public class SocialNewVM extends BaseViewModel<SocialRepository> {
    /**
     * Only onRefresh sets this to true. The posts, plan and repeater loaders set it back to false
     * in their onFinish, and most of them also do so in their result callbacks.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    //筛选到的最新的结果
    public ObservableField<SocialNewBean> dataList = new ObservableField<>();
    //获取到的话题信息
    public ObservableField<List<TopicDetailBean>> topicList = new ObservableField<>();
    //获取到的关注的人士
    public ObservableField<List<PersonBean.DataBean>> followed = new ObservableField<>();
    //获取到的方案列表
    public ObservableField<SocialBean> socialDataList = new ObservableField<>();
    /**
     * Stays null until getMsgNum succeeds. onMessageClick checks it for null before opening the
     * message screen.
     */
    public ObservableField<MsgNumBean> msgNumData = new ObservableField<>();
    public ObservableField<String> message = new ObservableField<>();
    /**
     * Filled only by getBanner, which sends no request for a logged-out user, so it then keeps its
     * previous value.
     */
    public ObservableField<List<BannerListBean>> lsBanner = new ObservableField<>();

    /**
     * getSocialData, getJoinTopicPost, getFollowUserPost, getPostListByType, getRepeater and
     * getPData each overwrite this reference. It therefore holds only the most recently started of
     * those requests.
     */
    public Disposable lastRequset;
    private Disposable mSubscription;

    /**
     * Both arguments go to BaseViewModel; the repository becomes the model used by every request
     * method.
     */
    public SocialNewVM(@NonNull Application application, SocialRepository model) {
        super(application, model);
    }

    public BindingCommand onSearchClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Opens the social search screen with no extras.
            startActivity(SocialSearchActivity.class);
        }
    });

    public BindingCommand onMessageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // msgNumData is still null when getMsgNum has not succeeded yet, for example when no
            // user is logged in. In that case the tap only shows a toast.
            if (msgNumData.get() != null) {
                Bundle bundle = new Bundle();
                // The whole MsgNumBean is handed over as a Parcelable under the key "msgNum" for
                // the message screen to read.
                bundle.putParcelable("msgNum", msgNumData.get());
                startActivity(MessageManagementActivity.class, bundle);
            } else {
                ToastUtils.showShort("系统消息异常");

            }
        }
    });

    /**
     * This is an inner, non-static class, so its instance lives and dies with this ViewModel. The
     * boolean flags are flipped rather than set to true because ObservableBoolean notifies only
     * when its value actually changes. Flipping makes every tap produce a change.
     */
    public class UIChangeObservable {
        public ObservableBoolean promissObs = new ObservableBoolean(false);
        //下拉刷新
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        //切换当前界面
        //全部呼号0，户外互动1，电台2，福利3，关注4，辐射方案5，转发器6
        public ObservableInt onChangeViewObservable = new ObservableInt(0);
        //最新0，最热1
        public ObservableInt onChangeNewHotObservable = new ObservableInt(0);
        /**
         * Toggled by onMenu1Click. The value carries no meaning; a change is the signal that the
         * menu was tapped.
         */
        public ObservableBoolean menu1ClickObs = new ObservableBoolean(false);
        public ObservableBoolean menu2ClickObs = new ObservableBoolean(false);

    }

    /**
     * This single instance is shared by all the click commands, so every command writes to the
     * same set of flags.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    //下拉刷新
    public BindingCommand onRefresh = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // isRefresh is set before the refresh flag flips, so anything reacting to the flip
            // already sees isRefresh as true. Flipping instead of setting true makes a second pull
            // still count as a change.
            isRefresh.set(true);
            uc.onRefreshObservable.set(!uc.onRefreshObservable.get());

        }
    });
    //全部呼号点击
    public BindingCommand onTvAllClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ObservableInt does not notify when the new value equals the old one. Tapping the tab
            // that is already selected (for example 0 again) therefore triggers nothing. The other
            // tab commands set 1 through 6 in the same way.
            uc.onChangeViewObservable.set(0);

        }
    });
    //户外互动
    public BindingCommand onTvOutClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(1);
        }
    });
    //电台
    public BindingCommand onTvRadioClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(2);
        }
    });
    //福利
    public BindingCommand onWelfareClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(3);
        }
    });
    //关注
    public BindingCommand onFocusClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(4);
        }
    });
    //辐射方案
    public BindingCommand onProgramClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(5);
        }
    });

    //中继台(转发器)
    public BindingCommand onRepeaterClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeViewObservable.set(6);
        }
    });
    //最新的点击
    public BindingCommand onTvNewClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // getJoinTopicPost and getFollowUserPost read this value only when they build a
            // request. Changing it does not affect a request that is already in flight.
            uc.onChangeNewHotObservable.set(0);
        }
    });
    //热门的点击
    public BindingCommand onTvHotClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeNewHotObservable.set(1);
        }
    });

    public BindingCommand onMoreClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Bundle b = new Bundle();
            // The flag is the resolved string for social_my_focus in the current locale, not a
            // fixed key. The receiving screen gets different text depending on the language.
            b.putString("flag", getApplication().getString(R.string.social_my_focus));
            startActivity(SearchActivity.class, b);
        }
    });

    public BindingCommand onLocationClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("Coming soon");
        }
    });

    public BindingCommand onMenu1Click = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Flipped on each tap for the same reason as onRefresh: every tap must register as a
            // change.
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
     * 获取数据
     */
    public void getSocialData(int index) {

        // The page index is passed straight to lastPost; no sort or type is applied here.
        // isRefresh is cleared in both onFinish and the result callbacks, so it is reset whichever
        // of them runs. The result replaces dataList rather than appending to it.
        lastRequset = HttpRequest.init(model.lastPost(index))
                .bindLifecycle(getLifecycleProvider())
                .listener(
                        new HttpRequest.RequestListener() {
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
                    public void onSuccess(String message, SocialNewBean data) {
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
     * 获取户外数据
     */
    public void getJoinTopicPost(int index) {

        // The sort string depends on the newest/hottest flag: 0 gives "createTime desc", and any
        // other value (1 for hottest) gives "read_count desc". The page index is passed through
        // unchanged.
        lastRequset = HttpRequest.init(model.getJoinTopicPost(index, uc.onChangeNewHotObservable.get() == 0 ? "createTime desc" : "read_count desc"))
                .bindLifecycle(getLifecycleProvider())
                .listener(
                        new HttpRequest.RequestListener() {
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
                    public void onSuccess(String message, SocialNewBean data) {
                        L.INSTANCE.e("获取到户外数据" + data.toString());
                        dataList.set(data);
                        // dismissDialog is called in both outcomes, but not in onFinish.
                        dismissDialog();
                        isRefresh.set(false);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        dismissDialog();
                        isRefresh.set(false);

                    }
                });
    }

    /**
     * 获取关注用户的帖子
     */
    public void getFollowUserPost(int index) {
        int type = uc.onChangeNewHotObservable.get() + 1;  // 1最新  2最热
        L.INSTANCE.e("获取到的type==" + type);
        // The result replaces dataList, which getSocialData, getJoinTopicPost and
        // getPostListByType also write. Switching tabs quickly can let an older response overwrite
        // a newer one.
        lastRequset = HttpRequest.init(model.followUserPost(index, type))
                .bindLifecycle(getLifecycleProvider())
                .listener(
                        new HttpRequest.RequestListener() {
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
                    public void onSuccess(String message, SocialNewBean data) {
                        dataList.set(data);
                        isRefresh.set(false);
                        dismissDialog();
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        isRefresh.set(false);
                        dismissDialog();
                    }
                });

    }


    //按照类型获取文章
    public void getPostListByType(int index) {
        // The type argument is always 4; only the page index varies. Like the other post loaders,
        // the response replaces dataList.
        lastRequset = HttpRequest.init(model.getPostListByType(4, index)).bindLifecycle(getLifecycleProvider())
                .listener(
                        new HttpRequest.RequestListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {
                                isRefresh.set(false);
                            }
                        })
                .request(
                        new HttpRequest.ResultCallback<SocialNewBean>() {
                            @Override
                            public void onSuccess(
                                    String message, SocialNewBean data) {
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
     * 获取热门话题
     */
    public void getHotTopic() {
        // Bound to the lifecycle but registers no listener and is not stored in lastRequset. On
        // failure topicList keeps its old value and isRefresh is not touched.
        HttpRequest.init(model.getHotTopic()).bindLifecycle(getLifecycleProvider()).request(new HttpRequest.ResultCallback<List<TopicDetailBean>>() {
            @Override
            public void onSuccess(String message, List<TopicDetailBean> data) {
                topicList.set(data);
            }

            @Override
            public void onFailed(int core, String msg) {

            }
        });
    }

    /**
     * 获取加入话题
     */
    public void getType(int index) {
        // The raw Map is serialized to a JSON body, so page 2 is sent as {"page":2}.
        Map params = new HashMap();
        params.put("page", index);
        // This request is not bound to the lifecycle. It writes data.getData() into the same
        // topicList that getHotTopic fills, so whichever of the two responds last wins.
        HttpRequest.init(model.userJoinTopic(GsonUtil.GsonString(params))).request(new HttpRequest.ResultCallback<TopicBean>() {
            @Override
            public void onSuccess(String message, TopicBean data) {
                topicList.set(data.getData());
            }

            @Override
            public void onFailed(int core, String msg) {

            }
        });
    }

    /**
     * 获取关注用户
     */
    public void getFollowedTop() {
        // Always asks for page 1 of the followed list for the user id taken from UserUtils.
        // Failures leave followed unchanged.
        HttpRequest.init(model.getFollowed(UserUtils.getInstance().getUser().getUserId(), 1)).bindLifecycle(getLifecycleProvider()).request(new HttpRequest.ResultCallback<PersonBean>() {
            @Override
            public void onSuccess(String message, PersonBean data) {
                followed.set(data.getData());
            }

            @Override
            public void onFailed(int core, String msg) {

            }
        });
    }

    /**
     * 收藏
     */
    public void changeLike(boolean like, int id, int uid) {
        // like true calls addCollection and false calls cancelCollection. Both send the same body,
        // with the uid argument under key "uid", e.g. id 5, uid 2 gives {"id":5,"uid":2}.
        // Results are ignored and no local state changes.
        Observable observable = null;
        Map params = new HashMap();
        params.put("id", id);
        params.put("uid", uid);
        if (like) {
            observable = model.addCollection(GsonUtil.GsonString(params));
            // Neither branch binds to the lifecycle, so the request runs even after the screen
            // goes away.
            HttpRequest.init(observable).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFailed(int core, String msg) {

                }
            });
        } else {
            observable = model.cancelCollection(GsonUtil.GsonString(params));
            HttpRequest.init(observable).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFailed(int core, String msg) {

                }
            });
        }


    }

    /**
     * 关注
     */
    public void changeFollow(boolean follow, int id) {
        // Both branches send a body holding only the id, so id 7 becomes {"id":7}. Only the follow
        // branch logs its outcome; the unfollow branch ignores its result.
        if (follow) {
            Map params = new HashMap();
            params.put("id", id);
            HttpRequest.init(model.addFollow(GsonUtil.GsonString(params)))
                    .request(new HttpRequest.ResultCallback() {
                        @Override
                        public void onSuccess(String message, Object data) {
                            L.INSTANCE.e("关注成功" + message);
                        }

                        @Override
                        public void onFailed(int core, String msg) {
                            L.INSTANCE.e("关注失败" + msg);
                        }
                    });

        } else {
            Map params = new HashMap();
            params.put("id", id);
            HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(params))).request(new HttpRequest.ResultCallback() {
                @Override
                public void onSuccess(String message, Object data) {

                }

                @Override
                public void onFailed(int core, String msg) {

                }
            });
        }


    }

    public void getRepeaterList(int index, String lat, String lng) {
        // Saved repeater filters are read as JSON from the "Repeater" store under the key "map".
        // When that yields null, the hard-coded defaults below are used instead.
        Map<String, String> map = GsonUtil.GsonToMaps(SPUtil.newInstance("Repeater").get("map", ""));
        Observable observable = null;
        if (map == null) {
            // Defaults: page size 10, bands 2m and 70cm as a JSON array, distance "100", sort "1",
            // feature FM and no keyword. The method takes lat before lng but passes lng first.
            observable = model.getRepeaterList(index, 10,
                    "[\"2m\",\"70cm\"]",
                    "100",
                    "1",
                    "[\"FM\"]",
                    lng, lat, "");
            getRepeater(observable);
        } else {
            // Only sort and distance fall back, to the same "1" and "100" as the defaults. Band
            // and Feature are passed exactly as stored. For example, a saved {"Distance":"50"}
            // gives distance "50", sort "1" and whatever map.get returns for Band and Feature.
            String sortType = map.get("Sort_By");
            if (StringUtils.isEmpty(sortType)) {
                sortType = "1";
            }
            String distance = map.get("Distance");
            if (StringUtils.isEmpty(distance)) {
                distance = "100";
            }
            observable = model.getRepeaterList(index, 10,
                    map.get("Band"),
                    distance,
                    sortType,
                    map.get("Feature"),
                    lng, lat, "");
            getRepeater(observable);
        }


    }

    /**
     * Shared by the filtered and the keyword repeater loaders. This request is not bound to the
     * lifecycle. On failure it shows the server message as a toast, and onFinish still clears
     * isRefresh.
     */
    private void getRepeater(Observable observable) {
        lastRequset = HttpRequest.init(observable)
                .listener(
                        new HttpRequest.RequestListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {
                                isRefresh.set(false);
                            }
                        })
                .request(new HttpRequest.ResultCallback<SocialBean>() {
                    @Override
                    public void onSuccess(String message, SocialBean data) {
                        // socialDataList is also written by getPData, so repeater results and plan
                        // results replace each other.
                        socialDataList.set(data);
                        isRefresh.set(false);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });

    }

    public void getRepeaterListbySearch(int index, String keywords, String lat, String lng) {
        // Search variant with empty band, distance, sort and feature filters.
        getRepeater(model.getRepeaterList(index, 10,
                "",
                "",
                "",
                "",
                lng, lat, keywords));

    }


    /**
     * 获取方案列表
     */
    public void getPData(int page) {
        // The first and third arguments are fixed at "1" and 4; only the page varies. The result
        // replaces socialDataList, the same field the repeater loaders fill.
        lastRequset = HttpRequest.init(model.getSocial("1", page, 4)).bindLifecycle(getLifecycleProvider())
                .listener(
                        new HttpRequest.RequestListener() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onFinish() {
                                isRefresh.set(false);
                            }
                        })
                .request(
                        new HttpRequest.ResultCallback<SocialBean>() {
                            @Override
                            public void onSuccess(
                                    String message, SocialBean data) {
                                L.INSTANCE.e("获取到的方案列表是===" + data.toString());
                                socialDataList.set(data);
                                isRefresh.set(false);

                            }

                            @Override
                            public void onFailed(int core, String msg) {
                                isRefresh.set(false);


                            }
                        });

    }

    public void getModelChValue(int moduleVersionId, String modelName) {
        L.INSTANCE.e("验证的序列名" + modelName);
        // A network fetch happens only when the repository reports no cached UI data for
        // modelName. Once data is saved, later calls do nothing.
        if (model.isModelUIDataNull(modelName)) {
            HttpRequest.init(
                    model.getModel(moduleVersionId))
                    .request(
                            new HttpRequest.ResultCallback<List<SystemBean>>() {
                                @Override
                                public void onSuccess(
                                        String message, List<SystemBean> data) {
                                    L.INSTANCE.e("SociaNewVM", "getModelChValue");
                                    // Entries with operation 6 are removed, and i is stepped back
                                    // so the element that shifts into slot i is still checked.
                                    // With [a(6), b(6), c], removing a sets i to -1; the loop then
                                    // checks b at index 0, removes it, and finally keeps c.
                                    for (int i = 0; i < data.size(); i++) {
                                        SystemBean bean = data.get(i);

                                        if (bean.getOperation() == 6) {
                                            data.remove(i--);
                                            // Each removed entry starts its own getModelOrValue
                                            // request keyed by the same modelName. These requests
                                            // run asynchronously while the loop continues.
                                            getModelOrValue(bean.getId(), modelName);
                                        }
                                    }
                                    // The filtered list is saved straight after the loop. It is
                                    // stored as CH data before the OP requests started above have
                                    // answered.
                                    model.saveModelUICH(modelName,
                                            GsonUtil.GsonString(data));
                                }

                                @Override
                                public void onFailed(int core, String msg) {
                                    L.INSTANCE.e("SociaNewVM",
                                            "core===" + core + "msg===" + msg);
                                }
                            });
        }
    }

    public void like(int replyId, int type) {
        // Sends the reply id and type as-is and ignores both outcomes. No local state changes.
        HttpRequest.init(model.like(replyId, type)).request(new HttpRequest.ResultCallback<Integer>() {
            @Override
            public void onSuccess(String message, Integer data) {

            }

            @Override
            public void onFailed(int core, String msg) {

            }
        });
    }

    /**
     * Saves the whole response as OP data under modelName, with no cache check of its own.
     * getModelChValue calls it once for each operation-6 entry; it can also be called directly.
     */
    public void getModelOrValue(int moduleVersionId, String modelName) {
        HttpRequest.init(
                model.getModel(moduleVersionId))
                .request(
                        new HttpRequest.ResultCallback<List<SystemBean>>() {
                            @Override
                            public void onSuccess(String message, List<SystemBean> data) {
                                model.saveModelUIOP(modelName, GsonUtil.GsonString(data));
                            }

                            @Override
                            public void onFailed(int core, String msg) {
                            }
                        });
    }

    //发送给拟定方案点击的方案 获取方案值
    public void getProgramContentById(int programId, String brand, String walkieName) {
        HttpRequest.init(model.getProgramContentById(programId)).request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
            @Override
            public void onSuccess(String message, ProgramSchemeBean data) {
                dismissDialog();
                // The app language becomes "1" for "zh" and "2" for anything else, for comparison
                // with the plan's language. A device set to "zh" receiving a plan marked "2"
                // therefore gets the mismatch toast.
                String language = Utils.getLanguage(getApplication().getApplicationContext()).equals("zh") ? "1" : "2";
                // The first check fails when the repository's getUIVlaue returns an empty string
                // for the plan's model value with the "_op" suffix. That toast takes priority over
                // the language check.
                if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                    ToastUtils.showShort("Data error please try again！");

                } else if (!language.equals(data.getLanguage())) {
                    ToastUtils.showShort("File format mismatch！");

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("programValue", data.getFrequencyRecordDetail());
                    // planId 0 together with flag "share" is what this screen sends for a plan
                    // opened from the feed.
                    bundle.putInt("planId", 0);
                    bundle.putInt("modelId", data.getModelId());
                    bundle.putString("model", data.getModelValue());
                    bundle.putString("planName", data.getName());
                    bundle.putString("walkieName", walkieName);
                    bundle.putString("brand", brand);
                    bundle.putString("flag", "share");
                    try {
                        // The target activity is resolved by name at runtime. If that class cannot
                        // be found, the exception is only printed and nothing opens after the
                        // dialog closes.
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

    public void saveModelName(String modelName) {
        // A plain pass-through to the repository; no validation happens here.
        model.saveModelName(modelName);
    }

    public boolean isNull(String key) {
        // Returns the same cache check that getModelChValue uses to decide whether to fetch.
        return model.isModelUIDataNull(key);
    }

    /**
     * 新消息获取
     */
    public void getMsgNum() {
        // Without a login no request is made and msgNumData keeps its previous value, which may be
        // null.
        if (UserUtils.getInstance().getLogin() == null) {
            return;
        }
        HttpRequest.init(model.getMsgNum()).request(new HttpRequest.ResultCallback<MsgNumBean>() {
            @Override
            public void onSuccess(String message, MsgNumBean data) {
                dismissDialog();
                msgNumData.set(data);
            }

            @Override
            public void onFailed(int core, String msg) {
                dismissDialog();

                ToastUtils.showShort(msg);
            }
        });
    }

    public void getBanner() {
        if (UserUtils.getInstance().getLogin() == null) {
            return;
        }
        // The body is always {"cateId":0,"page":0,"type":0}. Only the login check can stop the
        // request.
        Map params = new HashMap();
        params.put("cateId", 0);
        params.put("page", 0);
        params.put("type", 0);
        HttpRequest.init(model.getBannerList(GsonUtil.GsonString(params))).request(new HttpRequest.ResultCallback<List<BannerListBean>>() {
            @Override
            public void onSuccess(String message, List<BannerListBean> data) {
                dismissDialog();
                // The response list replaces lsBanner directly; a failure leaves the old banners
                // in place and shows the server message.
                lsBanner.set(data);
            }

            @Override
            public void onFailed(int core, String msg) {
                dismissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }

}
