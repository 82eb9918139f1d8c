/*
 * Serves the one-to-one chat screen in three parts. The footer commands only flip flags in uc,
 * which the screen observes. Calls go straight to the SDK conversation manager. Radio model data
 * is cached in the repository under a key. getModelChValue fetches a model's fields once and
 * splits off the operation-6 entries, whose own lists are fetched and stored separately.
 * getProgramContentById loads a shared plan, checks that the plan's model has stored operation
 * data, and then opens the editor activity by class name.
 */
package com.zalnetor.social.module.newchat;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.pttmanager.PTTClient;

import java.util.List;

/**
 * One-to-one chat: the footer buttons, calls to the friend, and opening a radio plan shared in
 * the chat.
 */
public class ChatNewVM extends BaseViewModel<SocialRepository> {

    public ChatNewVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    public UIChangeObservable uc = new UIChangeObservable();

    /**
     * Each flag is flipped on its event, so every event notifies the screen.
     */
    public class UIChangeObservable {
        public ObservableBoolean onAddClickObs = new ObservableBoolean(false);
        public ObservableBoolean onSendClickObs = new ObservableBoolean(false);
        public ObservableBoolean onCallClickObs = new ObservableBoolean(false);
        public ObservableBoolean onPhotoClickObs = new ObservableBoolean(false);
        public ObservableBoolean onVideoClickObs = new ObservableBoolean(false);
        public ObservableBoolean onShareClickObs = new ObservableBoolean(false);
        public ObservableBoolean saveSuccessObs = new ObservableBoolean(false);
    }

    public BindingCommand onAddClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onAddClickObs.set(!uc.onAddClickObs.get());
        }
    });

    public BindingCommand onSendClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onSendClickObs.set(!uc.onSendClickObs.get());
        }
    });

    public BindingCommand onCallClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onCallClickObs.set(!uc.onCallClickObs.get());
        }
    });

    public BindingCommand onPhotoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onPhotoClickObs.set(!uc.onPhotoClickObs.get());
        }
    });

    public BindingCommand onVideoClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onVideoClickObs.set(!uc.onVideoClickObs.get());
        }
    });

    public BindingCommand onShareClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onShareClickObs.set(!uc.onShareClickObs.get());
        }
    });

    /**
     * Asks the SDK to call the friend; false when the request could not be sent.
     */
    public boolean makeCall(int uin) {
        return PTTClient.getInstance().conversationsManager().makeCall(uin);
    }

    public void saveModelName(String modelName) {
        model.saveModelName(modelName);
    }

    /**
     * True when nothing is stored yet for the model.
     */
    public boolean isNull(String modelName) {
        return model.isModelUIDataNull(modelName);
    }

    /**
     * Fetches and stores the channel fields of the model, unless they are stored already. The entry
     * with operation 6 is the unit list, fetched and stored on its own.
     */
    public void getModelChValue(int id, String key) {
        // The cache acts as a guard: once fields are stored under this key, no request is made
        // again, even if the server data has changed.
        if (model.isModelUIDataNull(key)) {
            HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
                @Override
                public void onSuccess(String msg, List<SystemBean> data) {
                    // The loop walks by index because entries are removed along the way; i-- steps
                    // back so the element shifted into the removed slot is checked as well. For
                    // example, with operations [1, 6, 6, 2], index 1 is removed, i comes back to
                    // 1, and the second 6 is caught there.
                    for (int i = 0; i < data.size(); i++) {
                        SystemBean bean = data.get(i);
                        if (bean.getOperation() == 6) {
                            data.remove(i--);
                            // Each such entry starts its own request by the entry's id, under the
                            // same key; these requests can finish before or after the fields are
                            // saved, in no fixed order.
                            getModelOrValue(bean.getId(), key);
                        }
                    }
                    // The list saved as JSON no longer contains the operation-6 entries.
                    model.saveModelUICH(key, GsonUtil.GsonString(data));
                }

                // A failure stores nothing, so the key stays empty and the next call fetches
                // again.
                @Override
                public void onFailed(int core, String msg) {
                }
            });
        }
    }

    private void getModelOrValue(int id, String key) {
        HttpRequest.init(model.getModel(id)).request(new HttpRequest.ResultCallback<List<SystemBean>>() {
            @Override
            public void onSuccess(String msg, List<SystemBean> data) {
                // The result is stored as JSON in the key's operation slot; a failure leaves that
                // slot unwritten.
                model.saveModelUIOP(key, GsonUtil.GsonString(data));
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
                dismissDialog();
                // The shared plan opens only when the repository holds an "_op" value for the
                // plan's model; otherwise the user is asked to retry and nothing starts.
                if (StringUtils.isEmpty(model.getUIVlaue(data.getModelValue(), "_op"))) {
                    ToastUtils.showShort("Data error please try again！");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("programValue", data.getFrequencyRecordDetail());
                // Plan id 0 and flag "share" are what the editor receives for a plan from the
                // chat, along with the radio brand and name passed in by the caller.
                bundle.putInt("planId", 0);
                bundle.putInt("modelId", data.getModelId());
                bundle.putString("model", data.getModelValue());
                bundle.putString("planName", data.getName());
                bundle.putString("walkieName", walkieName);
                bundle.putString("brand", brand);
                bundle.putString("flag", "share");
                try {
                    // The editor is looked up by name at run time, so this module needs no
                    // compile-time reference to it; if the class is absent, a stack trace is
                    // printed and nothing opens.
                    startActivity(Class.forName("com.zalnetor.main.module.allchoices.AllChoicesActivity"), bundle);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailed(int core, String msg) {
                // The dialog is dismissed first on both paths, so a failure never leaves it on
                // screen.
                dismissDialog();
                ToastUtils.showShort(msg);
            }
        });
    }
}
