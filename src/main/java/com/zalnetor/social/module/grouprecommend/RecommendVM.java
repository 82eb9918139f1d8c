package com.zalnetor.social.module.grouprecommend;

import android.app.Application;

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_res.retrofit.SocialRepository;

/**
 * View model of the group recommendation layout, which binds no value of it.
 */
public class RecommendVM extends BaseViewModel<SocialRepository> {

    public RecommendVM(Application application, SocialRepository repository) {
        super(application, repository);
    }
}
