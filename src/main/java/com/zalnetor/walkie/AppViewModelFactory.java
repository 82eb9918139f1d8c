/*
 * Supplies the single ViewModel factory for the app. It is built once from the first Application
 * passed in and the repository that Injection provides, and it can create only LauncherVM.
 */
package com.zalnetor.walkie;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.HomeRepository;
import com.zalnetor.walkie.launcher.LauncherVM;

public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile AppViewModelFactory INSTANCE;

    /**
     * Double-checked locking on the volatile field builds at most one instance. Later calls ignore
     * their argument until destroyInstance clears the field.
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

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private final Application mApplication;

    private final HomeRepository mRepository;

    private AppViewModelFactory(Application application, HomeRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Matches LauncherVM or any supertype of it, so asking for LauncherVM.class yields a new
        // LauncherVM that shares the one repository. Any other class throws.
        if (modelClass.isAssignableFrom(LauncherVM.class)) {
            return (T) new LauncherVM(mApplication, mRepository);
        }
        throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
    }
}
