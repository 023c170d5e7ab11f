/*
 * Declares the Retrofit endpoints for loading exam papers, submitting answers, reading analysis
 * results and adding a question to the collection. Each method returns an RxJava Observable of
 * AllDataState wrapping the reply type, so nothing is sent until a caller subscribes, as
 * SeeDoRequestServiceFactory does. Most calls post URL-encoded form fields and take the token as
 * an argument, though ExamDay sends no token field. The two insert calls instead take a ready-made
 * list of multipart parts, so any token must already be in that list.
 */
package com.lanrozo.z_seedo.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.Model.AnlyzePresenterReslut;
import com.lanrozo.z_seedo.Model.DoModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * ExamAM is overloaded. The six-argument form posts to LoadExam.ashx with token, menu, eid,
 * categoryId, sid and day. The four-argument form posts to ExamAM.ashx, sending its int examday
 * under the field name tno and examid under Code. Both decode into the same DoModel reply, so the
 * endpoint is chosen purely by the argument list at the call site.
 */
public interface SeeDoRequestService {
    /**
     * 模拟答题页面加载新版路线
     *
     * @param menu
     * @param eid
     * @param categoryId
     * @param sid
     * @param day
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/exam/LoadExam.ashx")
    Observable<AllDataState<DoModel>> ExamAM(@Field("token") String token, @Field("menu") String menu, @Field("eid") String eid,
                                             @Field("categoryId") String categoryId, @Field("sid") String sid, @Field("day") String day);

    /**
     * 根据模拟考试标识id下载模拟试卷题目
     *
     * @param sid
     * @param token
     * @param examday 为了提交拼接到分析页面【share系列】
     * @param examid  为了提交拼接到分析页面，在模考离开的时候返回需要这个无
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/ExamAM.ashx")
    Observable<AllDataState<DoModel>> ExamAM(@Field("Sid") String sid,
                                             @Field("token") String token,
                                             @Field("tno") int examday,
                                             @Field("Code") String examid);


    /**
     * 根据模拟考试标识id下载模拟试卷题目
     *
     * @param kemu
     * @param day
     * @param eid
     * @param eid2 为了提交拼接到分析页面，在模考离开的时候返回需要这个有
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/ExamDay.ashx")
    Observable<AllDataState<DoModel>> ExamDay(@Field("Kemu") String kemu,
                                              @Field("day") String day,
                                              @Field("eid") String eid,
                                              @Field("Code") String eid2);


    /**
     * 新版统计路线
     * 传递参数Eid、Sid
     * sid--本次答题的sid
     * eid--本次答案key名称
     *
     */
    @FormUrlEncoded
    @POST("appcode/ExamMAM1.ashx")
    Observable<AllDataState<DoChooseSubmitModel>> ExamMAM1(@Field("token") String token,
                                                           @Field("Eid") String eid,
                                                           @Field("sid") String sid,
                                                           @Field("answerlist") String data,
                                                           @Field("dttime") String time, @Field("day") String day, @Field("ifwrite") String ifwrite
    );


    /**
     * 传递参数当前的 sid
     * 答案集合
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMAMResult.ashx")
    Observable<AllDataState<DoChooseSubmitModel>> ExamMAMResult(@Field("token") String token,
                                                                @Field("sid") String sid,
                                                                @Field("answerlist") String data, @Field("dttime") String time
            , @Field("ifwrite") String ifwrite
    );


    /**
     * 短点续做第二步
     *
     * @param token
     * @param sid
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMALResult.ashx")
    Observable<AllDataState<AnalyzeModel>> ExamMAL1(@Field("token") String token,
                                                    @Field("sid") String sid);

    /**
     * Posts to the same ExamMALResult.ashx path as ExamMAL1 but adds an Aid field; an Aid value is
     * what InsertExamMAL returns inside AnlyzePresenterReslut.
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMALResult.ashx")
    Observable<AllDataState<AnalyzeModel>> ExamMALResult(@Field("token") String token,
                                                         @Field("sid") String sid, @Field("Aid") String aid);

    /**
     * 短点续做第一步
     * 请求本地sid的答题结果
     *
     * @return
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMAMNextGo_on.ashx")
    Observable<AllDataState<DoModel>> ExamMAMNextGoOn(@Field("token") String token,
                                                      @Field("sid") String sid, @Field("answerlist") String data, @Field("dttime") String time);


    /**
     * Returns a raw AllDataState with no typed payload; the factory reads only its state and
     * message, treating state 0 or 4 as success.
     */
    @FormUrlEncoded
    @POST("appcode/AddShouCang.ashx")
    Observable<AllDataState> AddShouCang(@Field("token") String token,
                                         @Field("tid") int tid);

    /**
     * 新版本答题提交
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("appcode/InsertExamAL.ashx")
    Observable<AllDataState> InsertExamAL(@Part List<MultipartBody.Part> files);


    /**
     * 新版模拟提交【自动判卷 /解析】
     *
     * @param files
     * @return
     */
    @Multipart
    @POST("appcode/exam/InsertExamMAL.ashx")
    Observable<AllDataState<AnlyzePresenterReslut>> InsertExamMAL(@Part List<MultipartBody.Part> files);



}
