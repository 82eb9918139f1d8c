/*
 * Keeps one process-wide MineRepository whose methods each forward their arguments unchanged to
 * the MineDataSource given to the first getInstance call and return that source's Observable.
 * Creation uses double-checked locking on the volatile INSTANCE, and destroyInstance clears it so
 * the next getInstance builds a new instance from its own argument, while callers already holding
 * the old one keep using it.
 */
package com.zalnetor.basic_res.retrofit;

import com.zalnetor.basic_core.base.BaseModel;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.BlackBean;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.basic_res.dao.QuestionBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.retrofit.source.MineDataSource;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public class MineRepository extends BaseModel implements MineDataSource {

    private volatile static MineRepository INSTANCE = null;

    private final MineDataSource mMineDataSource;

    private MineRepository(MineDataSource mineDataSource) {
        // mineDataSource is not checked; a null only surfaces as a NullPointerException when the
        // first method forwards to it.
        mMineDataSource = mineDataSource;
    }

    public static MineRepository getInstance(MineDataSource mineDataSource) {
        if (INSTANCE == null) {
            // The lock taken here is the BaseRepository class object, the same one
            // BaseRepository.getInstance locks, so the first creation of either repository can
            // wait on the other.
            synchronized (BaseRepository.class) {
                // The inner check inside the lock stops two threads that both saw null from each
                // building an instance.
                if (INSTANCE == null) {
                    INSTANCE = new MineRepository(mineDataSource);
                }
            }
        }
        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserInfo(String nickName, Integer sex, String value, String signature) {
        return mMineDataSource.upDateUserInfo(nickName, sex, value, signature);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserEmailTop(int emailTop) {
        // HomeRepository has a method with the same name, but it goes to HomeDataSource; this one
        // goes to MineDataSource.
        return mMineDataSource.upDateUserEmailTop(emailTop);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserEmail(String mail) {
        return mMineDataSource.upDateUserEmail(mail);
    }

    @Override
    public Observable<BaseResponse<String>> upDataFile(MultipartBody.Part file) {
        // The caller builds the multipart part, and it reaches the source unchanged.
        return mMineDataSource.upDataFile(file);
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getSocial(int page, int size) {
        return mMineDataSource.getSocial(page, size);
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getFriendSocial(int userId, int pageNub) {
        return mMineDataSource.getFriendSocial(userId, pageNub);
    }

    @Override
    public Observable<BaseResponse<Object>> loginOut() {
        return mMineDataSource.loginOut();
    }

    @Override
    public Observable<BaseResponse<Object>> logOff(String reason) {
        return mMineDataSource.logOff(reason);
    }

    @Override
    public Observable<BaseResponse<String>> updateaSocialBackground(String socialBackgroundUrl) {
        return mMineDataSource.updateaSocialBackground(socialBackgroundUrl);
    }

    @Override
    public Observable<BaseResponse<Object>> openRemote(String type) {
        return mMineDataSource.openRemote(type);
    }

    @Override
    public Observable<BaseResponse<Object>> feedback(String content, String pics) {
        return mMineDataSource.feedback(content, pics);
    }

    @Override
    public Observable<BaseResponse<Object>> reportFiles(List<MultipartBody.Part> files) {
        // The whole list of parts goes to the source in a single call rather than one call per
        // file.
        return mMineDataSource.reportFiles(files);
    }

    @Override
    public Observable<BaseResponse<List<HelperBean>>> getListHelp() {
        return mMineDataSource.getListHelp();
    }

    @Override
    public Observable<BaseResponse<HelperBean>> getHelper(int id) {
        return mMineDataSource.getHelper(id);
    }

    @Override
    public Observable<BaseResponse<QuestionBean>> getQuestionIP() {
        return mMineDataSource.getQuestionIP();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteBlack(int id) {
        return mMineDataSource.deleteBlack(id);
    }

    @Override
    public Observable<BaseResponse<BlackBean>> getBlackList(int page) {
        return mMineDataSource.getBlackList(page);
    }

    /**
     * Both the old and the new password go through as given; this class does not compare or check
     * them.
     */
    @Override
    public Observable<BaseResponse<Object>> changePassword(String oldPassword, String password) {
        return mMineDataSource.changePassword(oldPassword, password);
    }

    @Override
    public Observable<BaseResponse<Object>> getNewBlackList() {
        return mMineDataSource.getNewBlackList();
    }
}
