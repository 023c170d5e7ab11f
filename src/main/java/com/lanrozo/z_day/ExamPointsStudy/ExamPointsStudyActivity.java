/*
 * Screen listing the user's exam-point study records. It finds the title bar and list views and
 * hands itself to ExamPointsStudyPresenter, which fills the list page by page. It reloads when a
 * matching refresh message arrives on EventBus.
 */
package com.lanrozo.z_day.ExamPointsStudy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_day.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/Day/ExamPointsStudyActivity")
public class ExamPointsStudyActivity extends MvpActivity<ExamPointsStudyPresenter> implements ExamPointsStudyView {

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private RecyclerView rvKnowledge;

    @Override
    protected ExamPointsStudyPresenter createPresenter() {
        return new ExamPointsStudyPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 优化布局
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_points_study);
        // 参数传递的注解
        ARouter.getInstance().inject(this);
        // The view must be attached and its widgets found before init, because init immediately
        // wires the title bar and builds the adapter on the RecyclerView.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
        // Registering after init matters because a sticky refresh message that was already posted
        // is delivered right at registration, and it then calls getData on a presenter that is
        // ready.
        EventBus.getDefault().register(this);
    }

    /**
     * Any posted String containing "KnowledgeRefresh" triggers a reload. The sticky event is left
     * in place here, so it is delivered again on the next registration.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onReceiveMsg(String msg) {
        if (msg.contains("KnowledgeRefresh")) {
            mvpPresenter.getData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void getViews() {
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        rvKnowledge = findViewById(R.id.rv_knowledge);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public RecyclerView getRvKnowledge() {
        return rvKnowledge;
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
