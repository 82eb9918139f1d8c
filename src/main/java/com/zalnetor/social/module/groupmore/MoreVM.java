package com.zalnetor.social.module.groupmore;

import android.app.Application;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_res.retrofit.SocialRepository;

/**
 * View model of the group member grid, which only shows the members it is given.
 */
public class MoreVM extends BaseViewModel<SocialRepository> {

    public MoreVM(Application application, SocialRepository repository) {
        super(application, repository);
    }
}
