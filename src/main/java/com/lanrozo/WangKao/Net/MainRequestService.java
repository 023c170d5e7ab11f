/*
 * Declares the app's HTTP endpoints for Retrofit, which generates the implementation. Most methods
 * return RxJava Observables that send the request when subscribed. publicClass1 instead returns a
 * Call that the caller must execute or enqueue. FormUrlEncoded methods send each @Field argument
 * as a form field. Multipart methods take a list of parts that the caller builds, covering both
 * text fields and files. Relative paths resolve under the base URL's path, while paths with a
 * leading "/" (weixinlogin, publicClass1) resolve from the host root.
 */
package com.lanrozo.WangKao.Net;

import com.lanrozo.WangKao.Model.AppVersion;
import com.lanrozo.WangKao.Model.BBSDetailB;
import com.lanrozo.WangKao.Model.BBSListB;
import com.lanrozo.WangKao.Model.FindModel;
import com.lanrozo.WangKao.Model.PolyvModel;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.Model.UserMessage;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * getBBSDetail and getBBSDetailList post to the same Forum_view.ashx but send different fields,
 * "edition" versus "page". Form field names are sent exactly as written, so getBBSList's "Page"
 * and getBBSDetailList's "page" are different keys. Find is a POST with no fields and no form
 * encoding, so it sends an empty body.
 */
public interface MainRequestService {

    /**
     * 获取应用版本信息
     * */
    @FormUrlEncoded
    @POST("appcode/AppVersion.ashx")
    Observable<AllDataState<AppVersion>> AppVersion(
            @Field("Code")String Code,
            @Field("token")String token,
            @Field("sf")String sf);

    /**
     * 发现页面数据
     * */
    @POST("appcode/findhome.ashx")
    Observable<FindModel> Find();


    /**
     * Polyv 视频配置
     * */
    @FormUrlEncoded
    @POST("appcode/polyv_config.ashx")
    Observable<AllDataState<PolyvModel>> polyv_config(
            @Field("Code")String Code,
            @Field("token")String token);


    /**
     * 发送日志到服务器
     * */
    @FormUrlEncoded
    @POST("appcode/InsertErrorLog.ashx")
    Observable<AllDataState> InsertErrorLog(
            @Field("token")String token,
            @Field("type")int type,
            @Field("message")String message);

    /**
     * 记录学习时长
     * */
    @FormUrlEncoded
    @POST("appcode/user/Record_StudyDuration.ashx")
    Observable<AllDataState> Record_StudyDuration(
            @Field("token")String token,
            @Field("timediff") int timediff);

    /**
     * 发布问题
     * */
    @Multipart
    @POST("appcode/vipmob/askquestion.ashx")
    Observable<AllDataState> askquestion(
            @Part List<MultipartBody.Part> body);


    /**
     * 微信登录
     * */
    @GET("/appcode/Login_Weixin.ashx")
    Observable<AllDataState<UserMessage>> weixinlogin(@Query("code") String code,
                                                       @Query("SN") String SN);

    /**
     * 获取公共班级分类
     * */
    @GET("/appcode/publicClass.ashx")
    Call<AllDataState<PublicModel>> publicClass1();


    //bbs
    @FormUrlEncoded
    @POST("appcode/bbs/forumList.ashx")
    Observable<BBSListB> getBBSList(@Field("token") String token,
                                    @Field("ForumID") int ForumID,
                                    @Field("Page") int Page,
                                    @Field("edition") int edition,
                                    @Field("eid") int eid);


    //bbs
    @FormUrlEncoded
    @POST("appcode/bbs/Forum_view.ashx")
    Observable<BBSDetailB> getBBSDetail(@Field("token") String token,
                                    @Field("Bid") int Bid,
                                        @Field("edition") int edition);

    //bbs
    @FormUrlEncoded
    @POST("appcode/bbs/Forum_view.ashx")
    Observable<BBSDetailB> getBBSDetailList(@Field("token") String token,
                                        @Field("Bid") int Bid,
                                        @Field("page") int Page);

    //bbs
    @FormUrlEncoded
    @POST("appcode/bbs/Add.ashx")
    Observable<AllDataState> checkSubmitBBS(@Field("token") String token,
                                            @Field("ForumID") int ForumID);

    //bbs
    @Multipart
    @POST("appcode/bbs/Submit.ashx")
    Observable<AllDataState> submitBBS(
            @Part List<MultipartBody.Part> body);

    //bbs
    @Multipart
    @POST("appcode/bbs/AddbbsRemark.ashx")
    Observable<AllDataState> reply(
            @Part List<MultipartBody.Part> body);
}
