/*
 * Backs the social search screen: it loads the user's past searches and the hot searches as lists
 * of strings, runs paged post and user searches by keyword, deletes the search history, and sends
 * follow and collection changes through SocialRepository. Results reach the view through
 * ObservableFields. One-off UI events are signalled by flipping booleans inside uc, because an
 * ObservableBoolean only notifies when its value changes. The two tag adapters are handed in by
 * the view; their item clicks record a position and then flip a flag, so the view reads
 * localPostion or hotPostion after the flag fires. Every request stores its Disposable in
 * lastRequset, replacing the previous one.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.dao.HotSearchHistoryBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.basic_res.dao.UserSearchHistoryBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.utils.L;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 *  项目包名：com.zalnetor.social.module.socialnew.vm
 *
 *  描述 社交搜索界面vm
 *
 **/
public class SocialSearchVM extends BaseViewModel<SocialRepository> {
    /**
     * Holds only the Disposable of the most recently started request; each method below overwrites
     * it, so earlier requests can no longer be reached through this field.
     */
    public Disposable lastRequset;
    public ObservableField<SearchTagAdapter> localAdapter = new ObservableField<>();
    public ObservableField<SearchTagAdapter> hotAdapter = new ObservableField<>();
    public ObservableField<SocialNewBean> postSearch = new ObservableField<>();
    public ObservableField<PersonBean> userSearch = new ObservableField<>();
    /**
     * Content strings of the user's own search history, rebuilt as a new list on each successful
     * load; hotDate below is filled the same way from the hot search list.
     */
    public ObservableField<List<String>> userDate = new ObservableField<>();
    public ObservableField<List<String>> hotDate = new ObservableField<>();
    public ObservableField<String> searchContent = new ObservableField<>(); //当前搜索的内容
    /**
     * True from the moment onRefresh fires until the next user or post search finishes, whether
     * that search succeeds or fails.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    public BindingCommand onMomentsClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // 0 selects the moments tab and 1 the user tab; setting the value the field already
            // holds sends no change notification.
            uc.onChangeMomentsUserObservable.set(0);
        }
    });
    public BindingCommand onUserClick = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            uc.onChangeMomentsUserObservable.set(1);
        }
    });
    public BindingCommand onFinish = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            finish();
        }
    });
    public BindingCommand onSearchClicked = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            searchContent.set("点击了搜索");
        }
    });
    public BindingCommand onAllSearchDelete = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // The dialog is shown before the request, and within this class only the failure path
            // of deleteSearch dismisses it.
            showDialog();
            deleteSearch();
        }
    });
    public BindingCommand onRefresh = new BindingCommand<>(new BindingAction() {
        @Override
        public void call() {
            // isRefresh is set before the flip so observers of onRefreshObservable already see the
            // refresh state; flipping instead of setting true makes every tap notify.
            isRefresh.set(true);
            uc.onRefreshObservable.set(!uc.onRefreshObservable.get());
        }
    });
    /**
     * Declared after the commands that use it, which works because the commands only read uc when
     * call runs, after construction has finished.
     */
    public UIChangeObservable uc = new UIChangeObservable();
    /**
     * Index of the last clicked tag in the local history adapter, written just before uc.localObs
     * is flipped.
     */
    public ObservableInt localPostion = new ObservableInt();
    public ObservableInt hotPostion = new ObservableInt();

    public SocialSearchVM(Application application, SocialRepository repository) {
        super(application, repository);
    }


    /**
     * Stores the adapter for binding and refreshes it. The click listener writes the position
     * first and then flips localObs, so an observer reacting to the flip reads the index of this
     * click. Clicking the same tag twice still notifies because the flag alternates.
     */
    public void setLocalAdapter(SearchTagAdapter adapter) {
        localAdapter.set(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                localPostion.set(i);
                uc.localObs.set(!uc.localObs.get());
            }
        });
    }

    /**
     * Works like setLocalAdapter, but for the hot search tags, feeding hotPostion and uc.hotObs.
     */
    public void setHotAdapter(SearchTagAdapter adapter) {
        hotAdapter.set(adapter);
        adapter.notifyDataSetChanged();
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
                hotPostion.set(i);
                uc.hotObs.set(!uc.hotObs.get());
            }
        });
    }

    /**
     * 获取用户搜索记录
     */
    public void getUserSearchHistory() {
        // Maps each history entry to its content string; a null list from the server yields an
        // empty list, so userDate is never set to null on success.
        lastRequset = HttpRequest.init(model.UserSearchHistory()).request(new HttpRequest.ResultCallback<List<UserSearchHistoryBean>>() {
            @Override
            public void onSuccess(String s, List<UserSearchHistoryBean> userSearchBeanList) {
                L.INSTANCE.e("获取到的搜索数据是" + userSearchBeanList);
                List<String> userDateList = new ArrayList<>();
                if (userSearchBeanList != null) {
                    for (UserSearchHistoryBean userSearchBean : userSearchBeanList) {
                        userDateList.add(userSearchBean.getContent());
                    }
                }
                userDate.set(userDateList);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                // Failure leaves userDate unchanged and only dismisses the dialog.
                dismissDialog();
            }
        });
    }

    /**
     * 获取热门搜索
     */
    public void getHotSearchHistory() {
        // Same mapping as the user history, so a null server list becomes an empty hotDate list.
        lastRequset = HttpRequest.init(model.hotSearchHistory()).request(new HttpRequest.ResultCallback<List<HotSearchHistoryBean>>() {
            @Override
            public void onSuccess(String s, List<HotSearchHistoryBean> hotSearchHistoryBeans) {
                List<String> hotDateList = new ArrayList<>();
                if (hotSearchHistoryBeans != null) {
                    for (HotSearchHistoryBean hotSearchHistoryBean : hotSearchHistoryBeans) {
                        hotDateList.add(hotSearchHistoryBean.getContent());
                    }
                }
                hotDate.set(hotDateList);
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                dismissDialog();
            }
        });
    }

    /**
     * 删除搜索记录
     */
    public void deleteSearch() {
        lastRequset = HttpRequest.init(model.deleteSearchByUId()).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String s, Object object) {
                L.INSTANCE.e("删除成功==" + s);
                // Flipped so the view is notified on every successful delete, even two in a row.
                uc.onDeleteSearch.set(!uc.onDeleteSearch.get());
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                L.INSTANCE.e("删除失败==" + errmsg);

                dismissDialog();
            }
        });
    }

    /**
     * 用户搜索
     *
     * @param pageNum
     * @param kw
     */
    public void getUserSearch(int pageNum, String kw) {
        L.INSTANCE.e("获取到的keyword==" + kw);
        // pageNum and kw go straight to the repository; a null body on success is replaced with an
        // empty PersonBean so observers of userSearch receive a non-null value.
        lastRequset = HttpRequest.init(model.getUserSearch(pageNum, kw)).request(new HttpRequest.ResultCallback<PersonBean>() {
            @Override
            public void onSuccess(String s, PersonBean personBean) {
                L.INSTANCE.e("用户搜索成功" + personBean);
                // isRefresh is cleared on success and on failure.
                isRefresh.set(false);
                if (personBean == null) {
                    userSearch.set(new PersonBean());
                } else {
                    userSearch.set(personBean);
                }
                dismissDialog();
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                isRefresh.set(false);
                dismissDialog();
                L.INSTANCE.e("用户搜索失败" + errmsg);
            }
        });
    }

    /**
     * 帖子搜索
     *
     * @param pageNum
     * @param kw
     */
    public void getPostSearch(int pageNum, String kw) {
        // Mirrors getUserSearch for posts: a null SocialNewBean becomes an empty one, and
        // isRefresh is cleared and the dialog dismissed on both outcomes.
        lastRequset = HttpRequest.init(model.getPostSearch(pageNum, kw)).request(new HttpRequest.ResultCallback<SocialNewBean>() {
            @Override
            public void onSuccess(String s, SocialNewBean socialNewBean) {
                L.INSTANCE.e("帖子搜索成功" + socialNewBean);
                isRefresh.set(false);
                if (socialNewBean == null) {
                    postSearch.set(new SocialNewBean());
                } else {
                    postSearch.set(socialNewBean);
                }
                dismissDialog();
            }

            @Override
            public void onFailed(int errcode, String errmsg) {
                L.INSTANCE.e("帖子搜索失败" + errmsg);
                isRefresh.set(false);
                dismissDialog();
            }
        });
    }

    /**
     * 添加关注/取消关注
     *
     * @param isFollow true 添加关注，false 取消关注
     * @param userId   用户id
     */
    public void changeFollow(boolean isFollow, int userId, String username, String avatar) {
        // A null avatar becomes an empty string, so the SendLinkageData sent on success carries a
        // non-null avatar.
        if (avatar == null) {
            avatar = "";
        }
        if (isFollow) {
            // The request body is this map serialized by GsonUtil.GsonString, holding only the
            // target user id under "id".
            Map map = new HashMap();
            map.put("id", userId);
            // A copy is needed because avatar is reassigned above and the anonymous callback can
            // only capture effectively final locals; finalAvatar1 below exists for the same
            // reason.
            String finalAvatar = avatar;
            lastRequset = HttpRequest.init(model.addFollow(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String s, Object obj) {
                    // Listeners on the "LINKAGE" token learn that the user is now followed (true),
                    // while the cancel branch sends false; failures send nothing.
                    Messenger.getDefault().send(new SendLinkageData(userId, true, false, username, finalAvatar), "LINKAGE");
                }

                @Override
                public void onFailed(int errcode, String errmsg) {
                }
            });

        } else {
            Map map = new HashMap();
            map.put("id", userId);
            String finalAvatar1 = avatar;
            lastRequset = HttpRequest.init(model.cancelFollow(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String s, Object obj) {
                    Messenger.getDefault().send(new SendLinkageData(userId, false, false, username, finalAvatar1), "LINKAGE");
                }

                @Override
                public void onFailed(int errcode, String errmsg) {
                }
            });

        }

    }

    /**
     * 点赞/取消收藏
     *
     * @param isLike 点赞/取消收藏
     * @param postId 文章id
     * @param userId 用户id
     */
    public void changeLike(boolean isLike, int postId, int userId) {
        // The same body, with the post id under "id" and the user id under "uid", is used for both
        // adding and cancelling; both callbacks are empty, so the result is not reported to the
        // view.
        Map map = new HashMap();
        map.put("id", postId);
        map.put("uid", userId);
        if (isLike) {
            lastRequset = HttpRequest.init(model.addCollection(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String s, Object obj) {
                }

                @Override
                public void onFailed(int errcode, String errmsg) {
                }
            });
        } else {
            lastRequset = HttpRequest.init(model.cancelCollection(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String s, Object obj) {
                }

                @Override
                public void onFailed(int errcode, String errmsg) {
                }
            });
        }
    }

    /**
     * Inner, non-static class with one instance per view model, held in uc, grouping the signals
     * the view observes.
     */
    public class UIChangeObservable {
        public ObservableBoolean hotObs = new ObservableBoolean(false);
        public ObservableBoolean localObs = new ObservableBoolean(false);
        public ObservableBoolean onDeleteSearch = new ObservableBoolean(false);
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        public ObservableInt onChangeMomentsUserObservable = new ObservableInt(0);

    }

}
