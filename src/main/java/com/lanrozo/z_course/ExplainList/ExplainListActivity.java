/*
 * Hosts the question detail screen: it inflates the layout, lets ARouter set id_2 and roal from
 * the Intent, and attaches an ExplainlistPresenter. It exposes its views, the question id and roal
 * through ExplainListView. Unlike the list screen it calls init once in onCreate, after injection
 * and view lookup, so the thread is requested only when the activity is created.
 */
package com.lanrozo.z_course.ExplainList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.ReplyQuestionView;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_course.R;

@Route(path = "/Course/ExplainListActivity")
public class ExplainListActivity extends MvpActivity<ExplainlistPresenter> implements ExplainListView {
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TextView ExplainList_Title;
    private RecyclerView ExplainList_Recycler;
    private ReplyQuestionView replyQuestionView;
    public  int roal;
    /**
     * Question id: it starts as the routed extra, is replaced by setId with the id from the loaded
     * thread, and is read by both the reload and reply requests.
     */
    public String id_2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explainlist_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        // Must follow inject and getViews, because setView immediately reads the views, roal and
        // id_2.
        mvpPresenter.init();
    }

    @Override
    protected ExplainlistPresenter createPresenter() {
        return new ExplainlistPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        ExplainList_Title= findViewById(R.id.ExplainList_Title);
        ExplainList_Recycler= findViewById(R.id.ExplainList_Recycler);
        replyQuestionView= findViewById(R.id.reply_question_view);
    }

    @Override
    public TextView getInclude_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ImageView getInclude_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView getExplainList_Title() {
        return ExplainList_Title;
    }

    @Override
    public RecyclerView getExplainList_Recycler() {
        return ExplainList_Recycler;
    }

    @Override
    public ReplyQuestionView getReplyQuestionView() {
        return replyQuestionView;
    }

    @Override
    public String getId() {
        return id_2;
    }

    @Override
    public void setId(String id) {
        id_2=id;
    }

    @Override
    public int getRoal() {
        return roal;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public Context getActivityContext() {
        return ExplainListActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return ExplainListActivity.this;
    }

    @Override
    protected void onDestroy() {
        // Calls destroy on the shared AudioPlayerHelper, which the row play buttons use, before
        // the activity itself is torn down.
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }
}
