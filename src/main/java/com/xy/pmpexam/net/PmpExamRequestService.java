/*
 * Declares the Retrofit HTTP endpoints of the exam feature, each returning an RxJava Observable
 * that sends its POST only once subscribed. The calls cover the exam flow (create, load,
 * per-question submit, hand in, result, case grading), question extras (explanation, comments,
 * favorites), the user's error, favorite and note lists, and a multipart image upload. Every
 * method except uploadImage carries a token form field, which PmpExamRequestServiceFactory fills
 * in, so callers normally go through that factory. Most responses are wrapped in AllDataState,
 * whose type argument tells the converter how to parse the payload.
 */
package com.xy.pmpexam.net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.xy.pmpexam.bean.AnalysisB;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.bean.LanrozoAnalysisB;
import com.xy.pmpexam.bean.ExamRecordB;
import com.xy.pmpexam.bean.ExamResultB;
import com.xy.pmpexam.bean.SubmitB;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit builds the implementation of this interface as a proxy. Paths starting with "/" resolve
 * from the host root and discard any path in the base URL. Paths without a leading slash are
 * resolved relative to the base URL, so the two groups here can land under different prefixes if
 * the base URL has a path.
 */
public interface PmpExamRequestService {
    /**
     * 创建考试
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/CreatExam.ashx")
    Observable<AllDataState<Integer>> CreatExam(@Field("menu") int menu,
                                                @Field("eid") int eid,
                                                @Field("sid") int sid,
                                                @Field("categoryId") int categoryId,
                                                @Field("day") String day,
                                                @Field("token") String token,
                                                @Field("amount") int amount,
                                                @Field("categoryId2") int categoryId2);

    /**
     * 加载考试
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/ExamMAM.ashx")
    Observable<ChoiceQuestionB> LoadExam(@Field("sid") int sid,
                                           @Field("token") String token,
                                         @Field("edition") int edition);

    /**
     * 题目标签
     * @param sid 考试记录id
     * @param type 第几题
     * @param token 用户登入口令
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/alljiexi.ashx")
    Observable<ChoiceQuestionB> alljiexi(@Field("sid") int sid,
                                         @Field("type") int type,
                                         @Field("token") String token);

    /**
     * 上一题(提交下一个做新的题目)
     * @param sid 考试记录id
     * @param UserAnswer 用户提交的答案
     * @param studytime 学习时长
     * @param imgPath 图片路径（多张用,隔开）
     * @param comment 用户评语
     * @param model_type 模式（1研究模式，2考试模式）
     * @param Mark 1提问模式，2答题模式
     * @param Abstract 摘要内容（提问模式使用）
     * @param token 用户登入口令
     * @param edition 版本
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/ExamMAMNextGo_on.ashx")
    Observable<AllDataState<Integer>> ExamMAMNextGoOn(@Field("sid") int sid,
                                                     @Field("UserAnswer") String UserAnswer,
                                                     @Field("studytime") String studytime,
                                                     @Field("imgPath") String imgPath,
                                                     @Field("comment") String comment,
                                                     @Field("model_type") int model_type,
                                                     @Field("Mark") String Mark,
                                                     @Field("Abstract") String Abstract,
                                                     @Field("token") String token,
                                                     @Field("edition") int edition);

    /**
     * 交卷
     * @param sid 考试记录id
     * @param UserAnswer 用户提交的答案
     * @param studytime 学习时长
     * @param imgPath 图片路径（多张用,隔开）
     * @param comment 用户评语
     * @param edition 版本（默认为2）
     * @param model_type 模式（1研究模式，2考试模式）
     * @param remove_ct false点击交卷（提交本题数据）//true点击交卷显示结果页（不提交本题数据）
     * @param Mark 1提问模式，2答题模式
     * @param Abstract 摘要内容（提问模式使用）
     * @param token 用户登入口令
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/InsertExamMAM.ashx")
    Observable<AllDataState<SubmitB>> InsertExamMAM(@Field("sid") int sid,
                                                    @Field("UserAnswer") String UserAnswer,
                                                    @Field("studytime") String studytime,
                                                    @Field("imgPath") String imgPath,
                                                    @Field("comment") String comment,
                                                    @Field("edition") int edition,
                                                    @Field("model_type") int model_type,
                                                    @Field("remove_ct") boolean remove_ct,
                                                    @Field("Mark") String Mark,
                                                    @Field("Abstract") String Abstract,
                                                    @Field("token") String token);

    /**
     * Unlike the AllDataState endpoints, the response body for record sid is converted straight
     * into ExamResultB with no wrapper, so that bean must match the top-level response shape.
     */
    @FormUrlEncoded
    @POST("/appcode_pmp/exam/ExamMAMResult.ashx")
    Observable<ExamResultB> ExamMAMResult(@Field("sid") int sid,
                                          @Field("token") String token);

    /**
     * 多案例下的题目显示
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMALResult.ashx")
    Observable<LanrozoAnalysisB> ExamMALResult(@Field("token") String token,
                                              @Field("sid") String sid,
                                              @Field("Aid") String Did,
                                              @Field("edition") int edition);

    /**
     * 阅卷
     */
    @FormUrlEncoded
    @POST("appcode/exam/ExamMAL_score.ashx")
    Observable<AllDataState<Integer>> ExamMALScore(@Field("token") String token,
                                          @Field("id") String id,
                                          @Field("Aid") String Aid,
                                          @Field("score") String score);

    /**
     * 上传图片
     */
    @Multipart
    @POST("/appcode/ImgUpLoad.ashx")
    Observable<AllDataState<List<String>>> uploadImage(@Part List<MultipartBody.Part> filesParts);

    /**
     * Adds question tid to the user's favorites.
     */
    @FormUrlEncoded
    @POST("appcode/AddShouCang.ashx")
    Observable<AllDataState<Integer>> AddShouCang(@Field("token") String token,
                                         @Field("tid") int tid);

    /**
     * This call and newGetShitiExplain post to the same path and differ only in the edition field
     * and the declared payload type. This one sends no edition and parses the payload as a plain
     * String.
     */
    @FormUrlEncoded
    @POST("appcode/GetShitiExplain.ashx")
    Observable<AllDataState<String>> GetShitiExplain(@Field("token") String token,
                                                     @Field("tid") int tid,
                                                     @Field("random") String random);

    /**
     * Adds an edition field to the GetShitiExplain request. The AllDataState<AnalysisB> return
     * type makes the converter build a structured AnalysisB instead of a String.
     */
    @FormUrlEncoded
    @POST("appcode/GetShitiExplain.ashx")
    Observable<AllDataState<AnalysisB>> newGetShitiExplain(@Field("token") String token,
                                                                    @Field("tid") int tid,
                                                                    @Field("random") String random,
                                                                    @Field("edition") int edition);

    /**
     * Loads comments for the item identified by ForumID. page is a String field, and Domain,
     * loadtype and Code are posted unchanged; the factory supplies fixed values for them.
     */
    @FormUrlEncoded
    @POST("appcode/GetComment.ashx")
    Observable<AllDataState<CommentsModel1>> GetComment(@Field("token") String token,
                                                        @Field("ForumID") String ForumID,
                                                        @Field("page") String page,
                                                        @Field("Domain") String Domain,
                                                        @Field("loadtype") int loadtype,
                                                        @Field("Code") String Code);

    /**
     * Pages through the user's error records, with page, Did, type and first_total posted as
     * decimal form values. The payload bean ExamRecordB is shared with MyExamFavorite and notes,
     * so a change to that bean affects all three lists.
     */
    @FormUrlEncoded
    @POST("appcode/user/errors.ashx")
    Observable<AllDataState<ExamRecordB>> errors(@Field("token") String Token,
                                                 @Field("page") int page,
                                                 @Field("Did") int Did,
                                                 @Field("type") int type,
                                                 @Field("first_total") int first_total,
                                                 @Field("edition") int edition);

    /**
     * Uses the same paging fields as errors, minus Did. Form field names are sent exactly as
     * written, and this one posts "page" while notes posts "Page".
     */
    @FormUrlEncoded
    @POST("appcode/user/MyExamFavorite.ashx")
    Observable<AllDataState<ExamRecordB>> MyExamFavorite(@Field("token") String Token,
                                                         @Field("page") int page,
                                                         @Field("type") int type,
                                                         @Field("first_total") int first_total,
                                                         @Field("edition") int edition);

    /**
     * Returns the raw AllDataState type, so no payload type is declared. type and Id are Strings
     * and go out verbatim.
     */
    @FormUrlEncoded
    @POST("appcode/user/DelUserFavorite.ashx")
    Observable<AllDataState> DelUserFavorite(@Field("token") String token,
                                             @Field("type") String type,
                                             @Field("Id") String Id);

    @FormUrlEncoded
    @POST("appcode/user/DelExamErrors.ashx")
    Observable<AllDataState> DelExamErrors(@Field("token") String token,
                                           @Field("Id") String Id,
                                           @Field("tid") String tid,
                                           @Field("type") String type);

    /**
     * Lists notes with the same paging fields as MyExamFavorite, except that the page field is
     * named "Page".
     */
    @FormUrlEncoded
    @POST("appcode/user/notes.ashx")
    Observable<AllDataState<ExamRecordB>> notes(@Field("token") String Token,
                                                @Field("Page") int Page,
                                                @Field("type") int type,
                                                @Field("first_total") int first_total,
                                                @Field("edition") int edition);

    /**
     * Deletes a note by Id alone and, like the other delete calls, yields a raw AllDataState.
     */
    @FormUrlEncoded
    @POST("appcode/user/DelUserNotes.ashx")
    Observable<AllDataState> DelUserNotes(@Field("token") String token,
                                          @Field("Id") String Id);
}
