/*
 * Declares the Retrofit HTTP API behind the personal-area screens: each method maps to one POST
 * endpoint and returns an RxJava Observable of the parsed response model. Most calls send
 * form-encoded fields with the session token first, while multipart calls take a prebuilt list of
 * parts, so the caller chooses every field and file. Several handlers are shared by more than one
 * method with different field sets or result types, such as DelExamErrors, ExamMAL1PY, lunwen_edit
 * and dialogue, so the server tells those requests apart only by the fields that arrive. Paths
 * starting with a slash resolve from the host root of the base URL, the others relative to the
 * base URL's path.
 */
package com.lanrozo.z_me.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.ErrorBean;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.Model.TopicCollectionModel;
import com.lanrozo.z_me.Model.AnswerRecordModel;
import com.lanrozo.z_me.Model.CaseReadOverB;
import com.lanrozo.z_me.Model.CaseReadOverDetailB;
import com.lanrozo.z_me.Model.CaseReslutB;
import com.lanrozo.z_me.Model.ErrorRecordModel;
import com.lanrozo.z_me.Model.ExamMALPYB;
import com.lanrozo.z_me.Model.ExtensionRequestModel;
import com.lanrozo.z_me.Model.LoginRecordModel;
import com.lanrozo.z_me.Model.MeMessageModel;
import com.lanrozo.z_me.Model.MyCommentModel;
import com.lanrozo.z_me.Model.PaperListB;
import com.lanrozo.z_me.Model.PaperReadOverDetailB;
import com.lanrozo.z_me.Model.PaperTeacherB;
import com.lanrozo.z_me.Model.PrivateLetterDetailModel;
import com.lanrozo.z_me.Model.PrivateLetterModel;
import com.lanrozo.z_me.Model.PrivateLetterMsgModel;
import com.lanrozo.z_me.Model.SRModel;
import com.lanrozo.z_me.Model.UserDefaultModel;
import com.lanrozo.z_me.Model.msginfoModel;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface MeRequestService {

    //当前用户默认配置
    @FormUrlEncoded
    @POST("/appcode/user/default.ashx")
    Observable<AllDataState<UserDefaultModel>> UserDefault(@Field("token")String token, @Field("edition")int edition);

    //错题记录
    @FormUrlEncoded
    @POST("appcode/user/Myerror.ashx")
    Observable<ErrorBean> Myerror(@Field("token")String token, @Field("type")int type);

    //学习时长
    @FormUrlEncoded
    @POST("appcode/user/StudyDuration.ashx")
    Observable<AllDataState<SRModel>> StudyDuration(@Field("eid")int eid, @Field("token")String token);

    //错题列表
    @FormUrlEncoded
    @POST("appcode/user/errors.ashx")
    Observable<AllDataState<ErrorRecordModel>> errors(@Field("token")String token, @Field("page")int page, @Field("Did")int Did, @Field("type")int type);

    //删除错题
    @FormUrlEncoded
    @POST("appcode/user/DelExamErrors.ashx")
    Observable<AllDataState> DelAllExamErrors(@Field("token")String token,@Field("confirm")boolean confirm,@Field("type")String type);

    //删除错题
    @FormUrlEncoded
    @POST("appcode/user/DelExamErrors.ashx")
    Observable<AllDataState> DelExamErrors(@Field("token")String token,@Field("Id")String Id,@Field("tid")String tid,@Field("type")String type);

    //删除收藏
    @FormUrlEncoded
    @POST("appcode/user/DelUserFavorite.ashx")
    Observable<AllDataState> DelUserFavorite(@Field("token")String token,@Field("Id")String Id);

    //我的收藏
    @FormUrlEncoded
    @POST("appcode/user/MyExamFavorite.ashx")
    Observable<AllDataState<TopicCollectionModel>> MyExamFavorite(@Field("token")String token, @Field("page")int page, @Field("type")int type);

    //我的做答记录
    @FormUrlEncoded
    @POST("appcode/user/myanswerrecord.ashx")
    Observable<AllDataState<AnswerRecordModel>> myanswerrecord(@Field("token")String token, @Field("page")int page, @Field("type")int type, @Field("edition")int edition);

    //案例分析
    @FormUrlEncoded
    @POST("appcode/exam/ExamMALPY.ashx")
    Observable<ExamMALPYB> ExamMALPY(@Field("token")String token , @Field("tid")int tid, @Field("random")String random);

    /**
     * Multipart upload with no separate token parameter, unlike the form calls around it, so any
     * token or id the handler reads has to be one of the parts; each part in the list is written
     * in list order.
     */
    @Multipart
    @POST("appcode/exam/InsertExamMAL.ashx")
    Observable<CaseReslutB> InsertExamMAL1(@Part List<MultipartBody.Part> list);
    //申论
    @FormUrlEncoded
    @POST("appcode/exam/ExamMAL1PY.ashx")
    Observable<CaseReslutB> ExamMAL1PY(@Field("token")String token , @Field("tid")int tid, @Field("random")String random);

    //登录记录
    @FormUrlEncoded
    @POST("appcode/user/mylogin.ashx")
    Observable<AllDataState<List<LoginRecordModel>>> mylogin(@Field("token")String token);

    //msginfo
    @FormUrlEncoded
    @POST("appcode/user/msginfo.ashx")
    Observable<AllDataState<msginfoModel>> msginfo(@Field("token")String token, @Field("Id")int Id);

    //修改密码
    @FormUrlEncoded
    @POST("appcode/user/MyPassWord.ashx")
    Observable<AllDataState> MyPassWord(@Field("token")String token, @Field("OldPassword")String mEditOldPwd, @Field("NewPassword")String mEditNewPwd);

    //扫码登录
    @FormUrlEncoded
    @POST("/appcode/Login_ScanCode.ashx")
    Observable<AllDataState> loginScanCode(@Field("token")String token, @Field("scene_id")String Id, @Field("confirm")boolean is);

    //添加收藏
    @FormUrlEncoded
    @POST("appcode/AddShouCang.ashx")
    Observable<AllDataState> AddShouCang(@Field("token")String token, @Field("tid")int tid);

    //视频缓存上报
    @FormUrlEncoded
    @POST("/appcode/vipmob/StudySys.ashx")
    Observable<AllDataState> videoCachePlayRecord(@Field("token")String token, @Field("vid")String vid, @Field("ClassTitle")String classTitle, @Field("type")int type);

    //我的消息
    @FormUrlEncoded
    @POST("appcode/user/Mymsg.ashx")
    Observable<AllDataState<MeMessageModel>> MeMessagew(@Field("token")String token, @Field("page")int page, @Field("type")int type);

    /**
     * Admin submit handler resolved from the host root; PaperSubmit further down posts a parts
     * list to the handler of the same name under the user path, relative to the base URL, so the
     * two are not interchangeable.
     */
    @Multipart
    @POST("/appcode/admin/lunwen_Submit.ashx")
    Observable<AllDataState> lunwenSubmit(@Part List<MultipartBody.Part> list);

    //案例批阅列表
    @FormUrlEncoded
    @POST("appcode/live/anliList.ashx")
    Observable<CaseReadOverB> caseReadOverList(@Field("token")String token);

    //案例批阅详情
    @FormUrlEncoded
    @POST("appcode/exam/ExamMAL1PY.ashx")
    Observable<CaseReadOverDetailB> caseReadOverDetail(@Field("token")String token , @Field("tid")int tid, @Field("random")String random);

    //试卷批阅列表
    @FormUrlEncoded
    @POST("appcode/live/lunwen.ashx")
    Observable<PaperListB> paperReadOverList(@Field("token")String token);

    //试卷批阅详情
    @FormUrlEncoded
    @POST("appcode/live/lunwen_view.ashx")
    Observable<PaperReadOverDetailB> paperReadOverDetail(@Field("token")String token , @Field("lid")int lid);

    //Paper
    @FormUrlEncoded
    @POST("/appcode/admin/lunwen.ashx")
    Observable<PaperTeacherB> paperReadTeacherList(@Field("token")String token , @Field("page")int lid,@Field("hgfou")int hgfou);

    //Paper
    @FormUrlEncoded
    @POST("appcode/user/lunwen_edit.ashx")
    Observable<PaperUpdateB> updatePaper(@Field("token")String token);

    /**
     * Same handler as the one-argument updatePaper, but with an added lid field; the one-argument
     * form sends the token alone.
     */
    @FormUrlEncoded
    @POST("appcode/user/lunwen_edit.ashx")
    Observable<PaperUpdateB> updatePaper(@Field("token")String token , @Field("lid")int lid);

    /**
     * Same handler again, but the int goes into the lwno field; it needs its own name because
     * another updatePaper(String, int) would clash with the lid overload's signature.
     */
    @FormUrlEncoded
    @POST("appcode/user/lunwen_edit.ashx")
    Observable<PaperUpdateB> updatePaper1(@Field("token")String token , @Field("lwno")int lwno);


    /**
     * The parts are forwarded as given; the parameter name plays no part in the request.
     */
    @Multipart
    @POST("appcode/user/lunwen_Submit.ashx")
    Observable<AllDataState> PaperSubmit(@Part List<MultipartBody.Part> MultipartFileP);

    //申请延期
    @FormUrlEncoded
    @POST("/appcode/user/DelayApply.ashx")
    Observable<ExtensionRequestModel> ExtensionRequest(@Field("token")String token);

    //提交申请延期
    @Multipart
    @POST("appcode/user/DelayApply.ashx")
    Observable<ExtensionRequestModel> submitExtensionRequest(@Part List<MultipartBody.Part> list);

    //Comment
    @FormUrlEncoded
    @POST("appcode/user/CommentList.ashx")
    Observable<AllDataState<MyCommentModel>> GetMyComment(@Field("token")String token , @Field("domain")String domain,@Field("page")int page);

    //privateLetter
    @FormUrlEncoded
    @POST("appcode/message/list.ashx")
    Observable<AllDataState<PrivateLetterModel>> privateLetter(@Field("token")String token , @Field("page")int page);



    //privateLetter
    @FormUrlEncoded
    @POST("/appcode/message/dialogue.ashx")
    Observable<AllDataState<PrivateLetterDetailModel>> privateLetterDetail(@Field("token")String token
            , @Field("Msgtype")int Msgtype
            , @Field("bstype")int bstype
            , @Field("ztid")String ztid
            , @Field("page")int page
            , @Field("lastid")String lastid
            , @Field("loaddata")String loaddata);

    /**
     * Second call on the dialogue handler. It sends id and ztname instead of ztid, page, lastid
     * and loaddata, and it parses into the same PrivateLetterDetailModel wrapper.
     */
    @FormUrlEncoded
    @POST("/appcode/message/dialogue.ashx")
    Observable<AllDataState<PrivateLetterDetailModel>> privateLetterViewDetail(@Field("token")String token
            , @Field("Msgtype")int Msgtype
            , @Field("id")String id
            , @Field("bstype")int bstype
            , @Field("ztname")String ztname);

    //privateLetter
    @Multipart
    @POST("/appcode/message/send.ashx")
    Observable<AllDataState<PrivateLetterMsgModel>> privateLetterSend(@Part List<MultipartBody.Part> MultipartFile);

}
