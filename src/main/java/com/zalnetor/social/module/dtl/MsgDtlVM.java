/*
 * Backs the post detail screen. Read calls fill observable fields the screen binds to: entity for
 * the post, listLikeObs for likers, commenObs for a page of comments. Write calls send the text
 * held in editTextObs or change the post or its author, and report through toasts. Liking reloads
 * the liker list. Blocking sends a LINKAGE message so other lists can react. It also caches radio
 * model data through the repository and opens a shared plan on another screen by class name.
 */
package com.zalnetor.social.module.dtl;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.basic_res.dao.LikeListBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.LikeListEntity;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;

import java.util.ArrayList;
import java.util.List;

/**
 * A post of the friends' feed (SocialBean): its likers, its comments and replies, and what its
 * author or a reader can do with it.
 */
public class MsgDtlVM extends BaseViewModel<SocialRepository> {
    /**
     * Filled by getMessageDtl. updateLookType and pullBack read the post from here, so they need
     * it loaded first.
     */
    public ObservableField<SocialBean.ItemsBean> entity = new ObservableField<>();
    /**
     * Two-way text of the input. comment and reply send it and then empty it.
     */
    public ObservableField<String> editTextObs = new ObservableField<>();
    /**
     * Replaced as a whole on each getComment, so the observer sees only the last page fetched.
     */
    public ObservableField<CommenBean> commenObs = new ObservableField<>();
    /**
     * Set to a new list on each load, never changed in place.
     */
    public ObservableField<List<LikeListEntity>> listLikeObs = new ObservableField<>();

    public MsgDtlVM(Application application, SocialRepository model) {
        super(application, model);
    }

    public void getMessageDtl(int id) {
        // The read calls are tied to the lifecycle provider, unlike the write calls below.
        HttpRequest.init(model.getMessageDtl(id)).bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<SocialBean.ItemsBean>() {
                    @Override
                    public void onSuccess(String msg, SocialBean.ItemsBean data) {
                        // A null result leaves the previously shown post in place.
                        if (data != null) {
                            entity.set(data);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    public void getLikeList(int id) {
        HttpRequest.init(model.getLikeList(id)).bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<List<LikeListBean>>() {
                    @Override
                    public void onSuccess(String msg, List<LikeListBean> data) {
                        List<LikeListEntity> list = new ArrayList<>();
                        // Each LikeListBean becomes a LikeListEntity. intValue keeps only the low
                        // 32 bits of the Long uid.
                        for (LikeListBean bean : data) {
                            list.add(new LikeListEntity(bean.getIcon(), bean.getName(), bean.getUid().intValue()));
                        }
                        listLikeObs.set(list);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                    }
                });
    }

    public void getComment(int id, int page) {
        HttpRequest.init(model.getCommen(id, page)).bindLifecycle(getLifecycleProvider())
                .request(new HttpRequest.ResultCallback<CommenBean>() {
                    @Override
                    public void onSuccess(String msg, CommenBean data) {
                        // A failure keeps the old page and only shows the server message.
                        commenObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    /**
     * Sends the typed text as a comment on the post and clears the input.
     */
    public void comment(int id) {
        // The text is read when the request is built, so the clear that follows does not change
        // what is sent.
        HttpRequest.init(model.comment(id, editTextObs.get())).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        // The input is cleared at once, without waiting for the answer, so after a failure the
        // typed text is gone.
        editTextObs.set("");
    }

    /**
     * Sends the typed text as a reply within the comment thread friendId, to the user toUserId.
     */
    public void reply(int friendId, String toUserId) {
        // The text is taken before the input is cleared below.
        HttpRequest.init(model.reply(friendId, editTextObs.get(), toUserId)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
        editTextObs.set("");
    }

    public void deleteComment(int id, int type) {
        HttpRequest.init(model.deleteComment(id, type)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.social_successfully_deleted));
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void like(int id, int userId) {
        HttpRequest.init(model.like(id, userId)).request(new HttpRequest.ResultCallback<Integer>() {
            @Override
            public void onSuccess(String msg, Integer data) {
                // The liker list is fetched again, so listLikeObs shows the server's state after
                // the change.
                getLikeList(id);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    public void updateLookType(int lookType) {
        // Uses the id of the loaded post, not an argument, so a post must be loaded before this is
        // called.
        HttpRequest.init(model.updateLookType(entity.get().getId(), lookType)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Deletes the post and leaves the screen.
     */
    public void delete(int id) {
        HttpRequest.init(model.deleteMsg(id)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                ToastUtils.showShort(Utils.getContext().getString(R.string.social_successfully_deleted));
                // The screen closes only after the delete succeeds. A failure keeps it open with
                // the message.
                finish();
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * Blocks the author; lists showing the author's posts drop them.
     */
    public void pullBack() {
        // The author id is read before the request, from the post that is loaded now.
        int userId = entity.get().getUserId();
        HttpRequest.init(model.addBlack(userId)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                // Other screens listen for LINKAGE and receive the blocked user's id with this
                // message.
                Messenger.getDefault().send(new SendLinkageData(userId, false, true, "", ""), "LINKAGE");
                ToastUtils.showShort(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    public void saveModelName(String modelKey) {
        model.saveModelName(modelKey);
    }

    public boolean isNull(String key) {
        return model.isModelUIDataNull(key);
    }

    /**
     * Fetches and keeps the channel fields of a radio model, unless they are kept already; the
     * entry with operation 6 names the list of its values, fetched and kept too.
     */
    public void getModelChValue(int id, String key) {
        // A non-empty cache for the key ends the call, so model data is fetched at most once per
        // key while it is kept.
        if (!model.isModelUIDataNull(key)) {
            return;
        }
        HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
            @Override
            public void onSuccess(String msg, List<SystemBean> data) {
                // Removing at i and then decrementing i keeps the next entry from being skipped.
                // For operations [1, 6, 2, 6], the loop removes both 6s, keeps [1, 2] and starts
                // two getModelOrValue fetches.
                for (int i = 0; i < data.size(); i++) {
                    SystemBean bean = data.get(i);
                    if (bean.getOperation() == 6) {
                        data.remove(i--);
                        getModelOrValue(bean.getId(), key);
                    }
                }
                // The channel list is saved without the operation 6 entries, whose values are
                // saved separately.
                model.saveModelUICH(key, GsonUtil.GsonString(data));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    private void getModelOrValue(int id, String key) {
        HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
            @Override
            public void onSuccess(String msg, List<SystemBean> data) {
                // Saved under the same key, but through saveModelUIOP. If there are several
                // operation 6 entries, the last answer to arrive is the one kept.
                model.saveModelUIOP(key, GsonUtil.GsonString(data));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * Opens the shared plan in the radio screen.
     */
    public void getProgramContentById(int id, String brand, String walkieName) {
        HttpRequest.init(model.getProgramContentById(id)).request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
            @Override
            public void onSuccess(String msg, ProgramSchemeBean data) {
                // The dialog is dismissed first on both outcomes, so it does not stay open on an
                // early return.
                dismissDialog();
                // When the repository returns nothing for the model value with "_op", the plan is
                // not opened and only a toast is shown.
                if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                    ToastUtils.showShort("Data error please try again！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("programValue", data.getFrequencyRecordDetail());
                // planId is 0 and flag is "share", so the radio screen gets the plan as a shared
                // one rather than one of the user's saved plans.
                bundle.putInt("planId", 0);
                bundle.putInt("modelId", data.getModelId());
                bundle.putString("model", data.getModelValue());
                bundle.putString("planName", data.getName());
                bundle.putString("walkieName", walkieName);
                bundle.putString("brand", brand);
                bundle.putString("flag", "share");
                try {
                    // The activity is reached by its class name. If that class cannot be loaded,
                    // the stack trace is printed and no screen opens.
                    startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                dismissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }
}
