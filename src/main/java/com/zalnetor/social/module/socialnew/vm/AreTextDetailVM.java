/*
 * Backs a post detail screen: getMessageDtl fetches one post into the observable entity, and the
 * bindable commands either read that entity or flip UI flags. The image tap opens a photo viewer
 * with the post's media list, so it does something only after a load has succeeded. The message
 * tap just toggles a flag that the view observes.
 */
package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;
import android.os.Bundle;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.binding.command.BindingAction;
import com.zalnetor.basic_core.binding.command.BindingCommand;
import com.zalnetor.basic_core.http.HttpRequest;
import com.zalnetor.basic_core.utils.ToastUtils;
import com.zalnetor.basic_res.dao.SocialDetailBean;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.module.photoview.PhotoViewActivity;
import com.zalnetor.social.module.social.SocialFragment;

import java.util.ArrayList;

public class AreTextDetailVM extends BaseViewModel<SocialRepository> {

    /**
     * Null until the first successful getMessageDtl; the image click handler checks for that
     * before reading it.
     */
    public ObservableField<SocialDetailBean> entity = new ObservableField<>();

    public ObservableField<String> editTextObs = new ObservableField<>();


    public AreTextDetailVM(Application application, SocialRepository repository) {
        super(application, repository);
    }


    /**
     * Loads the post detail for postId into entity. On failure, entity keeps whatever it held before
     * and only the server message is shown.
     */
    public void getMessageDtl(int postId) {
        HttpRequest.init(model.detail(postId))
                .request(new HttpRequest.ResultCallback<SocialDetailBean>() {
                    @Override
                    public void onSuccess(String msg, SocialDetailBean data) {
                        entity.set(data);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        ToastUtils.showShort(msg);
                    }
                });
    }

    public class UIChangeObservable {
        public ObservableBoolean promissObs = new ObservableBoolean(false);
        public ObservableBoolean onMessageObs = new ObservableBoolean(false);
    }

    /**
     * Each flag is flipped rather than set to true, because an ObservableBoolean notifies
     * observers only when its value changes, so a toggle makes every tap reach the view.
     */
    public UIChangeObservable uc = new UIChangeObservable();

    public BindingCommand onMessageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            uc.onMessageObs.set(!uc.onMessageObs.get());
        }
    });


    public BindingCommand onTitileImageClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // With no entity loaded yet or no media, the tap does nothing.
            if (entity.get() == null || entity.get().getMedia() == null || entity.get().getMedia().size() <= 0)
                return;
            Bundle bundle = new Bundle();
            // The cast needs getMedia to return an ArrayList at runtime; the position key is fixed
            // at 1, and the id key carries the post's uid.
            bundle.putStringArrayList("url", (ArrayList<String>) entity.get().getMedia());
            bundle.putInt("position", 1);
            bundle.putInt("id", entity.get().getUid());
            // The photo viewer receives the canonical class name of SocialFragment along with the
            // urls.
            bundle.putString("className", SocialFragment.class.getCanonicalName());
            startActivity(PhotoViewActivity.class, bundle);
        }
    });
}
