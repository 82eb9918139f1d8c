/*
 * Backs a post detail screen. Each public method sends one request through SocialRepository,
 * wrapped by HttpRequest, and then updates the observable fields the view binds to, shows a toast
 * or dialog, or closes the page. The post lands in entity, comments in commenObs and likers in
 * listLikeObs, while editTextObs holds the comment draft. Several methods read entity.get(), so
 * they need a successful getMessageDtl first. Every request calls keepLast before lastRequset is
 * replaced, so onDestroy can dispose all subscriptions, and deleteComment, comment, reply and like
 * reload a list on success.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.KLog;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.basic_res.dao.LikeListBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SocialDetailBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.LikeListEntity;
import com.zalnetor.social.module.social.adapter.NineImageAdapter;
import com.zalnetor.social.module.socialnew.bean.SendLinkageData;
import com.zalnetor.social.utils.L;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SocialMsgDtlVM extends BaseViewModel<SocialRepository> {
    /**
     * Subscription of the most recently started request. It starts as a no-op disposable so
     * keepLast and onDestroy need no null check before the first request.
     */
    public Disposable lastRequset = Disposables.empty();
    /**
     * Grows by one entry per request, since keepLast adds each replaced subscription here; only
     * onDestroy empties it.
     */
    private final CompositeDisposable requests = new CompositeDisposable();

    /**
     * Post detail set by getMessageDtl. It is null until that succeeds, and the methods calling
     * entity.get().getId() or getUid() rely on it.
     */
    public ObservableField<SocialDetailBean> entity = new ObservableField<>();

    public ObservableField<NineImageAdapter> adapter = new ObservableField<>();
    /**
     * Holds the last loaded comment page; after each comment, reply or comment deletion it is
     * reloaded with page 1.
     */
    public ObservableField<CommenDetailBean> commenObs = new ObservableField<>();
    /**
     * Draft text of the comment input; comment and reply copy it into the request body and then
     * reset it to an empty string.
     */
    public ObservableField<String> editTextObs = new ObservableField<>();

    /**
     * Replaced as a whole list by getLikeList, never appended to.
     */
    public ObservableField<List<LikeListEntity>> listLikeObs = new ObservableField<>();
    /**
     * Request body shared by comment and reply. Each clears it first so pid and toUid from a reply
     * do not carry over into a later plain comment.
     */
    Map<String, Object> map = new HashMap<>();

    public SocialMsgDtlVM(Application application, SocialRepository model) {
        super(application, model);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The latest request is held in lastRequset and the earlier ones in requests, so all of
        // them are disposed here.
        requests.clear();
        lastRequset.dispose();//取消http订阅
        dismissDialog();
    }

    /**
     * Must run before lastRequset is reassigned, or the previous subscription could no longer be
     * disposed in onDestroy. It does not cancel that request, so several requests can be in flight
     * at once.
     */
    private void keepLast() {
        requests.add(lastRequset);
    }

    //删除帖子
    public void delete(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        keepLast();
        lastRequset = HttpRequest.init(model.deletePost(GsonUtil.GsonString(map)))
                .request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        // The toast and leaving the page happen only for the "success" message. Any
                        // other success message keeps the page open.
                        if ("success".equals(msg)) {
                            ToastUtils.showShort(Utils.getContext().getString(R.string.social_successfully_deleted));
                            finish();//离开页面
                        }
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                       // A failed delete also closes the page, with no toast.
                       finish();
                    }
                });
    }
    //更新可见性
    public void updateLookType(int type){
        keepLast();
        // entity.get() must already hold the post, so this works only after getMessageDtl has
        // succeeded; both outcomes toast the server message.
        lastRequset = HttpRequest.init(model.updateLookType(entity.get().getId(),type))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                })
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });

    }

    //删除评论
    public void deleteComment(int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        keepLast();
        lastRequset = HttpRequest.init(model.newDelComment(GsonUtil.GsonString(map)))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        // The dialog opened here is closed by getComment when the refresh ends, or
                        // in onFailed below.
                        showDialog();
                    }

                    @Override
                    public void onFinish() {

                    }
                }).request(new HttpRequest.ResultCallback<Object>() {

                    @Override
                    public void onSuccess(String msg, Object data) {
                        if ("success".equals(msg)) {
                            ToastUtils.showShort(Utils.getContext().getString(R.string.social_successfully_deleted));
                        }
                        // The comment list is reloaded from page 1 on any success, whatever the
                        // message.
                        getComment(entity.get().getId(), 1);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        dismissDialog();
                    }
                });

    }

    //获取评论列表
    public void getComment(int id, int pageNo) {
        keepLast();
        // commenObs is replaced with the requested page, so a pageNo other than 1 overwrites the
        // shown list rather than adding to it.
        lastRequset = HttpRequest.init(model.getNewCommen(id, pageNo)).request(new HttpRequest.ResultCallback<CommenDetailBean>() {
            @Override
            public void onSuccess(String msg, CommenDetailBean data) {
                L.INSTANCE.e("请求是否两次getComment" + data);
                commenObs.set(data);
                // Closes the dialog opened by deleteComment, comment or reply, which leave it open
                // on success and rely on this refresh.
                dismissDialog();
            }

            @Override
            public void onFailed(int core, String msg) {
                ToastUtils.showShort(msg);
                dismissDialog();
            }
        });
    }

    //收藏
    public void changeLike(boolean isLike, int id, int uid) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("uid", uid);
        // true adds the post to the collection and false removes it; both outcomes are ignored, so
        // the view gets no feedback from this call.
        if (isLike) {
            keepLast();
            lastRequset = HttpRequest.init(model.addCollection(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                }

                @Override
                public void onFailed(int core, String msg) {
                }
            });
        } else {
            keepLast();
            lastRequset = HttpRequest.init(model.cancelCollection(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                }

                @Override
                public void onFailed(int core, String msg) {
                }
            });
        }

    }


    //点赞行为
    public void thumbs(boolean isThumbsUp, int id) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // true sends a thumbs-up and false cancels it; as with changeLike, the callbacks do
        // nothing.
        if (isThumbsUp) {
            keepLast();
            lastRequset = HttpRequest.init(model.thumbs(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                }

                @Override
                public void onFailed(int core, String msg) {
                }
            });
        } else {
            keepLast();
            lastRequset = HttpRequest.init(model.cancelThumbs(GsonUtil.GsonString(map))).request(new HttpRequest.ResultCallback<Object>() {
                @Override
                public void onSuccess(String msg, Object data) {
                }

                @Override
                public void onFailed(int core, String msg) {
                }
            });
        }

    }

    //评论帖子
    public void comment(int postId) {
        map.clear();
        map.put("content", editTextObs.get());
        map.put("postId", postId);
        map.put("type", 1);
        String json = GsonUtil.GsonString(map);
        // The dialog stays open until the comment refresh in getComment ends, or until onFailed
        // below.
        showDialog();
        keepLast();
        lastRequset = HttpRequest.init(model.addComment(json)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                L.INSTANCE.e("评论成功刷新UI");
                getComment(entity.get().getId(), 1);
            }

            @Override
            public void onFailed(int core, String msg) {
                L.INSTANCE.e("评论失败==core" + core + "==msg==" + msg);
                dismissDialog();
                ToastUtils.showShort(msg);

            }
        });
        // Clearing here does not change the request, because the JSON was built from the draft
        // earlier; the input is emptied even if the request later fails.
        editTextObs.set("");
    }

    //回复评论
    public void reply(int postId, int pid, int toUid) {
        // Same body as comment plus pid and toUid; clearing first keeps keys of an earlier call
        // out of this body.
        map.clear();
        map.put("content", editTextObs.get());
        map.put("postId", postId);
        map.put("pid", pid);
        map.put("toUid", toUid);
        map.put("type", 1);
        String json = GsonUtil.GsonString(map);
        showDialog();
        keepLast();
        lastRequset = HttpRequest.init(model.addComment(json)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                L.INSTANCE.e("回复评论成功刷新UI");
                // As in comment, the list refresh is what closes the loading dialog.
                getComment(entity.get().getId(), 1);
            }

            @Override
            public void onFailed(int core, String msg) {
                L.INSTANCE.e("回复评论失败==core" + core + "==msg==" + msg);
                dismissDialog();
                ToastUtils.showShort(msg);
            }
        });
        editTextObs.set("");

    }

    //点赞帖子
    public void like(int pid, int type) {
        keepLast();
        // On success the liker list is reloaded for the id of the post in entity, not for the pid
        // argument.
        lastRequset = HttpRequest.init(model.like(pid, type)).request(new HttpRequest.ResultCallback<Integer>() {
            @Override
            public void onSuccess(String msg, Integer data) {
                //刷新点赞用户列表
                getLikeList(entity.get().getId());
            }

            @Override
            public void onFailed(int core, String msg) {
            }
        });
    }

    //获取点赞用户列表
    public void getLikeList(int pid) {
        keepLast();
        lastRequset = HttpRequest.init(model.getLikeList(pid)).request(new HttpRequest.ResultCallback<List<LikeListBean>>() {
            @Override
            public void onSuccess(String msg, List<LikeListBean> data) {
                List<LikeListEntity> list = new ArrayList<>();
                // Each LikeListBean becomes one LikeListEntity with icon, name and uid; the uid is
                // unboxed with intValue, so a null uid throws here.
                for (LikeListBean bean : data) {
                    list.add(new LikeListEntity(bean.getIcon(), bean.getName(), bean.getUid().intValue()));
                }
                listLikeObs.set(list);
            }

            @Override
            public void onFailed(int core, String msg) {
            }
        });

    }

    //获取帖子详情
    public void getMessageDtl(int pid) {
        keepLast();
        lastRequset = HttpRequest.init(model.detail(pid)).request(new HttpRequest.ResultCallback<SocialDetailBean>() {
            @Override
            public void onSuccess(String msg, SocialDetailBean data) {
                L.INSTANCE.e("请求是否两次getMessageDtl");
                // Setting entity notifies the bound view and makes the post id and author uid
                // available to the other methods.
                entity.set(data);

            }

            @Override
            public void onFailed(int core, String msg) {
                L.INSTANCE.e("请求是否两次getMessageDtl");
                ToastUtils.showShort(msg);
                // A failed detail load shows the server message and closes the page.
                finish();
            }
        });
    }

    /*
     * 放入计划
     * @param userId 用户UID
     * @param planId 计划ID
     */
    public void saveProgram(int userId, int planId) {
        keepLast();
        // The listener shows the loading dialog when the request starts and closes it when it
        // finishes, so the callbacks below only toast.
        lastRequset = HttpRequest.init(model.saveProgramByID(userId, planId))
                .listener(new HttpRequest.RequestListener() {
                    @Override
                    public void onStart() {
                        showDialog();
                    }

                    @Override
                    public void onFinish() {
                        dismissDialog();
                    }
                })
                .request(new HttpRequest.ResultCallback() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        ToastUtils.showShort(Utils.getContext().getString(com.zalnetor.basic_res.R.string.blu_saved_successfully));
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        ToastUtils.showShort(Utils.getContext().getString(R.string.blu_save_failed));
                    }
                });
    }

    //拉黑
    public void pullBack() {
        keepLast();
        lastRequset = HttpRequest.init(model.addBlack(entity.get().getUid()))
                .request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String msg, Object data) {
                        L.INSTANCE.e("拉黑成功");
                        // On success the blocked author's uid is broadcast through Messenger under
                        // the "LINKAGE" token, so any screen registered for it can react.
                        Messenger.getDefault().send(new SendLinkageData(entity.get().getUid(), false, true, "", ""), "LINKAGE");
                        ToastUtils.showShort(msg);
                    }

                    @Override
                    public void onFailed(int core, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }


    //获取数据类型
    public void getModelChValue(int id, String key) {
        // Fetches only when nothing is stored yet for key, so later calls with the same key send
        // no request.
        if (model.isModelUIDataNull(key)) {
            keepLast();
            lastRequset = HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                @Override
                public void onSuccess(String msg, List<SystemBean> data) {
                    KLog.i("IndexVM", "getModelChValue");
                    for (int i = 0; i < data.size(); i++) {
                        SystemBean bean = data.get(i);
                        if (bean.getOperation() == 6) {
                            // The i-- offsets the loop's i++, so the item that shifted into slot i
                            // is checked next. Example: for operations [1, 6, 6], i=1 removes the
                            // second item, i drops to 0 and rises to 1, which now holds the third
                            // item; it is removed too, leaving one item.
                            data.remove(i--);
                            // Each removed entry starts its own request, whose result is stored
                            // with saveModelUIOP under this same key.
                            getModelOrValue(bean.getId(), key);
                        }
                    }
                    // Only the entries left after removal are stored with saveModelUICH, and this
                    // runs without waiting for the getModelOrValue requests.
                    model.saveModelUICH(key, GsonUtil.GsonString(data));

                }

                @Override
                public void onFailed(int core, String msg) {
                }
            });
        }

    }

    //获取数据单位
    public void getModelOrValue(int id, String key) {
        keepLast();
        lastRequset = HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
            @Override
            public void onSuccess(String msg, List<SystemBean> data) {
                // The raw list is stored under key without any filtering.
                model.saveModelUIOP(key, GsonUtil.GsonString(data));
            }

            @Override
            public void onFailed(int core, String msg) {
            }
        });
    }


    // 获取程序数据 通过编号
    public void getProgramContentById(int id, String brand, String wakieName) {
        keepLast();
        lastRequset = HttpRequest.init(model.getProgramContentById(id)).request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
            @Override
            public void onSuccess(String msg, ProgramSchemeBean data) {
                // The dialog is closed before the check, and onFailed closes it too, so it is gone
                // on every outcome.
                dismissDialog();
                // The program opens only when a value is stored for its model under the "_op"
                // suffix; an empty value stops here with a toast.
                if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                    ToastUtils.showShort("Data error please try again！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("programValue", data.getFrequencyRecordDetail());
                // For a program opened from a post, planId is fixed at 0 and flag at "share".
                bundle.putInt("planId", 0);
                bundle.putInt("modelId", data.getModelId());
                bundle.putString("model", data.getModelValue());
                bundle.putString("planName", data.getName());
                bundle.putString("walkieName", wakieName);
                bundle.putString("brand", brand);
                bundle.putString("flag", "share");

                try {
                    // The target activity is resolved by class name at runtime; if the class is
                    // not found, the stack trace is printed and nothing opens.
                    startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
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
     * 保存型号名称
     */
    public void saveModelName(String modelKey) {
        model.saveModelName(modelKey);
    }

    //数据是否为空表示是否有该型号
    public boolean isNull(String modelName) {
        // Returns true when nothing is stored for modelName; getModelChValue uses the same check
        // to decide whether to fetch.
        return model.isModelUIDataNull(modelName);
    }
}
