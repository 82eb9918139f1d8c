/*
 * Declares the calls behind help pages, feedback, password and profile changes, file upload,
 * blacklist handling, feeds, logout and account removal, each returning an RxJava Observable that
 * emits a BaseResponse. The upload calls take OkHttp MultipartBody parts that the caller builds.
 */
package com.zalnetor.basic_res.retrofit.source;

import com.zalnetor.basic_core.http.BaseResponse;
import com.zalnetor.basic_res.dao.BlackBean;
import com.zalnetor.basic_res.dao.HelperBean;
import com.zalnetor.basic_res.dao.QuestionBean;
import com.zalnetor.basic_res.dao.SocialBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

public interface MineDataSource {
    Observable<BaseResponse<HelperBean>>getHelper(int helperId);

    Observable<BaseResponse<List<HelperBean>>>getListHelp();

    //意见反馈
    Observable<BaseResponse<Object>>feedback(String content,String pics);

    //修改密码
    Observable<BaseResponse<Object>>changePassword(String oldPass,String newPass);

    //名片更新昵称，性别
    Observable<BaseResponse<Object>> upDateUserInfo(String nickName, Integer sex, String value,String signature);

    //上传文件
    Observable<BaseResponse<String>> upDataFile(MultipartBody.Part file);

    //更新邮箱
    Observable<BaseResponse<Object>> upDateUserEmail(String value);

    //同意邮箱通知
    Observable<BaseResponse<Object>> upDateUserEmailTop(int value);

    //选择开门遥控器
    Observable<BaseResponse<Object>>openRemote(String deviceId);

    //获取黑名单列表
    Observable<BaseResponse<BlackBean>>getBlackList(int type);

    //删除黑名单
    Observable<BaseResponse<Object>>deleteBlack(int userId);

    //获取黄页信息
    Observable<BaseResponse<QuestionBean>>getQuestionIP();

    //获取动态
    Observable<BaseResponse<SocialBean>>getSocial(int pageNum,int pageSize);
    /**
     * Takes a user id and a page number but no page size, unlike getSocial.
     */
    Observable<BaseResponse<SocialBean>>getFriendSocial(int userId,int pageNub);

    //退出登陆
    Observable<BaseResponse<Object>>loginOut();

    /**
     * Unlike loginOut, this call takes the password as its one argument.
     */
    Observable<BaseResponse<Object>> logOff(String password);
    /**
     * Same signature as SocialDataSource.reportFiles: all the parts go in one call.
     */
    Observable<BaseResponse<Object>> reportFiles(List<MultipartBody.Part> files);

    /**
     * The payload is Object, unlike getBlackList, whose payload is a BlackBean.
     */
    Observable<BaseResponse<Object>> getNewBlackList();
    Observable<BaseResponse<String>>updateaSocialBackground(String value);
}
