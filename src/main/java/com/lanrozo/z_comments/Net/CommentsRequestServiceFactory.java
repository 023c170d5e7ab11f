/*
 * Wraps the comment service calls so each request runs on the io scheduler and its result is
 * observed on the Android main thread. Most methods hand the caller's RequestObserverNext to a
 * RequestObserver and add no handling of their own. The first getGetShitiExplain and the checkbox
 * overload of getGetCommentList handle the reply themselves: one renders HTML into a TextView, the
 * other shows or hides checkboxes and builds a RecyclerView adapter. Some calls show a
 * LottieDialog loading window before the request starts. Every method is static and uses one
 * service instance created when the class loads.
 */
package com.lanrozo.z_comments.Net;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_comments.R;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.CommentsModel1;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.PictureSelectorManage;
import com.lanrozo.z_common.Util.SharedPreferencesHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

public class CommentsRequestServiceFactory {

    /**
     * Created once when the class loads from the shared RetrofitServiceManager, and reused by
     * every method below.
     */
    private static CommentsRequestService commentsRequestService =
            RetrofitServiceManager.getInstance().create(CommentsRequestService.class);


    //解析加载
    public static void getGetShitiExplain(TextView tv, String tid, String random, String type, Context context ){

        // The token is read from SimpleUtils on each call, so a retry sends whatever token is
        // current at that moment.
        commentsRequestService.GetShitiExplain(SimpleUtils.getUserMessageToken()
                ,tid, random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<String>>(){
                    @Override
                    public void onNext(AllDataState<String> stringAllDataState) {
                        super.onNext(stringAllDataState);
                        // A state of 0 counts as success, and the data string is rendered as HTML
                        // into tv.
                        if (stringAllDataState.getState() == 0 ){
                            SimpleUtils.LookHtmlText(stringAllDataState.getData(),tv,context);
                        }else {
                            SimpleUtils.setToast(stringAllDataState.getMessage());
                            // On failure, the server message is toasted and the TextView becomes a
                            // retry button.
                            tv.setText("解析加载失败，点击重新加载");
                            // Clicking re-runs this same method with the same arguments, so a
                            // second failure installs the same retry listener again.
                            tv.setOnClickListener(view -> CommentsRequestServiceFactory.getGetShitiExplain(tv
                                    , tid, random, type,context));
                        }
                    }
                });

    }

    //解析加载
    public static void getGetShitiExplain(TextView tv, String tid, String random, String type, Context context ,RequestObserver.RequestObserverNext event ){

        // Sends the same request as the overload above, but the reply goes to the caller's event
        // through RequestObserver instead of being rendered here.
        commentsRequestService.GetShitiExplain(SimpleUtils.getUserMessageToken()
                ,tid, random, type).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<String>>(event){});

    }



    //添加
    public static void getAddComment(RequestObserver.RequestObserverNext e, Context context, List<MultipartBody.Part> map){
        //加载框
        LottieDialog.setDialogWindow(context);
        // The loading dialog is shown before the request is subscribed. The parts are passed to
        // AddComment as given.
        commentsRequestService.AddComment(map)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<String>>(e){

                });
    }



    //获取列表简
    public static void getGetCommentList(Context context, String id
            , RecyclerView recyclerView,boolean issim,CheckBox check_Notes,CheckBox check_Questions) {
        // issim selects the short preview mode, which shows no loading dialog and lists at most
        // two comments.
        if ( !issim ){
            //加载框
            LottieDialog.setDialogWindow(context);
        }


        // Asks for page "1" of the "shiti" domain with loadtype 1, using the overload that
        // includes a page field.
        commentsRequestService.GetComment(SimpleUtils.getUserMessageToken(),id,"1",
                "shiti",1,SimpleUtils.code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<CommentsModel1>>(){
                    @Override
                    public void onNext(AllDataState<CommentsModel1> stringAllDataState) {
                        super.onNext(stringAllDataState);
                        if(stringAllDataState.getState() == 0 ){
                            // A flag of 0 shows the related checkbox and any other value hides it,
                            // so the response decides whether the questions and notes options
                            // appear.
                            if (stringAllDataState.getData().getConsultation_open() == 0){
                                check_Questions.setVisibility(View.VISIBLE);
                            }else {
                                check_Questions.setVisibility(View.GONE);
                            }
                            if (stringAllDataState.getData().getNote_open() == 0){
                                check_Notes.setVisibility(View.VISIBLE);
                            }else {
                                check_Notes.setVisibility(View.GONE);
                            }
                            List<Object> list = new ArrayList<>();
                            // In preview mode the list is capped at two. For example, with 5
                            // comments returned j becomes 2 and only the first two are copied;
                            // with 1 returned, j stays 1.
                            int j = stringAllDataState.getData().getDataList().size();
                            if(issim && j > 2) {
                                j = 2;
                            }
                            for (int i = 0; i < j; i++) {
                                SimpleUtils.setLog(stringAllDataState.getData().getDataList().get(i).toString());
                                list.add( stringAllDataState.getData().getDataList().get(i));
                            }
                            // Binds one comment row. The content, voice and image views are each
                            // shown only when their field is a non-empty string, and are set to
                            // GONE otherwise.
                            SimpleRecyclerViewAdapterCallback simplerecyclerviewadapter = (SimpleRecyclerViewAdapterCallback) (holder, item) -> {
                                CommentsModel1.DataListBean message = (CommentsModel1.DataListBean) item;
                                SimpleUtils.setLog(message.toString());
                                holder.setText(R.id.Comments_Name, message.getUsername());
                                holder.setText(R.id.Comments_Time, message.getIntime());
                                if(!message.getBcontent().equals("")){
                                    SimpleUtils.LookHtmlText(message.getBcontent(),holder.<TextView>getView(R.id.Comments_Content),context);
                                    holder.getView(R.id.Comments_Content).setVisibility(View.VISIBLE);
                                } else {
                                    holder.getView(R.id.Comments_Content).setVisibility(View.GONE);
                                }

                                if(!message.getVoicepath().equals("")){
                                    holder.getView(R.id.Comments_Voice).setVisibility(View.VISIBLE);
                                    // Tapping toggles the shared AudioPlayerHelper. If anything is
                                    // playing it stops; otherwise this comment's clip starts. So a
                                    // tap while another comment's clip plays only stops that clip,
                                    // and a second tap is needed to start this one.
                                    holder.getView(R.id.Comments_Voice).setOnClickListener(view -> {
                                        AudioPlayerHelper playerHelper=AudioPlayerHelper.getInstance();
                                        if(playerHelper.isPlaying()){
                                            playerHelper.stop();
                                            SimpleUtils.setToast("播放停止");
                                        }else{
                                            SimpleUtils.setToast("正在播放语音");
                                            playerHelper.setSource(message.getVoicepath());
                                            playerHelper.start();
                                        }
                                    });
                                } else {
                                    holder.getView(R.id.Comments_Voice).setVisibility(View.GONE);
                                }
                                if(!message.getImgpath().equals("")){
                                    holder.getView(R.id.Comments_Image).setVisibility(View.VISIBLE);
                                    // The cast requires context to be an Activity.
                                    GlideUtil.displayImage((Activity) context,message.getImgpath(),holder.<ImageView>getView(R.id.Comments_Image));
                                    // Tapping opens an external preview containing only this
                                    // image, starting at index 0.
                                    holder.getView(R.id.Comments_Image).setOnClickListener(view -> {
                                        List<String> mPreviewList=new ArrayList<>();
                                        mPreviewList.add(message.getImgpath());
                                        PictureSelectorManage.externalPreviewPaths(context,0,mPreviewList);
                                    });
                                } else {
                                    holder.getView(R.id.Comments_Image).setVisibility(View.GONE);
                                }
                                // The exammodel value in the examstyle preferences, read on every
                                // bind with a default of true, chooses between two color sets for
                                // the name, time and content text.
                                if ((boolean) new SharedPreferencesHelper(context,"examstyle").getSharedPreference("exammodel",true)){
                                    ((TextView)holder.getView(R.id.Comments_Name)).setTextColor(0xFF188EEE);
                                    ((TextView)holder.getView(R.id.Comments_Time)).setTextColor(0xFFCCCCCC);
                                    ((TextView)holder.getView(R.id.Comments_Content)).setTextColor(0xFF2B2B2B);
                                }else {
                                    ((TextView)holder.getView(R.id.Comments_Name)).setTextColor(0xFF2A5C86);
                                    ((TextView)holder.getView(R.id.Comments_Time)).setTextColor(0xFF666666);
                                    ((TextView)holder.getView(R.id.Comments_Content)).setTextColor(0xFFFFFFFF);
                                }
                            };
                            // A new adapter is built and attached on every successful response,
                            // replacing the list that was shown before; the layout manager is set
                            // right after.
                            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.comments_recycler_item, context, list, simplerecyclerviewadapter, 5);
                            recyclerView.setAdapter(adapter);
                            recyclerView.setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
                        }else {
                            // On failure the server message is only toasted, and the RecyclerView
                            // and checkboxes keep whatever they showed before.
                            SimpleUtils.setToast(stringAllDataState.getMessage());
                        }

                    }
                });
    }

    //获取列表简
    public static void getGetCommentList(Context context, String id
            , RecyclerView recyclerView,boolean issim,CheckBox check,RequestObserver.RequestObserverNext obs ) {



        // Sends the same request as the preview overload, with no dialog; the reply goes to obs.
        commentsRequestService.GetComment(SimpleUtils.getUserMessageToken(),id,"1",
                "shiti",1,SimpleUtils.code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<CommentsModel1>>(obs){});
    }





    //获取评论列表
    public static void getGetCommentList(Context context, String id, int page, String shiti,RequestObserver.RequestObserverNext obs){
        //加载框
        LottieDialog.setDialogWindow(context);


        // page is sent as its decimal string, so 3 becomes "3". shiti fills the Domain field.
        commentsRequestService.GetCommentList(SimpleUtils.getUserMessageToken(),id,page+"",shiti,
                SimpleUtils.code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<CommentsModel1>>(obs){});
    }


    //获取评论列表
    public static void getCommentList(Context context, String id, String shiti, int loadtype, RequestObserver.RequestObserverNext obs){
        // Uses the GetComment overload without a page field, with shiti as Domain and the caller's
        // loadtype. No loading dialog is shown.
        commentsRequestService.GetComment(SimpleUtils.getUserMessageToken(),id,shiti,
                loadtype,SimpleUtils.code)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RequestObserver<AllDataState<CommentsModel1>>(obs){});
    }
}
