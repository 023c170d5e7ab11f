/*
 * Drives the question detail screen: it loads one question thread with ask_show, shows its title,
 * and lists the original question followed by its follow-ups, each with optional audio and an
 * answer. Replies typed in ReplyQuestionView go through ask_add, and a successful post resets the
 * input and reloads the whole thread. The view's id is the shared key: getData writes the server's
 * id back with setId, and both requests read it.
 */
package com.lanrozo.z_course.ExplainList;

import android.view.View;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ReplyQuestionView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.ExplainListModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;

public class ExplainlistPresenter extends BasePresenter<ExplainListView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.getInclude_Title_Text().setText("学习答疑");
        mvpView.getInclude_Title_Close().setVisibility(View.VISIBLE);
        getData();
        // Quick phrases are requested only for roal 1; other roles get the reply box without them.
        if(mvpView.getRoal()==1){
            mvpView.getReplyQuestionView().getQuickPhrases(1,1);
        }
        mvpView.getReplyQuestionView().setOnSubmitListener(new ReplyQuestionView.OnSubmitListener() {
            @Override
            public void onSubmit(String content, List<File> imgs, String audio, int type) {
                ask_add(content,imgs,audio);
            }
        });
    }
    private void getData(){
        RequestObserver.RequestObserverNext<AllDataState<ExplainListModel>> ts=new RequestObserver.RequestObserverNext<AllDataState<ExplainListModel>>() {
            @Override
            public void Next(AllDataState<ExplainListModel> t) {
                if(t.getState()==0){
                    // On success the id from the response replaces the routed one. The original
                    // question is then wrapped as a ZWBean and inserted at index 0 of the
                    // follow-up list, so 2 follow-ups give 3 rows with the question first.
                    mvpView.setId(t.getData().getId()+"");
                    mvpView.getExplainList_Title().setText(t.getData().getAsktitle());
                    ExplainListModel.ZWBean zwBean =new ExplainListModel.ZWBean();
                    zwBean.setZwcontent(t.getData().getAskcontent());
                    zwBean.setAudio(t.getData().getAudio());
                    zwBean.setZwanswer(t.getData().getAnswer());
                    zwBean.setAnswerAudio(t.getData().getAnswerAudio());
                    List<ExplainListModel.ZWBean> zwBeans=t.getData().getZwDataList();
                    zwBeans.add(0,zwBean);
                    setRecycler(zwBeans);

                }else{
                    SimpleUtils.setToast(t.getMessage());
                }
            }
            // Failures change nothing on screen, and any rows already shown stay.
            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        };
        // Uses the current id: the routed extra on the first call, and the server's id after any
        // successful load.
        CourseRequestServiceFactory.ask_show(ts,mvpView.getActivityContext(),mvpView.getId());
    }
    private void setRecycler(List<ExplainListModel.ZWBean> list){
        // Every load builds a new adapter over the given list and replaces the old one, so a
        // reload redraws all rows.
        SimpleRecyclerViewAdapter adapter=new SimpleRecyclerViewAdapter<ExplainListModel.ZWBean>(R.layout.explainlist_recycler_item,mvpView.getActivityContext(),list,(h,o)->{
            SimpleUtils.setLog(o.toString());
            if(h.getAdapterPosition()==0){
                SimpleUtils.LookHtmlText(o.getZwcontent(),h.getView(R.id.ExplainList_Recycler_UContTent),mvpView.getActivityContext());
            }else{
                SimpleUtils.LookHtmlText(o.getZwcontent(),h.getView(R.id.ExplainList_Recycler_UContTent),mvpView.getActivityContext());
                SimpleUtils.setLog("asdasdasd:"+o.getZwcontent());
            }
            // The question audio button is shown and wired only when the audio source is non-null
            // and non-empty.
            if(o.getAudio()==null||o.getAudio().equals("")){
            }else{
                h.getView(R.id.ExplainList_Recycler_HRecord1).setVisibility(View.VISIBLE);
                h.getView(R.id.ExplainList_Recycler_HRecord1).setOnClickListener(v -> {
                    AudioPlayerHelper player = AudioPlayerHelper.getInstance();
                    // The player is one shared instance, so a tap while any clip plays stops it
                    // instead of starting this one; the next tap starts this row's audio.
                    if (player.isPlaying()){
                        player.stop();
                        SimpleUtils.setToast("播放停止");
                    }else{
                        SimpleUtils.setToast("正在播放语音");
                        player.setSource(o.getAudio());
                        player.start();
                    }
                });
            }
            // A null or empty answer renders a fixed placeholder through the same HTML helper.
            if(o.getZwanswer()==null||o.getZwanswer().equals("")){
                SimpleUtils.LookHtmlText("尚未回答",h.getView(R.id.ExplainList_Recycler_HContTent),mvpView.getActivityContext());
            }else{
                SimpleUtils.LookHtmlText(o.getZwanswer(),h.getView(R.id.ExplainList_Recycler_HContTent),mvpView.getActivityContext());
            }
            // Same toggle as above, using the answer's audio source.
            if(o.getAnswerAudio()==null||o.getAnswerAudio().equals("")){
            }else{
                h.getView(R.id.ExplainList_Recycler_HRecord2).setVisibility(View.VISIBLE);
                h.getView(R.id.ExplainList_Recycler_HRecord2).setOnClickListener(v -> {
                    AudioPlayerHelper player = AudioPlayerHelper.getInstance();
                    if (player.isPlaying()){
                        player.stop();
                        SimpleUtils.setToast("播放停止");
                    }else{
                        SimpleUtils.setToast("正在播放语音");
                        player.setSource(o.getAnswerAudio());
                        player.start();
                    }
                });
            }
        });
        mvpView.getExplainList_Recycler().setAdapter(adapter);
        mvpView.getExplainList_Recycler().setLayoutManager(SimpleUtils.getNoScrollRecyclerLayoutManager(true,0));
    }


    /**
     * Posts a follow-up under the current id. Success clears the reply box and reloads the thread,
     * a failed state shows the server message, and an error leaves the input as typed.
     */
    public void ask_add(String content, List<File> imgs, String audio) {
        RequestObserver.RequestObserverNext<AllDataState> ts=new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void Next(AllDataState t) {
                if (t.getState() == 0) {
                    mvpView.getReplyQuestionView().reset();
                    getData();
                } else {
                    SimpleUtils.setToast(t.getMessage());
                }
            }
            @Override
            public void onError() {
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        };
        CourseRequestServiceFactory.ask_add(ts,mvpView.getActivityContext(),mvpView.getId(),content,imgs,audio);
    }

}
