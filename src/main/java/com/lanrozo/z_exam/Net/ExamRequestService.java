package com.lanrozo.z_exam.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_exam.Model.AudioCourrseDetailModel;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Model.CourseHomeModel;
import com.lanrozo.z_exam.Model.ExamDetailModel;
import com.lanrozo.z_exam.Model.ExamMoreModel;
import com.lanrozo.z_exam.Model.ExamMoreTypeModel;
import com.lanrozo.z_exam.Model.LiveModel;
import com.lanrozo.z_exam.Model.LiveYuyueModel;
import com.lanrozo.z_exam.Model.QuestionsListModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ExamRequestService {
    /**
     * 获取直播列表
     * @param Eid Eid
     * @param type type
     * @param pagesize pagesize
     * @param Code 事项代码
     * @param token token
     */
    @POST("appcode/liveList.ashx")
    @FormUrlEncoded
    Observable<LiveModel>liveList(@Field("Eid") int Eid, @Field("type") int type, @Field("pagesize") int pagesize, @Field("Code") String Code, @Field("token") String token);

    /**
     * 直播预约
     * @param vsid vsid
     * @param title title
     * @param time time
     * @param token token
     */
    @POST("/appcode/live_yuyue.ashx")
    @FormUrlEncoded
    Observable<LiveYuyueModel>liveYuyue(@Field("vsid") int vsid, @Field("title") String title, @Field("time") String time, @Field("token") String token);

    /**
     * 获取试听列表
     * @param Eid Eid
     * @param pagesize pagesize
     * @param Code code
     */
    @POST("appcode/AuditionList.ashx")
    @FormUrlEncoded
    Observable<AuditionModel>AuditionList(@Field("Eid") int Eid,@Field("pagesize") int pagesize,@Field("Code") String Code);
    /**
     * 获取视频试听信息
     * @param id 课程id
     * @param token 登陆信息
     * @param type 类型
     * @param open open
     * @param vsid vsid
     * @param v v
     * @param r r
     * @param goods 商品ID
     */
    @POST("appcode/AuditionContent.ashx")
    @FormUrlEncoded
    Observable<AudioCourrseDetailModel> AuditionContent(@Field("id") int id, @Field("token") String token, @Field("type") int type, @Field("open") int open, @Field("vsid") int vsid, @Field("v") String v, @Field("r") String r,@Field("goods")String goods);
    /**
     * 获取课程首页信息
     * @param Eid Eid
     * @param Code code
     * @param token token
     */
    @POST("appcode/coursehome.ashx")
    @FormUrlEncoded
    Observable<CourseHomeModel> CourseHome(@Field("Eid") int Eid, @Field("Code") String Code, @Field("token") String token);
    /**
     * 获取更多
     * @param code 事项代码
     * @param eid eid
     * @param type type
     * @param edition edition
     */
    @POST("appcode/ExamList.ashx")
    @FormUrlEncoded
    Observable<AllDataState<ExamMoreTypeModel>> ExamList(@Field("Code") String code, @Field("eid") int eid, @Field("type") int type, @Field("edition") int edition, @Field("token") String token);

    /**
     * 获取某类下全部试卷列表
     *
     * @param eid      eid
     * @param examtype 类型
     * @param Page     Page
     * @param Code     Code
     * @param token    token
     */
    @POST("appcode/MoreExamList.ashx")
    @FormUrlEncoded
    Observable<AllDataState<ExamMoreModel>> MoreExamList(@Field("Eid") int eid, @Field("examtype") int examtype, @Field("Page") int Page, @Field("Code") String Code, @Field("token") String token);

    /**
     * 获取某类下试卷列表
     *
     * @param sid    sid
     * @param random random
     * @param token  token
     */
    @POST("appcode/shijuanContent.ashx")
    @FormUrlEncoded
    Observable<AllDataState<ExamDetailModel>> shijuanContent(@Field("sid") int sid, @Field("random") String random, @Field("token") String token);
    /**
     * 获取某类下题库列表
     *
     * @param edition edition
     * @param sid     sid
     * @param page    page
     * @param code    code
     * @param token   token
     */
    @POST("appcode/ExamST.ashx")
    @FormUrlEncoded
    Observable<AllDataState<QuestionsListModel>> ExamST(@Field("edition") int edition, @Field("Sid") int sid, @Field("page") int page, @Field("Code") String code, @Field("token") String token);
}
