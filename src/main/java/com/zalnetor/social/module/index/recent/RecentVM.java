package com.zalnetor.social.module.index.recent;

import android.app.Application;

import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.pocsdk.database.entity.ChatHistory;
import com.zalnetor.pocsdk.database.op.GroupDBOperate;

import java.util.List;

/**
 * Recent records of the messenger index: the call history with friends and the talk history of
 * channels, as the SDK stores them.
 */
public class RecentVM extends BaseViewModel<SocialRepository> {
    public ObservableField<List<ChatHistory>> historyObs = new ObservableField<>();

    public RecentVM(Application application, SocialRepository repository) {
        super(application, repository);
    }

    /**
     * Loads the records of one chat type (ChatHistoryOp.CHAT_TYPE_*).
     */
    public void loadHistory(int chatType) {
        historyObs.set(GroupDBOperate.getInstance(getApplication()).getChatHistory(chatType));
        historyObs.notifyChange();
    }
}
