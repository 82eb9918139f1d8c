/*
 * Gives the social, messaging, group, search, upload and repeater screens one process-wide object
 * to call, built lazily and shared by every caller. Each overridden method satisfies
 * SocialDataSource by calling the same method on the remote source and returning that source's
 * Observable as it is. Response parsing, threading and error handling therefore belong to the
 * source and to whoever subscribes. The last five methods return plain values rather than
 * Observables and go to the LocalDataSource instead. Both sources are fixed when getInstance first
 * builds the instance, and destroyInstance drops it so the next getInstance call builds a new one
 * with the sources it is then given.
 */
package com.zalnetor.basic_res.retrofit;

import com.zalnetor.basic_core.base.BaseModel;
import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.BannerListBean;
import com.zalnetor.basic_res.dao.ChannelBean;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.basic_res.dao.DiscussBean;
import com.zalnetor.basic_res.dao.FriendBean;
import com.zalnetor.basic_res.dao.FriendInfoBean;
import com.zalnetor.basic_res.dao.GroupBean;
import com.zalnetor.basic_res.dao.GroupPeoplesBean;
import com.zalnetor.basic_res.dao.HotSearchHistoryBean;
import com.zalnetor.basic_res.dao.InviteBean;
import com.zalnetor.basic_res.dao.LikeListBean;
import com.zalnetor.basic_res.dao.MessageListBean;
import com.zalnetor.basic_res.dao.MessageSystemBean;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.basic_res.dao.MsgNumBean;
import com.zalnetor.basic_res.dao.MyUserInfoBean;
import com.zalnetor.basic_res.dao.NewMsgBean;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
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
import com.zalnetor.basic_res.greendao.source.local.LocalDataSource;
import com.zalnetor.basic_res.retrofit.source.SocialDataSource;

import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import okhttp3.MultipartBody;

/**
 * Shared facade of the social and messenger view models over a remote SocialDataSource and the
 * local database. Each method forwards its arguments unchanged.
 */
public class SocialRepository extends BaseModel implements SocialDataSource {

    /**
     * Holds the one shared repository. Because it is volatile, a thread that reads it without the
     * lock and sees a non-null value also sees the constructor's writes to both source fields, so
     * it never finds them unset. It stays null until the first getInstance call and becomes null
     * again after destroyInstance.
     */
    private volatile static SocialRepository INSTANCE = null;

    /**
     * Remote source behind every overridden method. It is final and assigned once in the
     * constructor, so an instance keeps the same source for its whole life. Switching to a
     * different source takes destroyInstance followed by a new getInstance call.
     */
    private final SocialDataSource mSocialDataSource;

    /**
     * Local store used only by the model UI methods at the end; none of the overridden methods
     * read or write it.
     */
    private final LocalDataSource mLocalDataSource;

    /**
     * Private, so getInstance is the only way to build one. The arguments are stored as given with
     * no null check, so a null source only shows up later as a NullPointerException in the first
     * method that uses it.
     */
    private SocialRepository(SocialDataSource socialDataSource, LocalDataSource localDataSource) {
        mSocialDataSource = socialDataSource;
        mLocalDataSource = localDataSource;
    }

    /**
     * Only the first call's sources are kept until destroyInstance clears the instance.
     */
    public static SocialRepository getInstance(SocialDataSource socialDataSource, LocalDataSource localDataSource) {
        // Lock-free fast path: once the instance exists, callers return without synchronizing and
        // the arguments they pass are ignored.
        if (INSTANCE == null) {
            // Two threads can both see null above; the class lock lets only one of them build the
            // instance at a time.
            synchronized (SocialRepository.class) {
                // Checked again under the lock because a thread that waited may find the instance
                // already built by the thread that held the lock first. Without this check the
                // second thread would replace that instance with a new one over its own sources.
                if (INSTANCE == null) {
                    INSTANCE = new SocialRepository(socialDataSource, localDataSource);
                }
            }
        }
        // Returns the existing instance even when the sources passed now differ from the ones it
        // holds. For example, a caller passing a fake source after the real instance was built
        // gets the real one back.
        return INSTANCE;
    }

    /**
     * Clears the reference without taking the class lock. A caller that already holds the old
     * instance keeps using it and its sources, while the next getInstance call builds a new
     * instance.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * From here the overridden methods only delegate. The Observable is returned as the source
     * built it, with no scheduler, retry or error mapping added here, so the subscriber chooses
     * the threads and reads the outcome from the BaseResponse.
     */
    @Override
    public Observable<BaseResponse<String>> checkTalking(int channelId, int userId) {
        return mSocialDataSource.checkTalking(channelId, userId);
    }

    /**
     * getTopicUser takes the topic id as a String, while getTopicDetail just below takes it as an
     * int; no conversion happens here, so callers must pass the type each signature asks for.
     */
    @Override
    public Observable<BaseResponse<PersonBean>> getTopicUser(String topId) {
        return mSocialDataSource.getTopicUser(topId);
    }

    @Override
    public Observable<BaseResponse<TopicTopInfoBean>> getTopicDetail(int topId) {
        return mSocialDataSource.getTopicDetail(topId);
    }

    /**
     * pageNum and pageSize reach the source untouched; whether pages start at zero or one is
     * settled by the source and the server, not here.
     */
    @Override
    public Observable<BaseResponse<MessageListBean>> getMessageList(int pageNum, int pageSize) {
        return mSocialDataSource.getMessageList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<SocialBean.ItemsBean>> getMessageDtl(int msgId) {
        return mSocialDataSource.getMessageDtl(msgId);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteMsg(int msgId) {
        return mSocialDataSource.deleteMsg(msgId);
    }

    /**
     * Takes the message id as a String, while deleteMsg and getMessageDtl take an int, so a caller
     * holding an int id must convert it before calling this one.
     */
    @Override
    public Observable<BaseResponse<Object>> readMessage(String msgId) {
        return mSocialDataSource.readMessage(msgId);
    }

    @Override
    public Observable<BaseResponse<Object>> updateRemark(int userId, String remark) {
        return mSocialDataSource.updateRemark(userId, remark);
    }

    /**
     * Only a page number is passed on; any page size is chosen by the source, unlike
     * getMessageList, which lets the caller set it.
     */
    @Override
    public Observable<BaseResponse<SocialNewBean>> getPostListByType(int type, int pageNum) {
        return mSocialDataSource.getPostListByType(type, pageNum);
    }

    @Override
    public Observable<BaseResponse<GroupBean.ItemsBean>> getChannelInfoByRoomID(String roomId) {
        return mSocialDataSource.getChannelInfoByRoomID(roomId);
    }

    @Override
    public Observable<BaseResponse<SocialDetailBean>> detail(int postId) {
        return mSocialDataSource.detail(postId);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> getJoinTopicPost(int page, String order) {
        return mSocialDataSource.getJoinTopicPost(page, order);
    }

    @Override
    public Observable<BaseResponse<List<LikeListBean>>> getLikeList(int postId) {
        return mSocialDataSource.getLikeList(postId);
    }

    @Override
    public Observable<BaseResponse<Object>> typeStatus(int status) {
        return mSocialDataSource.typeStatus(status);
    }

    @Override
    public Observable<BaseResponse<PersonBean>> getFollowed(int userId, int page) {
        return mSocialDataSource.getFollowed(userId, page);
    }

    @Override
    public Observable<BaseResponse<PersonBean>> getFans(int userId, int page) {
        return mSocialDataSource.getFans(userId, page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> followUserPost(int pageNum, int pageSize) {
        return mSocialDataSource.followUserPost(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<FriendBean>> getFrienns(int userId) {
        return mSocialDataSource.getFrienns(userId);
    }

    @Override
    public Observable<BaseResponse<Object>> addFollow(String id) {
        return mSocialDataSource.addFollow(id);
    }

    @Override
    public Observable<BaseResponse<Object>> cancelFollow(String id) {
        return mSocialDataSource.cancelFollow(id);
    }

    @Override
    public Observable<BaseResponse<Object>> publish(String id) {
        return mSocialDataSource.publish(id);
    }

    @Override
    public Observable<BaseResponse<Object>> deletePost(String id) {
        return mSocialDataSource.deletePost(id);
    }

    @Override
    public Observable<BaseResponse<Object>> thumbs(String id) {
        return mSocialDataSource.thumbs(id);
    }

    @Override
    public Observable<BaseResponse<Object>> cancelThumbs(String id) {
        return mSocialDataSource.cancelThumbs(id);
    }

    @Override
    public Observable<BaseResponse<Object>> addCollection(String id) {
        return mSocialDataSource.addCollection(id);
    }

    @Override
    public Observable<BaseResponse<Object>> cancelCollection(String id) {
        return mSocialDataSource.cancelCollection(id);
    }

    @Override
    public Observable<BaseResponse<CommenBean>> getCommen(int id, int page) {
        return mSocialDataSource.getCommen(id, page);
    }

    @Override
    public Observable<BaseResponse<CommenDetailBean>> getNewCommen(int id, int page) {
        return mSocialDataSource.getNewCommen(id, page);
    }

    @Override
    public Observable<BaseResponse<FriendInfoBean>> getFriendInfo(String id) {
        return mSocialDataSource.getFriendInfo(id);
    }

    @Override
    public Observable<BaseResponse<UserTopInfoBean>> userInfoById(String id) {
        return mSocialDataSource.userInfoById(id);
    }

    @Override
    public Observable<BaseResponse<FriendInfoBean>> getFriendInfoByPttId(String id) {
        return mSocialDataSource.getFriendInfoByPttId(id);
    }

    @Override
    public Observable<BaseResponse<DiscussBean>> discussFromTopic(String id) {
        return mSocialDataSource.discussFromTopic(id);
    }

    @Override
    public Observable<BaseResponse<TopicDetailsBean>> topicDetails(int id) {
        return mSocialDataSource.topicDetails(id);
    }

    @Override
    public Observable<BaseResponse<MyUserInfoBean>> getMyUserInfo() {
        return mSocialDataSource.getMyUserInfo();
    }

    @Override
    public Observable<BaseResponse<SocialBean>> getSocial(String id, int page, int size) {
        return mSocialDataSource.getSocial(id, page, size);
    }

    /**
     * lat and lng are boxed Double values passed on as the same references, so a null from the
     * caller is not unboxed here and reaches the source as null.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getSocialByLocation(Double lat, Double lng, int page, int size) {
        return mSocialDataSource.getSocialByLocation(lat, lng, page, size);
    }

    @Override
    public Observable<BaseResponse<List<TopicDetailBean>>> getHotTopic() {
        return mSocialDataSource.getHotTopic();
    }

    @Override
    public Observable<BaseResponse<TopicBean>> userJoinTopic(String id) {
        return mSocialDataSource.userJoinTopic(id);
    }

    @Override
    public Observable<BaseResponse<MsgNumBean>> getMsgNum() {
        return mSocialDataSource.getMsgNum();
    }

    @Override
    public Observable<BaseResponse<Object>> newDelComment(String id) {
        return mSocialDataSource.newDelComment(id);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteComment(int id, int pid) {
        return mSocialDataSource.deleteComment(id, pid);
    }

    /**
     * Two report overloads share a name, and Java picks one by the compile-time type of the reason
     * argument. For example, report(5, "spam") comes here, while report(5, 3) goes to the int
     * overload below.
     */
    @Override
    public Observable<BaseResponse<Object>> report(int id, String reason) {
        return mSocialDataSource.report(id, reason);
    }

    /**
     * The int-reason overload. A reason held in an Integer variable also resolves here through
     * unboxing, while a String reason goes to the overload above.
     */
    @Override
    public Observable<BaseResponse<Object>> report(int id, int reason) {
        return mSocialDataSource.report(id, reason);
    }

    @Override
    public Observable<BaseResponse<Object>> reportUser(int id, String reason) {
        return mSocialDataSource.reportUser(id, reason);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> hotPost(int page) {
        return mSocialDataSource.hotPost(page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> lastPost(int page) {
        return mSocialDataSource.lastPost(page);
    }

    @Override
    public Observable<BaseResponse<Object>> joinTopic(int id) {
        return mSocialDataSource.joinTopic(id);
    }

    @Override
    public Observable<BaseResponse<Object>> userTopicDel(int id) {
        return mSocialDataSource.userTopicDel(id);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> listPost(String id) {
        return mSocialDataSource.listPost(id);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> myPost(int page) {
        return mSocialDataSource.myPost(page);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> myCollectPost(int page) {
        return mSocialDataSource.myCollectPost(page);
    }

    @Override
    public Observable<BaseResponse<List<BannerListBean>>> getBannerList(String position) {
        return mSocialDataSource.getBannerList(position);
    }

    @Override
    public Observable<BaseResponse<TopicBean>> getGroupListAll(int userId) {
        return mSocialDataSource.getGroupListAll(userId);
    }

    @Override
    public Observable<BaseResponse<GroupBean>> getGroup(int userId) {
        return mSocialDataSource.getGroup(userId);
    }

    @Override
    public Observable<BaseResponse<Object>> addGroup(String id, int groupId) {
        return mSocialDataSource.addGroup(id, groupId);
    }

    @Override
    public Observable<BaseResponse<Object>> addFriend(String id, int friendId) {
        return mSocialDataSource.addFriend(id, friendId);
    }

    @Override
    public Observable<BaseResponse<Object>> updataChannelAvatar(int id, String channelAvatar) {
        return mSocialDataSource.updataChannelAvatar(id, channelAvatar);
    }

    @Override
    public Observable<BaseResponse<Object>> updataChannelName(int id, String channelName) {
        return mSocialDataSource.updataChannelName(id, channelName);
    }

    @Override
    public Observable<BaseResponse<GroupPeoplesBean>> getGroupPeoples(int id) {
        return mSocialDataSource.getGroupPeoples(id);
    }

    /**
     * The list is handed on as the same object this method received; no copy is made and no check
     * is done for empty or repeated entries.
     */
    @Override
    public Observable<BaseResponse<Object>> invite(int id, List<Integer> list) {
        return mSocialDataSource.invite(id, list);
    }

    /**
     * Same shape as invite, a channel id plus a list of integers, relayed without copying or
     * checking the list.
     */
    @Override
    public Observable<BaseResponse<Object>> kick(int id, List<Integer> list) {
        return mSocialDataSource.kick(id, list);
    }

    @Override
    public Observable<BaseResponse<Object>> updateLookType(int id, int lookType) {
        return mSocialDataSource.updateLookType(id, lookType);
    }

    @Override
    public Observable<BaseResponse<Object>> getVerificationUpdate(int id, int type, int status) {
        return mSocialDataSource.getVerificationUpdate(id, type, status);
    }

    @Override
    public Observable<BaseResponse<Object>> deleteFriend(int id) {
        return mSocialDataSource.deleteFriend(id);
    }

    @Override
    public Observable<BaseResponse<Object>> addBlack(int userId) {
        return mSocialDataSource.addBlack(userId);
    }

    @Override
    public Observable<BaseResponse<SocialNewBean>> getPostSearch(int pageNum, String keyWord) {
        return mSocialDataSource.getPostSearch(pageNum, keyWord);
    }

    @Override
    public Observable<BaseResponse<VerificationListBean>> getVerificationList(int pageNum, int pageSize) {
        return mSocialDataSource.getVerificationList(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<Object>> updateSystemStatus(String status) {
        return mSocialDataSource.updateSystemStatus(status);
    }

    @Override
    public Observable<BaseResponse<Object>> readAllWatchInfo() {
        return mSocialDataSource.readAllWatchInfo();
    }

    @Override
    public Observable<BaseResponse<MsgBean>> getMessagess(int pageNum, int pageSize) {
        return mSocialDataSource.getMessagess(pageNum, pageSize);
    }

    @Override
    public Observable<BaseResponse<ArrayList<MessageSystemBean>>> getMessageSystemList(String status) {
        return mSocialDataSource.getMessageSystemList(status);
    }

    @Override
    public Observable<BaseResponse<Object>> applyChannel(int userId) {
        return mSocialDataSource.applyChannel(userId);
    }

    @Override
    public Observable<BaseResponse<List<SystemBean>>> getModel(int key) {
        return mSocialDataSource.getModel(key);
    }

    @Override
    public Observable<BaseResponse<ChannelBean>> getChannelInfo(int groupId) {
        return mSocialDataSource.getChannelInfo(groupId);
    }

    @Override
    public Observable<BaseResponse<NewMsgBean>> getMessagesNub() {
        return mSocialDataSource.getMessagesNub();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteChannel(int channelId) {
        return mSocialDataSource.deleteChannel(channelId);
    }

    @Override
    public Observable<BaseResponse<PersonBean>> getUserSearch(int pageNum, String keyWord) {
        return mSocialDataSource.getUserSearch(pageNum, keyWord);
    }

    @Override
    public Observable<BaseResponse<List<UserSearchHistoryBean>>> UserSearchHistory() {
        return mSocialDataSource.UserSearchHistory();
    }

    @Override
    public Observable<BaseResponse<List<HotSearchHistoryBean>>> hotSearchHistory() {
        return mSocialDataSource.hotSearchHistory();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteSearchByUId() {
        return mSocialDataSource.deleteSearchByUId();
    }

    @Override
    public Observable<BaseResponse<Object>> deleteAll() {
        return mSocialDataSource.deleteAll();
    }

    @Override
    public Observable<BaseResponse<Object>> delete(int sid) {
        return mSocialDataSource.delete(sid);
    }

    @Override
    public Observable<BaseResponse<Object>> addReport(String id) {
        return mSocialDataSource.addReport(id);
    }

    @Override
    public Observable<BaseResponse<InviteBean>> getFriendsByChennelId(int id, int size) {
        return mSocialDataSource.getFriendsByChennelId(id, size);
    }

    /**
     * Takes an already built MultipartBody.Part, so the part name, file name and media type are
     * fixed by the caller before this point; the repository only relays it.
     */
    @Override
    public Observable<BaseResponse<String>> upDataFile(MultipartBody.Part file) {
        return mSocialDataSource.upDataFile(file);
    }

    /**
     * An empty list is forwarded as it is; this method neither rejects it nor splits the parts
     * into several requests.
     */
    @Override
    public Observable<BaseResponse<Object>> reportFiles(List<MultipartBody.Part> files) {
        return mSocialDataSource.reportFiles(files);
    }

    @Override
    public Observable<BaseResponse<Object>> reply(int rId, String comment, String toUserId) {
        return mSocialDataSource.reply(rId, comment, toUserId);
    }

    @Override
    public Observable<BaseResponse<Integer>> like(int replyId, int type) {
        return mSocialDataSource.like(replyId, type);
    }

    @Override
    public Observable<BaseResponse<Object>> comment(int pId, String comment) {
        return mSocialDataSource.comment(pId, comment);
    }

    /**
     * The id is a boxed Long passed as the same reference, so a null is not unboxed here.
     */
    @Override
    public Observable<BaseResponse<Object>> deleteRepeaterCollect(Long repeaterBookId) {
        return mSocialDataSource.deleteRepeaterCollect(repeaterBookId);
    }

    @Override
    public Observable<BaseResponse<Object>> addRepeaterCollect(Long repeaterBookId) {
        return mSocialDataSource.addRepeaterCollect(repeaterBookId);
    }

    /**
     * All seventeen values are Strings, so the compiler cannot catch two swapped arguments. This
     * call keeps the exact order of the signature, so, for example, the source receives
     * frequencyDownlink before frequencyUplink, just as the caller passed them.
     */
    @Override
    public Observable<BaseResponse<Object>> addRepeater(String email, String call, String frequencyDownlink, String frequencyUplink, String toneUp, String down, String city, String county, String lon, String lat, String grid, String coverage, String coverageRadius, String use, String opStatus, String bandM, String feature) {
        return mSocialDataSource.addRepeater(email, call, frequencyDownlink, frequencyUplink, toneUp, down, city, county, lon, lat, grid, coverage, coverageRadius, use, opStatus, bandM, feature);
    }

    /**
     * cacheTime and lastUpdate are passed as Strings with no parsing or format check here, so
     * their format is whatever the caller and the source agree on.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterCollectionList(String cacheTime, String lastUpdate, int page, int pageSize) {
        return mSocialDataSource.getRepeaterCollectionList(cacheTime, lastUpdate, page, pageSize);
    }

    /**
     * Coordinates come as lng then lat here, the reverse of getSocialByLocation, which takes lat
     * first. Both are Strings in this method, so swapping them at a call site still compiles.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String band, String distance, String sortBy, String feature, String lng, String lat, String keyword) {
        return mSocialDataSource.getRepeaterList(page, pageSize, band, distance, sortBy, feature, lng, lat, keyword);
    }

    @Override
    public Observable<BaseResponse<Object>> saveProgramByID(int deviceID, int userID) {
        return mSocialDataSource.saveProgramByID(deviceID, userID);
    }

    /**
     * Takes the same four arguments in the same order as getRepeaterCollectionList and, like it,
     * relays them without checks.
     */
    @Override
    public Observable<BaseResponse<SocialBean>> getListRepeaterBookByLastUpdate(String cacheTime, String lastUpdate, int page, int pageSize) {
        return mSocialDataSource.getListRepeaterBookByLastUpdate(cacheTime, lastUpdate, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<Integer>> getFriendesNub() {
        return mSocialDataSource.getFriendesNub();
    }

    @Override
    public Observable<BaseResponse<RecommendedFriBean>> getRecommendedFri(int takeNum) {
        return mSocialDataSource.getRecommendedFri(takeNum);
    }

    @Override
    public Observable<BaseResponse<RecommendedGroupBean>> getRecommendedGroup(int takeNum) {
        return mSocialDataSource.getRecommendedGroup(takeNum);
    }

    @Override
    public Observable<BaseResponse<Object>> addPost(String image) {
        return mSocialDataSource.addPost(image);
    }

    @Override
    public Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(int id) {
        return mSocialDataSource.getProgramContentById(id);
    }

    @Override
    public Observable<BaseResponse<String>> updateaSocialBackground(String value) {
        return mSocialDataSource.updateaSocialBackground(value);
    }

    @Override
    public Observable<BaseResponse<Object>> addComment(String id) {
        return mSocialDataSource.addComment(id);
    }

    /**
     * The local calls below go to the database the other repositories share.
     */
    public void saveModelName(String modelName) {
        // Not wrapped in an Observable, so this call runs on whatever thread invokes it, at least
        // as far as the local source.
        mLocalDataSource.saveModelName(modelName);
    }

    /**
     * modelName is the key shared by all five local methods, so it must be spelled the same when
     * saving here and when reading back through getUIVlaue.
     */
    public void saveModelUICH(String modelName, String ch) {
        mLocalDataSource.saveModelUICH(modelName, ch);
    }

    /**
     * Pairs with saveModelUICH: same modelName key, but the second value is stored through the
     * local source's op method instead of the ch one.
     */
    public void saveModelUIOP(String modelName, String op) {
        mLocalDataSource.saveModelUIOP(modelName, op);
    }

    /**
     * The result comes straight from the local source, with no default added here. Callers can
     * check isModelUIDataNull first, or they must handle whatever the source returns for a model
     * with nothing saved.
     */
    public String getUIVlaue(String modelName, String tag) {
        return mLocalDataSource.getUIVlaue(modelName, tag);
    }

    /**
     * Returns the local source's boolean unchanged; a caller can test it before reading with
     * getUIVlaue or before saving values for a model.
     */
    public boolean isModelUIDataNull(String modelName) {
        return mLocalDataSource.isModelUIDataNull(modelName);
    }
}
