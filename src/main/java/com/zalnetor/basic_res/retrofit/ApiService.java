/*
 * Declares the app's HTTP endpoints for Retrofit, which builds each request from a method's
 * annotations. Paths are resolved against the client's base URL, and each argument is encoded as a
 * query parameter, form field, multipart part or raw body. The calls are grouped by area: account,
 * app settings and files, radios and plans, repeaters, friends and channels, the social users,
 * posts, topics and messages, and the older friend circle. Each method returns a cold Observable,
 * so nothing is sent until subscription, and every new subscription sends the request again.
 * Several names are overloaded with different keys, and some of those overloads share one path.
 */
package com.zalnetor.basic_res.retrofit;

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

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The app's HTTP API: every call that HomeDataSource, MineDataSource, SocialDataSource and
 * HttpDataSource offer, with its path, method and parameter names. Paths are relative to the
 * host the app is set to (see RetrofitClient); every answer is a BaseResponse object
 * {"status", "msg", "data"}, status 200 meaning success. Reads are GET with query parameters,
 * changes are form POSTs; where the app builds the request as a JSON string (the Body
 * parameters), it is posted as an application/json body. A logged-in user's requests carry the
 * login's token in the "token" header (RetrofitClient).
 */
public interface ApiService {

    // ---- account ----

    /** Password login. */
    @FormUrlEncoded
    @POST("user/login")
    Observable<BaseResponse<LoginBean>> login(@Field("account") String account, @Field("password") String password);

    /** Login with an SMS or mail code (the app sends the code's MD5). */
    @FormUrlEncoded
    @POST("user/loginByCode")
    Observable<BaseResponse<LoginBean>> loginByCode(@Field("account") String account, @Field("code") String code, @Field("areaCode") String areaCode);

    /**
     * The form carries only the access token, with no account or areaCode field, unlike login and
     * loginByCode.
     */
    @FormUrlEncoded
    @POST("user/loginForFb")
    Observable<BaseResponse<LoginBean>> loginForFb(@Field("accessToken") String accessToken);

    /** The app passes the area code before the account. */
    @FormUrlEncoded
    @POST("user/smsCode")
    Observable<BaseResponse<Object>> getSMSCode(@Field("type") int type, @Field("areaCode") String areaCode, @Field("account") String account);

    /**
     * Posts the number under the key "mobile", whereas getSMSCode and checkCode send it as
     * "account".
     */
    @FormUrlEncoded
    @POST("user/sendCode")
    Observable<BaseResponse<Object>> sendCode(@Field("mobile") String mobile);

    /**
     * No areaCode is sent here, unlike loginByCode and the four-field register.
     */
    @FormUrlEncoded
    @POST("user/checkCode")
    Observable<BaseResponse<Object>> checkCode(@Field("account") String account, @Field("code") String code);

    /**
     * Two register overloads post to the same path. This one sends only account and password, and
     * the other adds code and areaCode; Java picks the overload at compile time from the argument
     * count.
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<Object>> register(@Field("account") String account, @Field("password") String password);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseResponse<Object>> register(@Field("account") String account, @Field("password") String password, @Field("code") String code, @Field("areaCode") String areaCode);

    /**
     * Same path as the overload below; the only difference is that areaCode is not in the form.
     */
    @FormUrlEncoded
    @POST("user/retrievePassword")
    Observable<BaseResponse<Object>> retrievePassword(@Field("account") String account, @Field("password") String password, @Field("code") String code);

    @FormUrlEncoded
    @POST("user/retrievePassword")
    Observable<BaseResponse<Object>> retrievePassword(@Field("account") String account, @Field("password") String password, @Field("code") String code, @Field("areaCode") String areaCode);

    /**
     * Retrofit URL-encodes the value, and a null account removes the parameter entirely.
     */
    @GET("user/byAccount")
    Observable<BaseResponse<Object>> getUserByAccountNumber(@Query("account") String account);

    /**
     * Takes no arguments, so the request is just the path plus whatever headers the client adds.
     */
    @GET("user/info")
    Observable<BaseResponse<UserBean>> getUserInfo();

    @POST("user/notLogin")
    Observable<BaseResponse<Object>> notLogin();

    @POST("user/loginCancel")
    Observable<BaseResponse<Object>> loginCancel();

    @POST("user/loginConfirm")
    Observable<BaseResponse<Object>> loginConfirm();

    @POST("user/loginOut")
    Observable<BaseResponse<Object>> loginOut();

    @FormUrlEncoded
    @POST("user/logOff")
    Observable<BaseResponse<Object>> logOff(@Field("password") String password);

    @FormUrlEncoded
    @POST("user/changePassword")
    Observable<BaseResponse<Object>> changePassword(@Field("oldPass") String oldPass, @Field("newPass") String newPass);

    @FormUrlEncoded
    @POST("user/update/nickName")
    Observable<BaseResponse<Object>> upDateUserNickName(@Field("nickName") String nickName);

    /**
     * sex is a boxed Integer, so passing null leaves the sex field out of the form.
     */
    @FormUrlEncoded
    @POST("user/update/sex")
    Observable<BaseResponse<Object>> upDateUserSex(@Field("sex") Integer sex);

    @FormUrlEncoded
    @POST("user/update/birthday")
    Observable<BaseResponse<Object>> upDateUserBirthday(@Field("birthday") String birthday);

    @FormUrlEncoded
    @POST("user/update/email")
    Observable<BaseResponse<Object>> upDateUserEmail(@Field("email") String email);

    /**
     * A primitive int, so the emailTop field is always present in the form.
     */
    @FormUrlEncoded
    @POST("user/update/emailTop")
    Observable<BaseResponse<Object>> upDateUserEmailTop(@Field("emailTop") int emailTop);

    /** Null values are left out of the form. */
    @FormUrlEncoded
    @POST("user/update/info")
    Observable<BaseResponse<Object>> upDateUserInfo(@Field("nickName") String nickName, @Field("sex") Integer sex, @Field("value") String value, @Field("signature") String signature);

    /**
     * pics is a single String field, so any set of pictures travels as one value.
     */
    @FormUrlEncoded
    @POST("user/feedback")
    Observable<BaseResponse<Object>> feedback(@Field("content") String content, @Field("pics") String pics);

    @FormUrlEncoded
    @POST("user/openRemote")
    Observable<BaseResponse<Object>> openRemote(@Field("deviceId") String deviceId);

    // ---- app ----

    @GET("app/serviceIp")
    Observable<BaseResponse<IPBean>> getServiceIp();

    @GET("app/coopen")
    Observable<BaseResponse<CoopenBean>> getCoopen();

    /**
     * Unlike most calls, data is declared as a plain String rather than a bean.
     */
    @GET("app/defaultValue")
    Observable<BaseResponse<String>> getDefaultValue(@Query("id") String id);

    /**
     * All three query values are optional strings; for example, key=k with type and language null
     * becomes app/value?key=k.
     */
    @GET("app/value")
    Observable<BaseResponse<String>> getValue(@Query("key") String key, @Query("type") String type, @Query("language") String language);

    @GET("app/question")
    Observable<BaseResponse<QuestionBean>> getQuestionIP();

    /**
     * data is declared directly as a List rather than a wrapper bean.
     */
    @GET("app/welfare")
    Observable<BaseResponse<List<AndroidBean>>> getWelfare(@Query("num") String num);

    /**
     * The Java parameter is helperId but the query key is id, so helperId 12 yields
     * help/detail?id=12.
     */
    @GET("help/detail")
    Observable<BaseResponse<HelperBean>> getHelper(@Query("id") int helperId);

    @GET("help/list")
    Observable<BaseResponse<List<HelperBean>>> getListHelp();

    @Multipart
    @POST("file/upload")
    Observable<BaseResponse<String>> upDataFile(@Part MultipartBody.Part file);

    /**
     * Each element of the list becomes its own part of one multipart request, in list order.
     */
    @Multipart
    @POST("file/uploads")
    Observable<BaseResponse<Object>> reportFiles(@Part List<MultipartBody.Part> files);

    // ---- radios and plans ----

    @GET("walkie/protocol")
    Observable<BaseResponse<ProtocolVO>> getProtocol(@Query("key") String key, @Query("lang") String lang);

    @GET("walkie/models")
    Observable<BaseResponse<List<ModelBean>>> getWalkieModel();

    /**
     * The singular path with an id returns the same List<SystemBean> type as getSystem.
     */
    @GET("walkie/model")
    Observable<BaseResponse<List<SystemBean>>> getModel(@Query("id") int id);

    @GET("walkie/system")
    Observable<BaseResponse<List<SystemBean>>> getSystem();

    /** deviceId 0 gives the brands, a brand's id its models. */
    @GET("walkie/brandModel")
    Observable<BaseResponse<List<BrandModelBean>>> getBrandModel(@Query("deviceId") int deviceId);

    /**
     * deviceId is a primitive and always sent; a null programName drops that parameter.
     */
    @GET("walkie/wf")
    Observable<BaseResponse<ProtocolVO>> getWf(@Query("deviceId") int deviceId, @Query("programName") String programName);

    /**
     * All three queries are strings, so any null one is omitted, e.g. name=a, id=b, ver=null gives
     * walkie/wfDirect?name=a&id=b.
     */
    @GET("walkie/wfDirect")
    Observable<BaseResponse<ProtocolVO>> getwfDirect(@Query("name") String name, @Query("id") String id, @Query("ver") String ver);

    /**
     * wfDirectError and wfDirectOk post the same id and code fields to sibling paths.
     */
    @FormUrlEncoded
    @POST("walkie/wfDirect/error")
    Observable<BaseResponse<Object>> wfDirectError(@Field("id") String id, @Field("code") String code);

    @FormUrlEncoded
    @POST("walkie/wfDirect/ok")
    Observable<BaseResponse<Object>> wfDirectOk(@Field("id") String id, @Field("code") String code);

    @FormUrlEncoded
    @POST("walkie/readFail")
    Observable<BaseResponse<Object>> readFaild(@Field("failId") String failId, @Field("msgId") String msgId, @Field("type") String type);

    /**
     * search is optional: passing null gives program/list?id=5 instead of
     * program/list?id=5&search=....
     */
    @GET("program/list")
    Observable<BaseResponse<List<ProgramSchemeBean>>> getProgramById(@Query("id") int id, @Query("search") String search);

    @GET("program/content")
    Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(@Query("id") int id);

    /**
     * data is declared as a Long; isPublic and channelInfo are strings in the form.
     */
    @FormUrlEncoded
    @POST("program/save")
    Observable<BaseResponse<Long>> saveProgram(@Field("fileName") String fileName, @Field("deviceId") int deviceId, @Field("content") String content, @Field("isPublic") String isPublic, @Field("channelInfo") String channelInfo);

    /**
     * The same fields as saveProgram, with programId placed first; both declare data as a Long.
     */
    @FormUrlEncoded
    @POST("program/update")
    Observable<BaseResponse<Long>> updateProgram(@Field("programId") int programId, @Field("fileName") String fileName, @Field("deviceId") int deviceId, @Field("content") String content, @Field("isPublic") String isPublic, @Field("channelInfo") String channelInfo);

    /**
     * Here the id is a String field, while getProgramContentById takes an int.
     */
    @FormUrlEncoded
    @POST("program/delete")
    Observable<BaseResponse<Object>> deleteProgramContentById(@Field("id") String id);

    /**
     * The form keys are deviceID and userID with a capital ID, unlike the deviceId keys elsewhere;
     * the keys are sent exactly as written.
     */
    @FormUrlEncoded
    @POST("program/collect")
    Observable<BaseResponse<Object>> saveProgramByID(@Field("deviceID") int deviceID, @Field("userID") int userID);

    // ---- repeaters ----

    @GET("repeater/list")
    Observable<BaseResponse<SocialBean>> getRepeaterList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("q") String q, @Query("type") String type, @Query("brand") String brand, @Query("model") String model, @Query("isFire") String isFire, @Query("sortField") String sortField, @Query("sortOrder") String sortOrder, @Query("createTime") String createTime);

    /**
     * Overloads the ten-parameter getRepeaterList but targets repeater/search with different keys;
     * Java selects by signature, nine parameters here against ten, and any null string is left out
     * of the URL.
     */
    @GET("repeater/search")
    Observable<BaseResponse<SocialBean>> getRepeaterList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("band") String band, @Query("distance") String distance, @Query("sortBy") String sortBy, @Query("feature") String feature, @Query("lng") String lng, @Query("lat") String lat, @Query("keyword") String keyword);

    /**
     * cacheTime and lastUpdate are strings and are omitted when null; page and pageSize are always
     * sent.
     */
    @GET("repeater/collect/list")
    Observable<BaseResponse<SocialBean>> getRepeaterCollectionList(@Query("cacheTime") String cacheTime, @Query("lastUpdate") String lastUpdate, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * Takes the same four parameters as getRepeaterCollectionList, on a different path.
     */
    @GET("repeater/lastUpdate")
    Observable<BaseResponse<SocialBean>> getListRepeaterBookByLastUpdate(@Query("cacheTime") String cacheTime, @Query("lastUpdate") String lastUpdate, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * repeaterBookId is a boxed Long, so a null value leaves the form without its only field;
     * deleteRepeaterCollect takes the same shape.
     */
    @FormUrlEncoded
    @POST("repeater/collect/add")
    Observable<BaseResponse<Object>> addRepeaterCollect(@Field("repeaterBookId") Long repeaterBookId);

    @FormUrlEncoded
    @POST("repeater/collect/delete")
    Observable<BaseResponse<Object>> deleteRepeaterCollect(@Field("repeaterBookId") Long repeaterBookId);

    /**
     * Seventeen string fields in one form; each null argument is dropped, so only the values that
     * are set reach the server.
     */
    @FormUrlEncoded
    @POST("repeater/add")
    Observable<BaseResponse<Object>> addRepeater(@Field("email") String email, @Field("call") String call, @Field("frequencyDownlink") String frequencyDownlink, @Field("frequencyUplink") String frequencyUplink, @Field("toneUp") String toneUp, @Field("down") String down, @Field("city") String city, @Field("county") String county, @Field("lon") String lon, @Field("lat") String lat, @Field("grid") String grid, @Field("coverage") String coverage, @Field("coverageRadius") String coverageRadius, @Field("use") String use, @Field("opStatus") String opStatus, @Field("bandM") String bandM, @Field("feature") String feature);

    // ---- friends, groups, channels ----

    @GET("friend/list")
    Observable<BaseResponse<FriendBean>> getFrienns(@Query("userId") int userId);

    /**
     * data is declared as a bare Integer rather than a bean.
     */
    @GET("friend/num")
    Observable<BaseResponse<Integer>> getFriendesNub();

    @GET("friend/recommended")
    Observable<BaseResponse<RecommendedFriBean>> getRecommendedFri(@Query("takeNum") int takeNum);

    @GET("friend/info")
    Observable<BaseResponse<FriendInfoBean>> getFriendInfo(@Query("id") String id);

    /**
     * Same id parameter and result type as getFriendInfo, looked up on a different path.
     */
    @GET("friend/infoByPttId")
    Observable<BaseResponse<FriendInfoBean>> getFriendInfoByPttId(@Query("id") String id);

    /**
     * id is a String field and friendId a primitive int, so friendId is always sent.
     */
    @FormUrlEncoded
    @POST("friend/add")
    Observable<BaseResponse<Object>> addFriend(@Field("id") String id, @Field("friendId") int friendId);

    @FormUrlEncoded
    @POST("friend/delete")
    Observable<BaseResponse<Object>> deleteFriend(@Field("id") int id);

    @FormUrlEncoded
    @POST("friend/remark")
    Observable<BaseResponse<Object>> updateRemark(@Field("userId") int userId, @Field("remark") String remark);

    @GET("black/list")
    Observable<BaseResponse<BlackBean>> getBlackList(@Query("type") int type);

    @GET("black/newList")
    Observable<BaseResponse<Object>> getNewBlackList();

    @FormUrlEncoded
    @POST("black/add")
    Observable<BaseResponse<Object>> addBlack(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("black/delete")
    Observable<BaseResponse<Object>> deleteBlack(@Field("userId") int userId);

    /**
     * Paged with the keys pageNum and pageSize.
     */
    @GET("verification/list")
    Observable<BaseResponse<VerificationListBean>> getVerificationList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * id, type and status are primitive ints, so all three are always in the form.
     */
    @FormUrlEncoded
    @POST("verification/update")
    Observable<BaseResponse<Object>> getVerificationUpdate(@Field("id") int id, @Field("type") int type, @Field("status") int status);

    @GET("group/list")
    Observable<BaseResponse<GroupBean>> getGroup(@Query("userId") int userId);

    @GET("group/recommended")
    Observable<BaseResponse<RecommendedGroupBean>> getRecommendedGroup(@Query("takeNum") int takeNum);

    @GET("group/peoples")
    Observable<BaseResponse<GroupPeoplesBean>> getGroupPeoples(@Query("id") int id);

    @FormUrlEncoded
    @POST("group/add")
    Observable<BaseResponse<Object>> addGroup(@Field("id") String id, @Field("groupId") int groupId);

    /**
     * Retrofit repeats the key for each list element, so id 1 with list [3, 8] posts
     * id=1&list=3&list=8.
     */
    @FormUrlEncoded
    @POST("group/invite")
    Observable<BaseResponse<Object>> invite(@Field("id") int id, @Field("list") List<Integer> list);

    /**
     * Encoded like invite, with one list field per member id.
     */
    @FormUrlEncoded
    @POST("group/kick")
    Observable<BaseResponse<Object>> kick(@Field("id") int id, @Field("list") List<Integer> list);

    @GET("channel/info")
    Observable<BaseResponse<ChannelBean>> getChannelInfo(@Query("groupId") int groupId);

    /**
     * Returns GroupBean.ItemsBean, the element type of the group list, rather than the ChannelBean
     * that getChannelInfo returns.
     */
    @GET("channel/byRoomId")
    Observable<BaseResponse<GroupBean.ItemsBean>> getChannelInfoByRoomID(@Query("roomId") String roomId);

    @GET("channel/checkTalking")
    Observable<BaseResponse<String>> checkTalking(@Query("channelId") int channelId, @Query("userId") int userId);

    @GET("channel/friends")
    Observable<BaseResponse<InviteBean>> getFriendsByChennelId(@Query("id") int id, @Query("size") int size);

    @FormUrlEncoded
    @POST("channel/apply")
    Observable<BaseResponse<Object>> applyChannel(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("channel/delete")
    Observable<BaseResponse<Object>> deleteChannel(@Field("channelId") int channelId);

    @FormUrlEncoded
    @POST("channel/avatar")
    Observable<BaseResponse<Object>> updataChannelAvatar(@Field("id") int id, @Field("channelAvatar") String channelAvatar);

    @FormUrlEncoded
    @POST("channel/name")
    Observable<BaseResponse<Object>> updataChannelName(@Field("id") int id, @Field("channelName") String channelName);

    // ---- social: users and follows ----

    @GET("social/myUserInfo")
    Observable<BaseResponse<MyUserInfoBean>> getMyUserInfo();

    @POST("social/userInfo")
    Observable<BaseResponse<UserTopInfoBean>> userInfoById(@Body RequestBody json);

    @GET("social/followed")
    Observable<BaseResponse<PersonBean>> getFollowed(@Query("userId") int userId, @Query("page") int page);

    @GET("social/fans")
    Observable<BaseResponse<PersonBean>> getFans(@Query("userId") int userId, @Query("page") int page);

    /**
     * Following and unfollowing both take a JSON body, so the field names are defined where the
     * caller builds that body.
     */
    @POST("social/follow")
    Observable<BaseResponse<Object>> addFollow(@Body RequestBody json);

    @POST("social/follow/cancel")
    Observable<BaseResponse<Object>> cancelFollow(@Body RequestBody json);

    @GET("social/userSearch")
    Observable<BaseResponse<PersonBean>> getUserSearch(@Query("pageNum") int pageNum, @Query("keyWord") String keyWord);

    @GET("social/searchHistory")
    Observable<BaseResponse<List<UserSearchHistoryBean>>> UserSearchHistory();

    @GET("social/hotSearch")
    Observable<BaseResponse<List<HotSearchHistoryBean>>> hotSearchHistory();

    /**
     * A POST with no parameters, sent with an empty body.
     */
    @POST("social/searchHistory/delete")
    Observable<BaseResponse<Object>> deleteSearchByUId();

    @GET("social/background")
    Observable<BaseResponse<String>> getSocialBackground();

    @FormUrlEncoded
    @POST("social/background/update")
    Observable<BaseResponse<String>> updateaSocialBackground(@Field("value") String value);

    /**
     * Reads a list via POST with a JSON body rather than GET with query parameters.
     */
    @POST("social/banner")
    Observable<BaseResponse<List<BannerListBean>>> getBannerList(@Body RequestBody json);

    // ---- social: posts ----

    @POST("post/add")
    Observable<BaseResponse<Object>> addPost(@Body RequestBody json);

    @POST("post/publish")
    Observable<BaseResponse<Object>> publish(@Body RequestBody json);

    @POST("post/delete")
    Observable<BaseResponse<Object>> deletePost(@Body RequestBody json);

    @GET("post/detail")
    Observable<BaseResponse<SocialDetailBean>> detail(@Query("postId") int postId);

    /**
     * Like getBannerList, this read goes through POST with a JSON body.
     */
    @POST("post/list")
    Observable<BaseResponse<SocialNewBean>> listPost(@Body RequestBody json);

    /**
     * type and pageNum are primitive ints and always appear in the URL.
     */
    @GET("post/byType")
    Observable<BaseResponse<SocialNewBean>> getPostListByType(@Query("type") int type, @Query("pageNum") int pageNum);

    /**
     * order is an optional string; page is always sent.
     */
    @GET("post/joinTopic")
    Observable<BaseResponse<SocialNewBean>> getJoinTopicPost(@Query("page") int page, @Query("order") String order);

    @GET("post/follow")
    Observable<BaseResponse<SocialNewBean>> followUserPost(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The hot, last, my and myCollect lists each take only a page number and return SocialNewBean.
     */
    @GET("post/hot")
    Observable<BaseResponse<SocialNewBean>> hotPost(@Query("page") int page);

    @GET("post/last")
    Observable<BaseResponse<SocialNewBean>> lastPost(@Query("page") int page);

    @GET("post/my")
    Observable<BaseResponse<SocialNewBean>> myPost(@Query("page") int page);

    @GET("post/myCollect")
    Observable<BaseResponse<SocialNewBean>> myCollectPost(@Query("page") int page);

    @GET("post/search")
    Observable<BaseResponse<SocialNewBean>> getPostSearch(@Query("pageNum") int pageNum, @Query("keyWord") String keyWord);

    /**
     * Likes and collections come in pairs with a /cancel sibling, and all four take a JSON body.
     */
    @POST("post/thumbs")
    Observable<BaseResponse<Object>> thumbs(@Body RequestBody json);

    @POST("post/thumbs/cancel")
    Observable<BaseResponse<Object>> cancelThumbs(@Body RequestBody json);

    @POST("post/collection")
    Observable<BaseResponse<Object>> addCollection(@Body RequestBody json);

    @POST("post/collection/cancel")
    Observable<BaseResponse<Object>> cancelCollection(@Body RequestBody json);

    @GET("post/likeList")
    Observable<BaseResponse<List<LikeListBean>>> getLikeList(@Query("postId") int postId);

    @FormUrlEncoded
    @POST("post/lookType")
    Observable<BaseResponse<Object>> updateLookType(@Field("id") int id, @Field("lookType") int lookType);

    /**
     * Comments on the newer posts return CommenDetailBean, unlike getCommen for the friend circle,
     * which returns CommenBean.
     */
    @GET("post/comment/list")
    Observable<BaseResponse<CommenDetailBean>> getNewCommen(@Query("id") int id, @Query("page") int page);

    @POST("post/comment/add")
    Observable<BaseResponse<Object>> addComment(@Body RequestBody json);

    @POST("post/comment/delete")
    Observable<BaseResponse<Object>> newDelComment(@Body RequestBody json);

    @POST("post/report")
    Observable<BaseResponse<Object>> addReport(@Body RequestBody json);

    // ---- social: topics ----

    @GET("topic/detail")
    Observable<BaseResponse<TopicTopInfoBean>> getTopicDetail(@Query("topId") int topId);

    /**
     * topic/details with key id is a separate endpoint from topic/detail with key topId.
     */
    @GET("topic/details")
    Observable<BaseResponse<TopicDetailsBean>> topicDetails(@Query("id") int id);

    @GET("topic/hot")
    Observable<BaseResponse<List<TopicDetailBean>>> getHotTopic();

    @GET("topic/all")
    Observable<BaseResponse<TopicBean>> getGroupListAll(@Query("userId") int userId);

    /**
     * These three topic reads use POST with a JSON body.
     */
    @POST("topic/joined")
    Observable<BaseResponse<TopicBean>> userJoinTopic(@Body RequestBody json);

    @POST("topic/users")
    Observable<BaseResponse<PersonBean>> getTopicUser(@Body RequestBody json);

    @POST("topic/discuss")
    Observable<BaseResponse<DiscussBean>> discussFromTopic(@Body RequestBody json);

    /**
     * joinTopic and userTopicDel each post only the topic id, under the form key id.
     */
    @FormUrlEncoded
    @POST("topic/join")
    Observable<BaseResponse<Object>> joinTopic(@Field("id") int id);

    @FormUrlEncoded
    @POST("topic/quit")
    Observable<BaseResponse<Object>> userTopicDel(@Field("id") int id);

    // ---- social: messages ----

    @GET("message/list")
    Observable<BaseResponse<MessageListBean>> getMessageList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    @GET("message/num")
    Observable<BaseResponse<MsgNumBean>> getMsgNum();

    @POST("message/read")
    Observable<BaseResponse<Object>> readMessage(@Body RequestBody json);

    @FormUrlEncoded
    @POST("message/typeStatus")
    Observable<BaseResponse<Object>> typeStatus(@Field("status") int status);

    /**
     * data is declared as an ArrayList rather than a List.
     */
    @POST("message/system/list")
    Observable<BaseResponse<ArrayList<MessageSystemBean>>> getMessageSystemList(@Body RequestBody json);

    @POST("message/system/status")
    Observable<BaseResponse<Object>> updateSystemStatus(@Body RequestBody json);

    // ---- friend circle (the older feed) ----

    @GET("circle/list")
    Observable<BaseResponse<SocialBean>> getSocial(@Query("id") String id, @Query("page") int page, @Query("size") int size);

    /**
     * Overloads getSocial by signature: two ints go to circle/mine, while (String, int, int) goes
     * to circle/list.
     */
    @GET("circle/mine")
    Observable<BaseResponse<SocialBean>> getSocial(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * The query key is pageNub, as written, and the URL carries exactly that key.
     */
    @GET("circle/friend")
    Observable<BaseResponse<SocialBean>> getFriendSocial(@Query("userId") int userId, @Query("pageNub") int pageNub);

    /**
     * lat and lng are boxed Doubles, so either one that is null is left out of the URL; page and
     * size are always sent.
     */
    @GET("circle/location")
    Observable<BaseResponse<SocialBean>> getSocialByLocation(@Query("lat") Double lat, @Query("lng") Double lng, @Query("page") int page, @Query("size") int size);

    @FormUrlEncoded
    @POST("circle/delete")
    Observable<BaseResponse<Object>> delete(@Field("sid") int sid);

    @GET("circle/comment/list")
    Observable<BaseResponse<CommenBean>> getCommen(@Query("id") int id, @Query("page") int page);

    @FormUrlEncoded
    @POST("circle/comment")
    Observable<BaseResponse<Object>> comment(@Field("pId") int pId, @Field("comment") String comment);

    @FormUrlEncoded
    @POST("circle/reply")
    Observable<BaseResponse<Object>> reply(@Field("rId") int rId, @Field("comment") String comment, @Field("toUserId") String toUserId);

    @FormUrlEncoded
    @POST("circle/comment/delete")
    Observable<BaseResponse<Object>> deleteComment(@Field("id") int id, @Field("pid") int pid);

    /**
     * data is declared as an Integer.
     */
    @FormUrlEncoded
    @POST("circle/like")
    Observable<BaseResponse<Integer>> like(@Field("replyId") int replyId, @Field("type") int type);

    /**
     * Two report overloads post to circle/report, and the compile-time type of reason picks one;
     * both send reason as form text, e.g. the int 3 becomes reason=3.
     */
    @FormUrlEncoded
    @POST("circle/report")
    Observable<BaseResponse<Object>> report(@Field("id") int id, @Field("reason") String reason);

    @FormUrlEncoded
    @POST("circle/report")
    Observable<BaseResponse<Object>> report(@Field("id") int id, @Field("reason") int reason);

    /**
     * Same fields as the String report overload, but on user/report.
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<BaseResponse<Object>> reportUser(@Field("id") int id, @Field("reason") String reason);

    @GET("circle/message/list")
    Observable<BaseResponse<MsgBean>> getMessagess(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

    /**
     * Returns a single SocialBean.ItemsBean, the element type of the circle lists.
     */
    @GET("circle/message/detail")
    Observable<BaseResponse<SocialBean.ItemsBean>> getMessageDtl(@Query("msgId") int msgId);

    @GET("circle/message/num")
    Observable<BaseResponse<NewMsgBean>> getMessagesNub();

    @FormUrlEncoded
    @POST("circle/message/delete")
    Observable<BaseResponse<Object>> deleteMsg(@Field("msgId") int msgId);

    /**
     * Both this and readAllWatchInfo are POSTs with no parameters, so they send an empty body.
     */
    @POST("circle/message/deleteAll")
    Observable<BaseResponse<Object>> deleteAll();

    @POST("circle/message/readAll")
    Observable<BaseResponse<Object>> readAllWatchInfo();
}
