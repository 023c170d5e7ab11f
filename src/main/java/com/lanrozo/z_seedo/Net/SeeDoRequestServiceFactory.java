/*
 * Wraps each SeeDoRequestService call in a static helper that fills in the stored user token, runs
 * the request on an RxJava IO thread and delivers the result on the Android main thread. Every
 * helper other than AddShouCang hands the decoded AllDataState to a RequestObserver built around
 * the caller's RequestObserverNext. AddShouCang handles its own reply by updating an ImageView and
 * showing a toast. InsertExamMAL builds a multipart form, adding an image part only when a path is
 * given.
 */
package com.lanrozo.z_seedo.Net;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.DoChooseSubmitModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.Model.AnlyzePresenterReslut;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SeeDoRequestServiceFactory {

    /**
     * Created once when the class loads, from the RetrofitServiceManager singleton, and shared by
     * every helper below.
     */
    private static SeeDoRequestService seeDoRequestService = RetrofitServiceManager.getInstance().create(SeeDoRequestService.class);


    /**
     * 短点续做回去的请求本地的sid的模块
     *
     * @param requestObserverNext
     * @param context
     * @param data                答案集合
     * @param sid
     */
    public static void ExamMAMNextGoOn(RequestObserver.RequestObserverNext requestObserverNext,
                                       Context context, String sid, String data, String time) {
        // The LottieDialog call comes before the request is built; the subscription then runs the
        // network call on Schedulers.io() and the observer callbacks on the main thread.
        LottieDialog.setDialogWindow(context);
        seeDoRequestService.ExamMAMNextGoOn(SimpleUtils.getUserMessageToken(), sid, data, time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DoModel>>(requestObserverNext) {
                });
    }


    /**
     * 请求模拟考试答题
     *
     * @param requestObserverNext
     * @param context
     */
    public static void ExamAM(RequestObserver.RequestObserverNext requestObserverNext,
                              Context context, String sid, String eid, String menu, String categoryId, String day) {
        LottieDialog.setDialogWindow(context);
        // Arguments are reordered here. The caller passes sid, eid, menu, categoryId, day, but the
        // service expects token, menu, eid, categoryId, sid, day, so swapping any of them would
        // send values under the wrong field names.
        seeDoRequestService.ExamAM(SimpleUtils.getUserMessageToken(), menu, eid, categoryId, sid, day)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DoModel>>(requestObserverNext) {
                });
    }

    /**
     * 请求提交新的统计答案
     *
     * @param data 答案集合
     */
    public static void ExamMAMResult(RequestObserver.RequestObserverNext requestObserverNext,
                                     Context context, String sid, String data, String ifwrite) {
        LottieDialog.setDialogWindow(context);
        // The dttime field is always sent as "20"; this helper has no time parameter, unlike
        // ExamMAMNextGoOn, which forwards the caller's time.
        seeDoRequestService.ExamMAMResult(SimpleUtils.getUserMessageToken(), sid, data, "20", ifwrite)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<DoChooseSubmitModel>>(requestObserverNext) {
                });
    }


    /**
     * 短点续做发送 sid 请求
     *
     * @param sid                 当前的 sid
     * @param requestObserverNext
     * @param context
     */
    public static void ExamMAL1(String sid,
                                Context context, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        seeDoRequestService.ExamMAL1(SimpleUtils.getUserMessageToken(), sid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AnalyzeModel>>(requestObserverNext) {
                });
    }


    /**
     * 返回本次答题结果Aid 结果
     */
    public static void ExamMALResult(String sid,
                                     Context context, String Aid, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        seeDoRequestService.ExamMALResult(SimpleUtils.getUserMessageToken(), sid, Aid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AnalyzeModel>>(requestObserverNext) {
                });
    }


    /**
     * 添加收藏
     *
     * @param tid
     */
    public static void AddShouCang(Activity activity, ImageView iv_collection, int tid) {
        // There is no LottieDialog call and no caller observer; the reply is handled inline below,
        // with activity and iv_collection captured by the anonymous observer.
        seeDoRequestService.AddShouCang(SimpleUtils.getUserMessageToken(), tid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>() {
                    @Override
                    public void onNext(AllDataState allDataState) {
                        super.onNext(allDataState);
                        // States 0 and 4 both count as success: they switch the icon to
                        // a_collection_f and show a fixed toast. Any other state, for example 1,
                        // falls to the else branch, which shows the server's message instead.
                        if (allDataState.getState() == 0 || allDataState.getState() == 4) {
                            GlideUtil.displayImage(activity, R.mipmap.a_collection_f, iv_collection);
                            SimpleUtils.setToast("收藏成功");
                        } else {
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }
                });
    }


    /**
     * 调用新版答题提交
     *
     * @param zhuiquimgurl 问答图片
     * @param eid          类别标识符
     * @param sid          本次模拟的sid
     * @param tid          题目的tid
     * @param day          fenlei
     * @param remarks      答案
     * @param ifend
     * @param sjtype       试题类型
     * @param requestObserverNext
     */
    public static void InsertExamMAL(String zhuiquimgurl, String eid, String sid, int tid, String day, String remarks,
                                     boolean ifend, final String sjtype, String examtitle,
                                     RequestObserver.RequestObserverNext requestObserverNext) {
        // Parts are added in a fixed order: the optional imgfile, then token, eid, sid, tid, day,
        // sjtype, myanswer, examtitle, studytimer, ifend and Code.
        List<MultipartBody.Part> parts = new ArrayList<>();
        //构建要上传的请求体
        File file;
        if (zhuiquimgurl != null && !zhuiquimgurl.equals("")) {
            file = new File(zhuiquimgurl);
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            //添加到请求题中
            parts.add(MultipartBody.Part.createFormData("imgfile", file.getName(), requestBody));
        }
        // Each field sits in its own try block, so if building one part throws, only that field is
        // left out and the rest are still sent.
        try {
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        } catch (Exception err) {

        }
        try {
            parts.add(MultipartBody.Part.createFormData("eid", eid));
        } catch (Exception err) {

        }
        try {
            parts.add(MultipartBody.Part.createFormData("sid", sid));
        } catch (Exception err) {
        }
        try {
            // The int tid becomes text by string concatenation, so 15 is sent as "15".
            parts.add(MultipartBody.Part.createFormData("tid", tid + ""));
        } catch (Exception err) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("day", day));
        } catch (Exception err) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("sjtype", sjtype));
        } catch (Exception err) {
        }

        try {
            parts.add(MultipartBody.Part.createFormData("myanswer", remarks));
        } catch (Exception err) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("examtitle", examtitle));
        } catch (Exception err) {
        }
        try {
            // studytimer is always "20", independent of any argument.
            parts.add(MultipartBody.Part.createFormData("studytimer", "20"));
        } catch (Exception err) {
        }

        try {
            // The boolean is concatenated to text, so the field carries "true" or "false".
            parts.add(MultipartBody.Part.createFormData("ifend", ifend + ""));
        } catch (Exception err) {
        }
        try {
            // Code is read from the static SimpleUtils.code at call time, so it carries whatever
            // value was last stored there.
            parts.add(MultipartBody.Part.createFormData("Code", SimpleUtils.code));
        } catch (Exception err) {
        }
        // Unlike the form-based helpers, this one does not call LottieDialog.setDialogWindow
        // before sending; the reply, carrying an Aid, goes to the caller's observer.
        seeDoRequestService.InsertExamMAL(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AnlyzePresenterReslut>>(requestObserverNext) {
                });
    }
}
