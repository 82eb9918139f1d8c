/*
 * Wraps the repository's plan requests for the plan screen. Each request goes through HttpRequest
 * with a callback: results land in planObs or programObs, failures show the server message as a
 * toast, and outcomes the view must react to flip a flag in uc. saveOfflineData chains two
 * requests, the plan content and then its write protocol, and stores an OfflineBean only when both
 * succeed.
 */
package com.zalnetor.main.module.scheme;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;

import java.util.List;

/**
 * The saved plans of a model: list, open, delete, and keep a plan for offline writing.
 */
public class SchemeVM extends BaseViewModel<HomeRepository> {
    /**
     * The plan list from the last successful getProgramById call, replaced whole each time.
     */
    public ObservableField<List<ProgramSchemeBean>> planObs = new ObservableField<>();
    /**
     * The plan last opened by getProgramContentById.
     */
    public ObservableField<ProgramSchemeBean> programObs = new ObservableField<>();

    public UIChangeObservable uc = new UIChangeObservable();

    public SchemeVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    public void getProgramById(int modelId) {
        // A failure only shows the toast, so planObs keeps the previous list.
        HttpRequest.init(model.getProgramById(modelId, ""))
                .request(new HttpRequest.ResultCallback<List<ProgramSchemeBean>>() {
                    @Override
                    public void onSuccess(String message, List<ProgramSchemeBean> data) {
                        planObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Opens the plan: its settings become the series' current ones.
     */
    public void getProgramContentById(int id) {
        HttpRequest.init(model.getProgramContentById(id))
                .request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
                    @Override
                    public void onSuccess(String message, ProgramSchemeBean data) {
                        // The plan's settings are saved under its model value before programObs
                        // changes, so observers of programObs find them already stored.
                        model.saveFunData(data.getModelValue(), GsonUtil.GsonToMaps(data.getFrequencyRecordDetail()));
                        programObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                        // Flipping rather than setting fires a change on every failure, even two
                        // in a row.
                        uc.getProgramFailObs.set(!uc.getProgramFailObs.get());
                    }
                });
    }

    /**
     * ids: the JSON list of the plans' ids.
     */
    public void deleteProgramContentById(String ids) {
        HttpRequest.init(model.deleteProgramContentById(ids))
                .request(new HttpRequest.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(String message, Object data) {
                        // Success and failure each flip their own flag, so the view can tell the
                        // two outcomes apart.
                        uc.deleteSuccessObs.set(!uc.deleteSuccessObs.get());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                        uc.deleteFaildObs.set(!uc.deleteFaildObs.get());
                    }
                });
    }

    /**
     * Adds the brand and radio to the offline model picker.
     */
    public void saveBrandAndWalkie(String brand, String seriesName, String walkieName) {
        // The repository takes the radio name before the series name, the reverse of this method's
        // parameter order.
        model.saveBrandAndWalkie(brand, walkieName, seriesName);
    }

    /**
     * Keeps the plan, with its write commands, for writing without network.
     */
    public void saveOfflineData(int id, String language) {
        HttpRequest.init(model.getProgramContentById(id))
                .request(new HttpRequest.ResultCallback<ProgramSchemeBean>() {
                    @Override
                    public void onSuccess(String message, ProgramSchemeBean plan) {
                        // The protocol is requested only after the plan content has arrived, with
                        // the same id and the given language; the inner callback uses plan from
                        // the outer one.
                        HttpRequest.init(model.getWf(id, language))
                                .request(new HttpRequest.ResultCallback<ProtocolVO>() {
                                    @Override
                                    public void onSuccess(String message, ProtocolVO protocol) {
                                        // The stored row holds the plan id, its name, its model
                                        // value as type, the protocol as JSON and the plan's
                                        // frequency record as UI value; OfflineWriteActivity lists
                                        // rows like these.
                                        OfflineBean bean = new OfflineBean();
                                        bean.setProgramId(id);
                                        bean.setProgramName(plan.getName());
                                        bean.setProgramType(plan.getModelValue());
                                        bean.setProtocol(GsonUtil.GsonString(protocol));
                                        bean.setUiValue(plan.getFrequencyRecordDetail());
                                        model.saveOfflineData(bean);
                                        uc.cacheSuccessObs.set(!uc.cacheSuccessObs.get());
                                    }

                                    @Override
                                    public void onFailed(int code, String message) {
                                        // A failure in either request leaves nothing stored and
                                        // cacheSuccessObs unchanged.
                                        ToastUtils.showShort(message);
                                    }
                                });
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                    }
                });
    }

    /**
     * Each flag is only flipped and never read here; the view reacts to the change notification.
     */
    public class UIChangeObservable {
        public ObservableBoolean getProgramFailObs = new ObservableBoolean(false);
        public ObservableBoolean deleteSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean deleteFaildObs = new ObservableBoolean(false);
        public ObservableBoolean cacheSuccessObs = new ObservableBoolean(false);
    }
}
