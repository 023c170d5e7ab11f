/*
 * Declares the Retrofit endpoints for the course module, each a POST to a server handler that
 * returns an RxJava Observable for the factory class to subscribe to. Most calls are form-encoded
 * and carry the user token in the "token" field. Two calls instead take a prebuilt list of
 * multipart parts so files can be attached. Most responses are parsed into an AllDataState wrapper
 * around a model, while a few arrive as a bare model or a raw String. Under Retrofit's URL rules,
 * paths that begin with "/" resolve from the host root, and the others resolve relative to the
 * base URL.
 */
package com.lanrozo.z_course.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_course.Model.AskListModel;
import com.lanrozo.z_course.Model.AudioModel;
import com.lanrozo.z_course.Model.ExplainListModel;
import com.lanrozo.z_course.Model.ExplainModel;
import com.lanrozo.z_course.Model.MVideoModel;
import com.lanrozo.z_course.Model.ProblemModel;
import com.lanrozo.z_course.Model.ProgressModel;
import com.lanrozo.z_course.Model.RecordModel;
import com.lanrozo.z_course.Model.VideoModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 课程模块
 */
public interface CourseRequestService {

    /**
     * Sends only the token and expects the wrapper's data to be a list of ProblemModel, not a
     * single object.
     */
    @FormUrlEncoded
    @POST("appcode/vipmob/kehouxiti.ashx")
    Observable<AllDataState<List<ProblemModel>>> kehouxiti(@Field("token") String token);

    /**
     * kctype is declared as a String here, but the factory holds it as an int and converts it with
     * kctype + "" first, so 3 is posted as the text "3"; type stays an int field.
     */
    @FormUrlEncoded
    @POST("appcode/vipmob/kecheng.ashx")
    Observable<AllDataState<MVideoModel>> kecheng(@Field("token") String token,
                                                  @Field("kctype") String kctype,
                                                  @Field("type") int type);

    /**
     * Overloaded with the one-argument jindu below, and Java picks between them by argument count.
     * Passing kctype selects study_jindu.ashx, while the token-only form selects jindu.ashx. Both
     * paths start with "/", so they resolve from the host root.
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/study_jindu.ashx")
    Observable<AllDataState<ProgressModel>> jindu(@Field("token") String token,
                                                  @Field("kctype") int kctype);
    /**
     * 学习进度
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/jindu.ashx")
    Observable<AllDataState<ProgressModel>> jindu(@Field("token") String token);

    /**
     * page is posted as an int field, unlike MyStudy, which takes its page as a String.
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/userquestion.ashx")
    Observable<AllDataState<List<ExplainModel>>> userquestion(@Field("token") String token,
                                                              @Field("page") int page);

    /**
     * The caller builds every part, including the token, so this method adds no fields of its own.
     * Both askquestion overloads in the factory post through it with different sets of parts.
     */
    @Multipart
    @POST("appcode/vipmob/askquestion.ashx")
    Observable<AllDataState> askquestion(@Part List<MultipartBody.Part> parts);

    /**
     * id is already a String here, yet the factory still appends "" before passing it.
     */
    @FormUrlEncoded
    @POST("appcode/vipmob/ask_show.ashx")
    Observable<AllDataState<ExplainListModel>> ask_show(@Field("token") String token,
                                                        @Field("id") String id);

    /**
     * Like askquestion, this takes a complete part list, built by the factory's ask_add, which
     * names its image parts imgfile0, imgfile1 and so on.
     */
    @Multipart
    @POST("appcode/vipmob/ask_add.ashx")
    Observable<AllDataState> ask_add(@Part List<MultipartBody.Part> parts);

    //课程解析
    @FormUrlEncoded
    @POST("appcode/vipmob/vip_play.ashx")
    Observable<AllDataState<VideoModel>> vip_play(@Field("token") String token,
                                                  @Field("type") String type,
                                                  @Field("vsid") String vsid,
                                                  @Field("gq") String gq);

    /**
     * page is a String field here, so callers pass page numbers as text.
     */
    @FormUrlEncoded
    @POST("appcode/vipmob/MyStudy.ashx")
    Observable<AllDataState<RecordModel>> MyStudy(@Field("token") String token,
                                                  @Field("page") String page);

    /**
     * Returns the raw response body as a String with no AllDataState wrapper, so callers get no
     * parsed state or message.
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/zhibo_StudySys.ashx")
    Observable<String> zhibo_StudySys(@Field("token") String token,
                                      @Field("vsid") String vsid);

    /**
     * The response data is a String, which the factory renders as HTML into a TextView.
     */
    @FormUrlEncoded
    @POST("appcode/GetShitiExplain.ashx")
    Observable<AllDataState<String>> GetShitiExplain(@Field("token") String token,
                                                     @Field("tid") String tid,
                                                     @Field("random") String random,
                                                     @Field("type") String type);

    /**
     * type is an int and comes before vsid, the reverse of the factory's audio_play parameter
     * order (vsid, type).
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/audio_play.ashx")
    Observable<AllDataState<AudioModel>> audio_play(@Field("token") String token,
                                                    @Field("type") int type,
                                                    @Field("vsid") String vsid);

    //添加收藏
    @FormUrlEncoded
    @POST("appcode/AddShouCang.ashx")
    Observable<AllDataState> AddShouCang(@Field("token") String token,
                                         @Field("tid") int tid);

    //试做
    @FormUrlEncoded
    @POST("appcode/vipmob/ask_list.ashx")
    Observable<AskListModel> ask_list(@Field("token") String token,
                                      @Field("qtype") int qtype,
                                      @Field("id") int id);

    //心得列表
    @FormUrlEncoded
    @POST("appcode/user/notes.ashx")
    Observable<AllDataState<NoteModel>> notes(@Field("token") String token,
                                              @Field("Page") String page,
                                              @Field("type") int type);

    //删除心得
    @FormUrlEncoded
    @POST("appcode/user/DelUserNotes.ashx")
    Observable<AllDataState> DelUserNotes(@Field("token") String token,
                                          @Field("Id") String Id);

    //播放记录
    @FormUrlEncoded
    @POST("appcode/vipmob/StudySys.ashx")
    Observable<AllDataState> StudySys(@Field("token") String token,
                                      @Field("StudyIo") String StudyIo,
                                      @Field("timediff") int timediff);

    //修改更新观看注册
    @FormUrlEncoded
    @POST("appcode/vipmob/Update_VideoNode.ashx")
    Observable<AllDataState> Update_VideoNode(@Field("token") String token,
                                              @Field("vsid") String vsid,
                                              @Field("type") int type,
                                              @Field("num") String num,
                                              @Field("second") String second);

    //课程点赞
    @FormUrlEncoded
    @POST("appcode/vipmob/StudySys.ashx")
    Observable<AllDataState> StudyVideoGood(@Field("token") String token,
                                            @Field("vsid") String vsid,
                                            @Field("type") int type);
}
