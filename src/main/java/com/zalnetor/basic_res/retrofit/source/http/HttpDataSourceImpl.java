/*
 * Adapts one ApiService to the four data-source interfaces, so a single instance satisfies
 * HttpDataSource, HomeDataSource, MineDataSource and SocialDataSource. Apart from getSystem, each
 * method forwards its arguments in order to a service call and hands back that call's Observable
 * without subscribing to it, adding no scheduler, retry, caching or error mapping. The only state
 * is the service reference fixed at construction, so calls are independent and need no particular
 * order. Some String parameters are first turned into a UTF-8 JSON request body by a private
 * helper, and getSystem is the one call that waits for its result.
 */
package com.zalnetor.basic_res.retrofit.source.http;

import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.dao.UserBean;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.AndroidBean;
import com.zalnetor.basic_res.dao.BannerListBean;
import com.zalnetor.basic_res.dao.BlackBean;
import com.zalnetor.basic_res.dao.BrandModelBean;
import com.zalnetor.basic_res.dao.ChannelBean;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.basic_res.dao.CoopenBean;
import com.zalnetor.basic_res.dao.DiscussBean;
import com.zalnetor.basic_res.dao.FriendBean;
import com.zalnetor.basic_res.dao.FriendInfoBean;
import com.zalnetor.basic_res.dao.GroupBean;
import com.zalnetor.basic_res.dao.GroupPeoplesBean;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.basic_res.dao.HotSearchHistoryBean;
import com.zalnetor.basic_res.dao.IPBean;
import com.zalnetor.basic_res.dao.InviteBean;
import com.zalnetor.basic_res.dao.LikeListBean;
import com.zalnetor.basic_res.dao.MessageListBean;
import com.zalnetor.basic_res.dao.MessageSystemBean;
import com.zalnetor.basic_res.dao.ModelBean;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.basic_res.dao.MsgNumBean;
import com.zalnetor.basic_res.dao.MyUserInfoBean;
import com.zalnetor.basic_res.dao.NewMsgBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import com.zalnetor.basic_res.dao.ProtocolVO;
import com.zalnetor.basic_res.dao.QuestionBean;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.basic_res.dao.SocialDetailBean;
import com.zalnetor.basic_res.dao.SocialNewBean;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.basic_res.dao.TopicBean;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.basic_res.dao.TopicDetailsBean;
import com.zalnetor.basic_res.dao.TopicTopInfoBean;
import com.zalnetor.basic_res.dao.UserSearchHistoryBean;
import com.zalnetor.basic_res.dao.VerificationListBean;
import com.zalnetor.basic_res.dao.greendao.UserTopInfoBean;
import java.util.ArrayList;
import java.util.List;
import com.zalnetor.basic_res.retrofit.ApiService;
import com.zalnetor.basic_res.retrofit.source.HomeDataSource;
import com.zalnetor.basic_res.retrofit.source.HttpDataSource;
import com.zalnetor.basic_res.retrofit.source.MineDataSource;
import com.zalnetor.basic_res.retrofit.source.SocialDataSource;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * The remote data sources of all repositories: each call goes to the ApiService method of the same
 * name. Calls whose String argument the app builds as JSON post it as a JSON body.
 */
public class HttpDataSourceImpl implements HttpDataSource, HomeDataSource, MineDataSource, SocialDataSource {

    /**
     * OkHttp's RequestBody.create reads the charset from this media type, so every body built by
     * json() is encoded as UTF-8. The string is a well-formed literal, so parse returns a non-null
     * type here.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The only dependency and the only state: final and assigned once, so the instance holds
     * nothing mutable that concurrent callers could share.
     */
    private final ApiService apiService;

    /**
     * The argument is stored unchecked; a null service is not caught here and only fails, with a
     * NullPointerException, on the first forwarded call.
     */
    public HttpDataSourceImpl(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * Wraps the text byte for byte with no escaping, quoting or validation. For example, the
     * string {"id":5} is sent as exactly those eight characters, while a bare 5 would also be sent
     * unchanged, still labelled as JSON. So the caller must pass finished JSON text, and a null
     * string cannot be turned into a body.
     */
    private static RequestBody json(String json) {
        return RequestBody.create(JSON, json);
    }

    /**
     * The pattern for most methods below: arguments pass through unchanged and the returned
     * Observable is not subscribed here. Any network work, thread choice and unwrapping of
     * BaseResponse happen where the caller subscribes.
     */
    @Override
    public Observable<BaseResponse<List<AndroidBean>>> getWelfare(String key) {
        return apiService.getWelfare(key);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getProtocol(String key, String lang) {
        return apiService.getProtocol(key, lang);
    }

    @Override
    public Observable<BaseResponse<Object>> sendCode(String mobile) {
        return apiService.sendCode(mobile);
    }

    /**
     * The int type and both strings go to the service as given; no range check or trimming happens
     * in this layer.
     */
    @Override
    public Observable<BaseResponse<Object>> getSMSCode(int type, String areaCode, String account) {
        return apiService.getSMSCode(type, areaCode, account);
    }

    /**
     * Two-argument password login; the three-argument overload below is resolved by Java at
     * compile time from the argument count.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String mobile, String password) {
        return apiService.login(mobile, password);
    }

    /**
     * Despite sharing the name login, this overload calls the service's loginByCode, so a
     * code-based login reaches a different endpoint from the password one above.
     */
    @Override
    public Observable<BaseResponse<LoginBean>> login(String mobile, String phoneCode, String areaCode) {
        return apiService.loginByCode(mobile, phoneCode, areaCode);
    }

    @Override
    public Observable<BaseResponse<Object>> register(String mobile, String password) {
        return apiService.register(mobile, password);
    }

    /**
     * The four-argument register keeps the same name on the service side; the overload used is
     * fixed by argument count, so adding areaCode selects a different service method.
     */
    @Override
    public Observable<BaseResponse<Object>> register(String mobile, String password, String code, String areaCode) {
        return apiService.register(mobile, password, code, areaCode);
    }

    @Override
    public Observable<BaseResponse<Object>> getUserByAccountNumber(String account) {
        return apiService.getUserByAccountNumber(account);
    }

    @Override
    public Observable<BaseResponse<Object>> retrievePassword(String account, String password, String code) {
        return apiService.retrievePassword(account, password, code);
    }

    /**
     * Same as the three-argument retrievePassword plus areaCode, forwarded to the matching
     * four-argument service overload.
     */
    @Override
    public Observable<BaseResponse<Object>> retrievePassword(String account, String password, String code, String areaCode) {
        return apiService.retrievePassword(account, password, code, areaCode);
    }

    @Override
    public Observable<BaseResponse<LoginBean>> loginForFb(String accessToken) {
        return apiService.loginForFb(accessToken);
    }

    @Override
    public Observable<BaseResponse<Object>> checkCode(String account, String code) {
        return apiService.checkCode(account, code);
    }

    @Override
    public Observable<BaseResponse<UserBean>> getUserInfo() {
        return apiService.getUserInfo();
    }

    @Override
    public Observable<BaseResponse<Object>> notLogin() {
        return apiService.notLogin();
    }

    @Override
    public Observable<BaseResponse<CoopenBean>> getCoopen() {
        return apiService.getCoopen();
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserNickName(String nickName) {
        return apiService.upDateUserNickName(nickName);
    }

    /**
     * A boxed Integer, so null is accepted and passed straight to the service rather than being
     * unboxed here.
     */
    @Override
    public Observable<BaseResponse<Object>> upDateUserSex(Integer sex) {
        return apiService.upDateUserSex(sex);
    }

    @Override
    public Observable<BaseResponse<IPBean>> getServiceIp() {
        return apiService.getServiceIp();
    }

    @Override
    public Observable<BaseResponse<List<ModelBean>>> getWalkieModel() {
        return apiService.getWalkieModel();
    }

    @Override
    public Observable<BaseResponse<List<SystemBean>>> getModel(int key) {
        return apiService.getModel(key);
    }

    /**
     * Unlike every other method, this subscribes and blocks the calling thread until the first
     * response arrives, then returns that response's data. An error from the service surfaces as
     * an exception thrown by blockingFirst, and if the source completes without emitting,
     * blockingFirst throws as well, so callers need a thread that may wait and must handle both
     * failures.
     */
    @Override
    public List<SystemBean> getSystem() {
        return apiService.getSystem().blockingFirst().getData();
    }

    @Override
    public Observable<BaseResponse<List<ProgramSchemeBean>>> getProgramById(int key, String search) {
        return apiService.getProgramById(key, search);
    }

    @Override
    public Observable<BaseResponse<FriendBean>> getFrienns(int userId) {
        return apiService.getFrienns(userId);
    }

    @Override
    public Observable<BaseResponse<Object>> loginCancel() {
        return apiService.loginCancel();
    }

    @Override
    public Observable<BaseResponse<Object>> loginConfirm() {
        return apiService.loginConfirm();
    }

    @Override
    public Observable<BaseResponse<Object>> readFaild(String failId, String msgId, String type) {
        return apiService.readFaild(failId, msgId, type);
    }

    @Override
    public Observable<BaseResponse<String>> getSocialBackground() {
        return apiService.getSocialBackground();
    }

    @Override
    public Observable<BaseResponse<String>> getDefaultValue(String id) {
        return apiService.getDefaultValue(id);
    }

    @Override
    public Observable<BaseResponse<RecommendedFriBean>> getRecommendedFri(int takeNum) {
        return apiService.getRecommendedFri(takeNum);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserBirthday(String value) {
        return apiService.upDateUserBirthday(value);
    }

    @Override
    public Observable<BaseResponse<RecommendedGroupBean>> getRecommendedGroup(int takeNum) {
        return apiService.getRecommendedGroup(takeNum);
    }

    @Override
    public Observable<BaseResponse<String >> getValue(String key, String type, String language) {
        return apiService.getValue(key, type, language);
    }

    @Override
    public Observable<BaseResponse<Object>> addRepeaterCollect(Long repeaterBookId) {
        return apiService.addRepeaterCollect(repeaterBookId);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteRepeaterCollect(Long repeaterBookId) {
        return apiService.deleteRepeaterCollect(repeaterBookId);
    }

    /**
     * Ten-argument form: two ints then eight positional Strings. A second getRepeaterList overload
     * with nine arguments exists further down; Java picks between them by count, and swapping two
     * String arguments compiles silently but sends each value under the wrong parameter.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String q, String type, String brand, String model, String isFire, String sortField, String sortOrder, String createTime) {
        return apiService.getRepeaterList(page, pageSize, q, type, brand, model, isFire, sortField, sortOrder, createTime);
    }

    /**
     * Returns a Long in the response, while updateProgram below takes the same fields plus a
     * leading programId; the two are separate service calls.
     */
    @Override
    public Observable<BaseResponse<Long>> saveProgram(String fileName, int deviceId, String content, String isPublic, String channelInfo) {
        return apiService.saveProgram(fileName, deviceId, content, isPublic, channelInfo);
    }

    @Override
    public Observable<BaseResponse<Long>> updateProgram(int programId, String fileName, int deviceId, String content, String isPublic, String channelInfo) {
        return apiService.updateProgram(programId, fileName, deviceId, content, isPublic, channelInfo);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserEmailTop(int emailTop) {
        return apiService.upDateUserEmailTop(emailTop);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteProgramContentById(String id) {
        return apiService.deleteProgramContentById(id);
    }

    @Override
    public Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(int id) {
        return apiService.getProgramContentById(id);
    }

    @Override
    public Observable<BaseResponse<List<BrandModelBean>>> getBrandModel(int deviceId) {
        return apiService.getBrandModel(deviceId);
    }

    /**
     * cacheTime and lastUpdate are forwarded as Strings ahead of the page arguments, in the same
     * order as getListRepeaterBookByLastUpdate further down.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterCollectionList(String cacheTime, String lastUpdate, int page, int pageSize) {
        return apiService.getRepeaterCollectionList(cacheTime, lastUpdate, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getwfDirect(String name, String id, String ver) {
        return apiService.getwfDirect(name, id, ver);
    }

    @Override
    public Observable<BaseResponse<ProtocolVO>> getWf(int deviceId, String programName) {
        return apiService.getWf(deviceId, programName);
    }

    @Override
    public Observable<BaseResponse<Object>> wfDirectError(String id, String code) {
        return apiService.wfDirectError(id, code);
    }

    @Override
    public Observable<BaseResponse<Object>> wfDirectOk(String id, String code) {
        return apiService.wfDirectOk(id, code);
    }

    @Override
    public Observable<BaseResponse<HelperBean>> getHelper(int helperId) {
        return apiService.getHelper(helperId);
    }

    @Override
    public Observable<BaseResponse<List<HelperBean>>> getListHelp() {
        return apiService.getListHelp();
    }

    @Override
    public Observable<BaseResponse<Object>> feedback(String content, String pics) {
        return apiService.feedback(content, pics);
    }

    @Override
    public Observable<BaseResponse<Object>> changePassword(String oldPass, String newPass) {
        return apiService.changePassword(oldPass, newPass);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserInfo(String nickName, Integer sex, String value, String signature) {
        return apiService.upDateUserInfo(nickName, sex, value, signature);
    }

    /**
     * The multipart part must already be built by the caller, including its name and body; this
     * method does not touch the file.
     */
    @Override
    public Observable<BaseResponse<String>> upDataFile(MultipartBody.Part file) {
        return apiService.upDataFile(file);
    }

    @Override
    public Observable<BaseResponse<Object>> upDateUserEmail(String value) {
        return apiService.upDateUserEmail(value);
    }

    @Override
    public Observable<BaseResponse<Object>> openRemote(String deviceId) {
        return apiService.openRemote(deviceId);
    }

    @Override
    public Observable<BaseResponse<BlackBean>> getBlackList(int type) {
        return apiService.getBlackList(type);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteBlack(int userId) {
        return apiService.deleteBlack(userId);
    }

    @Override
    public Observable<BaseResponse<QuestionBean>> getQuestionIP() {
        return apiService.getQuestionIP();
    }

    /**
     * Two-int overload; a three-argument getSocial with a String id comes later and is chosen only
     * when that String is supplied.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getSocial(int pageNum, int pageSize) {
        return apiService.getSocial(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getFriendSocial(int userId, int pageNub) {
        return apiService.getFriendSocial(userId, pageNub);
    }

    @Override
    public Observable<BaseResponse<Object>> loginOut() {
        return apiService.loginOut();
    }

    @Override
    public Observable<BaseResponse<Object>> logOff(String password) {
        return apiService.logOff(password);
    }

    /**
     * The list of parts is passed as one argument; an empty list is forwarded as is, with no check
     * here.
     */
    @Override
    public Observable<BaseResponse<Object>> reportFiles(List<MultipartBody.Part> files) {
        return apiService.reportFiles(files);
    }

    @Override
    public Observable<BaseResponse<Object>> getNewBlackList() {
        return apiService.getNewBlackList();
    }

    @Override
    public Observable<BaseResponse<String>> updateaSocialBackground(String value) {
        return apiService.updateaSocialBackground(value);
    }

    @Override
    public Observable<BaseResponse<String>> checkTalking(int channelId, int userId) {
        return apiService.checkTalking(channelId, userId);
    }

    /**
     * The topic id is sent as a JSON body through json(), whereas getTopicDetail just below takes
     * an int argument and does not use the JSON helper, so the two reach the server in different
     * encodings.
     */
    @Override
    public Observable<BaseResponse<PersonBean>> getTopicUser(String topId) {
        return apiService.getTopicUser(json(topId));
    }

    @Override
    public Observable<BaseResponse<TopicTopInfoBean>> getTopicDetail(int topId) {
        return apiService.getTopicDetail(topId);
    }

    @Override
    public Observable<BaseResponse<MessageListBean>> getMessageList(int pageNum, int pageSize) {
        return apiService.getMessageList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<SocialBean.ItemsBean>> getMessageDtl(int msgId) {
        return apiService.getMessageDtl(msgId);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteMsg(int msgId) {
        return apiService.deleteMsg(msgId);
    }

    /**
     * Sent as a JSON body, unlike deleteMsg just above, which takes an int msgId directly.
     */
    @Override
    public Observable<BaseResponse<Object>> readMessage(String msgId) {
        return apiService.readMessage(json(msgId));
    }

    @Override
    public Observable<BaseResponse<Object>> updateRemark(int userId, String remark) {
        return apiService.updateRemark(userId, remark);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> getPostListByType(int type, int pageNum) {
        return apiService.getPostListByType(type, pageNum);
    }

    @Override
    public Observable<BaseResponse<GroupBean.ItemsBean>> getChannelInfoByRoomID(String roomId) {
        return apiService.getChannelInfoByRoomID(roomId);
    }

    @Override
    public Observable<BaseResponse<SocialDetailBean>> detail(int postId) {
        return apiService.detail(postId);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> getJoinTopicPost(int page, String order) {
        return apiService.getJoinTopicPost(page, order);
    }

    @Override
    public Observable<BaseResponse<List<LikeListBean>>> getLikeList(int postId) {
        return apiService.getLikeList(postId);
    }

    @Override
    public Observable<BaseResponse<Object>> typeStatus(int status) {
        return apiService.typeStatus(status);
    }

    @Override
    public Observable<BaseResponse<PersonBean>> getFollowed(int userId, int page) {
        return apiService.getFollowed(userId, page);
    }

    @Override
    public Observable<BaseResponse<PersonBean>> getFans(int userId, int page) {
        return apiService.getFans(userId, page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> followUserPost(int pageNum, int pageSize) {
        return apiService.followUserPost(pageNum, pageSize);
    }

    /**
     * From here through cancelCollection every call wraps its String through json() before
     * forwarding. The parameter name id says nothing about the content: the full JSON text the
     * caller built is what gets posted.
     */
    @Override
    public Observable<BaseResponse<Object>> addFollow(String id) {
        return apiService.addFollow(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> cancelFollow(String id) {
        return apiService.cancelFollow(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> publish(String id) {
        return apiService.publish(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> deletePost(String id) {
        return apiService.deletePost(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> thumbs(String id) {
        return apiService.thumbs(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> cancelThumbs(String id) {
        return apiService.cancelThumbs(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> addCollection(String id) {
        return apiService.addCollection(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> cancelCollection(String id) {
        return apiService.cancelCollection(json(id));
    }

    @Override
    public Observable<BaseResponse<CommenBean>> getCommen(int id, int page) {
        return apiService.getCommen(id, page);
    }

    @Override
    public Observable<BaseResponse<CommenDetailBean>> getNewCommen(int id, int page) {
        return apiService.getNewCommen(id, page);
    }

    /**
     * Passes the String id directly, while userInfoById below turns its String into a JSON body;
     * both take a String, so confusing the two still compiles but changes the wire format.
     */
    @Override
    public Observable<BaseResponse<FriendInfoBean>> getFriendInfo(String id) {
        return apiService.getFriendInfo(id);
    }

    /**
     * Forwarded as a JSON body even though the response type comes from the greendao package; this
     * method stores nothing itself.
     */
    @Override
    public Observable<BaseResponse<UserTopInfoBean>> userInfoById(String id) {
        return apiService.userInfoById(json(id));
    }

    @Override
    public Observable<BaseResponse<FriendInfoBean>> getFriendInfoByPttId(String id) {
        return apiService.getFriendInfoByPttId(id);
    }

    /**
     * The String goes through json() before forwarding, so it must already be complete JSON text.
     */
    @Override
    public Observable<BaseResponse<DiscussBean>> discussFromTopic(String id) {
        return apiService.discussFromTopic(json(id));
    }

    @Override
    public Observable<BaseResponse<TopicDetailsBean>> topicDetails(int id) {
        return apiService.topicDetails(id);
    }

    @Override
    public Observable<BaseResponse<MyUserInfoBean>> getMyUserInfo() {
        return apiService.getMyUserInfo();
    }

    /**
     * Overloads the earlier getSocial(int, int) by adding a leading String id; the service
     * receives all three in this order.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getSocial(String id, int page, int size) {
        return apiService.getSocial(id, page, size);
    }

    /**
     * Boxed Doubles, so a null latitude or longitude is forwarded without being unboxed here.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getSocialByLocation(Double lat, Double lng, int page, int size) {
        return apiService.getSocialByLocation(lat, lng, page, size);
    }

    @Override
    public Observable<BaseResponse<List<TopicDetailBean>>> getHotTopic() {
        return apiService.getHotTopic();
    }

    /**
     * JSON-wrapped like the calls above; the response is typed as TopicBean.
     */
    @Override
    public Observable<BaseResponse<TopicBean>> userJoinTopic(String id) {
        return apiService.userJoinTopic(json(id));
    }

    @Override
    public Observable<BaseResponse<MsgNumBean>> getMsgNum() {
        return apiService.getMsgNum();
    }

    /**
     * Posts its String as a JSON body, whereas deleteComment below takes two ints and forwards
     * them directly.
     */
    @Override
    public Observable<BaseResponse<Object>> newDelComment(String id) {
        return apiService.newDelComment(json(id));
    }

    @Override
    public Observable<BaseResponse<Object>> deleteComment(int id, int pid) {
        return apiService.deleteComment(id, pid);
    }

    /**
     * Two report overloads differ only in the type of reason. Java chooses by the argument's
     * static type: report(3, "spam") uses this one and report(3, 2) uses the int version below,
     * each reaching the matching service overload.
     */
    @Override
    public Observable<BaseResponse<Object>> report(int id, String reason) {
        return apiService.report(id, reason);
    }

    @Override
    public Observable<BaseResponse<Object>> report(int id, int reason) {
        return apiService.report(id, reason);
    }

    @Override
    public Observable<BaseResponse<Object>> reportUser(int id, String reason) {
        return apiService.reportUser(id, reason);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> hotPost(int page) {
        return apiService.hotPost(page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> lastPost(int page) {
        return apiService.lastPost(page);
    }

    @Override
    public Observable<BaseResponse<Object>> joinTopic(int id) {
        return apiService.joinTopic(id);
    }

    @Override
    public Observable<BaseResponse<Object>> userTopicDel(int id) {
        return apiService.userTopicDel(id);
    }

    /**
     * The String is posted as a JSON body, while myPost and myCollectPost below take a plain int
     * page.
     */
    @Override
    public Observable<BaseResponse<SocialNewBean>> listPost(String id) {
        return apiService.listPost(json(id));
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> myPost(int page) {
        return apiService.myPost(page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> myCollectPost(int page) {
        return apiService.myCollectPost(page);
    }

    /**
     * The position String is wrapped as a JSON body, so it must already be complete JSON text.
     */
    @Override
    public Observable<BaseResponse<List<BannerListBean>>> getBannerList(String position) {
        return apiService.getBannerList(json(position));
    }

    @Override
    public Observable<BaseResponse<TopicBean>> getGroupListAll(int userId) {
        return apiService.getGroupListAll(userId);
    }

    @Override
    public Observable<BaseResponse<GroupBean>> getGroup(int userId) {
        return apiService.getGroup(userId);
    }

    @Override
    public Observable<BaseResponse<Object>> addGroup(String id, int groupId) {
        return apiService.addGroup(id, groupId);
    }

    @Override
    public Observable<BaseResponse<Object>> addFriend(String id, int friendId) {
        return apiService.addFriend(id, friendId);
    }

    @Override
    public Observable<BaseResponse<Object>> updataChannelAvatar(int id, String channelAvatar) {
        return apiService.updataChannelAvatar(id, channelAvatar);
    }

    @Override
    public Observable<BaseResponse<Object>> updataChannelName(int id, String channelName) {
        return apiService.updataChannelName(id, channelName);
    }

    @Override
    public Observable<BaseResponse<GroupPeoplesBean>> getGroupPeoples(int id) {
        return apiService.getGroupPeoples(id);
    }

    /**
     * The Integer list is forwarded unchanged; an empty or null list is not checked here, and kick
     * below behaves the same way.
     */
    @Override
    public Observable<BaseResponse<Object>> invite(int id, List<Integer> list) {
        return apiService.invite(id, list);
    }

    @Override
    public Observable<BaseResponse<Object>> kick(int id, List<Integer> list) {
        return apiService.kick(id, list);
    }

    @Override
    public Observable<BaseResponse<Object>> updateLookType(int id, int lookType) {
        return apiService.updateLookType(id, lookType);
    }

    @Override
    public Observable<BaseResponse<Object>> getVerificationUpdate(int id, int type, int status) {
        return apiService.getVerificationUpdate(id, type, status);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteFriend(int id) {
        return apiService.deleteFriend(id);
    }

    @Override
    public Observable<BaseResponse<Object>> addBlack(int userId) {
        return apiService.addBlack(userId);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> getPostSearch(int pageNum, String keyWord) {
        return apiService.getPostSearch(pageNum, keyWord);
    }

    @Override
    public Observable<BaseResponse<VerificationListBean>> getVerificationList(int pageNum, int pageSize) {
        return apiService.getVerificationList(pageNum, pageSize);
    }

    /**
     * Wrapped through json(), as is getMessageSystemList below, whose result is typed as an
     * ArrayList rather than a List.
     */
    @Override
    public Observable<BaseResponse<Object>> updateSystemStatus(String status) {
        return apiService.updateSystemStatus(json(status));
    }

    @Override
    public Observable<BaseResponse<Object>> readAllWatchInfo() {
        return apiService.readAllWatchInfo();
    }

    @Override
    public Observable<BaseResponse<MsgBean>> getMessagess(int pageNum, int pageSize) {
        return apiService.getMessagess(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<ArrayList<MessageSystemBean>>> getMessageSystemList(String status) {
        return apiService.getMessageSystemList(json(status));
    }

    @Override
    public Observable<BaseResponse<Object>> applyChannel(int userId) {
        return apiService.applyChannel(userId);
    }

    @Override
    public Observable<BaseResponse<ChannelBean>> getChannelInfo(int groupId) {
        return apiService.getChannelInfo(groupId);
    }

    @Override
    public Observable<BaseResponse<NewMsgBean>> getMessagesNub() {
        return apiService.getMessagesNub();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteChannel(int channelId) {
        return apiService.deleteChannel(channelId);
    }

    /**
     * Plain page number and keyword go straight through, like getPostSearch above; neither uses
     * the JSON helper.
     */
    @Override
    public Observable<BaseResponse<PersonBean>> getUserSearch(int pageNum, String keyWord) {
        return apiService.getUserSearch(pageNum, keyWord);
    }

    @Override
    public Observable<BaseResponse<List<UserSearchHistoryBean>>> UserSearchHistory() {
        return apiService.UserSearchHistory();
    }

    @Override
    public Observable<BaseResponse<List<HotSearchHistoryBean>>> hotSearchHistory() {
        return apiService.hotSearchHistory();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteSearchByUId() {
        return apiService.deleteSearchByUId();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteAll() {
        return apiService.deleteAll();
    }

    @Override
    public Observable<BaseResponse<Object>> delete(int sid) {
        return apiService.delete(sid);
    }

    /**
     * The String id is posted as a JSON body, unlike the int-based delete just above.
     */
    @Override
    public Observable<BaseResponse<Object>> addReport(String id) {
        return apiService.addReport(json(id));
    }

    @Override
    public Observable<BaseResponse<InviteBean>> getFriendsByChennelId(int id, int size) {
        return apiService.getFriendsByChennelId(id, size);
    }

    @Override
    public Observable<BaseResponse<Object>> reply(int rId, String comment, String toUserId) {
        return apiService.reply(rId, comment, toUserId);
    }

    /**
     * The response carries an Integer, not Object, so the subscriber receives a number back from
     * the service.
     */
    @Override
    public Observable<BaseResponse<Integer>> like(int replyId, int type) {
        return apiService.like(replyId, type);
    }

    @Override
    public Observable<BaseResponse<Object>> comment(int pId, String comment) {
        return apiService.comment(pId, comment);
    }

    /**
     * Seventeen positional Strings forwarded in the same order; the compiler cannot catch two
     * swapped values, so call sites must follow this parameter order exactly.
     */
    @Override
    public Observable<BaseResponse<Object>> addRepeater(String email, String call, String frequencyDownlink, String frequencyUplink, String toneUp, String down, String city, String county, String lon, String lat, String grid, String coverage, String coverageRadius, String use, String opStatus, String bandM, String feature) {
        return apiService.addRepeater(email, call, frequencyDownlink, frequencyUplink, toneUp, down, city, county, lon, lat, grid, coverage, coverageRadius, use, opStatus, bandM, feature);
    }

    /**
     * Nine-argument getRepeaterList; its Strings after the page arguments sit in a different order
     * from the ten-argument form above.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String band, String distance, String sortBy, String feature, String lng, String lat, String keyword) {
        return apiService.getRepeaterList(page, pageSize, band, distance, sortBy, feature, lng, lat, keyword);
    }

    @Override
    public Observable<BaseResponse<Object>> saveProgramByID(int deviceID, int userID) {
        return apiService.saveProgramByID(deviceID, userID);
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getListRepeaterBookByLastUpdate(String cacheTime, String lastUpdate, int page, int pageSize) {
        return apiService.getListRepeaterBookByLastUpdate(cacheTime, lastUpdate, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<Integer>> getFriendesNub() {
        return apiService.getFriendesNub();
    }

    /**
     * The image String is posted as a JSON body, so it must already be complete JSON text.
     */
    @Override
    public Observable<BaseResponse<Object>> addPost(String image) {
        return apiService.addPost(json(image));
    }

    /**
     * Last of the JSON-wrapped calls: the String id becomes the request body exactly as given.
     */
    @Override
    public Observable<BaseResponse<Object>> addComment(String id) {
        return apiService.addComment(json(id));
    }
}
