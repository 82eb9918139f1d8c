/*
 * Backs the moments page. The tab commands write a tab number into uc.onChangeViewObservable, and
 * the view reacts by calling one of the list loaders. Every loader shares listCallback, which
 * publishes the page into dataList and clears isRefresh. The other uc flags are toggled rather
 * than set, so each tap counts as a change the view hears. Likes, the cover upload, the message
 * count, fetching a model's channel fields and opening a shared plan each run their own request
 * chains against the repository.
 */
package com.zalnetor.social.module.social;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ImageUtils;
import com.zalnetor.basic_core.utils.SPUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.NewMsgBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.module.message.MsgActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The moments page: its tabs (friends 0, nearby 1, all 2, programs 3, repeaters 4), their lists,
 * likes, the cover picture, the new-message bar and opening a shared plan.
 */
public class SocialVM extends BaseViewModel<SocialRepository> {
    /**
     * Page size of every list request except the nearby one, which takes its size from the caller.
     */
    private static final int PAGE_SIZE = 10;
    public ObservableField<String> bgUrlObservable = new ObservableField<>();
    /**
     * Holds the page last received by listCallback. like() reads item positions from it, so it
     * must match the list on screen.
     */
    public ObservableField<SocialBean> dataList = new ObservableField<>();
    public ObservableField<NewMsgBean> newMsgEntity = new ObservableField<>();
    /**
     * listCallback sets this back to false on both success and failure.
     */
    public ObservableBoolean isRefresh = new ObservableBoolean(false);
    /**
     * The list request last started, cancelled when another tab is chosen.
     */
    public Disposable lastRequset = Disposables.disposed();
    public UIChangeObservable uc = new UIChangeObservable();

    public SocialVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    public class UIChangeObservable {
        /**
         * Starts at 2, so the all tab is shown first. ObservableInt only notifies when the number
         * changes, so tapping the current tab sends nothing.
         */
        public ObservableInt onChangeViewObservable = new ObservableInt(2);
        public ObservableBoolean onRefreshObservable = new ObservableBoolean(false);
        public ObservableBoolean onChangeBgObservable = new ObservableBoolean(false);
        public ObservableBoolean menu1ClickObs = new ObservableBoolean(false);
        public ObservableBoolean menu2ClickObs = new ObservableBoolean(false);
        public ObservableBoolean saveSuccessObs = new ObservableBoolean(false);
    }

    public BindingCommand onFriendClick = new BindingCommand(() -> uc.onChangeViewObservable.set(0));
    public BindingCommand onNearbyClick = new BindingCommand(() -> uc.onChangeViewObservable.set(1));
    public BindingCommand onAllClick = new BindingCommand(() -> uc.onChangeViewObservable.set(2));
    public BindingCommand onProgramClick = new BindingCommand(() -> uc.onChangeViewObservable.set(3));
    public BindingCommand onRepeaterClick = new BindingCommand(() -> uc.onChangeViewObservable.set(4));
    /**
     * Each of these flips its flag, because an ObservableBoolean set to the value it already has
     * would not notify the view.
     */
    public BindingCommand onRefresh = new BindingCommand(() -> uc.onRefreshObservable.set(!uc.onRefreshObservable.get()));
    public BindingCommand onChangeBgClick = new BindingCommand(() -> uc.onChangeBgObservable.set(!uc.onChangeBgObservable.get()));
    public BindingCommand onMenu1Click = new BindingCommand(() -> uc.menu1ClickObs.set(!uc.menu1ClickObs.get()));
    public BindingCommand onMenu2Click = new BindingCommand(() -> uc.menu2ClickObs.set(!uc.menu2ClickObs.get()));
    /**
     * Opens the message list directly, without going through a flag.
     */
    public BindingCommand onMsgClick = new BindingCommand(() -> startActivity(MsgActivity.class));

    private final HttpRequest.ResultCallback<SocialBean> listCallback = new HttpRequest.ResultCallback<SocialBean>() {
        @Override
        public void onSuccess(String msg, SocialBean data) {
            isRefresh.set(false);
            dataList.set(data);
            // notifyChange is forced because set stays silent when the same object is set again.
            dataList.notifyChange();
        }

        @Override
        public void onFailed(int errorCode, String errorMsg) {
            // The previous page stays in dataList; only the error is shown.
            isRefresh.set(false);
            ToastUtils.showShort(errorMsg);
        }
    };

    public void getSocialData(int page) {
        // The returned Disposable replaces lastRequset. Since lastRequset starts already disposed,
        // cancelling it before the first load does nothing.
        lastRequset = HttpRequest.init(model.getSocial("", page, PAGE_SIZE)).request(listCallback);
    }

    /**
     * Posts that share a radio plan (type 4).
     */
    public void getPData(int page) {
        // Same as getSocialData, but with the type filter "4" instead of the empty filter.
        lastRequset = HttpRequest.init(model.getSocial("4", page, PAGE_SIZE)).request(listCallback);
    }

    public void getSocialByLocation(Double lng, Double lat, int size, int page) {
        // The repository takes latitude before longitude and page before size, the reverse of this
        // method's parameter order.
        lastRequset = HttpRequest.init(model.getSocialByLocation(lat, lng, page, size)).request(listCallback);
    }

    public void getRepeaterList(int page, String lat, String lng) {
        // A plain repeater list is a search with no keywords.
        getRepeaterListbySearch(page, null, lat, lng);
    }

    public void getRepeaterListbySearch(int page, String keywords, String lat, String lng) {
        // The four null filters are left unset, and longitude is passed before latitude here. The
        // result goes through listCallback like the moments lists, so a repeater page also lands
        // in dataList.
        lastRequset = HttpRequest.init(model.getRepeaterList(page, PAGE_SIZE, null, null, null, null, lng, lat, keywords)).request(listCallback);
    }

    public void getMessageNub() {
        // This request is not kept in lastRequset, so switching tabs does not cancel it. A failure
        // is ignored and the bar keeps its last count.
        HttpRequest.init(model.getMessagesNub()).request(new HttpRequest.ResultCallback<NewMsgBean>() {
            @Override
            public void onSuccess(String msg, NewMsgBean data) {
                newMsgEntity.set(data);
                newMsgEntity.notifyChange();
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
            }
        });
    }

    /**
     * Likes the moment at this position of the list, or takes the like back when it is liked.
     */
    public void like(int position, int dynamicId) {
        // dataList must hold the page on screen, and position must index its items.
        SocialBean.ItemsBean item = dataList.get().getItems().get(position);
        Map<String, Object> map = new HashMap<>();
        map.put("id", dynamicId);
        // The body is JSON holding only the id, for example {"id":42} for moment 42.
        String json = GsonUtil.GsonString(map);
        // A like status of 1 means the moment is already liked, so the same tap sends
        // cancelThumbs; any other status sends thumbs.
        HttpRequest.init(item.getLikeStatus() == 1 ? model.cancelThumbs(json) : model.thumbs(json)).request(new HttpRequest.ResultCallback<Object>() {
            @Override
            public void onSuccess(String msg, Object data) {
                // The list is not edited locally. Flipping onRefreshObservable asks the view to
                // reload, so the new count and icon come from the server.
                uc.onRefreshObservable.set(!uc.onRefreshObservable.get());
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                ToastUtils.showShort(errorMsg);
            }
        });
    }

    /**
     * Uploads a new cover picture and keeps its address as the page background.
     */
    @SuppressLint("CheckResult")
    public void upDataFile(String path) {
        ImageUtils.compressWithRx(path, file -> {
            // This runs after compression; if the output file is missing, the upload ends
            // silently.
            if (!file.exists()) {
                return;
            }
            // The file is sent as image/png in the multipart field "reportFile", whatever the
            // picture's real format.
            RequestBody body = RequestBody.create(MediaType.parse("image/png"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("reportFile", file.getName(), body);
            HttpRequest.init(model.upDataFile(part)).request(new HttpRequest.ResultCallback<String>() {
                @Override
                public void onSuccess(String msg, String url) {
                    // The cover changes in two steps: the upload returns the picture's address,
                    // then that address is set as the cover. A failure at either step shows the
                    // error and leaves the old cover in place.
                    HttpRequest.init(model.updateaSocialBackground(url)).request(new HttpRequest.ResultCallback<String>() {
                        @Override
                        public void onSuccess(String msg, String data) {
                            // The address is stored under "SOCIALBG" and published only after both
                            // requests succeed, so a failed second step leaves the saved cover
                            // unchanged.
                            SPUtil.getInstance().save("SOCIALBG", url);
                            bgUrlObservable.set(url);
                        }

                        @Override
                        public void onFailed(int errorCode, String errorMsg) {
                            ToastUtils.showShort(errorMsg);
                        }
                    });
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    ToastUtils.showShort(errorMsg);
                }
            });
        });
    }

    public void saveModelName(String modelName) {
        model.saveModelName(modelName);
    }

    public boolean isNull(String modelName) {
        return model.isModelUIDataNull(modelName);
    }

    /**
     * Fetches and stores the channel fields of the model unless stored already; the entry with
     * operation 6 is the unit list, stored on its own.
     */
    public void getModelChValue(int id, String key) {
        // Only a key with no stored UI data is fetched; once something is stored, later calls
        // return at once.
        if (!model.isModelUIDataNull(key)) {
            return;
        }
        HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
            @Override
            public void onSuccess(String msg, List<SystemBean> data) {
                // Walks the list in place. data.remove(i--) steps back after a removal, so the
                // entry that slides into slot i is not skipped. Example: for [a(1), b(6), c(2)], b
                // is removed at i=1, i drops to 0, and the loop's i++ then checks c at index 1.
                for (int i = 0; i < data.size(); i++) {
                    SystemBean bean = data.get(i);
                    if (bean.getOperation() == 6) {
                        data.remove(i--);
                        // Each operation 6 entry starts its own request by its id, and the answer
                        // is stored under this key as the op data.
                        HttpRequest.init(model.getModel(bean.getId())).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                            @Override
                            public void onSuccess(String msg, List<SystemBean> units) {
                                model.saveModelUIOP(key, GsonUtil.GsonString(units));
                            }

                            @Override
                            public void onFailed(int core, String msg) {
                            }
                        });
                    }
                }
                // This runs right away, before any unit-list request finishes, and saves the
                // channels without the operation 6 entries.
                model.saveModelUICH(key, GsonUtil.GsonString(data));
            }

            @Override
            public void onFailed(int core, String msg) {
            }
        });
    }

    /**
     * Loads the shared plan and opens it in the radio editor as a shared plan.
     */
    public void getProgramContentById(int id, String brand, String walkieName) {
        HttpRequest.init(model.getProgramContentById(id)).request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
            @Override
            public void onSuccess(String msg, ProgramSchemeBean data) {
                // The progress dialog is dismissed on both success and failure; this method does
                // not show it.
                dismissDialog();
                // A model whose "_op" value is empty is refused before the editor opens.
                if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                    ToastUtils.showShort("Data error please try again！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("programValue", data.getFrequencyRecordDetail());
                bundle.putInt("planId", 0);
                bundle.putInt("modelId", data.getModelId());
                bundle.putString("model", data.getModelValue());
                bundle.putString("planName", data.getName());
                bundle.putString("walkieName", walkieName);
                bundle.putString("brand", brand);
                bundle.putString("flag", "share");
                try {
                    // The editor is looked up by class name at run time. If that class cannot be
                    // found, the error is only printed and nothing opens.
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
}
