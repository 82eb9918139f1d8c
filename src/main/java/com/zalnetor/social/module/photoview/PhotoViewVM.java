package com.zalnetor.social.module.photoview;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.bus.Messenger;

/**
 * The picture viewer: a tap shows or hides the toolbar, and a deleted picture is reported to the
 * editor that opened the viewer.
 */
public class PhotoViewVM extends BaseViewModel {
    public UIChangeObservable uc = new UIChangeObservable();

    public PhotoViewVM(@NonNull Application application) {
        super(application);
    }

    public class UIChangeObservable {
        /**
         * True while the toolbar is hidden.
         */
        public ObservableBoolean onPhotoViewObservable = new ObservableBoolean(false);
    }

    public void onPhotoClick() {
        uc.onPhotoViewObservable.set(!uc.onPhotoViewObservable.get());
    }

    /**
     * Tells the editors (post, share, feedback) which of their pictures was removed.
     */
    public void deletePhoto(int position) {
        Messenger.getDefault().send(position, "delete_refresh");
    }
}
