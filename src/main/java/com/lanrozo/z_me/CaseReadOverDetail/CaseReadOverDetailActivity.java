/*
 * Shows one reviewed case answer: its number, content, the user's answer and the teacher's
 * comment. The activity is opened through an ARouter route. Injection fills tid and random from
 * the intent, and the views are then looked up. After that the presenter reads them back through
 * the CaseReadOverDetailView getters and fills the text views. The activity holds no logic of its
 * own. It only supplies views, ids and itself as Context or Activity, so the order of the onCreate
 * steps is what makes the presenter work.
 */
package com.lanrozo.z_me.CaseReadOverDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;

/**
 * Route path that other modules navigate to, passing "tid" and "random" as extras.
 */
@Route(path = "/Me/CaseReadOverDetailActivity")
public class CaseReadOverDetailActivity extends MvpActivity<CaseReadOverDetailPresenter> implements CaseReadOverDetailView{
    /**
     * Set by CaseReadOverDetailActivity$$ARouter$$Autowired. It stays 0 for tid and null for
     * random when the extra is missing.
     */
    int tid;
    String random;
    ImageView ivBack;
    TextView tvTitle, tvNo, tvContent, tvUserAnswer, tvTeacher;

    @Override
    protected CaseReadOverDetailPresenter createPresenter() {
        return new CaseReadOverDetailPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before super.onCreate and setContentView run.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_case_read_over_detail);
        // Must run before mvpPresenter.init, since the request built there reads getTid and
        // getRandom.
        ARouter.getInstance().inject(this);
        // Attaching first lets init and setView use mvpView; getViews must also come before init,
        // or the presenter would get null views.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);
        tvTeacher = findViewById(R.id.tv_teacher);
        tvNo = findViewById(R.id.tv_no);
        tvContent = findViewById(R.id.tv_content);
        tvUserAnswer = findViewById(R.id.tv_user_answer);
    }

    @Override
    public TextView Include_Title_Text() {
        return tvTitle;
    }

    @Override
    public ImageView Include_Title_Close() {
        return ivBack;
    }

    @Override
    public String getRandom() {
        return random;
    }

    @Override
    public int getTid() {
        return tid;
    }

    @Override
    public TextView tvNo() {
        return tvNo;
    }

    @Override
    public TextView tvContent() {
        return tvContent;
    }

    @Override
    public TextView tvUserAnswer() {
        return tvUserAnswer;
    }

    @Override
    public TextView tvTeacher() {
        return tvTeacher;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
