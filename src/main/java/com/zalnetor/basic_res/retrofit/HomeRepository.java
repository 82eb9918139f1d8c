/*
 * Puts a remote HomeDataSource and a LocalDataSource behind one process-wide object that
 * implements both interfaces, so callers need a single reference for network requests and local
 * storage alike. Every method forwards its arguments unchanged to one of the two sources and
 * returns that source's result as is, adding no caching, checks or threading of its own. Methods
 * that return an Observable, plus getSystem, go to the HomeDataSource; the model UI, function
 * data, brand, walkie and offline program methods go to the LocalDataSource. getInstance creates
 * the single instance and destroyInstance discards it.
 */
package com.zalnetor.basic_res.retrofit;

import com.zalnetor.basic_core.base.BaseModel;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.AndroidBean;
import com.zalnetor.basic_res.dao.BrandModelBean;
import com.zalnetor.basic_res.dao.CoopenBean;
import com.zalnetor.basic_res.dao.FriendBean;
import com.zalnetor.basic_res.dao.IPBean;
import com.zalnetor.basic_res.dao.ModelBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.dao.greendao.BrandBean;
import com.zalnetor.basic_res.dao.greendao.ModelsBean;
import com.zalnetor.basic_res.dao.greendao.OfflineBean;
import com.zalnetor.basic_res.dao.greendao.WalkieBean;
import com.zalnetor.basic_res.greendao.source.local.LocalDataSource;
import com.zalnetor.basic_res.retrofit.source.HomeDataSource;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class HomeRepository extends BaseModel implements HomeDataSource, LocalDataSource {

    /**
     * volatile makes a fully built instance visible to threads that read INSTANCE outside the
     * synchronized block in getInstance.
     */
    private volatile static HomeRepository INSTANCE = null;

    /**
     * Remote source; it receives every Observable-returning call plus getSystem.
     */
    private final HomeDataSource mHomeDataSource;

    /**
     * Local source; it receives every call from saveModelName onward, and none of those return an
     * Observable.
     */
    private final LocalDataSource mLocalDataSource;

    /**
     * Private, so getInstance is the only way to build one; neither argument is checked, and a
     * null source only shows up as a NullPointerException on the first call forwarded to it.
     */
    private HomeRepository(HomeDataSource homeDataSource, LocalDataSource localDataSource) {
        mHomeDataSource = homeDataSource;
        mLocalDataSource = localDataSource;
    }

    public static HomeRepository getInstance(HomeDataSource homeDataSource, LocalDataSource localDataSource) {
        // The outer null check skips locking once an instance exists; the inner one, inside the
        // lock, stops two threads that both saw null from each building an instance. Arguments
        // passed on any call after the first are ignored, even if they are different sources.
        if (INSTANCE == null) {
            synchronized (HomeRepository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HomeRepository(homeDataSource, localDataSource);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Clears the reference without taking the lock; callers that already hold the old instance
     * keep using it and its sources, and the next getInstance builds a new one from whatever
     * arguments it is given.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    @Override
    public List<SystemBean> getSystem() {
        return mHomeDataSource.getSystem();
    }

    @Override
    public Observable<BaseResponse<List<SystemBean>>> getModel(int id) {
        return mHomeDataSource.getModel(id);
    }

    @Override
    public Observable<BaseResponse<List<ModelBean>>> getWalkieModel() {
        return mHomeDataSource.getWalkieModel();
    }

    @Override
    public Observable<BaseResponse<List<AndroidBean>>> getWelfare(String num) {
        return mHomeDataSource.getWelfare(num);
    }

    /**
     * register has two overloads: this one sends only username and password, and the next one adds
     * code and areaCode and goes to the matching four-argument overload of the source.
     */
    @Override
    public Observable<BaseResponse<Object>> register(String username, String password) {
        return mHomeDataSource.register(username, password);
    }

    @Override
    public Observable<BaseResponse<Object>> register(String username, String password, String code, String areaCode) {
        return mHomeDataSource.register(username, password, code, areaCode);
    }

    /**
     * login follows the same pattern: the three-argument form also passes a code.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String username, String password) {
        return mHomeDataSource.login(username, password);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> login(String username, String password, String code) {
        return mHomeDataSource.login(username, password, code);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginForFb(String token) {
        return mHomeDataSource.loginForFb(token);
    }

    @Override
    public Observable<BaseResponse<Object>> notLogin() {
        return mHomeDataSource.notLogin();
    }

    @Override
    public Observable<BaseResponse<Object>> loginConfirm() {
        return mHomeDataSource.loginConfirm();
    }

    @Override
    public Observable<BaseResponse<Object>> loginCancel() {
        return mHomeDataSource.loginCancel();
    }

    @Override
    public Observable<BaseResponse<String>> getSocialBackground() {
        return mHomeDataSource.getSocialBackground();
    }

    @Override
    public Observable<BaseResponse<UserBean>> getUserInfo() {
        return mHomeDataSource.getUserInfo();
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserSex(Integer sex) {
        return mHomeDataSource.upDateUserSex(sex);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserBirthday(String birthday) {
        return mHomeDataSource.upDateUserBirthday(birthday);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserNickName(String nickname) {
        return mHomeDataSource.upDateUserNickName(nickname);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserEmailTop(int emailTop) {
        return mHomeDataSource.upDateUserEmailTop(emailTop);
    }

    @Override
    public Observable<BaseResponse<Object>> sendCode(String phone) {
        return mHomeDataSource.sendCode(phone);
    }

    @Override
    public Observable<BaseResponse<Object>> checkCode(String phone, String code) {
        return mHomeDataSource.checkCode(phone, code);
    }

    @Override
    public Observable<BaseResponse<Object>> getSMSCode(int type, String areaCode, String account) {
        return mHomeDataSource.getSMSCode(type, areaCode, account);
    }

    @Override
    public Observable<BaseResponse<Object>> retrievePassword(String phone, String password, String code) {
        return mHomeDataSource.retrievePassword(phone, password, code);
    }

    /**
     * This retrievePassword overload adds areaCode to the three-argument form above.
     */
    @Override
    public Observable<BaseResponse<Object>> retrievePassword(String phone, String password, String code, String areaCode) {
        return mHomeDataSource.retrievePassword(phone, password, code, areaCode);
    }

    /**
     * saveProgram and updateProgram take the same five fields, with updateProgram also taking the
     * id of the program to change; both give back a Long in the response.
     */
    @Override
    public Observable<BaseResponse<Long>> saveProgram(String fileName, int deviceId, String content, String isPublic, String channelInfo) {
        return mHomeDataSource.saveProgram(fileName, deviceId, content, isPublic, channelInfo);
    }

    @Override
    public Observable<BaseResponse<Long>> updateProgram(int id, String fileName, int deviceId, String content, String isPublic, String channelInfo) {
        return mHomeDataSource.updateProgram(id, fileName, deviceId, content, isPublic, channelInfo);
    }

    @Override
    public Observable<BaseResponse<List<ProgramSchemeBean>>> getProgramById(int id, String search) {
        return mHomeDataSource.getProgramById(id, search);
    }

    @Override
    public Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(int id) {
        return mHomeDataSource.getProgramContentById(id);
    }

    /**
     * The id here is a String while getProgramContentById takes an int; each is passed to the
     * source in the form given.
     */
    @Override
    public Observable<BaseResponse<Object>> deleteProgramContentById(String id) {
        return mHomeDataSource.deleteProgramContentById(id);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getWf(int id, String programName) {
        return mHomeDataSource.getWf(id, programName);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getwfDirect(String name, String id, String ver) {
        return mHomeDataSource.getwfDirect(name, id, ver);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getProtocol(String key, String lang) {
        return mHomeDataSource.getProtocol(key, lang);
    }

    @Override
    public Observable<BaseResponse<String>> getValue(String key, String type, String language) {
        return mHomeDataSource.getValue(key, type, language);
    }

    @Override
    public Observable<BaseResponse<String>> getDefaultValue(String key) {
        return mHomeDataSource.getDefaultValue(key);
    }

    @Override
    public Observable<BaseResponse<FriendBean>> getFrienns(int userId) {
        return mHomeDataSource.getFrienns(userId);
    }

    @Override
    public Observable<BaseResponse<List<BrandModelBean>>> getBrandModel(int id) {
        return mHomeDataSource.getBrandModel(id);
    }

    @Override
    public Observable<BaseResponse<IPBean>> getServiceIp() {
        return mHomeDataSource.getServiceIp();
    }

    @Override
    public Observable<BaseResponse<Object>> getUserByAccountNumber(String accountNumber) {
        return mHomeDataSource.getUserByAccountNumber(accountNumber);
    }

    @Override
    public Observable<BaseResponse<Object>> wfDirectOk(String brandId, String modelId) {
        return mHomeDataSource.wfDirectOk(brandId, modelId);
    }

    @Override
    public Observable<BaseResponse<Object>> wfDirectError(String brandId, String modelId) {
        return mHomeDataSource.wfDirectError(brandId, modelId);
    }

    @Override
    public Observable<BaseResponse<RecommendedFriBean>> getRecommendedFri(int page) {
        return mHomeDataSource.getRecommendedFri(page);
    }

    @Override
    public Observable<BaseResponse<RecommendedGroupBean>> getRecommendedGroup(int page) {
        return mHomeDataSource.getRecommendedGroup(page);
    }

    @Override
    public Observable<BaseResponse<CoopenBean>> getCoopen() {
        return mHomeDataSource.getCoopen();
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String q, String type, String brand, String model, String isFire, String sortField, String sortOrder, String createTime) {
        // The ten filter and paging arguments go through in exactly this order; swapping two of
        // the String ones would still compile and send the wrong filter.
        return mHomeDataSource.getRepeaterList(page, pageSize, q, type, brand, model, isFire, sortField, sortOrder, createTime);
    }

    @Override
    public Observable<BaseResponse<Object>> readFaild(String failId, String msgId, String type) {
        return mHomeDataSource.readFaild(failId, msgId, type);
    }

    @Override
    public Observable<BaseResponse<Object>> addRepeaterCollect(Long id) {
        return mHomeDataSource.addRepeaterCollect(id);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteRepeaterCollect(Long repeaterBookId) {
        return mHomeDataSource.deleteRepeaterCollect(repeaterBookId);
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterCollectionList(String cacheTime, String lastUpdate, int page, int pageSize) {
        return mHomeDataSource.getRepeaterCollectionList(cacheTime, lastUpdate, page, pageSize);
    }

    @Override
    public void saveModelName(String modelName) {
        // From here on, every call goes to the local source instead of the remote one.
        mLocalDataSource.saveModelName(modelName);
    }

    @Override
    public void saveModelUIData(ModelsBean modelsBean) {
        mLocalDataSource.saveModelUIData(modelsBean);
    }

    @Override
    public void saveModelUICH(String modelName, String ch) {
        mLocalDataSource.saveModelUICH(modelName, ch);
    }

    @Override
    public void saveModelUIOP(String modelName, String op) {
        mLocalDataSource.saveModelUIOP(modelName, op);
    }

    @Override
    public void saveModelUIOP_A(String modelName, String op) {
        mLocalDataSource.saveModelUIOP_A(modelName, op);
    }

    @Override
    public void saveModelUIOP_B(String modelName, String op) {
        mLocalDataSource.saveModelUIOP_B(modelName, op);
    }

    @Override
    public void saveModelUIOP_D(String modelName, String op) {
        mLocalDataSource.saveModelUIOP_D(modelName, op);
    }

    @Override
    public void saveModelUIOP_FM(String modelName, String op) {
        mLocalDataSource.saveModelUIOP_FM(modelName, op);
    }

    @Override
    public ModelsBean getModelUIData(String modelName) {
        return mLocalDataSource.getModelUIData(modelName);
    }

    @Override
    public String getUIVlaue(String modelName, String funName) {
        return mLocalDataSource.getUIVlaue(modelName, funName);
    }

    @Override
    public boolean isModelUIDataNull(String modelName) {
        // The answer comes entirely from the local source; this class keeps no record of which
        // models have UI data.
        return mLocalDataSource.isModelUIDataNull(modelName);
    }

    @Override
    public void saveFunData(String mModelName, Map<String, String> stringStringMap) {
        // The map reference is handed over as is; this class makes no copy of it.
        mLocalDataSource.saveFunData(mModelName, stringStringMap);
    }

    @Override
    public String getFunData(String modeName) {
        return mLocalDataSource.getFunData(modeName);
    }

    @Override
    public Map<String, String> getFunDataMap(String modelName) {
        return mLocalDataSource.getFunDataMap(modelName);
    }

    @Override
    public void saveFunCH(String modelName, String ch) {
        mLocalDataSource.saveFunCH(modelName, ch);
    }

    @Override
    public void saveFunOp(String modelName, String op) {
        mLocalDataSource.saveFunOp(modelName, op);
    }

    @Override
    public void saveFunOp_A(String modelName, String op) {
        mLocalDataSource.saveFunOp_A(modelName, op);
    }

    @Override
    public void saveFunOp_B(String modelName, String op) {
        mLocalDataSource.saveFunOp_B(modelName, op);
    }

    @Override
    public void saveFunOp_D(String modelName, String op) {
        mLocalDataSource.saveFunOp_D(modelName, op);
    }

    @Override
    public void saveFunOp_FM(String modelName, String op) {
        mLocalDataSource.saveFunOp_FM(modelName, op);
    }

    @Override
    public String getValues(String modeName, String funName) {
        return mLocalDataSource.getValues(modeName, funName);
    }

    @Override
    public void saveBrandAndWalkie(String brandName, String seriesName, String walkieName) {
        // saveBrandAndWalkie takes names only, while saveWalkie takes a brand id of the same Long
        // type that saveBrand returns.
        mLocalDataSource.saveBrandAndWalkie(brandName, seriesName, walkieName);
    }

    @Override
    public Long saveBrand(String brandName) {
        return mLocalDataSource.saveBrand(brandName);
    }

    @Override
    public void saveWalkie(Long brandId, String seriesName, String walkieName) {
        mLocalDataSource.saveWalkie(brandId, seriesName, walkieName);
    }

    @Override
    public List<BrandBean> getBrands() {
        return mLocalDataSource.getBrands();
    }

    @Override
    public List<WalkieBean> getWalkie(Long brandId) {
        // brandId is forwarded without any check, null included.
        return mLocalDataSource.getWalkie(brandId);
    }

    @Override
    public void saveOfflineData(OfflineBean bean) {
        mLocalDataSource.saveOfflineData(bean);
    }

    @Override
    public List<OfflineBean> getOfflineDataList(String programName, String programType) {
        return mLocalDataSource.getOfflineDataList(programName, programType);
    }

    @Override
    public boolean exist(int id) {
        // exist, changeName, updateOfflineData, getOfflineDataWf and getOfflineUIValue all
        // identify an offline program by an int id.
        return mLocalDataSource.exist(id);
    }

    @Override
    public void changeName(int id, String programName) {
        mLocalDataSource.changeName(id, programName);
    }

    @Override
    public void updateOfflineData(int id, String protocol, String uiValue) {
        mLocalDataSource.updateOfflineData(id, protocol, uiValue);
    }

    @Override
    public ProtocolVO getOfflineDataWf(int programId) {
        return mLocalDataSource.getOfflineDataWf(programId);
    }

    @Override
    public Map<String, String> getOfflineUIValue(int programId) {
        return mLocalDataSource.getOfflineUIValue(programId);
    }

    @Override
    public void deleteOffline(List<OfflineBean> list) {
        // The list is passed on as is, so the local source decides from these beans which rows to
        // remove.
        mLocalDataSource.deleteOffline(list);
    }
}
