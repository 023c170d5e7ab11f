/*
 * Wraps each call of one shared Retrofit service for the user's own area, such as password change,
 * login history, messages and private letters, wrong and favourite questions, paper and case
 * marking, extensions and scan login. Most methods show the LottieDialog loading window, attach
 * the stored user token, run the request on the RxJava io scheduler and deliver the reply on the
 * Android main thread to a RequestObserver. Most replies go to a caller-supplied
 * RequestObserverNext callback; mylogin and AddShouCang handle the reply themselves and update the
 * given views. Upload methods first build a list of multipart form parts. Failed input checks show
 * a toast and return before any dialog or request.
 */
package com.lanrozo.z_me.Net;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.ErrorBean;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.Model.TopicCollectionModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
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
import com.lanrozo.z_me.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Holds only static methods and no instance state, so callers use it without creating an object;
 * the service field below is the only shared state.
 */
public class MeRequestServiceFactory {
    /**
     * Created once when the class loads and used by every method, so all requests go through the
     * same client set up by RetrofitServiceManager.
     */
    private static MeRequestService meRequestService = RetrofitServiceManager.getInstance().create(MeRequestService.class);

    /**
     * 修改密码
     */
    public static void MyPassWord(RequestObserver.RequestObserverNext requestObserverNext, Context context, String Old_Md5_password, String New_password, String password_again) {
        //验证
        if (Old_Md5_password != null && Old_Md5_password.equals("")) {
            // Only an empty old password is rejected here; the new-password checks below run only
            // after this one passes.
            SimpleUtils.setToast("旧密码不能为空");
            return;
        }
        // A null or empty new password is rejected first, then a mismatch with the repeated entry;
        // in each case a toast is shown and no request is made.
        if (New_password == null || New_password.equals("")) {
            SimpleUtils.setToast("新密码不能为空");
            return;
        } else if (!New_password.equals(password_again)) {
            SimpleUtils.setToast("新密码输入不一致");
            return;
        }

        // The loading window is opened only after validation, so rejected input shows just the
        // toast.
        LottieDialog.setDialogWindow(context);
        // Both passwords go through SimpleUtils.toMD5 before sending; password_again is sent as
        // the new value, which by this point equals New_password.
        meRequestService.MyPassWord(SimpleUtils.getUserMessageToken(), SimpleUtils.toMD5(Old_Md5_password), SimpleUtils.toMD5(password_again)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }


    /**
     * 登录记录
     */
    public static void mylogin(Context context, RecyclerView recyclerView) {

        LottieDialog.setDialogWindow(context);
        // Unlike most methods here, the reply is consumed in place and turned straight into a
        // list, with no caller callback.
        meRequestService.mylogin(SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<List<LoginRecordModel>>>() {
                    @Override
                    public void onNext(AllDataState<List<LoginRecordModel>> t) {
                        // The base observer's onNext runs first, before this method reads the
                        // state and fills the list.
                        super.onNext(t);
                        // Only state 0 is handled as success; any other state shows the server's
                        // message and leaves the RecyclerView unchanged.
                        if (t.getState() == 0) {
                            List<LoginRecordModel> info = t.getData();

                            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.loginrecord_recycler_item, context, info,
                                    (holder, o) -> {
                                        // Rows are striped by adapter position: positions 1, 3, 5
                                        // get 0xfff5faff and positions 0, 2, 4 get opaque white
                                        // 0xffffffff. For example the third row, position 2, is
                                        // white.
                                        if (holder.getAdapterPosition() % 2 == 1) {
                                            holder.getView(R.id.Progress_RecyclerView_Layout).setBackgroundColor(0xfff5faff);
                                        } else {
                                            holder.getView(R.id.Progress_RecyclerView_Layout).setBackgroundColor(0xffffffff);
                                        }
                                        // The adapter hands each item as Object, so it is cast
                                        // back to the record type before its fields are shown.
                                        LoginRecordModel m = (LoginRecordModel) o;
                                        holder.setText(R.id.LoginRecord_Recycler_item_text1, m.getIp());
                                        holder.setText(R.id.LoginRecord_Recycler_item_text2, m.getIpAddress());
                                        holder.setText(R.id.LoginRecord_Recycler_item_text3, m.getIntime());
                                    });
                            // Adapter and layout manager are set only when a successful reply
                            // arrives; calling again replaces the adapter with one built on the
                            // new list.
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
                        } else {
                            SimpleUtils.setToast(t.getMessage());
                        }
                    }
                });
    }


    /**
     * 我的消息
     */
    public static void MeMessagew(Context context, RequestObserver.RequestObserverNext requestObserverNext, int pageIndex, int pageSize) {
        // With no stored token (null or empty) the method returns silently: no dialog, no request
        // and no callback.
        if (TextUtils.isEmpty(SimpleUtils.getUserMessageToken()))
            return;
        LottieDialog.setDialogWindow(context);
        meRequestService.MeMessagew(SimpleUtils.getUserMessageToken(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<MeMessageModel>>(requestObserverNext) {

                });
    }

    /**
     * msginfo 消息详情
     */
    public static void msginfo(Context context, RequestObserver.RequestObserverNext requestObserverNext, int mid) {
        LottieDialog.setDialogWindow(context);
        // Fetches the detail of one message by its mid; no token check is made here.
        meRequestService.msginfo(SimpleUtils.getUserMessageToken(), mid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<msginfoModel>>(requestObserverNext) {

                });
    }



    /**
     * 私信列表
     */
    public static void privateLetter(Context context, RequestObserver.RequestObserverNext requestObserverNext, int PageIndex) {
        LottieDialog.setDialogWindow(context);
        meRequestService.privateLetter(SimpleUtils.getUserMessageToken(), PageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PrivateLetterModel>>(requestObserverNext) {

                });
    }

    /**
     * 私信聊天详情
     */
    public static void privateLetterDetail(Context context, RequestObserver.RequestObserverNext requestObserverNext, int ztid, int lastid, String fromtime, int pageSize, String dateTime) {
        LottieDialog.setDialogWindow(context);
        // A fixed "1" is sent after dateTime, so callers cannot change that argument.
        meRequestService.privateLetterDetail(SimpleUtils.getUserMessageToken(), ztid, lastid, fromtime, pageSize, dateTime, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PrivateLetterDetailModel>>(requestObserverNext) {

                });
    }


    /**
     * 私信查看详情
     */
    public static void privateLetterViewDetail(Context context, RequestObserver.RequestObserverNext requestObserverNext, int ztid,String fromtime,int lastid, String dateTime) {
        LottieDialog.setDialogWindow(context);
        // The argument order differs from privateLetterDetail: fromtime comes before lastid, and
        // there is no page size.
        meRequestService.privateLetterViewDetail(SimpleUtils.getUserMessageToken(), ztid, fromtime, lastid, dateTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PrivateLetterDetailModel>>(requestObserverNext) {

                });
    }

    /**
     * 私信发送
     */
    public static void privateLetterSend(Context context, String message, File imgFile, String Msgtype, String ztid,String type,String uid,String quote, RequestObserver.RequestObserverNext requestObserverNext) {
        // The login check comes first, before any part is built, so a logged-out user gets a toast
        // and nothing is sent.
        if (SimpleUtils.getUserMessageToken() == null || SimpleUtils.getUserMessageToken().equals("")) {
            SimpleUtils.setToast("暂未登录");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        // The token is always the first form part of the message request.
        parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        // ztid is the only required field; null shows a toast and returns, while an empty string
        // is accepted and sent.
        if (ztid == null) {
            SimpleUtils.setToast("id不能为空");
            return;
        } else {
            parts.add(MultipartBody.Part.createFormData("ztid", ztid));
        }

        // Optional fields are left out entirely when null rather than sent empty. Example: message
        // "hi", Msgtype null, no image gives the parts token, ztid, message and any non-null type
        // and uid.
        if (message != null) {
            parts.add(MultipartBody.Part.createFormData("message", message));
        }
        if (Msgtype != null) {
            parts.add(MultipartBody.Part.createFormData("Msgtype", Msgtype));
        }
        if (type != null) {
            parts.add(MultipartBody.Part.createFormData("type", type));
        }
        if (uid != null) {
            parts.add(MultipartBody.Part.createFormData("uid", uid));
        }
        if (imgFile != null) {
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
            String fileName = imgFile.getName();
            parts.add(MultipartBody.Part.createFormData("file", fileName, requestFile));
        }
        // quote is skipped when null or empty, unlike the fields above, which are sent even when
        // empty.
        if(!TextUtils.isEmpty(quote)) parts.add(MultipartBody.Part.createFormData("quote",quote));
        // The dialog opens only after every check has passed and all parts are built.
        LottieDialog.setDialogWindow(context);
        meRequestService.privateLetterSend(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<PrivateLetterMsgModel>>(requestObserverNext) {

                });
    }


    /**
     * 我的答题
     */
    public static void Myanswerrecord(RequestObserver.RequestObserverNext requestObserverNext, Context context, int page, int pageSize) {

        LottieDialog.setDialogWindow(context);
        // The trailing 1 is a fixed argument; only page and pageSize come from the caller.
        meRequestService.myanswerrecord(SimpleUtils.getUserMessageToken(), page, pageSize, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<AnswerRecordModel>>(requestObserverNext) {

                });
    }

    /**
     * 我的错题
     */
    public static void errors(RequestObserver.RequestObserverNext requestObserverNext, Context context, int subjectId, int pageindex, int pagesize) {

        LottieDialog.setDialogWindow(context);
        // Wrong questions are fetched page by page for one subject; the reply is wrapped in
        // AllDataState.
        meRequestService.errors(SimpleUtils.getUserMessageToken(), subjectId, pageindex, pagesize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<ErrorRecordModel>>(requestObserverNext) {

                });
    }

    /**
     * 我的收藏
     */
    public static void MyExamFavorite(RequestObserver.RequestObserverNext requestObserverNext, Context context, int pageIndex, int pageSize) {

        LottieDialog.setDialogWindow(context);
        meRequestService.MyExamFavorite(SimpleUtils.getUserMessageToken(), pageIndex, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<TopicCollectionModel>>(requestObserverNext) {

                });
    }

    /**
     * 我的错题
     */
    public static void Myerror(RequestObserver.RequestObserverNext requestObserverNext, Context context, int subjectId) {

        LottieDialog.setDialogWindow(context);
        // This reply is ErrorBean itself rather than an AllDataState wrapper, so the callback
        // receives a different type from errors().
        meRequestService.Myerror(SimpleUtils.getUserMessageToken(), subjectId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ErrorBean>(requestObserverNext) {

                });
    }

    /**
     * 收藏
     */
    public static void AddShouCang(Activity context, ImageView v, int mid) {
        // No loading window is shown for this call, and the reply is handled here instead of by a
        // caller callback.
        meRequestService.AddShouCang(SimpleUtils.getUserMessageToken(), mid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>() {
                    @Override
                    public void onNext(AllDataState collectionModel) {
                        super.onNext(collectionModel);
                        // States 0 and 4 both count as success: the icon is switched to
                        // R.mipmap.a_collection_f through Glide and a toast is shown. Any other
                        // state shows the server's message and leaves the icon as it is.
                        if (collectionModel.getState() == 0 || collectionModel.getState() == 4) {
                            GlideUtil.displayImage(context, R.mipmap.a_collection_f, v);
                            SimpleUtils.setToast("收藏成功");
                        }else{
                        	SimpleUtils.setToast(collectionModel.getMessage());
                        }
                    }
                });
    }

    /**
     * 删除收藏
     */
    public static void DelUserNotes(RequestObserver.RequestObserverNext requestObserverNext, Context context, String ExamFavoriteid) {
        LottieDialog.setDialogWindow(context);
        // The favourite id is passed as a string to the DelUserFavorite endpoint.
        meRequestService.DelUserFavorite(SimpleUtils.getUserMessageToken(), ExamFavoriteid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }

    /**
     * 我的案例分析及论文批阅列表
     */
    public static void caseReadOverList(RequestObserver.RequestObserverNext requestObserverNext, Context context) {
        LottieDialog.setDialogWindow(context);
        // The reply type is CaseReadOverB itself, not wrapped in AllDataState.
        meRequestService.caseReadOverList(SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CaseReadOverB>(requestObserverNext) {

                });
    }

    /**
     * 论文批阅列表
     */
    public static void paperReadOverList(RequestObserver.RequestObserverNext requestObserverNext, Context context) {
        LottieDialog.setDialogWindow(context);
        meRequestService.paperReadOverList(SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PaperListB>(requestObserverNext) {

                });
    }

    /**
     * 论文批阅老师批阅列表
     */
    public static void paperReadTeacherList(RequestObserver.RequestObserverNext requestObserverNext, Context context, int taskId, int Source) {
        LottieDialog.setDialogWindow(context);
        // taskId and Source are passed through unchanged; the reply is PaperTeacherB.
        meRequestService.paperReadTeacherList(SimpleUtils.getUserMessageToken(), taskId, Source)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PaperTeacherB>(requestObserverNext) {

                });
    }



    /**
     * 论文批阅提交批阅
     */
    public static void lunwenSubmit(RequestObserver.RequestObserverNext requestObserverNext, Context context, String m_Lid, String Content, List<File> filePath, String voiceFilePath, String StateID) {
        // At least one of text, images or a voice path is required. Example: Content "", an empty
        // list and a null voice path gives the toast; Content "" with a voice path set passes.
        // This check runs before the login check.
        if ((Content == null || Content.equals("")) && (filePath == null || filePath.size() == 0) && voiceFilePath == null) {
            SimpleUtils.setToast("图片、语音或内容不能同时为空");
            return;
        }
        if (SimpleUtils.getUserMessageToken() == null || SimpleUtils.getUserMessageToken().equals("")) {
            SimpleUtils.setToast("暂未登录");
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        // A null paper id stops the upload after the token part is built; the list is simply
        // discarded and nothing is sent.
        if (m_Lid == null) {
            SimpleUtils.setToast("论文id不能为空");
            return;
        } else {
            parts.add(MultipartBody.Part.createFormData("lid", m_Lid));
        }
        // Content is sent whenever it is non-null, including an empty string.
        if (Content != null) {
            parts.add(MultipartBody.Part.createFormData("content", Content));
        }
        if (StateID != null && StateID != null) {
            parts.add(MultipartBody.Part.createFormData("stateid", StateID));
        }

        // The voice recording is read from the given path and sent as generic binary under the
        // part name Audio.
        if (voiceFilePath != null) {
            File file1 = new File(voiceFilePath);
            RequestBody video_requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), file1);
            String video_fileName = file1.getName();
            parts.add(MultipartBody.Part.createFormData("Audio", video_fileName, video_requestFile));
        }

        // Image parts are named from the list index, imgfile0, imgfile1 and so on; a null entry is
        // skipped but still uses its index, so [a, null, b] gives imgfile0 and imgfile2.
        if (filePath != null && filePath.size() > 0) {
            for (int i = 0; i < filePath.size(); i++) {
                File imgFile = filePath.get(i);
                if (imgFile != null) {
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), imgFile);
                    String fileName = imgFile.getName();
                    parts.add(MultipartBody.Part.createFormData("imgfile" + i, fileName, requestFile));
                }
            }
        }
        // The dialog opens only after validation and part building have finished.
        LottieDialog.setDialogWindow(context);
        meRequestService.lunwenSubmit(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }


    /**
     * 查询案例分析练习更新信息
     */
    public static void updatePaper(RequestObserver.RequestObserverNext requestObserverNext, Context context) {
            // This overload sends only the token; the overload below adds a status and expects the
            // same PaperUpdateB reply.
            LottieDialog.setDialogWindow(context);
            meRequestService.updatePaper(SimpleUtils.getUserMessageToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RequestObserver<PaperUpdateB>(requestObserverNext) {

                    });

    }

    /**
     * Same as the token-only overload but with a status value passed through to the service.
     */
    public static void updatePaper(RequestObserver.RequestObserverNext requestObserverNext, Context context, int status) {
        LottieDialog.setDialogWindow(context);
        meRequestService.updatePaper(SimpleUtils.getUserMessageToken(), status)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PaperUpdateB>(requestObserverNext) {

                });
    }
    /**
     * 查询案例分析练习更新信息_历史练习
     */
    public static void updatePaper1(RequestObserver.RequestObserverNext requestObserverNext, Context context, int id) {
        LottieDialog.setDialogWindow(context);
        // Fetches update information for one history entry chosen by id.
        meRequestService.updatePaper1(SimpleUtils.getUserMessageToken(), id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PaperUpdateB>(requestObserverNext) {

                });
    }

    /**
     * 论文批阅批阅详情
     */
    public static void paperReadOverDetail(RequestObserver.RequestObserverNext requestObserverNext, Context context, int m_Jpid) {
        LottieDialog.setDialogWindow(context);
        // Fetches the marking detail for one paper, chosen by m_Jpid.
        meRequestService.paperReadOverDetail(SimpleUtils.getUserMessageToken(), m_Jpid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<PaperReadOverDetailB>(requestObserverNext) {

                });
    }

    /**
     * 案例题_无图片
     */
    public static void ExamMALPY(RequestObserver.RequestObserverNext requestObserverNext, Context context, int zb_Jpid, String m_AnswerText) {
        LottieDialog.setDialogWindow(context);
        // A text-only answer, sent as plain arguments rather than multipart parts.
        meRequestService.ExamMALPY(SimpleUtils.getUserMessageToken(), zb_Jpid, m_AnswerText)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExamMALPYB>(requestObserverNext) {

                });
    }

    /**
     * 历史练习
     */
    public static void caseReadOverDetail(RequestObserver.RequestObserverNext requestObserverNext, Context context, int zb_Jpid,String key) {
        LottieDialog.setDialogWindow(context);
        // The search key is passed through unchanged together with the record id.
        meRequestService.caseReadOverDetail(SimpleUtils.getUserMessageToken(), zb_Jpid,key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CaseReadOverDetailB>(requestObserverNext) {

                });
    }

    /**
     * 删除错题
     */
    public static void DelErrRecord(RequestObserver.RequestObserverNext requestObserverNext, Context context, String zb_Jpid, String classid,String All) {
        LottieDialog.setDialogWindow(context);
        // Ids and the All flag are passed as strings exactly as given.
        meRequestService.DelExamErrors(SimpleUtils.getUserMessageToken(), zb_Jpid, classid,All)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }
    /**
     * 删除错题
     */
    public static void DelAllExamErrors(RequestObserver.RequestObserverNext requestObserverNext, Context context, boolean isAll, String subjectID) {
        LottieDialog.setDialogWindow(context);
        // Deletes wrong questions through a separate endpoint that takes a boolean isAll flag and
        // a subject id string.
        meRequestService.DelAllExamErrors(SimpleUtils.getUserMessageToken(), isAll, subjectID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }
    /**
     * 提交全部题
     */
    public static void PaperSubmit(List<File> imgFile, String title, String content,
                                   int lid, int lwno, int vsid,
                                   RequestObserver.RequestObserverNext requestObserverNext) {
        // No login check and no loading window here; the parts list starts with the images,
        // followed by the text fields.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (imgFile != null && imgFile.size() > 0) {
            for (int i = 0; i < imgFile.size(); i++) {
                // Each image is reopened from its absolute path; entries whose path is empty are
                // skipped, but the index still moves on, so part names can have gaps.
                if (!TextUtils.isEmpty(imgFile.get(i).getAbsolutePath())) {
                    File file1 = new File(imgFile.get(i).getAbsolutePath());
                    RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file1);
                    String fileName = file1.getName();
                    parts.add(MultipartBody.Part.createFormData("imgfile" + i, fileName, requestFile));
                }
            }
        }

        // Each text part is built inside its own try block; if building one throws, that part is
        // left out and the request still goes ahead with the rest.
        try {
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        } catch (Exception e) {
        }
        try {
            // Concatenating with "" means a null title is sent as the text null.
            parts.add(MultipartBody.Part.createFormData("Title", title + ""));
        } catch (Exception e) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("content", content));
        } catch (Exception e) {
        }
        // -1 in lid, lwno or vsid means that field is left out. Example: lid -1 sends no lid part,
        // while lid 12 sends "12".
        if (lid != -1) {
            try {
                parts.add(MultipartBody.Part.createFormData("lid", lid + ""));
            } catch (Exception e) {
            }
        }
        if (lwno != -1) {
            try {
                parts.add(MultipartBody.Part.createFormData("lwno", lwno + ""));
            } catch (Exception e) {
            }
        }
        if (vsid != -1) {
            try {
                parts.add(MultipartBody.Part.createFormData("vsid", vsid + ""));
            } catch (Exception e) {
            }
        }
        // The request is sent with no loading window; the caller's callback gets the AllDataState
        // reply.
        meRequestService.PaperSubmit(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }

    /**
     * Returns silently when no token is stored; note the service takes vid before the token.
     */
    public static void StudyDuration(Context context,int vid, RequestObserver.RequestObserverNext requestObserverNext) {
        if (TextUtils.isEmpty(SimpleUtils.getUserMessageToken()))
            return;
        LottieDialog.setDialogWindow(context);
        meRequestService.StudyDuration(vid,SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<SRModel>>(requestObserverNext) {

                });
    }

    /**
     * 案例图片提交
     */
    public static void InsertExamMAL(String content, int taskId, String seq, String Answer, String AnswerText, RequestObserver.RequestObserverNext requestObserverNext) {
        // Logs the image path before the upload is built.
        Log.i("uploadPaper-", "111---"+content);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // content is a file path; the image is attached only when the path is non-null and
        // non-empty, under the single part name imgfile with no index.
        if (content != null && !content.equals("")) {
            File file1 = new File(content);
            RequestBody requestFile = RequestBody.create(MediaType.parse("image/*"), file1);
            String fileName = file1.getName();
            parts.add(MultipartBody.Part.createFormData("imgfile",  fileName, requestFile));
        }
        try {
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        } catch (Exception e) {
        }
        try {
            // Field names differ from parameter names: taskId goes as tid, seq as random, Answer
            // as myanswer and AnswerText as SubmitType.
            parts.add(MultipartBody.Part.createFormData("tid", taskId + ""));
        } catch (Exception e) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("random", seq));
        } catch (Exception e) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("myanswer", Answer));
        } catch (Exception e) {
        }
        try {
            parts.add(MultipartBody.Part.createFormData("SubmitType", AnswerText));
        } catch (Exception e) {
        }

        // Sent through InsertExamMAL1 with no loading window; the reply type is CaseReslutB.
        meRequestService.InsertExamMAL1(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<CaseReslutB>(requestObserverNext) {

                });
    }

    /**
     * 部分字段
     */
    public static void userDefault(Context context, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        // The second argument is a fixed 4; only the token comes from the stored user.
        meRequestService.UserDefault(SimpleUtils.getUserMessageToken(), 4).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<UserDefaultModel>>(requestObserverNext) {

                });
    }
    /**
     * 申请延期
     */
    public static void ExtensionRequest(Context context, RequestObserver.RequestObserverNext requestObserverNext) {
        LottieDialog.setDialogWindow(context);
        // The reply is ExtensionRequestModel itself, the same type returned by
        // submitExtensionRequest.
        meRequestService.ExtensionRequest(SimpleUtils.getUserMessageToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExtensionRequestModel>(requestObserverNext) {

                });
    }
    /**
     *  提交延期
     */
    public static void submitExtensionRequest(List<File> filePath, String Reason, String ReceivingAddress, RequestObserver.RequestObserverNext requestObserverNext) {
        // Attachments are sent as generic binary named file0, file1 and so on by list index;
        // entries with an empty absolute path are skipped.
        List<MultipartBody.Part> parts = new ArrayList<>();
        if (filePath != null && filePath.size() > 0) {
            for (int i = 0; i < filePath.size(); i++) {
                if (!TextUtils.isEmpty(filePath.get(i).getAbsolutePath())) {
                    File file1 = filePath.get(i);
                    RequestBody requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), filePath.get(i));
                    String fileName = file1.getName();
                    parts.add(MultipartBody.Part.createFormData("file" + i, fileName, requestFile));
                }
            }
        }

        try {
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        } catch (Exception e) {
        }
        try {
            // Concatenating with "" sends a null reason as the text null; the same holds for
            // ReceivingAddress below.
            parts.add(MultipartBody.Part.createFormData("reason", Reason + ""));
        } catch (Exception e) {
        }
        try {
            // The receiving address is sent under the part name placeholder.
            parts.add(MultipartBody.Part.createFormData("placeholder", ReceivingAddress + ""));
        } catch (Exception e) {
        }
        try {
            // A constant submit value of "true" is always included.
            parts.add(MultipartBody.Part.createFormData("submit", "true"));
        } catch (Exception e) {
        }
        // No login check or loading window is used for this upload.
        meRequestService.submitExtensionRequest(parts).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<ExtensionRequestModel>(requestObserverNext) {

                });
    }

    /**
     * Fetches the user's comments filtered by key, one page at a time.
     */
    public static void GetMyComment(RequestObserver.RequestObserverNext requestObserverNext, Context context, String key,  int page) {
        LottieDialog.setDialogWindow(context);
        meRequestService.GetMyComment(SimpleUtils.getUserMessageToken(),key, page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<MyCommentModel>>(requestObserverNext) {

                });
    }

    /**
     * 扫码登录
     */

    public static void loginScanCode(RequestObserver.RequestObserverNext requestObserverNext, Context context,String key,boolean confirm){
        LottieDialog.setDialogWindow(context);
        // The confirm flag and scanned key are forwarded as given; the reply is a bare
        // AllDataState.
        meRequestService.loginScanCode(SimpleUtils.getUserMessageToken(),key,confirm).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {

                });
    }
    /**
     * Fire and forget: no loading window, no token check, and the observer has no callback, so the
     * caller never sees the result. The trailing 4 is a fixed argument.
     */
    public static void videoCachePlayRecord(String vid, String time) {
        meRequestService.videoCachePlayRecord(SimpleUtils.getUserMessageToken(), vid, time,4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState>() {

                });
    }

}
