/*
 * Wraps each course endpoint in a static helper that reads the stored user token and calls the
 * shared Retrofit service. Each helper runs its request on the io scheduler and delivers the
 * result on the Android main thread through a RequestObserver. Callers either supply a
 * RequestObserverNext callback, or the helper handles the response itself with toasts, view
 * updates or by finishing an activity. All helpers that take a Context except getGetShitiExplain
 * call LottieDialog.setDialogWindow before subscribing. The upload helpers first validate their
 * inputs and build multipart parts, returning early with a toast when a required value or the
 * login token is missing.
 */
package com.lanrozo.z_course.Net;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.NoteModel;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_course.Model.AskListModel;
import com.lanrozo.z_course.Model.AudioModel;
import com.lanrozo.z_course.Model.ExplainListModel;
import com.lanrozo.z_course.Model.ExplainModel;
import com.lanrozo.z_course.Model.MVideoModel;
import com.lanrozo.z_course.Model.ProblemModel;
import com.lanrozo.z_course.Model.ProgressModel;
import com.lanrozo.z_course.Model.RecordModel;
import com.lanrozo.z_course.Model.VideoModel;
import com.lanrozo.z_course.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 课程模块：静态网络请求工厂
 */
public class CourseRequestServiceFactory {
    /**
     * Created once when the class loads and shared by every helper, so all requests go through
     * this single proxy from RetrofitServiceManager.
     */
    private static CourseRequestService courseRequestService = RetrofitServiceManager.getInstance()
            .create(CourseRequestService.class);


    /**
     * 课程列表
     * @param requestObserverNext 返回
     * @param kctype 上传数据
     * @param type 类型
     * @param context 上下文
     */
    public static void ExamList(RequestObserver.RequestObserverNext requestObserverNext, int kctype, int type, Context context) {
        LottieDialog.setDialogWindow(context);
        // The service declares kctype as a String, so the int is converted here; for example, 2
        // becomes "2". type is passed through as an int.
        courseRequestService.kecheng(SimpleUtils.getUserMessageToken(), kctype + "", type)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<MVideoModel>>(requestObserverNext) {
                });
    }

    /**
     * 课后习题
     */
    public static void kehouxiti(RequestObserver.RequestObserverNext requestObserverNext, Context context) {
        LottieDialog.setDialogWindow(context);
        // Only the token is sent; the callback receives a list of ProblemModel inside the wrapper.
        courseRequestService.kehouxiti(SimpleUtils.getUserMessageToken())
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<List<ProblemModel>>>(requestObserverNext) {
                });
    }

    /**
     * 课程进度
     * @param requestObserverNext
     * @param type
     * @param context
     */
    public static void jindu(RequestObserver.RequestObserverNext requestObserverNext, int type, Context context) {
        LottieDialog.setDialogWindow(context);
        // Passing type as the second argument selects the two-argument jindu overload. The request
        // therefore posts to study_jindu.ashx with type in the kctype field, not to jindu.ashx.
        courseRequestService.jindu(SimpleUtils.getUserMessageToken(), type)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<ProgressModel>>(requestObserverNext) {
                });
    }

    /**
     * 题目讲解
     *
     * @param requestObserverNext
     * @param page
     * @param context
     */
    public static void userquestion(RequestObserver.RequestObserverNext requestObserverNext, int page,
                                    Context context) {
        LottieDialog.setDialogWindow(context);
        // The page number is forwarded unchanged, and the callback receives the list of
        // ExplainModel for that page.
        courseRequestService.userquestion(SimpleUtils.getUserMessageToken(), page)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<List<ExplainModel>>>(requestObserverNext) {
                });
    }

    /**
     * 接口：提问
     * @param activity
     * @param title
     * @param content
     * @param imgs
     * @param audio
     */
    public static void askquestion(Activity activity, String title, String content, String imgs, String audio) {
        // The token is read again for each check and for the token part. A null or empty token
        // skips everything except the not-logged-in toast, so no dialog is called and no request
        // is made.
        if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            // The token part is added before the title check, so when title is null the early
            // return simply discards this list.
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
            // Only null is rejected; an empty title "" passes and is posted as an empty field.
            if (title == null) {
                SimpleUtils.setToast("标题不能为空");
                return;
            }
            parts.add(MultipartBody.Part.createFormData("title", title));

            // content is optional: when it is null no content part is sent, while "" is sent as an
            // empty field.
            if (content != null) {
                parts.add(MultipartBody.Part.createFormData("content", content));
            }

            // The audio path is wrapped as a File without checking that it exists, and it is sent
            // under the part name "file" as an octet-stream body.
            if (audio != null) {
                File file = new File(audio);
                RequestBody filePathBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                parts.add(MultipartBody.Part.createFormData("file", file.getName(), filePathBody));
            }
            if (imgs != null) {
                File file = new File(imgs);
                RequestBody filePathBody = RequestBody.create(MediaType.parse("image/*"), file);
                parts.add(MultipartBody.Part.createFormData("imgfile", file.getName(), filePathBody));
            }
            // Reached only after all validation, so none of the early returns above call the
            // dialog.
            LottieDialog.setDialogWindow(activity);
            courseRequestService.askquestion(parts)
                    .subscribeOn(Schedulers.io())//子线程发起网络请求
                    .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                    .subscribe(new RequestObserver<AllDataState>() {
                        @Override
                        public void onNext(AllDataState allDataState) {
                            // The base onNext runs first, so RequestObserver's shared handling
                            // happens before the state check.
                            super.onNext(allDataState);
                            // State 0 counts as success: the calling activity is finished and a
                            // toast confirms it. Any other state shows the server's message and
                            // leaves the activity open for another try.
                            if (allDataState.getState() == 0) {
                                activity.finish();
                                SimpleUtils.setToast("发布成功");
                            } else {
                                SimpleUtils.setToast(allDataState.getMessage());
                            }
                        }
                    });
        } else {
            SimpleUtils.setToast("暂未登录，无法发布");
        }
    }

    /**
     * 追问列表
     * @param requestObserverNext
     * @param context
     * @param id
     */
    public static void ask_show(RequestObserver.RequestObserverNext requestObserverNext, Context context, String id) {
        LottieDialog.setDialogWindow(context);
        // id is already a String, so appending "" leaves it unchanged, except that a null id
        // becomes the text "null".
        courseRequestService.ask_show(SimpleUtils.getUserMessageToken(), id + "")
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<ExplainListModel>>(requestObserverNext) {
                });
    }

    /**
     * 追问
     */
    public static void ask_add(RequestObserver.RequestObserverNext requestObserverNext, Context context,
                               String id, String contents, List<File> files, String audio) {
        // Rejects the follow-up only when all three inputs are empty. For example, contents ""
        // with an empty file list and null audio is refused, while contents "" with one image
        // passes and still sends an empty content field. This check runs before the login check,
        // so an empty submission gets this toast even when logged out.
        if ((contents == null || contents.equals("")) && (files == null || files.size() == 0) && audio == null) {
            SimpleUtils.setToast("内容、图片和录音必须有一个不为空");
            return;
        }
        // A missing or empty token shows the not-logged-in toast and sends nothing.
        if (SimpleUtils.getUserMessageToken() != null && !SimpleUtils.getUserMessageToken().equals("")) {
            List<MultipartBody.Part> parts = new ArrayList<>();
            parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
            // Checked after the token part is added; a null id returns without a request or a
            // dialog call.
            if (id == null) {
                SimpleUtils.setToast("追问id不能为空");
                return;
            }
            parts.add(MultipartBody.Part.createFormData("id", id));
            //增加版本号
            parts.add(MultipartBody.Part.createFormData("edition", "1"));

            if (contents != null) {
                parts.add(MultipartBody.Part.createFormData("content", contents));
            }

            // Audio here is sent under the part name "Audio", not "file" as in askquestion.
            if (audio != null) {
                File file = new File(audio);
                RequestBody filePathBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
                parts.add(MultipartBody.Part.createFormData("Audio", file.getName(), filePathBody));
            }

            // Each non-null file becomes a part named "imgfile" plus its list index. Null entries
            // are skipped but still use up an index, so [a, null, b] yields imgfile0 and imgfile2.
            if (files != null && files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    File file = files.get(i);
                    if (file != null) {
                        RequestBody filePathBody = RequestBody.create(MediaType.parse("image/*"), file);
                        parts.add(MultipartBody.Part.createFormData("imgfile" + i, file.getName(), filePathBody));
                    }
                }
            }
            LottieDialog.setDialogWindow(context);
            courseRequestService.ask_add(parts)
                    .subscribeOn(Schedulers.io())//子线程发起网络请求
                    .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                    .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {
                    });
        } else {
            SimpleUtils.setToast("暂未登录，无法发布");
        }
    }

    /**
     * 我的听课记录
     *
     * @param requestObserverNext
     * @param context
     * @param page
     */
    public static void MyStudy(RequestObserver.RequestObserverNext requestObserverNext, Context context, String page) {
        // page is forwarded as text, and the callback receives a RecordModel for that page.
        LottieDialog.setDialogWindow(context);
        courseRequestService.MyStudy(SimpleUtils.getUserMessageToken(), page)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<RecordModel>>(requestObserverNext) {
                });
    }

    /**
     * 课程视频播放
     *
     * @param requestObserverNext 回调
     * @param context             上下文
     * @param type                课程类型
     * @param vsid                课程id
     * @param gq                  gq 参数
     * @param error               为 true 时 gq 固定传 "1"
     */

    public static void vip_play(RequestObserver.RequestObserverNext requestObserverNext, Context context,
                                String type, String vsid, String gq, boolean error) {
        LottieDialog.setDialogWindow(context);
        // For example, gq "3" is posted as "1" when error is true and as "3" when error is false.
        courseRequestService.vip_play(SimpleUtils.getUserMessageToken(), type, vsid, error ? "1" : gq)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<VideoModel>>(requestObserverNext) {
                });
    }

    /**
     * 心得列表
     *
     * @param requestObserverNext
     * @param context
     * @param page
     * @param type
     */

    public static void notes(RequestObserver.RequestObserverNext requestObserverNext, Context context, String page,
                             int type) {
        LottieDialog.setDialogWindow(context);
        // page is posted under the field name "Page", with a capital P, unlike the page fields of
        // the other calls.
        courseRequestService.notes(SimpleUtils.getUserMessageToken(), page, type)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<NoteModel>>(requestObserverNext) {
                });
    }

    /**
     * 删除心得
     *
     * @param requestObserverNext
     * @param context
     * @param id
     */
    public static void DelUserNotes(RequestObserver.RequestObserverNext requestObserverNext, Context context, String id) {
        LottieDialog.setDialogWindow(context);
        // The id is posted as the "Id" field, and the callback receives the bare AllDataState
        // result.
        courseRequestService.DelUserNotes(SimpleUtils.getUserMessageToken(), id)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {
                });
    }

    /**
     * 更新纪录
     * @param vsid
     * @param fid
     * @param Id
     * @param time
     */
    public static void Update_VideoNode(String vsid, String fid, int Id, String time) {
        // The arguments are reordered for the service: Id goes out as the "type" field, fid as
        // "num" and time as "second". No dialog is called, and the result goes to no callback.
        courseRequestService.Update_VideoNode(SimpleUtils.getUserMessageToken(), vsid, Id, fid, time)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>() {
                });
    }

    /**
     * 获取h5文件
     *
     * @param textView
     * @param tid
     * @param random
     * @param type
     * @param context
     */
    public static void getGetShitiExplain(TextView textView, final String tid, final String random,
                                          final String type, Context context) {
        // The Context is used only for rendering the HTML; no dialog is called here.
        courseRequestService.GetShitiExplain(SimpleUtils.getUserMessageToken(), tid, random, type)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<String>>() {
                    // onNext is overridden to handle the result in place, because no
                    // RequestObserverNext is given.
                    @Override
                    public void onNext(AllDataState<String> stringAllDataState) {
                        super.onNext(stringAllDataState);
                        // On state 0, SimpleUtils.LookHtmlText renders the returned String as HTML
                        // into textView.
                        if (stringAllDataState.getState() == 0) {
                            SimpleUtils.LookHtmlText(stringAllDataState.getData(), textView, context);
                        } else {
                            SimpleUtils.setToast(stringAllDataState.getMessage());
                            // On failure the view shows a retry prompt, and a click reruns this
                            // method with the same tid, random and type. Each retry that fails
                            // again sets a new listener in place of the previous one.
                            textView.setText("解析加载失败，点击重新加载");
                            textView.setOnClickListener(v -> getGetShitiExplain(textView, tid, random, type, context));
                        }
                    }
                });
    }

    /**
     * 同步直播课程的播放记录
     *
     * @param vsid 课程id
     */
    public static void zhibo_StudySys(String vsid) {
        // The response is a plain String, not an AllDataState, so there is no state to check.
        courseRequestService.zhibo_StudySys(SimpleUtils.getUserMessageToken(), vsid)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<String>() {
                    @Override
                    public void onNext(String string) {
                        // Only the base handling runs; the returned text is not used here.
                        super.onNext(string);
                    }
                });
    }

    /**
     * 音频播放
     */
    public static void audio_play(String vsid, int type, RequestObserver.RequestObserverNext requestObserverNext) {
        // The parameters arrive as (vsid, type) and are passed to the service as (type, vsid). No
        // dialog is called.
        courseRequestService.audio_play(SimpleUtils.getUserMessageToken(), type, vsid)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState<AudioModel>>(requestObserverNext) {
                });
    }

    /**
     * 添加收藏
     *
     * @param tid
     */
    public static void AddShouCang(Activity activity, ImageView imageView, int tid) {
        // There is no callback, so the onNext below is the only handling of the result.
        courseRequestService.AddShouCang(SimpleUtils.getUserMessageToken(), tid)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>() {
                    @Override
                    public void onNext(AllDataState allDataState) {
                        super.onNext(allDataState);
                        // States 0 and 4 are both treated as success: either one swaps in the
                        // a_collection_f icon and shows the success toast. Any other state shows
                        // the server message and leaves the icon unchanged.
                        if (allDataState.getState() == 0 || allDataState.getState() == 4) {
                            GlideUtil.displayImage(activity, R.mipmap.a_collection_f, imageView);
                            SimpleUtils.setToast("收藏成功");
                        } else {
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }
                });
    }

    /**
     * 试做答疑列表
     *
     * @param requestObserverNext
     * @param context
     * @param type
     * @param count
     */
    public static void ask_list(RequestObserver.RequestObserverNext requestObserverNext, Context context,
                                int type, int count) {
        LottieDialog.setDialogWindow(context);
        // count is posted as the "id" field and type as "qtype". The response is an AskListModel
        // without the AllDataState wrapper.
        courseRequestService.ask_list(SimpleUtils.getUserMessageToken(), type, count)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AskListModel>(requestObserverNext) {
                });
    }

    /**
     * 提问发布
     *
     * @param requestObserverNext
     * @param context
     * @param number
     * @param title
     * @param content
     * @param img
     * @param audio
     * @param type
     */
    public static void askquestion(RequestObserver.RequestObserverNext requestObserverNext,
                                   Context context, String number, String title, String content, String img,
                                   String audio, String type) {
        // Unlike the Activity overload, this one does no login or null checks. It always adds
        // token, qtype, id, title and content before any file parts.
        List<MultipartBody.Part> parts = new ArrayList<>();
        parts.add(MultipartBody.Part.createFormData("token", SimpleUtils.getUserMessageToken()));
        parts.add(MultipartBody.Part.createFormData("qtype", type));
        parts.add(MultipartBody.Part.createFormData("id", number));
        parts.add(MultipartBody.Part.createFormData("title", title));
        parts.add(MultipartBody.Part.createFormData("content", content));
        // Audio is sent as "file" and the image as "imgfile", the same part names as the Activity
        // overload, which posts to the same endpoint.
        if (audio != null) {
            File file = new File(audio);
            RequestBody filePathBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), filePathBody));
        }
        if (img != null) {
            File file = new File(img);
            RequestBody filePathBody = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(MultipartBody.Part.createFormData("imgfile", file.getName(), filePathBody));
        }
        // The result goes to requestObserverNext instead of being handled here, so the caller
        // decides what to do on success.
        LottieDialog.setDialogWindow(context);
        courseRequestService.askquestion(parts)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>(requestObserverNext) {
                });
    }

    /**
     * 纪录视频观看
     * @param StudyIo
     */

    public static void StudySys(String StudyIo) {
        // timediff is always sent as 0 and only StudyIo varies between calls. No dialog is called,
        // and the result goes to no callback.
        courseRequestService.StudySys(SimpleUtils.getUserMessageToken(), StudyIo, 0)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>() {
                });
    }

    /**
     * 课程点赞
     * @param vsid
     */
    public static void StudyVideoGood(String vsid, int type) {
        // This posts to the same StudySys endpoint as StudySys, but sends vsid and type instead of
        // StudyIo and timediff.
        courseRequestService.StudyVideoGood(SimpleUtils.getUserMessageToken(), vsid, type)
                .subscribeOn(Schedulers.io())//子线程发起网络请求
                .observeOn(AndroidSchedulers.mainThread())//主线程依次完成后续操作
                .subscribe(new RequestObserver<AllDataState>() {
                });
    }


}
