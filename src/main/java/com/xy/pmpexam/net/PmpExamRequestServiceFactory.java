/*
 * Wraps each PmpExamRequestService endpoint in a static method that fills in the login token, pins
 * fixed values such as edition and the comment page and domain, and subscribes at once, so the
 * request goes out on call. Most methods first hand the Context to LottieDialog.setDialogWindow,
 * then call the shared Retrofit proxy. The network work runs on the IO scheduler, and the outcome
 * is delivered on the Android main thread to a RequestObserver built around the caller's
 * RequestObserverNext. Nothing is returned to the caller, so all outcome handling lives in
 * RequestObserver and the supplied callback. uploadImage also checks for a token and assembles its
 * multipart parts itself.
 */
package com.xy.pmpexam.net;

import android.app.Activity;
import android.content.Context;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.xy.pmpexam.bean.AnalysisB;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.bean.LanrozoAnalysisB;
import com.xy.pmpexam.bean.ExamRecordB;
import com.xy.pmpexam.bean.ExamResultB;
import com.xy.pmpexam.bean.SubmitB;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds only static members, so there is no instance state. Each method reads the token anew at
 * call time rather than caching it.
 */
public class PmpExamRequestServiceFactory {

    /**
     * Created once, when the class is first initialized, from RetrofitServiceManager's singleton.
     * Every method in the class sends its request through this one proxy.
     */
    private static PmpExamRequestService pmpExamRequestService = RetrofitServiceManager
            .getInstance().create(PmpExamRequestService.class);

    /**
     * 创建考试
     */
    public static void CreatExam(Context context, int menu,
                                 int eid,
                                 int sid,
                                 int categoryId,
                                 String day,
                                 int amount,
                                 int categoryId2,
                                 RequestObserver.RequestObserverNext<AllDataState<Integer>>
                                         nextObserver){
        // Runs synchronously on the calling thread before the request starts, because subscribeOn
        // moves only the network work to the IO scheduler.
        LottieDialog.setDialogWindow(context);
        // The token is read here rather than taken from the caller. subscribeOn(Schedulers.io())
        // sends the POST off the calling thread, and observeOn(AndroidSchedulers.mainThread())
        // hands the result or error to the RequestObserver on the main thread, so the callback can
        // update views directly.
        pmpExamRequestService
                .CreatExam(menu, eid, sid, categoryId ,
                        day, SimpleUtils.getUserMessageToken(),
                        amount, categoryId2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<Integer>>(nextObserver) {

                });
    }

    /**
     * 加载考试
     */
    public static void LoadExam(Context context, int sid,
                                RequestObserver.RequestObserverNext<ChoiceQuestionB>
                                        nextObserver){
        LottieDialog.setDialogWindow(context);
        // Edition is fixed at 1 here. The response arrives as a bare ChoiceQuestionB with no
        // AllDataState wrapper.
        pmpExamRequestService
                .LoadExam(sid, SimpleUtils.getUserMessageToken(),1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ChoiceQuestionB>(nextObserver) {

                });
    }

    /**
     * 上一题(提交下一个做新的题目)
     */
    public static void ExamMAMNextGoOn(Context context,int sid,
                                       String UserAnswer,
                                       String studytime,
                                       String imgPath,
                                       String comment,
                                       int model_type,
                                       String Mark,
                                       String Abstract,
                                       RequestObserver.RequestObserverNext<AllDataState<Integer>>
                                               nextObserver){
        LottieDialog.setDialogWindow(context);
        // Forwards the caller's fields in interface order, then appends the token and edition 1.
        // For example, model_type 2 with Mark "2" submits an answer in exam mode under the codes
        // documented on the interface.
        pmpExamRequestService
                .ExamMAMNextGoOn(sid, UserAnswer, studytime, imgPath,
                        comment, model_type, Mark, Abstract, SimpleUtils.getUserMessageToken(), 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<Integer>>(nextObserver) {

                });
    }

    /**
     * 交卷
     */
    public static void InsertExamMAM(Context context,int sid,
                                       String UserAnswer,
                                       String studytime,
                                       String imgPath,
                                       String comment,
                                       int model_type,
                                       boolean remove_ct,
                                       String Mark,
                                       String Abstract,
                                       RequestObserver.RequestObserverNext<AllDataState<SubmitB>>
                                               nextObserver){
        LottieDialog.setDialogWindow(context);
        // Edition is pinned to 2 here, while the other exam calls send 1. remove_ct goes out as
        // the text "true" or "false".
        pmpExamRequestService
                .InsertExamMAM(sid, UserAnswer, studytime, imgPath,
                        comment, 2, model_type, remove_ct, Mark, Abstract, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<SubmitB>>(nextObserver) {

                });
    }

    /**
     * 交卷
     */
    public static void ExamMAMResult(Context context, int sid,
                                     RequestObserver.RequestObserverNext<ExamResultB>
                                             nextObserver){
        LottieDialog.setDialogWindow(context);
        // Sends only sid and the token; the reply is parsed directly into ExamResultB.
        pmpExamRequestService
                .ExamMAMResult(sid, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExamResultB>(nextObserver) {

                });
    }

    /**
     * 题目标签
     */
    public static void alljiexi(Context context,
                                int sid,
                                int type,
                                RequestObserver.RequestObserverNext<ChoiceQuestionB>
                                        nextObserver){
        LottieDialog.setDialogWindow(context);
        // sid and type are forwarded unchanged with the token. The result has the same bean type
        // that LoadExam returns.
        pmpExamRequestService
                .alljiexi(sid, type, SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ChoiceQuestionB>(nextObserver) {

                });
    }

    /**
     * 多案例下的题目显示
     */
    public static void ExamMALResult(Context context,
                                     String sid,
                                     String Did,
                                     RequestObserver.RequestObserverNext<LanrozoAnalysisB>
                                     nextObserver){
        LottieDialog.setDialogWindow(context);
        // The caller's Did is sent as the Aid form field, the token comes first in this endpoint's
        // field order, and edition is fixed at 1.
        pmpExamRequestService
                .ExamMALResult(SimpleUtils.getUserMessageToken(), sid, Did, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<LanrozoAnalysisB>(nextObserver) {

                });
    }

    /**
     * 阅卷
     */
    public static void ExamMALScore(Context context,
                                     String id,
                                     String Aid,
                                    String score,
                                     RequestObserver.RequestObserverNext<AllDataState<Integer>>
                                             nextObserver){
        LottieDialog.setDialogWindow(context);
        // score stays a String, so whatever text the caller passes is posted verbatim, with no
        // numeric check here.
        pmpExamRequestService
                .ExamMALScore(SimpleUtils.getUserMessageToken(), id, Aid, score)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<Integer>>(nextObserver) {

                });
    }

    /**
     * 收藏
     */
    public static void AddShouCang(Context context,
                                   int tid,
                                 RequestObserver.RequestObserverNext<AllDataState<Integer>>
                                         nextObserver){
        LottieDialog.setDialogWindow(context);
        // tid is posted as given, and the Integer payload of the response is left for the callback
        // to interpret.
        pmpExamRequestService
                .AddShouCang(SimpleUtils.getUserMessageToken(), tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<Integer>>(nextObserver) {

                });
    }

    /**
     * 题目解析
     */
    public static void GetShitiExplain(int tid, String random,
                                   RequestObserver.RequestObserverNext<AllDataState<String>>
                                           nextObserver){
        // Takes no Context and skips setDialogWindow. tid and random go out unchanged with no
        // edition field, and the payload arrives as a String.
        pmpExamRequestService
                .GetShitiExplain(SimpleUtils.getUserMessageToken(), tid, random)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<String>>(nextObserver) {

                });
    }

    /**
     * 题目解析
     */
    public static void newGetShitiExplain(int tid, String random,
                                          RequestObserver.RequestObserverNext<AllDataState<AnalysisB>>
                                                  nextObserver){
        // Sends the same request as GetShitiExplain plus edition 1, which switches the declared
        // payload to AnalysisB.
        pmpExamRequestService
                .newGetShitiExplain(SimpleUtils.getUserMessageToken(), tid, random, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AnalysisB>>(nextObserver) {

                });
    }

    /**
     * 评论
     */
    public static void GetComment(String ForumID,
                                  RequestObserver.RequestObserverNext<AllDataState<CommentsModel1>>
                                          nextObserver){
        // Only the first page is ever requested: page "1", Domain "shiti" and loadtype 1 are
        // literals. Code is read from SimpleUtils.code at call time.
        pmpExamRequestService
                .GetComment(SimpleUtils.getUserMessageToken(), ForumID, "1", "shiti", 1, SimpleUtils.code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<CommentsModel1>>(nextObserver) {

                });
    }

    /**
     * 错误记录
     */
    public static void errors(Context context, int page,
                              int Did,
                              int type,
                              int first_total,
                                   RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>
                                           nextObserver){
        LottieDialog.setDialogWindow(context);
        // page, Did, type and first_total come from the caller unchanged, and edition is fixed at
        // 1, as in the other list calls.
        pmpExamRequestService
                .errors(SimpleUtils.getUserMessageToken(), page, Did, type, first_total, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<ExamRecordB>>(nextObserver) {

                });
    }

    /**
     * 收藏记录
     */
    public static void MyExamFavorite(Context context, int page,
                                      int type,
                                      int first_total,
                                      RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>
                                              nextObserver){
        LottieDialog.setDialogWindow(context);
        // Uses the same paging values as errors, without Did.
        pmpExamRequestService
                .MyExamFavorite(SimpleUtils.getUserMessageToken(), page, type, first_total, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<ExamRecordB>>(nextObserver) {

                });
    }

    /**
     * 删除收藏
     */
    public static void DelUserFavorite(Context context, String type,
                                       String id,
                                       RequestObserver.RequestObserverNext<AllDataState>
                                               nextObserver){
        LottieDialog.setDialogWindow(context);
        // type and id are passed as Strings in that order after the token, and the response is a
        // raw AllDataState.
        pmpExamRequestService
                .DelUserFavorite(SimpleUtils.getUserMessageToken(), type, id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextObserver) {

                });
    }

    /**
     * 删除错题
     */
    public static void DelErrRecord(Context context,String Id,
                                        String qtd,
                                        String qType,
                               RequestObserver.RequestObserverNext<AllDataState>
                                       nextObserver){
        LottieDialog.setDialogWindow(context);
        // The public name differs from the endpoint's. qtd is posted as the tid field and qType as
        // type, with Id first.
        pmpExamRequestService
                .DelExamErrors(SimpleUtils.getUserMessageToken(), Id, qtd, qType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextObserver) {

                });
    }

    /**
     * 笔记
     */
    public static void notes(Context context, int page,
                              int type,
                              int first_total,
                                   RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>
                                           nextObserver){
        LottieDialog.setDialogWindow(context);
        // The page argument is posted under the field name Page, as the interface declares.
        pmpExamRequestService
                .notes(SimpleUtils.getUserMessageToken(), page, type, first_total, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<ExamRecordB>>(nextObserver) {

                });
    }

    /**
     * 删除笔记
     */
    public static void DelUserNotes(Context context,String Did,
                              RequestObserver.RequestObserverNext<AllDataState>
                                      nextObserver){
        LottieDialog.setDialogWindow(context);
        // The caller's Did becomes the Id form field of DelUserNotes.
        pmpExamRequestService
                .DelUserNotes(SimpleUtils.getUserMessageToken(), Did)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextObserver) {

                });
    }

    /**
     * 上传图片
     */
    public static void uploadImage(Activity mContext, List<File> picList,RequestObserver.RequestObserverNext<AllDataState<List<String>>>
                                           nextObserverNext) {
        // The token is checked before anything else. A null or "" token ends the call with a
        // toast, without calling setDialogWindow or nextObserverNext, so the caller gets no
        // callback in that case.
        if(SimpleUtils.getUserMessageToken()==null
                || SimpleUtils.getUserMessageToken().equals("")){
            SimpleUtils.setToast("暂未登录");
            return;
        }
        // Parts are added in order: the token first, then one part per non-null file.
        List<MultipartBody.Part> filesParts = new ArrayList<>();
        // The token travels as a plain multipart text part, because uploadImage declares only a
        // @Part list and no @Field.
        filesParts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        // A null or empty list leaves only the token part, and the upload is still sent.
        if (picList != null && picList.size() > 0) {
            // The part name uses the list index, so skipped nulls leave gaps. For example, the
            // list [a, null, b] yields the parts imgfile0 and imgfile2.
            for (int i = 0; i < picList.size(); i++) {
                File file = picList.get(i);
                if(file != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file);
                    // file.getName() supplies the filename sent with the part.
                    filesParts.add(MultipartBody.Part.createFormData("imgfile" + i, file.getName(), requestFile));
                }
            }
        }
        // Comes after validation and part building, so the not-logged-in path never reaches it.
        LottieDialog.setDialogWindow(mContext);
        // Posts the assembled parts. The List<String> payload is delivered on the main thread to
        // the RequestObserver built around nextObserverNext.
        pmpExamRequestService.uploadImage(filesParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<List<String>>>(nextObserverNext) {
                });
    }
}
