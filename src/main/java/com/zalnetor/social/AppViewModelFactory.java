/*
 * Supplies the social module's ViewModels through one lazily created shared factory. getInstance
 * builds it once, capturing the Application and a SocialRepository from Injection, and create
 * constructs whichever listed ViewModel is requested, passing both to its constructor. Requests
 * are matched in a fixed if-else order, and a class that matches no branch raises
 * IllegalArgumentException. destroyInstance drops the shared factory so the next getInstance call
 * builds a new one with a newly requested repository.
 */
package com.zalnetor.social;

import android.annotation.SuppressLint;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zalnetor.basic_res.Injection;
import com.zalnetor.basic_res.retrofit.SocialRepository;
import com.zalnetor.social.module.add.AddVM;
import com.zalnetor.social.module.adjunction.AdjunctionVM;
import com.zalnetor.social.module.buddyinfo.InfoVM;
import com.zalnetor.social.module.creategroup.CreateVM;
import com.zalnetor.social.module.dtl.MsgDtlVM;
import com.zalnetor.social.module.groupchat.GroupChatVM;
import com.zalnetor.social.module.groupinfo.GroupInfoVM;
import com.zalnetor.social.module.groupmore.MoreVM;
import com.zalnetor.social.module.grouprecommend.RecommendVM;
import com.zalnetor.social.module.grouprecord.GroupRecordVM;
import com.zalnetor.social.module.index.SocialIndexVM;
import com.zalnetor.social.module.index.buddy.BuddyVM;
import com.zalnetor.social.module.index.group.GroupVM;
import com.zalnetor.social.module.index.recent.RecentVM;
import com.zalnetor.social.module.message.MsgVM;
import com.zalnetor.social.module.newchat.ChatNewVM;
import com.zalnetor.social.module.newfriend.NewFriendVM;
import com.zalnetor.social.module.repeater.RepeaterVM;
import com.zalnetor.social.module.report.ReportVM;
import com.zalnetor.social.module.search.SearchVM;
import com.zalnetor.social.module.share.ShareVM;
import com.zalnetor.social.module.social.SocialVM;
import com.zalnetor.social.module.socialnew.vm.AreTextDetailVM;
import com.zalnetor.social.module.socialnew.vm.EditedVM;
import com.zalnetor.social.module.socialnew.vm.GroupAddListVM;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;
import com.zalnetor.social.module.socialnew.vm.MessageVM;
import com.zalnetor.social.module.socialnew.vm.NewDynamicVM;
import com.zalnetor.social.module.socialnew.vm.RepeaterNewVM;
import com.zalnetor.social.module.socialnew.vm.SociaLikeCollectVM;
import com.zalnetor.social.module.socialnew.vm.SocialCoterieVM;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;
import com.zalnetor.social.module.socialnew.vm.SocialInfoVM;
import com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;
import com.zalnetor.social.module.socialnew.vm.SocialNewVM;
import com.zalnetor.social.module.socialnew.vm.SocialReportVM;
import com.zalnetor.social.module.socialnew.vm.SocialSearchVM;
import com.zalnetor.social.module.socialnew.vm.SocialUniversalVM;
import com.zalnetor.social.module.socialnew.vm.TopicDetailsVM;
import com.zalnetor.social.module.socialnew.vm.TopicVM;

/**
 * ViewModel工厂
 */
public class AppViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    /**
     * Holds the shared factory. volatile makes a fully constructed instance visible to other
     * threads once assigned, which the double-checked locking in getInstance depends on. The lint
     * warning is suppressed because the instance keeps the Application, which lives as long as the
     * process, rather than an Activity.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile AppViewModelFactory INSTANCE;

    /**
     * Passed to every ViewModel built by create.
     */
    private final Application mApplication;
    /**
     * Obtained once from Injection when the factory is built and shared by every ViewModel this
     * instance creates.
     */
    private final SocialRepository mRepository;

    /**
     * The application argument only matters on the first call after start-up or after
     * destroyInstance; later calls return the existing factory and ignore it.
     */
    public static AppViewModelFactory getInstance(Application application) {
        // First unsynchronized check skips locking on the common path where the factory already
        // exists.
        if (INSTANCE == null) {
            synchronized (AppViewModelFactory.class) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a factory.
                if (INSTANCE == null) {
                    // Injection.provideSocialRepository is called only here, so each factory gets
                    // its repository exactly once.
                    INSTANCE = new AppViewModelFactory(application, Injection.provideSocialRepository());
                }
            }
        }
        // May be an instance built by another thread; the volatile read ensures its final fields
        // are seen set.
        return INSTANCE;
    }

    /**
     * Clears the shared reference without locking; ViewModels already created keep their own
     * references, and the next getInstance call builds a new factory and asks Injection for a
     * repository again.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private AppViewModelFactory(Application application, SocialRepository repository) {
        mApplication = application;
        mRepository = repository;
    }

    /**
     * Returns a new ViewModel on every call; when used through ViewModelProvider, reuse per owner
     * comes from its ViewModelStore, not from this factory.
     */
    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // isAssignableFrom is true when modelClass is the listed class or one of its supertypes,
        // so the first branch whose class is a subtype of the request wins and the unchecked cast
        // to T holds. Asking for a shared base type returns whichever listed subclass comes first.
        // If one listed class extended another, the parent's branch would have to come first, or
        // requests for the parent would return the child.
        if (modelClass.isAssignableFrom(ShareVM.class)) {
            //noinspection unchecked
            return (T) new ShareVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(EditedVM.class)) {
            //noinspection unchecked
            return (T) new EditedVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialVM.class)) {
            //noinspection unchecked
            return (T) new SocialVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialNewVM.class)) {
            //noinspection unchecked
            return (T) new SocialNewVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialHomeControllerVM.class)) {
            //noinspection unchecked
            return (T) new SocialHomeControllerVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(TopicDetailsVM.class)) {
            //noinspection unchecked
            return (T) new TopicDetailsVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(NewDynamicVM.class)) {
            //noinspection unchecked
            return (T) new NewDynamicVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(MessageVM.class)) {
            //noinspection unchecked
            return (T) new MessageVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialReportVM.class)) {
            //noinspection unchecked
            return (T) new SocialReportVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialSearchVM.class)) {
            //noinspection unchecked
            return (T) new SocialSearchVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(RepeaterNewVM.class)) {
            //noinspection unchecked
            return (T) new RepeaterNewVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(MsgDtlVM.class)) {
            //noinspection unchecked
            return (T) new MsgDtlVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialMsgDtlVM.class)) {
            //noinspection unchecked
            return (T) new SocialMsgDtlVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(TopicVM.class)) {
            //noinspection unchecked
            return (T) new TopicVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(AreTextDetailVM.class)) {
            //noinspection unchecked
            return (T) new AreTextDetailVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(MsgVM.class)) {
            //noinspection unchecked
            return (T) new MsgVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(MessageKtVM.class)) {
            //noinspection unchecked
            return (T) new MessageKtVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(GroupAddListVM.class)) {
            //noinspection unchecked
            return (T) new GroupAddListVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SociaLikeCollectVM.class)) {
            //noinspection unchecked
            return (T) new SociaLikeCollectVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialNewInfoVM.class)) {
            //noinspection unchecked
            return (T) new SocialNewInfoVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialUniversalVM.class)) {
            //noinspection unchecked
            return (T) new SocialUniversalVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialInfoVM.class)) {
            //noinspection unchecked
            return (T) new SocialInfoVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialCoterieVM.class)) {
            //noinspection unchecked
            return (T) new SocialCoterieVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(GroupRecordVM.class)) {
            //noinspection unchecked
            return (T) new GroupRecordVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(BuddyVM.class)) {
            //noinspection unchecked
            return (T) new BuddyVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(AddVM.class)) {
            //noinspection unchecked
            return (T) new AddVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SearchVM.class)) {
            //noinspection unchecked
            return (T) new SearchVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(InfoVM.class)) {
            //noinspection unchecked
            return (T) new InfoVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(GroupVM.class)) {
            //noinspection unchecked
            return (T) new GroupVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(GroupChatVM.class)) {
            //noinspection unchecked
            return (T) new GroupChatVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(SocialIndexVM.class)) {
            //noinspection unchecked
            return (T) new SocialIndexVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(RecommendVM.class)) {
            //noinspection unchecked
            return (T) new RecommendVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(RecentVM.class)) {
            //noinspection unchecked
            return (T) new RecentVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(GroupInfoVM.class)) {
            //noinspection unchecked
            return (T) new GroupInfoVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(CreateVM.class)) {
            //noinspection unchecked
            return (T) new CreateVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(AdjunctionVM.class)) {
            //noinspection unchecked
            return (T) new AdjunctionVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(NewFriendVM.class)) {
            //noinspection unchecked
            return (T) new NewFriendVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(MoreVM.class)) {
            //noinspection unchecked
            return (T) new MoreVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(ChatNewVM.class)) {
            //noinspection unchecked
            return (T) new ChatNewVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(RepeaterVM.class)) {
            //noinspection unchecked
            return (T) new RepeaterVM(mApplication, mRepository);

        } else if (modelClass.isAssignableFrom(ReportVM.class)) {
            //noinspection unchecked
            return (T) new ReportVM(mApplication, mRepository);

        } else {
            // Reached for any class that is neither a listed ViewModel nor a supertype of one; the
            // message names the class so the caller can see which ViewModel has no branch here.
            throw new IllegalArgumentException("Unknown ViewModel class: " + modelClass.getName());
        }
    }
}
