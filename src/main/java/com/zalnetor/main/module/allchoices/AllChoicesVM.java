/*
 * Holds the plan-editing screen's state and works through HomeRepository and HttpRequest. The
 * channel, optional-function and sub-page view models post their settings over Messenger, and the
 * receivers in onCreate compare each value with the one stored for the series in modelName, store
 * any change and set isChange. Server results come back either as a flip of a boolean in uc or as
 * new values in writeObs and defaultValueObs, and the screen reacts to that change rather than
 * reading the value. setModelName should run first, because the receivers and getDefaultValue key
 * on modelName.get().
 */
package com.zalnetor.main.module.allchoices;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.binding.command.BindingConsumer;
import com.zalnetor.basic_core.bus.Messenger;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.channel.CHVM;
import com.zalnetor.main.module.allchoices.optional.OptionalVM;
import com.zalnetor.main.module.allchoices.other.OtherVM;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The plan screen: keeps the model's settings as its pages edit them, saves and updates the plan
 * on the server (and its offline copy), fetches the write commands and the default settings.
 */
public class AllChoicesVM extends BaseViewModel<HomeRepository> {
    /**
     * 当前的系列名
     */
    public ObservableField<String> modelName = new ObservableField<>("");
    /**
     * 数据是否修改过
     */
    public ObservableBoolean isChange = new ObservableBoolean(false);
    /**
     * 写频协议
     */
    public ObservableField<ProtocolVO> writeObs = new ObservableField<>();
    /**
     * 默认值
     */
    public ObservableField<String> defaultValueObs = new ObservableField<>();

    /**
     * Most fields in uc are booleans that are flipped to signal an event, so their true or false
     * value carries no meaning; ch is the exception and holds the page index.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onChannelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // ObservableInt.set notifies only when the value differs, so notifyChange makes
            // tapping the page already shown still fire the observer; here 0 selects the channel
            // page and 1 the optional page.
            uc.ch.set(0);
            uc.ch.notifyChange();
        }
    });

    public BindingCommand onOptionalClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.ch.set(1);
            uc.ch.notifyChange();
        }
    });

    public BindingCommand onSaveClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Inverting the current value guarantees a change, so the observer runs on every tap.
            uc.save.set(!uc.save.get());
        }
    });

    public BindingCommand onWriteClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.write.set(!uc.write.get());
        }
    });

    public BindingCommand onRepeaterClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onRepeaterClickObs.set(!uc.onRepeaterClickObs.get());
        }
    });

    /**
     * 清空
     */
    public BindingCommand onTipClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.cleanStartObs.set(!uc.cleanStartObs.get());
        }
    });

    public AllChoicesVM(@NonNull Application application, HomeRepository model) {
        super(application, model);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The pages send their whole settings on every change; each part is stored under the series.
        Messenger.getDefault().register(this, CHVM.class.getCanonicalName(), String.class, new BindingConsumer<String>() {
            @Override
            public void call(String ch) {
                // A list equal to the stored channel entry is ignored, so it neither marks the
                // plan changed nor writes to storage.
                if (changed("信道信息", ch)) {
                    model.saveFunCH(modelName.get(), ch);
                }
            }
        });
        Messenger.getDefault().register(this, OptionalVM.class.getCanonicalName(), String.class, new BindingConsumer<String>() {
            @Override
            public void call(String op) {
                if (changed("可选功能", op)) {
                    model.saveFunOp(modelName.get(), op);
                }
            }
        });
        Messenger.getDefault().register(this, OtherVM.class.getCanonicalName(), String[].class, new BindingConsumer<String[]>() {
            @Override
            public void call(String[] message) {
                // Element 0 of message is the option name and is used as the storage tag; element
                // 1 is that option's settings as JSON.
                if (!changed(message[0], message[1])) {
                    return;
                }
                // Only these four option names are stored, although changed has already set
                // isChange for any name.
                switch (message[0]) {
                    case "A段频率模式":
                        model.saveFunOp_A(modelName.get(), message[1]);
                        break;
                    case "B段频率模式":
                        model.saveFunOp_B(modelName.get(), message[1]);
                        break;
                    case "DTMF码":
                        model.saveFunOp_D(modelName.get(), message[1]);
                        break;
                    case "FM":
                        model.saveFunOp_FM(modelName.get(), message[1]);
                        break;
                }
            }
        });
    }

    /**
     * True, and the plan marked as changed, when the value differs from the stored one.
     */
    private boolean changed(String tag, String value) {
        // value must not be null, because it is the receiver of equals; a null stored value never
        // equals it, so the first send after that counts as a change.
        if (value.equals(model.getValues(modelName.get(), tag))) {
            return false;
        }
        isChange.set(true);
        return true;
    }

    /**
     * The series whose settings this screen edits; its settings row is created if it has none.
     */
    public void setModelName(String name) {
        modelName.set(name);
        // The empty map is written only when nothing is stored yet, so a series that already
        // exists keeps its settings.
        if (model.getFunDataMap(name).isEmpty()) {
            model.saveFunData(name, new HashMap<>());
        }
    }

    public String getLeftValue(String modelName, String funName) {
        return this.model.getUIVlaue(modelName, funName);
    }

    public String getFunData(String modelName) {
        return model.getFunData(modelName);
    }

    /**
     * The channel list of the plan's settings, or the stored one without a plan.
     */
    public String getCHRightValue(String programValue, String modelName) {
        if (StringUtils.isEmpty(programValue)) {
            return this.model.getValues(modelName, "信道信息");
        }
        // The plan's settings are a JSON map, and the channel list is held under its own key in
        // it.
        return GsonUtil.<String>GsonToMaps(programValue).get("信道信息");
    }

    /**
     * The optional functions of the plan's settings, or the stored ones without a plan.
     */
    public String getOPRightValue(String programValue, String modelName) {
        if (StringUtils.isEmpty(programValue)) {
            return this.model.getValues(modelName, "可选功能");
        }
        // The optional functions are a second JSON map nested as a string inside the plan map,
        // which is why options parses twice.
        return options(programValue).get("可选功能");
    }

    /**
     * One sub-page's settings (DTMF, FM, the A or B band mode) of the plan, or the stored ones.
     */
    public String getOTRightValue(String programValue, String modelName, String opName) {
        // Maps the English sub-page titles to storage keys, for example "A Band Frequency Mode"
        // becomes "A段频率模式", "DTMF" becomes "DTMF码", and "FM" passes through unchanged.
        String op = "A Band Frequency Mode".equals(opName) ? "A段频率模式" :
                "B Band Frequency Mode".equals(opName) ? "B段频率模式" :
                        "DTMF".equals(opName) ? opName + "码" : opName;
        if (StringUtils.isEmpty(programValue)) {
            return this.model.getValues(modelName, op);
        }
        return options(programValue).get(op);
    }

    private Map<String, String> options(String programValue) {
        String options = GsonUtil.<String>GsonToMaps(programValue).get("可选功能");
        // An empty optional entry yields an empty map, so a lookup returns null instead of failing
        // while parsing.
        return StringUtils.isEmpty(options) ? new HashMap<>() : GsonUtil.GsonToMaps(options);
    }

    /**
     * Fetches the field lists of the optional functions' sub-pages (operation 5 rows) that are not
     * stored yet.
     */
    public void getModelOrValue(String modelName) {
        // The "_op" entry holds the series' option rows as JSON; if it does not parse to a list,
        // nothing is fetched.
        List<SystemBean> op = GsonUtil.jsonToList(model.getUIVlaue(modelName, "_op"), SystemBean.class);
        if (op == null) {
            return;
        }
        for (SystemBean bean : op) {
            // For example, a row named FM with operation 5 is skipped once "_op_FM" is stored, so
            // each field list is fetched only once.
            if (bean.getOperation() != 5 || !StringUtils.isEmpty(model.getUIVlaue(modelName, "_op_" + bean.getName()))) {
                continue;
            }
            // Each missing row gets its own request, and the callback captures bean and modelName
            // so it stores the result under the right series and name.
            HttpRequest.init(model.getModel(bean.getId()))
                    .request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                        @Override
                        public void onSuccess(String message, List<SystemBean> data) {
                            String value = GsonUtil.GsonString(data);
                            switch (bean.getName()) {
                                case "A段频率模式":
                                    model.saveModelUIOP_A(modelName, value);
                                    break;
                                case "B段频率模式":
                                    model.saveModelUIOP_B(modelName, value);
                                    break;
                                case "DTMF码":
                                    model.saveModelUIOP_D(modelName, value);
                                    break;
                                case "FM":
                                    model.saveModelUIOP_FM(modelName, value);
                                    break;
                            }
                        }

                        @Override
                        public void onFailed(int code, String message) {
                            // A failure only flips errorObs, and requests for the other rows carry
                            // on.
                            uc.errorObs.set(!uc.errorObs.get());
                        }
                    });
        }
    }

    /**
     * Saves the series' current settings as a new plan.
     */
    public void saveProgram(String name, int modelId, String modelName) {
        // The settings sent are the ones stored for the series, so edits that have not yet reached
        // storage through the Messenger receivers are not included.
        HttpRequest.init(model.saveProgram(name, modelId, model.getFunData(modelName), "0", ""))
                .request(saved);
    }

    /**
     * Replaces the plan's name and settings with the series' current ones.
     */
    public void updataProgram(int planId, String name, int modelId, String modelName) {
        HttpRequest.init(model.updateProgram(planId, name, modelId, model.getFunData(modelName), "0", ""))
                .request(saved);
    }

    /**
     * This callback is shared by saveProgram and updataProgram; success clears isChange, so the
     * screen no longer treats the plan as edited.
     */
    private final HttpRequest.ResultCallback<Long> saved = new HttpRequest.ResultCallback<Long>() {
        @Override
        public void onSuccess(String message, Long data) {
            isChange.set(false);
            ToastUtils.showShort(R.string.blu_saved_successfully);
            uc.saveSuccessObs.set(!uc.saveSuccessObs.get());
        }

        @Override
        public void onFailed(int code, String message) {
            ToastUtils.showShort(message);
            uc.saveFailureObs.set(!uc.saveFailureObs.get());
        }
    };

    /**
     * Brings the plan's offline copy, if one was downloaded, up to the new name and settings.
     */
    public void getOfflineData(int planId, String name, String modelName, String data) {
        // Every path through this method, the two request outcomes included, flips
        // getOfflineDataFinishObs once, so the screen can always continue.
        if (!model.exist(planId)) {
            uc.getOfflineDataFinishObs.set(!uc.getOfflineDataFinishObs.get());
            return;
        }
        // The local name is changed before the request, and a failed request does not undo it.
        model.changeName(planId, name);
        HttpRequest.init(model.getWf(planId, name))
                .request(new HttpRequest.ResultCallback<ProtocolVO>() {
                    @Override
                    public void onSuccess(String message, ProtocolVO protocol) {
                        model.updateOfflineData(planId, GsonUtil.GsonString(protocol), data);
                        uc.getOfflineDataFinishObs.set(!uc.getOfflineDataFinishObs.get());
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        uc.getOfflineDataFinishObs.set(!uc.getOfflineDataFinishObs.get());
                    }
                });
    }

    /**
     * The write commands for the given settings of the series.
     */
    public void getWf(String modelName, String data) {
        // The request carries the app's version name along with the series and its settings.
        HttpRequest.init(model.getwfDirect(modelName, data, Utils.getVersionName()))
                .request(new HttpRequest.ResultCallback<ProtocolVO>() {
                    @Override
                    public void onSuccess(String message, ProtocolVO protocol) {
                        writeObs.set(protocol);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                        uc.writeFailObs.set(!uc.writeFailObs.get());
                    }
                });
    }

    /**
     * Reports a finished write of the series to the server.
     */
    public void wfDirectOk(String walkieName, String modelName) {
        HttpRequest.init(model.wfDirectOk(walkieName, modelName)).request(report);
    }

    /**
     * Reports a failed write of the series to the server.
     */
    public void wfDirectError(String walkieName, String modelName) {
        HttpRequest.init(model.wfDirectError(walkieName, modelName)).request(report);
    }

    /**
     * The outcome of a write report is ignored either way, so a failed report is not shown or
     * retried.
     */
    private final HttpRequest.ResultCallback<Object> report = new HttpRequest.ResultCallback<Object>() {
        @Override
        public void onSuccess(String message, Object data) {
        }

        @Override
        public void onFailed(int code, String message) {
        }
    };

    /**
     * The series' default settings, stored in place of the current ones.
     */
    public void getDefaultValue() {
        HttpRequest.init(model.getDefaultValue(modelName.get()))
                .request(new HttpRequest.ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message, String data) {
                        // The defaults are stored first, and cleanSuccessObs fires before
                        // defaultValueObs is set, so observers of the former still see the
                        // previous default value.
                        model.saveFunData(modelName.get(), GsonUtil.GsonToMaps(data));
                        uc.cleanSuccessObs.set(!uc.cleanSuccessObs.get());
                        defaultValueObs.set(data);
                    }

                    @Override
                    public void onFailed(int code, String message) {
                        ToastUtils.showShort(message);
                        uc.cleanFailObs.set(!uc.cleanFailObs.get());
                    }
                });
    }

    public class UIChangeObservable {
        //切换信道与可选功能页
        public ObservableInt ch = new ObservableInt(0);
        //打开方案列表
        public ObservableBoolean save = new ObservableBoolean(false);
        //写频
        public ObservableBoolean write = new ObservableBoolean(false);
        /**
         * These flags come in success and failure pairs, one pair per request kind, and the screen
         * only watches them flip.
         */
        public ObservableBoolean saveSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean saveFailureObs = new ObservableBoolean(false);
        public ObservableBoolean writeFailObs = new ObservableBoolean(false);
        public ObservableBoolean cleanStartObs = new ObservableBoolean(false);
        public ObservableBoolean cleanSuccessObs = new ObservableBoolean(false);
        public ObservableBoolean cleanFailObs = new ObservableBoolean(false);
        public ObservableBoolean onRepeaterClickObs = new ObservableBoolean(false);
        public ObservableBoolean getOfflineDataFinishObs = new ObservableBoolean(false);
        public ObservableBoolean errorObs = new ObservableBoolean(false);
    }
}
