/*
 * Supplies the ViewModels of this module, each built with the Application and a shared repository.
 * getInstance lazily creates one process-wide factory using double-checked locking, taking the
 * repository from Injection on first creation; later calls return that instance and ignore their
 * argument. destroyInstance drops it so the next getInstance builds a new factory with a fresh
 * repository lookup. create picks a constructor by testing the requested class against each known
 * ViewModel in turn.
 */
package com.zalnetor.mine;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.MineRepository;
import com.zalnetor.mine.module.black.BlackVM;
import com.zalnetor.mine.module.change.ChangeVM;
import com.zalnetor.mine.module.dynamic.DynamicVM;
import com.zalnetor.mine.module.feedback.FeedBackVM;
import com.zalnetor.mine.module.helper.HelperVM;
import com.zalnetor.mine.module.helperlist.HelperListVM;
import com.zalnetor.mine.module.info.InfoVM;
import com.zalnetor.mine.module.my.MineVM;
import com.zalnetor.mine.module.open.FunctionSwitchVM;
import com.zalnetor.mine.module.setting.SettingVM;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * volatile lets a thread that skips the lock still see a fully built factory.
     */
    private static volatile AppViewModelFactory INSTANCE;

    private final Application mApplication;

    private final MineRepository mRepository;

    public static AppViewModelFactory getInstance(Application application) {
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                // Rechecked under the lock so two threads racing past the first check build only
                // one factory.
                if (INSTANCE == null) {
                    INSTANCE = new AppViewModelFactory(application,Injection.provideMineRepository());
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Create a <code>AppViewModelFactory</code> that uses  the
     * {@link Application} and {@link MineRepository}.
     */
    private AppViewModelFactory(Application application, MineRepository repository) {
        this.mApplication = application;
        this.mRepository = repository;
    }

    /**
     * 销毁实例
     */
    public static void destroyInstance() {
        // Only clears the reference; factories already handed out keep working with their
        // repository.
        INSTANCE = null;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true when the requested class is this ViewModel or one of its
        // supertypes, so branch order decides ties: asking for ViewModel.class itself returns an
        // InfoVM.
        if (modelClass.isAssignableFrom(InfoVM.class)) {
            return (T) new InfoVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(MineVM.class)) {
            return (T) new MineVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(DynamicVM.class)) {
            return (T) new DynamicVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(SettingVM.class)) {
            return (T) new SettingVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(FeedBackVM.class)) {
            return (T) new FeedBackVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(HelperListVM.class)) {
            return (T) new HelperListVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(HelperVM.class)) {
            return (T) new HelperVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(BlackVM.class)) {
            return (T) new BlackVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(ChangeVM.class)) {
            return (T) new ChangeVM(mApplication, mRepository);
        }
        else if (modelClass.isAssignableFrom(FunctionSwitchVM.class)) {
            return (T) new FunctionSwitchVM(mApplication, mRepository);
        }
        // Reached for any class that matched none of the branches above.
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
