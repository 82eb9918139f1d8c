/*
 * Declares the calls behind login, registration, verification codes, password recovery, profile
 * edits, program schemes, repeater lists and protocol lookups. Each takes plain parameters and
 * returns an RxJava Observable that emits a BaseResponse with a typed payload, except getSystem,
 * which returns a List directly. Many parameters are Strings, so the compiler cannot catch a
 * mix-up in argument order, and that holds for the overloads too.
 */
package com.zalnetor.basic_res.retrofit.source;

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

import io.reactivex.Observable;

import java.util.List;

public interface HomeDataSource {
    /**
     * key and lang are both Strings, so a swapped pair still compiles. The ProtocolVO payload is
     * the same type that getwfDirect and getWf return.
     */
    Observable<BaseResponse<ProtocolVO>> getProtocol(String key, String lang);
    /**
     * Takes only the mobile number, whereas getSMSCode takes a type code, an area code and an
     * account.
     */
    Observable<BaseResponse<Object>> sendCode(String mobile);
    /**
     * type is an int code, while areaCode and account are Strings. areaCode comes before account.
     */
    Observable<BaseResponse<Object>> getSMSCode(int type, String areaCode, String account);
    //密码登陆
    Observable<BaseResponse<LoginBean>> login(String mobile,String password);
    //验证码登陆
    Observable<BaseResponse<LoginBean>>login(String mobile,String phoneCode,String areaCode);

    /**
     * The register overloads differ only in argument count. All arguments are Strings, so the
     * compiler does not catch a mix-up of password, code and areaCode.
     */
    Observable<BaseResponse<Object>> register(String mobile, String password);
    Observable<BaseResponse<Object>>register(String mobile, String password, String code, String areaCode);

    /**
     * The payload is typed Object, so any account data must be cast or inspected where the call is
     * made.
     */
    Observable<BaseResponse<Object>>getUserByAccountNumber(String account);

    //找回密码
    Observable<BaseResponse<Object>>retrievePassword(String account,String password,String code);
    /**
     * This overload also sends the area code. The three-argument overload sends none.
     */
    Observable<BaseResponse<Object>>retrievePassword(String account,String password,String code,String areaCode);

    /**
     * Yields the same LoginBean payload as both login overloads, but takes a single access-token
     * string.
     */
    Observable<BaseResponse<LoginBean>> loginForFb(String accessToken);

    //校验验证码
    Observable<BaseResponse<Object>>checkCode(String account,String code);

    /**
     * No parameter names the user, so the arguments of this call do not decide which user's data
     * comes back.
     */
    Observable<BaseResponse<UserBean>> getUserInfo();
    Observable<BaseResponse<Object>> notLogin();//已登陆的用户改为未登陆

    Observable<BaseResponse<CoopenBean>> getCoopen();

    Observable<BaseResponse<Object>> upDateUserNickName(String nickName);
    /**
     * sex is a boxed Integer, so null can be passed here, unlike the int parameters elsewhere in
     * this interface.
     */
    Observable<BaseResponse<Object>> upDateUserSex(Integer sex);

    //获取业务ip
    Observable<BaseResponse<IPBean>> getServiceIp();

    Observable<BaseResponse<List<ModelBean>>>getWalkieModel();

    /**
     * Same signature and List<SystemBean> payload as SocialDataSource.getModel.
     */
    Observable<BaseResponse<List<SystemBean>>>getModel(int key);

    /**
     * This is the only method here without an Observable: the list is the direct return value,
     * with no BaseResponse wrapper to check.
     */
    List<SystemBean> getSystem();

    Observable<BaseResponse<List<ProgramSchemeBean>>>getProgramById(int key,String search);

    /**
     * Same signature as HttpDataSource.getWelfare.
     */
    Observable<BaseResponse<List<AndroidBean>>>getWelfare(String key);

    Observable<BaseResponse<FriendBean>>getFrienns(int userId);

    //取消登录
    Observable<BaseResponse<Object>>loginCancel();

    //确认登陆
    Observable<BaseResponse<Object>>loginConfirm();

    //读取推送消息
    Observable<BaseResponse<Object>>readFaild(String failId,String msgId,String type);

    //获取默认值
    Observable<BaseResponse<String>>getSocialBackground();
    Observable<BaseResponse<String>>getDefaultValue(String id);

    //获取推荐好友
    Observable<BaseResponse<RecommendedFriBean>>getRecommendedFri(int takeNum);

    //更新生日
    Observable<BaseResponse<Object>>upDateUserBirthday(String value);

    //获取推荐群组
    Observable<BaseResponse<RecommendedGroupBean>>getRecommendedGroup(int takeNum);

    //获取温馨提示
    Observable<BaseResponse<String >>getValue(String key,String type,String language);

    //添加频率表
    Observable<BaseResponse<Object>>addRepeaterCollect(Long repeaterBookId);

    //删除频率表
    Observable<BaseResponse<Object>>deleteRepeaterCollect(Long repeaterBookId);
    /**
     * Takes page and pageSize as ints, followed by eight String filters, so a filter passed in the
     * wrong position still compiles. SocialDataSource.getRepeaterList takes a different set of
     * filters.
     */
    Observable<BaseResponse<SocialBean>> getRepeaterList(int page, int pageSize, String q, String type, String brand, String model, String isFire, String sortField, String sortOrder,String createTime);

    /**
     * The payload is a Long. updateProgram takes the same arguments plus a leading programId and
     * returns the same type.
     */
    Observable<BaseResponse<Long>> saveProgram(String fileName, int deviceId, String content, String isPublic, String channelInfo);

    Observable<BaseResponse<Long>> updateProgram(int programId, String fileName,int deviceId, String content, String isPublic, String channelInfo);

    //接受协议
    Observable<BaseResponse<Object>> upDateUserEmailTop(int emailTop);

    //删除程序
    Observable<BaseResponse<Object>> deleteProgramContentById(String id);

    //通过id获取程序内容
    Observable<BaseResponse<ProgramSchemeBean>> getProgramContentById(int id);

    Observable<BaseResponse<List<BrandModelBean>>> getBrandModel(int deviceId);

    /**
     * cacheTime and lastUpdate are Strings that come before the int paging values. The signature
     * matches SocialDataSource.getRepeaterCollectionList.
     */
    Observable<BaseResponse<SocialBean>> getRepeaterCollectionList(String cacheTime,String lastUpdate,int page,int pageSize);

    /**
     * name, id and ver are all Strings, so only their position tells them apart.
     */
    Observable<BaseResponse<ProtocolVO>> getwfDirect(String name, String id, String ver);


    //Wf协议
    Observable<BaseResponse<ProtocolVO>> getWf(int deviceId, String programName);

    //业务错误
    Observable<BaseResponse<Object>> wfDirectError(String id, String code);
    //业务成功
    Observable<BaseResponse<Object>> wfDirectOk(String id, String code);
}
