package com.lanrozo.z_day.Net;

import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_day.Model.ExamModel;
import com.lanrozo.z_day.Model.ExamPointsModel;
import com.lanrozo.z_day.Model.ExamdayAllModel;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.Model.KnowledgeModel;
import com.lanrozo.z_day.Model.KnowlefgeInviteModel;
import com.lanrozo.z_day.Model.QuestionBankModel;
import com.lanrozo.z_day.Model.ReportModel;
import com.lanrozo.z_day.Model.SpecialEditionListModel;
import com.lanrozo.z_day.Model.SpecialListModel;
import com.lanrozo.z_day.Model.SummaryModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface DayRequestService {

    /**
     * 获取题库信息
     * @param token 验证密钥
     * @param eid 考试ID
     * @param code 软件代码
     * @param edition 版次参数
     */
    @POST("appcode/QuestionBank.ashx")
    @FormUrlEncoded
    Observable<QuestionBankModel>QuestionBank(@Field("token") String token, @Field("Eid") int eid, @Field("code") String code,@Field("edition") int edition);

    /**
     * 获取考情动态
     * @param type 切换选项 1：考试日历 2：考试动态
     * @param eid 考试ID
     * @param monthjg 月份
     * @param Code 软件代码
     */
    @FormUrlEncoded
    @POST("appcode/ExamDayList.ashx")
    Observable<AllDataState<SummaryModel>>ExamDayList(@Field("Eid") int eid,
                                                      @Field("monthjg") int monthjg,
                                                      @Field("type") int type,
                                                      @Field("Code") String Code
    );

    /**
     * 获取特训班列表
     * @param dtype 专业代码
     * @param orderby 排序方式 1：发布时间 2：销量  3：价格 6：对应的几级建造师模拟冲刺班
     * @param page 当前页码
     * @param kmtype 试卷类别  1数字 2实务 3法律
     * @param edition 是否包含包含版次
     * @param keyword 根据Challenge_id取数据
     * @param Code 软件代码
     */
    @FormUrlEncoded
    @POST("appcode/Special.ashx")
    Observable<SpecialListModel>SpecialList(@Field("token") String token, @Field("Eid") int dtype,
                                            @Field("type") int orderby,
                                            @Field("pagesize") int page,
                                            @Field("did") int kmtype,
                                            @Field("Dname") String edition,
                                            @Field("parameter") String keyword,
                                            @Field("edition") int tag,
                                            @Field("code") String Code
    );


    /**
     * 获取版次提示
     * @param tag 版次标识  1:二建 2：一建
     * @param code 软件代码
     */
    @FormUrlEncoded
    @POST("appcode/Special.ashx")
    Observable<SpecialEditionListModel>SpecialEditionList(@Field("token") String token, @Field("Eid") int tag,
                                                          @Field("type") int did,
                                                          @Field("pagesize") int dtype,
                                                          @Field("code") String code,
                                                          @Field("edition") int kmtype
    );

    /**
     * 获取考试名称列表
     * @param Code 软件代码
     * @param kmId 考试ID
     * @param monthjg 月份
     * @param token 验证密钥
     */
    @FormUrlEncoded
    @POST("appcode/ExamList.ashx")
    Observable<ExamModel>ExamList(@Field("Code") String Code,
                                  @Field("eid") int kmId,
                                  @Field("type") int monthjg,
                                  @Field("token") String token
    );

    /**
     * 获取报告列表
     * @param token 验证
     */
    @FormUrlEncoded
    @POST("appcode/user/Report.ashx")
    Observable<ReportModel>ReportList(@Field("token") String token
    );

    /**
     * 获取考试大厅动态信息
     * @param kmid 考试ID
     * @param token 验证密钥
     */
    @FormUrlEncoded
    @POST("/appcode/ExamdayAll.ashx")
    Observable<ExamdayAllModel>ExamdayAll(@Field("eid") int kmid,
                                          @Field("token") String token
    );

    /**
     * 获取考点导学
     * @param kmid 考试ID
     * @param mid 页面标识 0:总页面，1：一建页面 ，2：二建页面
     * @param type 默认1 升序1 倒序 2
     * @param token 验证密钥 可选参数
     */
    @FormUrlEncoded
    @POST("/appcode/ExamSite/list.ashx")
    Observable<KnowledgeModel>ExamSiteList(@Field("eid") int kmid,
                                          @Field("kmid") int mid,
                                          @Field("type") int type,
                                          @Field("token") String token
    );

    /**
     *  获取考点导学中得学科列表
     * @param type 列表页面类型  1：考点导学
     * @param kid 当前考试科目ID
     * @param token 验证密钥
     */
    @FormUrlEncoded
    @POST("/appcode/ExamSite/list2.ashx")
    Observable<KnowledgeDetailModel> ExamSiteList2(@Field("list_type") int type,
                                                 @Field("kid") int kid,
                                         @Field("token") String token
    );

    /**
     * 获取我的课程导学
     * @param kmid 考试id
     * @param mid 页面标识 0:总页面，1：一建页面 ，2：二建页面
     * @param token 验证密钥 必须参数
     */
    @FormUrlEncoded
    @POST("/appcode/vipmob/MyStudy.ashx")
    Observable<KnowledgeModel>ExamSiteStudy(@Field("page") int kmid,
                                          @Field("type") int mid,
                                          @Field("token") String token
    );

    /**
     * 获取当前学科点
     * @param kmid 科目id 参数kmid
     * @param eid 考试id 参数eid
     * @param Code 软件代码
     * @param token 验证密钥 可选参数
     */
    @FormUrlEncoded
    @POST("/appcode/ExamSite/default.ashx")
    Observable<AllDataState<ExamPointsModel> >ExamSiteDefault(@Field("eid") int kmid,
                                         @Field("type") int eid,
                                         @Field("Code") String Code,
                                         @Field("token") String token
    );

    /**
     * 快速开启考点导学
     * @param kmid 科目id kmid
     * @param token 验证密钥 可选参数
     */
    @FormUrlEncoded
    @POST("/appcode/ExamSite/create.ashx")
    Observable<AllDataState<KnowledgeModel.DataBean.DataListBean>>ExamSiteCreate(@Field("eid") int kmid,
                                                                              @Field("token") String token
    );

    /**
     * 自定义考点导学
     * @param type 类型  1：创建 2：修改
     * @param kid 科目Id  科目id/修改id
     * @param zid 专业Id
     * @param token 验证密钥
     */
    @FormUrlEncoded
    @POST("/appcode/ExamSite/operation.ashx")
    Observable<KnowlefgeInviteModel> ExamSiteOperation(@Field("type") int type,
                                                 @Field("kid") int kid,
                                                 @Field("zid") int zid,
                                                 @Field("token") String token
    );


    /**
     * 我的收藏
     * @param token 验证密钥 可选参数
     * @param page 页码  默认1
     * @param type  1 翻页 2 加载更多
     * @param first_total 首次请求为空 翻页与加载更多传具体项数
     */
    @FormUrlEncoded
    @POST("/appcode/user/MyExamFavorite.ashx")
    Observable<KnowledgeDetailModel>MyExamFavorite(@Field("token") String token,
                                                   @Field("page") int page,
                                                   @Field("type") int type,
                                                   @Field("first_total") int first_total
    );

    /**
     * 删除收藏
     * @param token 验证密钥 可选参数
     * @param Id 收藏ID数组id
     */
    @FormUrlEncoded
    @POST("appcode/user/DelUserFavorite.ashx")
    Observable<AllDataState>DelUserFavorite(@Field("token") String token,
                                            @Field("Id") String Id
    );

    /**
     * 获取笔记列表
     * @param token 验证密钥 可选参数
     * @param page 页码  默认1
     * @param type  1 翻页 2 加载更多
     * @param first_total 首次请求为空 翻页与加载更多传具体项数
     */
    @FormUrlEncoded
    @POST("/appcode/user/notes.ashx")
    Observable<KnowledgeDetailModel>notes(@Field("token") String token,
                                                   @Field("page") int page,
                                                   @Field("type") int type,
                                                   @Field("first_total") int first_total
    );


    /**
     * 删除笔记
     * @param token 验证密钥 可选参数
     * @param Id 笔记ID数组id
     */
    @FormUrlEncoded
    @POST("appcode/user/DelUserNotes.ashx")
    Observable<AllDataState>DelUserNotes(@Field("token") String token,
                                            @Field("Id") String Id
    );
}
