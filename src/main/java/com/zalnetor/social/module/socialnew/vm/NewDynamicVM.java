package com.zalnetor.social.module.socialnew.vm;

import android.app.Application;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_res.retrofit.SocialRepository;

/**
 * The view model the factory offers for the own-posts screen, which itself works with
 * SocialNewInfoVM.
 */
public class NewDynamicVM extends BaseViewModel<SocialRepository> {

    public NewDynamicVM(Application application, SocialRepository model) {
        super(application, model);
    }
}
