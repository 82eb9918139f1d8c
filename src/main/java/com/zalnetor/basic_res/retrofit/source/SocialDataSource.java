/*
 * Declares the calls behind posts and comments, likes, follows and fans, friends, groups and
 * channels, messages, topics, searches, reports, repeater tables and uploads. Each returns an
 * RxJava Observable that emits a BaseResponse with a typed payload. Calls whose payload is Object
 * return no data beyond the wrapper. Ids are ints in some methods and Strings in others, so
 * callers convert to whichever type each signature declares. Several signatures repeat ones in
 * HomeDataSource and MineDataSource.
 */
package com.zalnetor.basic_res.retrofit.source;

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

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public interface SocialDataSource {
    /**
     * channelId and userId are both ints, so a swapped pair still compiles. The result comes back
     * as a String payload.
     */
    Observable<BaseResponse<String>>checkTalking(int channelId,int userId);

    /**
     * topId is a String here but an int in getTopicDetail.
     */
    Observable<BaseResponse<PersonBean>> getTopicUser(String topId);
    Observable<BaseResponse<TopicTopInfoBean>> getTopicDetail(int topId);
    Observable<BaseResponse<MessageListBean>> getMessageList(int pageNum,int pageSize);
    /**
     * Returns a single SocialBean.ItemsBean entry rather than a paged SocialBean.
     */
    Observable<BaseResponse<SocialBean.ItemsBean>> getMessageDtl(int msgId);
    Observable<BaseResponse<Object>> deleteMsg(int msgId);
    /**
     * msgId is a String here, while deleteMsg and getMessageDtl take it as an int.
     */
    Observable<BaseResponse<Object>> readMessage(String msgId);
    Observable<BaseResponse<Object>> updateRemark(int userId,String remark);
    /**
     * Only a page number is passed: this call takes no page size.
     */
    Observable<BaseResponse<SocialNewBean>> getPostListByType(int type,int pageNum);

    Observable<BaseResponse<GroupBean.ItemsBean>> getChannelInfoByRoomID(String roomId); //通过RoomId获取基本信息

    Observable<BaseResponse<SocialDetailBean>> detail(int postId);
    Observable<BaseResponse<SocialNewBean>> getJoinTopicPost(int page,String order);
    /**
     * The payload is a plain list, and the call takes no paging parameters.
     */
    Observable<BaseResponse<List<LikeListBean>>> getLikeList(int postId);
    Observable<BaseResponse<Object>> typeStatus(int status);
    /**
     * getFollowed and getFans share their parameters and PersonBean payload, so calling one in
     * place of the other still compiles.
     */
    Observable<BaseResponse<PersonBean>> getFollowed(int userId, int page);
    Observable<BaseResponse<PersonBean>> getFans(int userId, int page);
    Observable<BaseResponse<SocialNewBean>> followUserPost(int pageNum, int pageSize);
    Observable<BaseResponse<FriendBean>> getFrienns(int userId);
    /**
     * These eight actions take their id as a String, while detail, getCommen and topicDetails take
     * an int.
     */
    Observable<BaseResponse<Object>> addFollow(String id); //关注
    Observable<BaseResponse<Object>> cancelFollow(String id); //取消关注
    Observable<BaseResponse<Object>> publish(String id); //发布指定动态
    Observable<BaseResponse<Object>> deletePost(String id); //删除指定动态
    Observable<BaseResponse<Object>> thumbs(String id); //点赞指定动态
    Observable<BaseResponse<Object>> cancelThumbs(String id); //取消点赞指定动态
    Observable<BaseResponse<Object>> addCollection(String id); //收藏指定动态
    Observable<BaseResponse<Object>> cancelCollection(String id); //取消收藏指定动态
    /**
     * getCommen and getNewCommen take the same id and page but return different payloads,
     * CommenBean and CommenDetailBean.
     */
    Observable<BaseResponse<CommenBean>> getCommen(int id,int page);
    Observable<BaseResponse<CommenDetailBean>> getNewCommen(int id,int page);
    Observable<BaseResponse<FriendInfoBean>> getFriendInfo(String id);
    /**
     * The payload type UserTopInfoBean comes from the greendao package.
     */
    Observable<BaseResponse<UserTopInfoBean>> userInfoById(String id);
    /**
     * Same parameter and payload types as getFriendInfo, so only the method chosen tells the two
     * lookups apart.
     */
    Observable<BaseResponse<FriendInfoBean>> getFriendInfoByPttId(String id);
    Observable<BaseResponse<DiscussBean>> discussFromTopic(String id);
    Observable<BaseResponse<TopicDetailsBean>> topicDetails(int id);

    Observable<BaseResponse<MyUserInfoBean>> getMyUserInfo();
    /**
     * Unlike MineDataSource.getSocial, which takes only paging ints, this one also takes a String
     * id.
     */
    Observable<BaseResponse<SocialBean>> getSocial(String id,int page,int size);
    /**
     * lat and lng are boxed Doubles, so null can be passed.
     */
    Observable<BaseResponse<SocialBean>> getSocialByLocation(Double lat,Double lng,int page,int size);

    Observable<BaseResponse<List<TopicDetailBean>>> getHotTopic();

    Observable<BaseResponse<TopicBean>> userJoinTopic(String id); //当前用户加入的话题列表

    Observable<BaseResponse<MsgNumBean>> getMsgNum();
    Observable<BaseResponse<Object>> newDelComment(String id);

    /**
     * Takes two int ids, while newDelComment takes a single String id.
     */
    Observable<BaseResponse<Object>> deleteComment(int id,int pid);
    /**
     * The two report overloads differ only in the type of the reason. report(5, "2") picks the
     * String overload and report(5, 2) picks the int one, so the static type of the argument
     * decides which call is made.
     */
    Observable<BaseResponse<Object>> report(int id,String reason); //举报动态
    Observable<BaseResponse<Object>> report(int id,int reason); //举报动态
    /**
     * reportUser has only a String-reason form.
     */
    Observable<BaseResponse<Object>> reportUser(int id, String reason);
    /**
     * hotPost and lastPost both take just a page number and return SocialNewBean.
     */
    Observable<BaseResponse<SocialNewBean>>hotPost(int page);
    Observable<BaseResponse<SocialNewBean>>lastPost(int page);

    Observable<BaseResponse<Object>> joinTopic(int id); //加入指定话题
    Observable<BaseResponse<Object>> userTopicDel(int id); //删除指定话题
    /**
     * Takes a String user id and no page number, unlike myPost.
     */
    Observable<BaseResponse<SocialNewBean>> listPost(String id); //根据用户id获取指定用户动态
    Observable<BaseResponse<SocialNewBean>> myPost(int page); //当前用户发布的动态
    Observable<BaseResponse<SocialNewBean>> myCollectPost(int page); //当前用户收藏的动态
    Observable<BaseResponse<List<BannerListBean>>>getBannerList(String position);

    /**
     * The payload is TopicBean, not the GroupBean that getGroup returns for the same userId
     * parameter.
     */
    Observable<BaseResponse<TopicBean>> getGroupListAll(int userId);
    Observable<BaseResponse<GroupBean>> getGroup(int userId);

    //添加群组
    Observable<BaseResponse<Object>> addGroup(String id,int groupId);
    //添加好友
    Observable<BaseResponse<Object>> addFriend(String id,int friendId);
    //更新群组信息
    Observable<BaseResponse<Object>> updataChannelAvatar(int id, String channelAvatar);
    //更新群组名称
    Observable<BaseResponse<Object>> updataChannelName(int id, String channelName);
    //获取小组成员
    Observable<BaseResponse<GroupPeoplesBean>> getGroupPeoples(int id);
    //好友建邀请
    Observable<BaseResponse<Object>> invite(int id,List<Integer> list);
    //踢出小组
    Observable<BaseResponse<Object>>kick(int id,List<Integer> list);

    Observable<BaseResponse<Object>>updateLookType(int id,int lookType);
    /**
     * id, type and status are all ints, so only their position tells them apart.
     */
    Observable<BaseResponse<Object>>getVerificationUpdate(int id,int type,int status);

    //删除好友
    Observable<BaseResponse<Object>>deleteFriend(int id);

    //拉黑
    Observable<BaseResponse<Object>>addBlack(int userId);

    /**
     * pageNum comes before keyWord, the same order as in getUserSearch.
     */
    Observable<BaseResponse<SocialNewBean>> getPostSearch(int pageNum,String keyWord);

    Observable<BaseResponse<VerificationListBean>> getVerificationList(int pageNum,int pageSize);

    /**
     * status is passed as a String. getMessageSystemList also takes a String status.
     */
    Observable<BaseResponse<Object>>updateSystemStatus(String status);
    Observable<BaseResponse<Object>>readAllWatchInfo();
    Observable<BaseResponse<MsgBean>>getMessagess(int pageNum,int pageSize);
    //获取系统消息
    Observable<BaseResponse<ArrayList<MessageSystemBean>>> getMessageSystemList(String status);
    //申请加入公频
    Observable<BaseResponse<Object>>applyChannel(int userId);

    //模板
    Observable<BaseResponse<List<SystemBean>>> getModel(int key);

    //获取台子详情
    Observable<BaseResponse<ChannelBean>> getChannelInfo(int groupId);
    //获取动态红点数量
    Observable<BaseResponse<NewMsgBean>> getMessagesNub();

    //删除台子
    Observable<BaseResponse<Object>> deleteChannel(int channelId);

    Observable<BaseResponse<PersonBean>> getUserSearch(int pageNum,String keyWord);

    //获取用户之前的搜索历史
    Observable<BaseResponse<List<UserSearchHistoryBean>>>UserSearchHistory();

    //获取热门搜索
    Observable<BaseResponse<List<HotSearchHistoryBean>>>hotSearchHistory();

    //删除所有历史搜索
    Observable<BaseResponse<Object>>deleteSearchByUId();

    /**
     * deleteAll takes no argument, while delete removes an entry by an int sid.
     */
    Observable<BaseResponse<Object>>deleteAll();
    Observable<BaseResponse<Object>>delete(int sid);

    Observable<BaseResponse<Object>>addReport(String id);

    /**
     * Takes an id and a size but no page number.
     */
    Observable<BaseResponse<InviteBean>>getFriendsByChennelId(int id,int size);

    //上传文件
    Observable<BaseResponse<String>> upDataFile(MultipartBody.Part file);

    Observable<BaseResponse<Object>> reportFiles(List<MultipartBody.Part> files);
    /**
     * rId is an int and toUserId is a String, with the comment text between them.
     */
    Observable<BaseResponse<Object>> reply(int rId,String comment,String toUserId);
    /**
     * This is one of two calls here with an Integer payload. The other is getFriendesNub.
     */
    Observable<BaseResponse<Integer>> like(int replyId, int type);
    Observable<BaseResponse<Object>> comment(int pId,String comment);
    //删除收藏的雷达
    Observable<BaseResponse<Object>>deleteRepeaterCollect(Long repeaterBookId);
    //添加收藏的雷达
    Observable<BaseResponse<Object>> addRepeaterCollect(Long repeaterBookId);
    //新增雷达表
    Observable<BaseResponse<Object>>addRepeater(String email,String  call,String  frequencyDownlink,String frequencyUplink,String toneUp,String down,String city,String county,String lon,String lat,String grid, String  coverage,String coverageRadius,String use,String opStatus,String bandM,String feature);

    //查询所有收藏的雷达表
    Observable<BaseResponse<SocialBean>>getRepeaterCollectionList(String cacheTime,String lastUpdate,int page,int pageSize);
    //获取雷达表
    Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String band, String distance, String sortBy, String feature, String lng, String lat, String keyword);
    //收藏程序
    Observable<BaseResponse<Object>>saveProgramByID(int deviceID,int userID);

    /**
     * Same parameters and SocialBean payload as getRepeaterCollectionList: two String times, then
     * the int page and pageSize.
     */
    Observable<BaseResponse<SocialBean>> getListRepeaterBookByLastUpdate(String cacheTime, String lastUpdate, int page, int pageSize);

    Observable<BaseResponse<Integer>> getFriendesNub();

    //获取推荐
    Observable<BaseResponse<RecommendedFriBean>>getRecommendedFri(int takeNum);

    //获取推荐群组
    Observable<BaseResponse<RecommendedGroupBean>>getRecommendedGroup(int takeNum);

    /**
     * Takes only an image string, with no other post fields.
     */
    Observable<BaseResponse<Object>>addPost(String image);

    /**
     * Same signature as HomeDataSource.getProgramContentById.
     */
    Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(int id);

    //更换背景
    Observable<BaseResponse<String>>updateaSocialBackground(String value);

    Observable<BaseResponse<Object>>addComment(String id);
}
