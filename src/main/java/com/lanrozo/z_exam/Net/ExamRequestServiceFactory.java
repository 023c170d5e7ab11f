/*
 * Wraps each ExamRequestService call in a static method that fills in shared arguments and sends
 * the request. Every method uses the service held in meRequestService and adds SimpleUtils.code
 * and/or the token from SimpleUtils.getUserMessageToken() wherever the endpoint takes them. Each
 * call runs on Schedulers.io() and delivers its result on the Android main thread. Results reach
 * the caller only through the RequestObserverNext callback handed to a RequestObserver, and
 * nothing is returned. All methods except ExamList call LottieDialog.setDialogWindow(context)
 * first, and liveYuyue handles its own result, showing a full-screen popup on success and a toast
 * otherwise.
 */
package com.lanrozo.z_exam.Net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.SaveUtils;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_exam.Model.AudioCourrseDetailModel;
import com.lanrozo.z_exam.Model.AuditionModel;
import com.lanrozo.z_exam.Model.CourseHomeModel;
import com.lanrozo.z_exam.Model.ExamDetailModel;
import com.lanrozo.z_exam.Model.ExamMoreModel;
import com.lanrozo.z_exam.Model.ExamMoreTypeModel;
import com.lanrozo.z_exam.Model.LiveModel;
import com.lanrozo.z_exam.Model.LiveYuyueModel;
import com.lanrozo.z_exam.Model.QuestionsListModel;
import com.lanrozo.z_exam.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ExamRequestServiceFactory {
    /**
     * Created once when the class loads, through the shared RetrofitServiceManager instance, and
     * used by every method below.
     */
    private static ExamRequestService meRequestService = RetrofitServiceManager.getInstance().create(ExamRequestService.class);

    /**
     * 获取查看更多
     * @param eid 自己传入eid
     * @param type type
     * @param requestObserverNext 回调
     */
    public static void ExamList(int eid, int type, RequestObserver.RequestObserverNext<AllDataState<ExamMoreTypeModel>> requestObserverNext){
        // edition is fixed at 1 here, whereas ExamST takes it from the caller. This is the only
        // method that skips LottieDialog.setDialogWindow.
        meRequestService.ExamList(SimpleUtils.code,eid,type,1,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AllDataState<ExamMoreTypeModel>>(requestObserverNext){});
    }

    /**
     * 查看类别下试卷列表
     * @param eid eid
     * @param examType 类别
     * @param context context
     * @param page page
     * @param requestObserverNext 回调
     */
    public static void  MoreExamList(int eid, int examType, Context context, int page, RequestObserver.RequestObserverNext<AllDataState<ExamMoreModel>> requestObserverNext){
        // Runs on the caller's thread before the request is subscribed, so it happens ahead of any
        // network work.
        LottieDialog.setDialogWindow(context);
        // Arguments must follow the interface order: eid, examType, page, then code and token.
        // page is passed through unchanged, so paging is up to the caller.
        meRequestService.MoreExamList(eid,examType,page, SimpleUtils.code,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AllDataState<ExamMoreModel>>(requestObserverNext){});
    }

    /**
     * 获取题库列表
     * @param sid sid
     * @param random random
     * @param context context
     * @param requestObserverNext 回调
     */
    public static void  shijuanContent(int sid, String random, Context context, RequestObserver.RequestObserverNext<AllDataState<ExamDetailModel>> requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // Sends only sid, random and the token; this endpoint takes no Code field.
        meRequestService.shijuanContent(sid,random, SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AllDataState<ExamDetailModel>>(requestObserverNext){});
    }
    /**
     * 获取题库列表
     * @param sid sid
     * @param page page
     * @param context context
     * @param requestObserverNext 回调
     */
    public static void  ExamST(int edition,int sid, int page, Context context, RequestObserver.RequestObserverNext<AllDataState<QuestionsListModel>> requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // edition, sid and page come from the caller, with code and token appended last.
        meRequestService.ExamST(edition,sid,page, SimpleUtils.code,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AllDataState<QuestionsListModel>>(requestObserverNext){});
    }
    /**
     * 获取课程首页信息
     * @param eid eid
     * @param context context
     * @param requestObserverNext 回调
     */
    public static void Exam(int eid,Context context,RequestObserver.RequestObserverNext<CourseHomeModel>requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // The public name is Exam, but the call goes to the CourseHome endpoint and is delivered
        // as a CourseHomeModel.
        meRequestService.CourseHome(eid,SimpleUtils.code,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<CourseHomeModel>(requestObserverNext){});
    }

    /**
     * 获取简单试听列表
     * @param eid eid
     * @param context context
     * @param requestObserverNext 回调
     */
    public static void AuditionList(int eid,int pagesize,Context context,RequestObserver.RequestObserverNext<AuditionModel>requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // Sends only eid, pagesize and code; no user token goes with this request.
        meRequestService.AuditionList(eid,pagesize,SimpleUtils.code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AuditionModel>(requestObserverNext){});
    }

    /**
     * 获取视频试听信息
     */
    public static void AuditionContent(int id,Context context,int type,int open,int vsid,String v,String r,String goods,RequestObserver.RequestObserverNext<AudioCourrseDetailModel>requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // The token goes in as the second argument, between id and type, to match the interface's
        // parameter order.
        meRequestService.AuditionContent(id,SimpleUtils.getUserMessageToken(),type,open,vsid,v,r,goods).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<AudioCourrseDetailModel>(requestObserverNext){});
    }

    /**
     * 获取所有直播列表
     */
    public static void liveList(int eid,int type,int pagesize,Context context,RequestObserver.RequestObserverNext<LiveModel>requestObserverNext){
        LottieDialog.setDialogWindow(context);
        // type and pagesize pass straight through from the caller; code and token are appended
        // after them.
        meRequestService.liveList(eid,type,pagesize, SimpleUtils.code, SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<LiveModel>(requestObserverNext){});
    }

    /**
     * 直播预约
     */
    public static void liveYuyue(int vsid, String title, String time, Context context,View view){
        LottieDialog.setDialogWindow(context);
        // Uses the no-argument RequestObserver and overrides onNext, so the outcome is handled
        // here instead of in a caller-supplied callback.
        meRequestService.liveYuyue(vsid,title,time,SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new RequestObserver<LiveYuyueModel>(){
            @Override
            public void onNext(LiveYuyueModel o) {
                // Runs RequestObserver's own onNext handling before the state check below.
                super.onNext(o);
                // A state of 0 opens the success popup; any other state only shows the server's
                // message as a toast.
                if (o.getState()==0){
                    //预约成功
                    View inflate = LayoutInflater.from(context).inflate(R.layout.appointment_success_layout, null);
                    // The full-screen popup is built from appointment_success_layout and centred
                    // on the passed view, which must be attached to a window for showAtLocation to
                    // work.
                    PopupWindow popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.showAtLocation(view, Gravity.CENTER,0,0);
                    // The close icon only dismisses the popup, while the save button dismisses it
                    // and then tries to save the image.
                    inflate.findViewById(R.id.iv_exit).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    inflate.findViewById(R.id.tv_save).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is dismissed before the checks, so it closes even when
                            // there is nothing to save.
                            popupWindow.dismiss();
                            String save_img = o.getData().getSave_img();
                            // TextUtils.isEmpty covers both null and an empty string, which leave
                            // without saving and without any message.
                            if (TextUtils.isEmpty(save_img)){
                                return;
                            }
                            //不为空，如果是链接，就保存网络图片，如果是位图，就转化为图片保存
                            if (save_img.startsWith("http")){
                                // Any value starting with http, including https, is treated as a
                                // link and handed to saveImgToLocal.
                                SimpleUtils.saveImgToLocal(context,o.getData().getSave_img());
                            }else {
                                // Any other value is treated as Base64 image data. bitmap stays
                                // null if decoding throws or if BitmapFactory cannot read the
                                // bytes.
                                Bitmap bitmap = null;
                                try {
                                    // For example, a string with characters outside Base64 makes
                                    // Base64.decode throw IllegalArgumentException, which is
                                    // caught and printed.
                                    byte[] decode = Base64.decode(save_img, Base64.DEFAULT);
                                    bitmap= BitmapFactory.decodeByteArray(decode,0,decode.length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // With a null bitmap nothing is saved and the user sees no
                                // message.
                                if (bitmap!=null){
                                    SaveUtils.saveBitmapToAlbum(context, bitmap, new SaveUtils.OnSaveCallback() {
                                        @Override
                                        public void onSave(boolean isSuccess) {
                                            // Only a successful save goes on to
                                            // SimpleUtils.toWeChatScanDirect; a failed save does
                                            // nothing further.
                                            if (isSuccess){
                                                //保存成功，跳转到微信
                                                SimpleUtils.toWeChatScanDirect(context);
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    });
                    // The label and QR image are filled after the popup is shown; Glide loads
                    // getImg() into iv_Qr_code asynchronously.
                    TextView tv_label = inflate.findViewById(R.id.tv_label);
                    ImageView iv_Qr_code = inflate.findViewById(R.id.iv_Qr_code);
                    tv_label.setText(o.getData().getText());
                    Glide.with(context).load(o.getData().getImg()).into(iv_Qr_code);
                }else {
                    // A non-zero state shows no popup, only the server's message.
                    SimpleUtils.setToast(o.getMessage());
                }
            }
        });
    }
}
