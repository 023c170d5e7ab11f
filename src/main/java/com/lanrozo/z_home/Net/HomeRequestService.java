/*
 * Declares the Retrofit endpoints for the home module. Every method is a form-encoded POST whose
 * @Field parameters become the request body, and each returns an RxJava Observable that emits the
 * parsed response. Most responses are an AllDataState wrapped around a model type. HomePage and
 * shangpinContent return their model directly, and AddShouCang returns a raw AllDataState.
 * HomeRequestServiceFactory builds the implementation through RetrofitServiceManager and wraps
 * each method, filling in the shared Code, token and edition values.
 */
package com.lanrozo.z_home.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NavigationbarModel;
import com.lanrozo.z_home.Model.CourseDetailB;
import com.lanrozo.z_home.Model.DataDownloadModel;
import com.lanrozo.z_home.Model.DataPackageListModel;
import com.lanrozo.z_home.Model.DataPackageModel;
import com.lanrozo.z_home.Model.DataPackageRecordModel;
import com.lanrozo.z_home.Model.HomeB;
import com.lanrozo.z_home.Model.HomeExamineQuestions;
import com.lanrozo.z_home.Model.HomeInformationModel;
import com.lanrozo.z_home.Model.HomeMenuPageModel;
import com.lanrozo.z_home.Model.HomeMessageModel;
import com.lanrozo.z_home.Model.HomeSearch;
import com.lanrozo.z_home.Model.HomeSearchHotModel;
import com.lanrozo.z_home.Model.NewHomeB;
import com.lanrozo.z_home.Model.NewSearchModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Five methods post to the same appcode/search.ashx path and differ only in which fields they send
 * and which type the body is parsed into. datumCoinDetail and datumCoinDetailList likewise share
 * coin_detail.ashx, so changing one field set can change the reply another method receives.
 * Retrofit resolves paths that begin with a slash against the host root instead of appending them
 * to the base URL's path, unlike the appcode/ paths without one. Retrofit builds no call until
 * subscription, so each returned Observable sends its request once per subscribe.
 */
public interface HomeRequestService
{
    /**
     * 首页-以下集合
     */
    @FormUrlEncoded
    @POST("appcode/firstpage.ashx")
    Observable<HomeB>HomePage(@Field("Eid")int eid,
                              @Field("SN")String SN,
                              @Field("Code") String code,
                              @Field("token")String token,
                              @Field("edition")int edition);

    /**
     * 首页-模块
     */
    @FormUrlEncoded
    @POST("appcode/firstpage2.ashx")
    Observable<AllDataState<NewHomeB>>HomePage2(@Field("Eid")int eid,
                              @Field("Code") String code,
                              @Field("token")String token);
    /**
     * 获取考试列表
     */
    @FormUrlEncoded
    @POST("appcode/GetExamList.ashx")
    Observable<AllDataState<HomeMessageModel>>GetExamList(@Field("Eid")String eid,
                                                          @Field("Type")String Type,
                                                          @Field("Page") int Page,
                                                          @Field("Code") String Code);
    /**
     * 获取搜索页面
     */
    @FormUrlEncoded
    @POST("appcode/search.ashx")
    Observable<AllDataState<List<HomeSearch>>> Search(@Field("keyword")String keyword,
                                                      @Field("Code")String Code );
    /**
     * 新版搜索页面
     */
    @FormUrlEncoded
    @POST("appcode/search.ashx")
    Observable<AllDataState<NewSearchModel>> newSearch(@Field("keyword")String keyword,
                                                      @Field("edition") int edition,
                                                      @Field("Code")String Code );
    /**
     * 获取热搜
     */
    @FormUrlEncoded
    @POST("appcode/search.ashx")
    Observable<AllDataState<HomeSearchHotModel>> SearchHot(@Field("page") int page,
                                                           @Field("Code")String Code );

    /**
     * 获取搜索框词语
     */
    @FormUrlEncoded
    @POST("appcode/search.ashx")
    Observable<AllDataState<HomeSearchHotModel.AreaBean>> SearchTip(@Field("page") int page,
                                                                    @Field("Code")String Code );
    /**
     * 获取搜索列表
     */
    @FormUrlEncoded
    @POST("appcode/search.ashx")
    Observable<AllDataState<NavigationbarModel>>IntelligentSearch(@Field("keyword")String keyword,
                                                                  @Field("edition")int edition,
                                                                  @Field("way")int way,
                                                                  @Field("Code") String Code );
    /**
     * 直播题库试题
     */
    @FormUrlEncoded
    @POST("appcode/ShitiContent.ashx")
    Observable<AllDataState<HomeExamineQuestions>>ShitiContent(@Field("token")String token,
                                                               @Field("random") String random,
                                                               @Field("tid") String tid);
    /**
     * 文章内容
     */
    @FormUrlEncoded
    @POST("appcode/ArticleContent.ashx")
    Observable<AllDataState<HomeInformationModel>> ArticleContent(@Field("Bid") String Bid,
                                                                        @Field("random") String random,
                                                                        @Field("Code") String Code);
    /**
     * 商品内容
     */
    @FormUrlEncoded
    @POST("appcode/shangpinContent.ashx")
    Observable<CourseDetailB> shangpinContent(@Field("id") int id,
                                                                @Field("Code") String Code);
    /**
     * 获取栏目的文章内容
     */
    @FormUrlEncoded
    @POST("appcode/Artlelist.ashx")
    Observable<AllDataState<HomeMenuPageModel>> Artlelist(@Field("Page") int page,
                                                          @Field("Menu") int Menu,
                                                          @Field("etype") int etype,
                                                          @Field("Code") String Code,
                                                          @Field("xtype") int xtype);
    /**
     * 收藏试题内容
     */
    @FormUrlEncoded
    @POST("appcode/AddShouCang.ashx")
    Observable<AllDataState>AddShouCang(@Field("token")String token,
                                        @Field("tid") String tid);


    /**
     * 获取升级 VIP 列表
     */
    @FormUrlEncoded
    @POST("/appcode/datum/default.ashx")
    Observable<AllDataState<DataPackageModel>>datumDefault(@Field("token") String token,
                                                           @Field("eid") int eid);
    /**
     * 获取考试帖子列表
     */
    @FormUrlEncoded
    @POST("/appcode/bbs/forumList.ashx")
    Observable<AllDataState<DataPackageListModel>>getBBSList(@Field("token") String token,
                                                             @Field("ForumID") int ForumID,
                                                             @Field("Page") int Page,
                                                             @Field("edition") int edition,
                                                             @Field("eid") int eid,
                                                             @Field("Btypetwo") int Btypetwo,
                                                             @Field("Type2str") String Type2str);
    /**
     * 资料下载
     */
    @FormUrlEncoded
    @POST("/appcode/datum/download.ashx")
    Observable<AllDataState<DataDownloadModel>>datumDownload(@Field("token") String token,
                                                             @Field("bid") int bid);
    /**
     * 获取升级VIP安点记录
     */
    @FormUrlEncoded
    @POST("/appcode/datum/coin_detail.ashx")
    Observable<AllDataState<DataPackageRecordModel>>datumCoinDetail(@Field("token") String token);
    /**
     * 获取升级VIP安点记录列表
     */
    @FormUrlEncoded
    @POST("/appcode/datum/coin_detail.ashx")
    Observable<AllDataState<DataPackageRecordModel>>datumCoinDetailList(@Field("token") String token,
                                                                        @Field("page") int page,
                                                                        @Field("Getlist") boolean Getlist,
                                                                        @Field("transaction_type") int transaction_type);
    /**
     * 获取邀请记录
     */
    @FormUrlEncoded
    @POST("/appcode/datum/invitationlog.ashx")
    Observable<AllDataState<DataPackageRecordModel>>datumInvitationlog(@Field("token") String token,
                                                                       @Field("page") int page);

}
