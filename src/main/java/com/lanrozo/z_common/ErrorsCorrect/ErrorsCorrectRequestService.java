package com.lanrozo.z_common.ErrorsCorrect;

import com.lanrozo.z_common.Model.AllDataState;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Both calls post to the same path and differ only in the fields sent: the view data sends token
 * and qtype, a submission adds tid, content and type.
 */
public interface ErrorsCorrectRequestService {
    /**
     * 试题纠错
     *
     * @param token 用户登录状态
     * @param tid   主要键
     * @param cont  打字纠错内容
     * @param type  纠错类型
     * @param qtype 科目
     */
    @FormUrlEncoded
    @POST("appcode/exam/jiucuo.ashx")
    Observable<AllDataState<String>> jiucuo(@Field("token") String token,
                                            @Field("tid") String tid,
                                            @Field("content") String cont,
                                            @Field("type") String type,
                                            @Field("qtype") int qtype);

    /**
     * 纠错界面相关信息
     *
     * @param token 用户登录状态
     * @param qtype 科目
     */
    @FormUrlEncoded
    @POST("appcode/exam/jiucuo.ashx")
    Observable<AllDataState<ErrorsCorrectModel>> jiucuoView(@Field("token") String token,
                                                            @Field("qtype") int qtype);
}
