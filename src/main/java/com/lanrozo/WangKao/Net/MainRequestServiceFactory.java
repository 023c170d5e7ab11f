/*
 * Static helpers send requests through one shared Retrofit service and route the replies back to
 * the UI. Each method reads the stored user token from SimpleUtils where the endpoint needs it,
 * runs the call on the io scheduler and delivers the result on the Android main thread through a
 * RequestObserver. Eight methods hand the reply to the caller's RequestObserverNext.
 * getAppVersion, Record_StudyDuration, submitBBS and submitQuestionOrWork handle the reply inside
 * this class instead. The two upload methods check their input, show a toast and return early when
 * it is missing, and otherwise send the form as multipart parts.
 */
package com.lanrozo.WangKao.Net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.lanrozo.WangKao.Main.MainActivity;
import com.lanrozo.WangKao.Model.AnyRunnModule;
import com.lanrozo.WangKao.Model.AppVersion;
import com.lanrozo.WangKao.Model.BBSDetailB;
import com.lanrozo.WangKao.Model.BBSListB;
import com.lanrozo.WangKao.Model.FindModel;
import com.lanrozo.WangKao.Model.PolyvModel;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.UserMessage;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class MainRequestServiceFactory {

    /**
     * The service proxy is created once, when the class loads, from the RetrofitServiceManager
     * singleton, and every method below uses it.
     */
    private static MainRequestService mainRequestService = RetrofitServiceManager
            .getInstance()
            .create(MainRequestService.class);


    /**
     * 获取App版本信息
     */
    public static void getAppVersion(final Context context) {


        // When a token is stored, the request carries it and the stored user's getSf() value.
        // Otherwise both are sent as null, which makes an anonymous version check.
        Observable<AllDataState<AppVersion>> appVersionObservable;
        if (SimpleUtils.getUserMessageToken() != null) {
            appVersionObservable = mainRequestService.AppVersion(SimpleUtils.code, SimpleUtils.getUserMessageToken(), UserFule.GetUser(context).getSf());
        } else {
            appVersionObservable = mainRequestService.AppVersion(SimpleUtils.code, null, null);
        }

        // Replies are observed on the main thread because onNext opens dialogs, shows toasts and
        // changes window flags.
        appVersionObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AppVersion>>() {
                    @Override
                    public void onNext(AllDataState<AppVersion> appAllDataState) {
                        // The base observer's handling runs first, and only then is the version
                        // data read.
                        super.onNext(appAllDataState);
                        // State 0 counts as success. Any other state only shows the server's
                        // message.
                        if (appAllDataState.getState() == 0) {
                            Log.i("WanKao11.", SimpleUtils.getAppVersion() + "===========" + appAllDataState.getData().getNewVersion());
                            //有更新
                            if (!SimpleUtils.getAppVersion().equals(appAllDataState.getData().getNewVersion()) && appAllDataState.getData().isUpdatetips()) {
                                //判断是否存在更新安装包,有则删除
                                File filepath = new File(context.getExternalCacheDir().getPath() + "/app/lanrozo.apk");
                                // Any package left in the external cache at app/lanrozo.apk is
                                // deleted before an update is offered. An update is offered only
                                // when the local version string differs from newVersion and
                                // updatetips is true. The comparison is on the text, so "1.2.0"
                                // against "1.2.1" triggers it, while equal strings never do.
                                if (filepath.exists() && filepath.isFile()) {
                                    //删除文件
                                    filepath.delete();
                                }
                                // A mandatory update uses show1, and after confirmation it opens a
                                // second, informational dialog. An optional update uses show, with
                                // the same download step and no follow-up dialog.
                                if (appAllDataState.getData().isMandatoryupdate()) {
                                    //强制更新，先弹框提示

                                    new DialogUtil().show1(context, appAllDataState.getData().getUpdateDescription(), "立即更新", new DialogUtil.DialogButtonListener() {
                                        // The context is cast to MainActivity here, so this dialog
                                        // works only when getAppVersion is called with a
                                        // MainActivity. Any other context throws
                                        // ClassCastException on confirmation. The keep-screen-on
                                        // flag is set before the download starts, and
                                        // AnyRunnModule is built with the download URL made from
                                        // RetrofitServiceManager.IP.
                                        @Override
                                        public void sure() {
                                            //保持屏幕常亮状态
                                            ((MainActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                            //下载安装包，进行更新操作
                                            new AnyRunnModule(context, RetrofitServiceManager.IP + "appcode/Download.ashx");
                                            // This dialog has no listener, so it only tells the
                                            // user to stay on this screen while the download runs.
                                            new DialogUtil().show2(context, "正在下载安装文件，请勿关闭本界面，下拉手机通知栏可查看下载状态。", "", null);
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                } else {
                                    //非强制更新，弹框提示
                                    new DialogUtil().show(context, appAllDataState.getData().getUpdateDescription(), "立即更新", new DialogUtil.DialogButtonListener() {
                                        @Override
                                        public void sure() {
                                            //保持屏幕常亮状态
                                            ((MainActivity) context).getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                            //下载安装包，进行更新操作
                                            new AnyRunnModule(context, RetrofitServiceManager.IP + "appcode/Download.ashx");
                                        }

                                        @Override
                                        public void cancel() {

                                        }
                                    });
                                }
                            }
                            // This check runs whether or not an update was offered. State 2
                            // removes the stored user through UserFule.RemoveUser, so the user has
                            // to log in again.
                            if (appAllDataState.getData().getUserState() == 2) {
                                //状态是2则用户信息已变更，需重新登录
                                SimpleUtils.setToast("用户信息变更，请重新登录");
                                UserFule.RemoveUser(context);
                            }
                        } else {
                            SimpleUtils.setToast(appAllDataState.getMessage());
                        }

                    }
                });
    }





    /**
     * 获取保利威凭证
     * @param observerNext
     */
    public static void polyv_config(RequestObserver.RequestObserverNext observerNext) {

        // The token is passed as it is, even when it is null. No loading dialog is shown, and the
        // PolyvModel reply goes to observerNext.
        mainRequestService.polyv_config(SimpleUtils.code,SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PolyvModel>>(observerNext) {
                });
    }

    /**
     * 微信登录
     * @param context
     * @param code
     * @param nextInterface
     */
    public static void weixinlogin(Context context,String code,RequestObserver.RequestObserverNext nextInterface) {
        // The loading dialog is shown before the request. The request sends the login code with
        // the device serial number, and the UserMessage reply goes to nextInterface.
        LottieDialog.setDialogWindow(context);
        mainRequestService.weixinlogin(code,SimpleUtils.getSerialNumber(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserMessage>>(nextInterface) {
                });
    }

    /**
     * 记录学习时长
     * @param time
     */
    public static void Record_StudyDuration(int time)
    {
        // The call reports the result to no one: onNext only delegates to the base observer, and
        // the duration is sent unchanged with the current token.
        mainRequestService.Record_StudyDuration(SimpleUtils.getUserMessageToken(),time)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(){
                    @Override
                    public void onNext(AllDataState data) {
                        super.onNext(data);
                    }
                });
    }


    /**
     * The request carries no token. The reply is typed as FindModel rather than wrapped in
     * AllDataState.
     */
    public static void Find(Context context, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        mainRequestService.Find()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<FindModel>(nextInterface) {
                });
    }


    /**
     * 获取指定版块的回复信息
     * @param Bid
     * @param context
     * @param nextInterface
     */
    public static void getBBSDetail(int Bid, Context context, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        // The third argument is fixed at 1, whereas getBBSDetailList passes ForumID in that
        // position.
        mainRequestService.getBBSDetail(SimpleUtils.getUserMessageToken(),Bid,1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<BBSDetailB>(nextInterface) {
                });
    }



    /**
     * 获取指定版块的回复信息
     * @param Bid
     * @param ForumID
     * @param context
     * @param nextInterface
     */
    public static void getBBSDetailList(int Bid, int ForumID, Context context, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        // Same endpoint shape as getBBSDetail, but the caller supplies the ForumID.
        mainRequestService.getBBSDetailList(SimpleUtils.getUserMessageToken(),Bid,ForumID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<BBSDetailB>(nextInterface) {
                });
    }

    /**
     * 判断是否允许发言
     * @param Bid
     * @param context
     * @param nextInterface
     */
    public static void checkSubmitBBS(int Bid, Context context, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        // Only the token and Bid are sent. The caller decides from the AllDataState reply whether
        // posting is allowed.
        mainRequestService.checkSubmitBBS(SimpleUtils.getUserMessageToken(),Bid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextInterface) {
                });
    }

    public static void getBBSList(int ForumID, int limit, int page, Context context, RequestObserver.RequestObserverNext nextInterface) {
        LottieDialog.setDialogWindow(context);
        // A fixed 1 is sent between limit and page. limit and page pass through unchanged, for
        // example 20 and 1 for the first page of 20.
        mainRequestService.getBBSList(SimpleUtils.getUserMessageToken(),ForumID,limit,1,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<BBSListB>(nextInterface) {
                });
    }

    public static void InsertErrorLog(String errorLog, RequestObserver.RequestObserverNext nextInterface) {
        // No dialog is shown and no context is needed, so this call can run outside a screen. The
        // fixed 1 goes with the token and the log text.
        mainRequestService.InsertErrorLog(SimpleUtils.getUserMessageToken(),1,errorLog)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(nextInterface) {
                });
    }



    /**
     * 提交论坛的信息
     * @param activity
     * @param ForumID
     * @param title
     * @param content
     * @param Vfile
     * @param ImgList
     * @param type 1发主题，2回复主题，3回复指定内容
     * @param bid 回复时才用到
     * @param id 回复指定内容评论才用到
     */
    public static void submitBBS(Activity activity, String ForumID, String title, String content, String Vfile, List<File> ImgList,int type,String bid,String id) {
        // A null token and an empty token are both treated as not logged in, and nothing is sent.
        if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
            List<MultipartBody.Part> params = new ArrayList<>();
            // The token travels as a form part, not as a header.
            params.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
            // ForumID is left out when it is empty or "0".
            if(!TextUtils.isEmpty(ForumID) && !ForumID.equals("0")){
                params.add(MultipartBody.Part.createFormData("ForumID", ForumID));
            }
            // type selects the extra fields. 1 adds Title and requires a title or content. 2 adds
            // Bid. 3 adds Bid and id, so bid "12" and id "5" produce the parts token, Bid and id.
            // Any other value adds neither field and is still sent to reply.
            if(type == 1)
            {
                //发主题
                if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
                    SimpleUtils.setToast("标题或内容不能为空");
                    return;
                }
                params.add(MultipartBody.Part.createFormData("Title", title));
            }else if(type == 2)
            {
                //回复主题
                params.add(MultipartBody.Part.createFormData("Bid", bid));
            }else if(type == 3)
            {
                //回复指定评论下的回复或者内容
                params.add(MultipartBody.Part.createFormData("Bid", bid));
                params.add(MultipartBody.Part.createFormData("id", id));
            }


            // This check runs for every type. A new topic with the title "A", empty content and no
            // files passes the first check but is rejected here.
            if (TextUtils.isEmpty(content) && TextUtils.isEmpty(Vfile) && (ImgList == null || ImgList.size()==0)) {
                SimpleUtils.setToast("内容、语音、图片不能同时为空");
                return;
            }

            // Only a null content is skipped. An empty string is still sent as a part.
            if (content != null) {
                params.add(MultipartBody.Part.createFormData("content", content));
            }
            // The voice path is wrapped as an octet-stream part named voicefile. This code does
            // not check whether the file exists.
            if (Vfile != null) {
                File file = new File(Vfile);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                params.add(MultipartBody.Part.createFormData("voicefile", file.getName(), requestBody));
            }

            if (ImgList != null && ImgList.size()>0) {
                // Image part names follow the list index, and null entries are skipped without
                // renumbering. The list [a, null, b] therefore produces imgfile0 and imgfile2.
                for(int i=0;i<ImgList.size(); i++){
                    File file = ImgList.get(i);
                    if(file != null){
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                        params.add(MultipartBody.Part.createFormData("imgfile" + i, file.getName(), requestBody));
                    }
                }
            }
            // The loading dialog opens only after validation passes, so the early returns above
            // never leave it showing.
            LottieDialog.setDialogWindow(activity);

            Observable<AllDataState> allDataStateObservable;
            // Only type 1 goes to submitBBS. Every other type goes to the reply endpoint.
            if(type == 1){
                allDataStateObservable = mainRequestService.submitBBS(params);
            }else{
                allDataStateObservable = mainRequestService.reply(params);
            }

            allDataStateObservable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<AllDataState>() {
                        @Override
                        public void onNext(AllDataState appAllDataState) {
                            super.onNext(appAllDataState);
                            // On success the posting activity is finished. A reply also posts the
                            // string event "RefreshCommentList" on the default EventBus, so its
                            // subscribers can reload the comments.
                            if (appAllDataState.getState() == 0) {
                                activity.finish();
                                if(type == 1){
                                    SimpleUtils.setToast("提交成功");
                                }else{
                                    EventBus.getDefault().post("RefreshCommentList");
                                    SimpleUtils.setToast("回复成功");
                                }

                            } else {
                                SimpleUtils.setToast(appAllDataState.getMessage());
                            }

                        }
                    });
        } else {
            SimpleUtils.setToast("暂未登录，无法发布");
        }

    }


    public static void submitQuestionOrWork(Activity activity, String qtype, boolean isShow, String title, String content, String Vfile, List<File> ImgList) {
        // This works like submitBBS but uses the single askquestion endpoint and has no type
        // switch.
        if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
            List<MultipartBody.Part> params = new ArrayList<>();
            params.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));

            // The form is rejected only when title, content, voice and images are all empty. A
            // title alone is enough.
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && TextUtils.isEmpty(Vfile) && (ImgList == null || ImgList.size()==0)) {
                SimpleUtils.setToast("标题、内容、语音、图片不能同时为空");
                return;
            }

            // Title and content are always sent, with null replaced by an empty string.
            params.add(MultipartBody.Part.createFormData("title", title == null ? "" : title));
            // qtype is left out when it is empty.
            if (!TextUtils.isEmpty(qtype)) {
                params.add(MultipartBody.Part.createFormData("qtype", qtype));
            }
            params.add(MultipartBody.Part.createFormData("content", content == null ? "" : content));
            if (Vfile != null) {
                File file = new File(Vfile);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                // The voice file goes out under the part name "file", not "voicefile" as in
                // submitBBS.
                params.add(MultipartBody.Part.createFormData("file", file.getName(), requestBody));
            }
            if (ImgList != null && ImgList.size()>0) {
                for(int i=0;i<ImgList.size(); i++){
                    File file = ImgList.get(i);
                    if(file != null){
                        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
                        params.add(MultipartBody.Part.createFormData("imgfile" + i, file.getName(), requestBody));
                    }
                }
            }
            LottieDialog.setDialogWindow(activity);
            mainRequestService.askquestion(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<AllDataState>() {
                        @Override
                        public void onNext(AllDataState appAllDataState) {
                            super.onNext(appAllDataState);
                            // State 0 finishes the activity and shows a toast. When isShow is true
                            // it also opens the explain screen through
                            // RouteActivity.getExplainActivity(0).
                            if (appAllDataState.getState() == 0) {
                                activity.finish();
                                SimpleUtils.setToast("提交成功");
                                if(isShow){
                                    RouteActivity.getExplainActivity(0);
                                }
                            } else {
                                SimpleUtils.setToast(appAllDataState.getMessage());
                            }

                        }
                    });
        } else {
            SimpleUtils.setToast("暂未登录，无法发布");
        }

    }
}
