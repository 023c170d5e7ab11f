/*
 * Wraps each call of the day module's request interface in a static helper that opens a loading
 * dialog, adds the session token and/or the app code, and delivers the response to the caller's
 * callback. Every helper follows the same path: attach the dialog to the given context, call the
 * shared Retrofit proxy, run the request on the IO scheduler, switch to the Android main thread,
 * and subscribe a RequestObserver built around the supplied RequestObserverNext. The token and
 * code are read from SimpleUtils on each call, so a changed token is picked up by the next
 * request. Several helpers pass their arguments into form fields with different names, as noted
 * below.
 */
package com.lanrozo.z_day.Net;

import android.content.Context;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The only state is the shared proxy; all helpers are static and return void, so results reach the
 * caller only through observerNext.
 */
public class DayRequestServiceFactory {
    /**
     * Built once when the class is initialised, through the shared RetrofitServiceManager, and
     * used by every helper below, so all calls share that manager's configuration.
     */
    private static DayRequestService dayRequestService = RetrofitServiceManager.getInstance().create(DayRequestService.class);

    /**
     * 获取考情动态
     * @param type 切换选项 1：考试日历 2：考试动态
     * @param eid 考试ID
     * @param monthjg 月份
     * @param context 上下文
     */
    public static void ExamDayList(int eid, int monthjg, int type, Context context, RequestObserver.RequestObserverNext observerNext){
        // Each helper attaches the loading dialog to the caller's context before the request is
        // started.
        LottieDialog.setDialogWindow(context);
        // Arguments keep their order (eid to Eid, monthjg to monthjg, type to type), the app code
        // goes in Code, and no token is sent. subscribeOn(io) keeps the network call off the main
        // thread, and observeOn(mainThread) lets the observer update views.
        dayRequestService.ExamDayList(eid,monthjg,type, SimpleUtils.code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<SummaryModel>>(observerNext){});
    }

    /**
     * 获取题库信息
     * @param Eid 考试ID
     * @param context 上下文
     * @param edition 版次参数
     */
    public static void QuestionBank(int Eid, Context context,int edition,RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // The token comes first, then Eid, the app code and edition, in the interface's order.
        dayRequestService.QuestionBank(SimpleUtils.getUserMessageToken(),Eid, SimpleUtils.code,edition).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<QuestionBankModel>(observerNext){});
    }

    /**
     * 获取课程列表
     * @param pagesize 总页码
     * @param kmId 科目ID
     * @param type 版次标识  1:二建 2：一建
     * @param did 版次目录
     * @param cname 版次名称
     * @param parameter 课程标识
     * @param context 上下文
     */
    public static void SpecialList(int pagesize, int kmId, int type, int did,
                                   String cname,String parameter,Context context,RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // Arguments are reordered: kmId goes to Eid, pagesize to pagesize, did to did, cname to
        // Dname and parameter to parameter, and edition is always 2. For example, SpecialList(1,
        // 7, 2, 3, "a", "b", …) posts Eid=7, type=2, pagesize=1, did=3, Dname=a, parameter=b,
        // edition=2.
        dayRequestService.SpecialList(SimpleUtils.getUserMessageToken(),kmId,type, pagesize, did, cname,parameter,2, SimpleUtils.code).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<SpecialListModel>(observerNext){});
    }


    /**
     * 获取课程介绍
     * @param page 当前页码
     * @param kmtype 试卷类别  1数字 2实务 3法律
     * @param type 是否包含包含版次
     * @param context 上下文
     */
    public static void SpecialEditionList(int page,int eid, int kmtype, int type, Context context,RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // Fields are filled by position, not by name: eid goes to Eid, kmtype to type, page to
        // pagesize and type to edition. So SpecialEditionList(1, 4, 2, 0, …) posts Eid=4, type=2,
        // pagesize=1, edition=0.
        dayRequestService.SpecialEditionList(SimpleUtils.getUserMessageToken(),eid,kmtype,page, SimpleUtils.code,type).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<SpecialEditionListModel>(observerNext){});
    }

    /**
     * 获取考试名称列表
     */
    public static void ExamList(Context context, RequestObserver.RequestObserverNext observerNext,
                                int KmId, int Code){
        LottieDialog.setDialogWindow(context);
        // The int Code argument is sent in the form field type, while the form field Code carries
        // SimpleUtils.code; KmId is sent as eid.
        dayRequestService.ExamList(SimpleUtils.code,KmId,Code,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExamModel>(observerNext){});
    }

    /**
     * 获取报告列表
     */
    public static void ReportList(Context context, RequestObserver.RequestObserverNext observerNext){

        LottieDialog.setDialogWindow(context);
        // Only the token is posted, and the whole report list comes back in one ReportModel.
        dayRequestService.ReportList(SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ReportModel>(observerNext){});
    }

    /**
     * 获取考试大厅信息
     * @param kmid 科目ID
     */
    public static void ExamdayAll(Context context,int kmid, RequestObserver.RequestObserverNext observerNext){

        LottieDialog.setDialogWindow(context);
        // kmid is posted as eid. The interface path starts with a slash, so Retrofit resolves it
        // against the host root rather than against the base URL's path.
        dayRequestService.ExamdayAll(kmid, SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExamdayAllModel>(observerNext){});
    }

    /**
     * 获取考点导学
     * @param kmid 科目ID
     * @param mid 页面标识
     * @param type 排序类型
     */
    public static void ExamSiteList(Context context,int kmid, int mid , int type,
                                    RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // kmid becomes eid and mid becomes the form field kmid, while type keeps its name. For
        // example, ExamSiteList(ctx, 3, 1, 2, …) posts eid=3, kmid=1, type=2.
        dayRequestService.ExamSiteList(kmid,mid,type, SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowledgeModel>(observerNext){});
    }

    /**
     * 获取我的课程导学
     * @param kmid 科目ID
     * @param mid 页面标识
     */
    public static void ExamSiteStudy(Context context,int kmid, int mid ,
                                      RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // kmid is posted as page and mid as type, so whatever the caller passes in kmid reaches
        // the server as the page value.
        dayRequestService.ExamSiteStudy(kmid,mid, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowledgeModel>(observerNext){});
    }

    /**
     * 获取默认点
     * @param kmid 科目ID
     * @param eid 考试ID
     */
    public static void ExamSiteDefault(Context context,int kmid, int eid,
                                     RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // kmid goes to eid and eid goes to type. For example, ExamSiteDefault(ctx, 5, 9, …) posts
        // eid=5 and type=9, plus the app code and token, and the reply is wrapped in
        // AllDataState<ExamPointsModel>.
        dayRequestService.ExamSiteDefault(kmid,eid, SimpleUtils.code, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<ExamPointsModel>>(observerNext){});
    }

    /**
     * 快速开启导学
     * @param eid 考试ID
     */
    public static void ExamSiteCreate(Context context,int eid,
                                       RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // The eid argument is posted as eid with the token, and the reply wraps a single
        // DataListBean rather than a whole KnowledgeModel.
        dayRequestService.ExamSiteCreate(eid, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<KnowledgeModel.DataBean.DataListBean>>(observerNext){});
    }

    /**
     * 获取考点导学中的科目列表
     * @param type 列表页面类型 1
     * @param kid 科目ID
     */
    public static void ExamSiteList2(Context context,int type, int kid,
                                      RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // type is posted as list_type and kid as kid. The result uses the same
        // KnowledgeDetailModel type as the favourite and note lists.
        dayRequestService.ExamSiteList2(type,kid, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowledgeDetailModel>(observerNext){});
    }

    /**
     * 获取我的收藏
     * @param page 页码
     * @param type 请求类型 1
     * @param first_total 首次请求传空，后面传递具体条数
     */
    public static void MyExamFavorite(Context context, int page, int type, int first_total,
                                      RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // page, type and first_total are posted unchanged as ints. The interface documents type 1
        // as page turning and type 2 as load-more.
        dayRequestService.MyExamFavorite(SimpleUtils.getUserMessageToken(),page,type, first_total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowledgeDetailModel>(observerNext){});
    }

    /**
     * 删除收藏
     * @param Id ID数组
     */
    public static void DelUserFavorite(Context context,String Id,
                                      RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // Id is passed through as one string, so the caller must already have joined several IDs
        // into the form the server reads. The reply is typed as a raw AllDataState with no payload
        // type.
        dayRequestService.DelUserFavorite(SimpleUtils.getUserMessageToken(),Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(observerNext){});
    }

    /**
     * 获取note
     * @param page 页码
     * @param type 请求类型 1
     * @param first_total 首次请求传空，后面传递具体条数
     */
    public static void notes(Context context, int page, int type, int first_total,
                                      RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // Sends the same request shape as MyExamFavorite to the notes endpoint and returns the
        // same KnowledgeDetailModel type.
        dayRequestService.notes(SimpleUtils.getUserMessageToken(),page,type, first_total)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowledgeDetailModel>(observerNext){});
    }

    /**
     * 删除note
     * @param Id ID数组
     */
    public static void DelUserNotes(Context context,String Id,
                                       RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // Mirrors DelUserFavorite for the note-deletion endpoint: one Id string plus the token,
        // with a raw AllDataState reply.
        dayRequestService.DelUserNotes(SimpleUtils.getUserMessageToken(),Id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(observerNext){});
    }

    /**
     * 自定义考点/修改
     * @param type 类型 1创建 2修改
     * @param kid 科目ID
     * @param zid 专业ID
     */
    public static void ExamSiteOperation(Context context,int type, int kid,int zid,
                                    RequestObserver.RequestObserverNext observerNext){
        LottieDialog.setDialogWindow(context);
        // type, kid and zid are posted under the same names. According to the interface, when type
        // is 2 the kid field carries the id of the entry being modified rather than a subject id.
        dayRequestService.ExamSiteOperation(type,kid,zid, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<KnowlefgeInviteModel>(observerNext){});
    }
}
