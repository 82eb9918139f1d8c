/*
 * Builds every screen's ViewModel from one process-wide factory. getInstance creates the factory
 * lazily with the Application it is first given and the HomeRepository from Injection. create maps
 * a requested class to a constructor through an ordered chain of checks. destroyInstance drops the
 * instance so the next getInstance builds a fresh one.
 */
package com.zalnetor.main;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.main.module.allchoices.AllChoicesVM;
import com.zalnetor.main.module.allchoices.channel.CHVM;
import com.zalnetor.main.module.allchoices.other.OtherVM;
import com.zalnetor.main.module.allchoices.repeater.RepeaterVM;
import com.zalnetor.main.module.bluetooth.BluVM;
import com.zalnetor.main.module.forget.modify.ModifyVM;
import com.zalnetor.main.module.guide.age.AgeVM;
import com.zalnetor.main.module.guide.sex.SexVM;
import com.zalnetor.main.module.home.HomeVM;
import com.zalnetor.main.module.index.IndexVM;
import com.zalnetor.main.module.login.login.LoginVM;
import com.zalnetor.main.module.login.resign.ResginVM;
import com.zalnetor.main.module.offline.offlinech.OchVM;
import com.zalnetor.main.module.photoview.HelpViewVM;
import com.zalnetor.main.module.scheme.SchemeVM;

/**
 * One factory for the whole process; every ViewModel it builds shares the same Application and
 * HomeRepository.
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile makes a fully built factory visible to threads that skip the lock in getInstance.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private final HomeRepository mRepository;

    /**
     * Double-checked: only the first caller, inside the lock, builds the factory; later calls
     * return it and ignore their application argument.
     */
    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application, Injection.provideHomeRepository());
                }
            }
        }
        return INSTANCE;
    }

    private AppViewModelFactory(Application application, HomeRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /**
     * After this the next getInstance uses the Application it is then given and asks Injection for
     * a repository again; ViewModels already created keep the old ones.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so the first matching branch wins; asking for ViewModel.class returns a LoginVM.
        if (modelClass.isAssignableFrom(LoginVM.class)) {
            return (T) new LoginVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ResginVM.class)) {
            return (T) new ResginVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(ModifyVM.class)) {
            return (T) new ModifyVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(SexVM.class)) {
            return (T) new SexVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(AgeVM.class)) {
            return (T) new AgeVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(IndexVM.class)) {
            return (T) new IndexVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(BluVM.class)) {
            // BluVM is the only one of the 15 classes built here that gets no repository.
            return (T) new BluVM(mApplication);
        } else if (modelClass.isAssignableFrom(AllChoicesVM.class)) {
            return (T) new AllChoicesVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(CHVM.class)) {
            return (T) new CHVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(OtherVM.class)) {
            return (T) new OtherVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(SchemeVM.class)) {
            return (T) new SchemeVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(OchVM.class)) {
            return (T) new OchVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(HelpViewVM.class)) {
            return (T) new HelpViewVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(RepeaterVM.class)) {
            return (T) new RepeaterVM(mApplication, mRepository);
        } else if (modelClass.isAssignableFrom(HomeVM.class)) {
            return (T) new HomeVM(mApplication, mRepository);
        }
        // Reached for any class that neither is nor is a supertype of a listed one.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
