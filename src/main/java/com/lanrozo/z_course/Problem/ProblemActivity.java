/*
 * Shows the exercise list screen. It inflates problem_layout, looks up the title, close button and
 * list, and exposes them through ProblemView so ProblemPresenter can fill them. Layout, attach and
 * lookup all happen before mvpPresenter.init(), which at once writes the title and wires the close
 * button.
 */
package com.lanrozo.z_course.Problem;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_course.R;

/**
 *
 * 课后习题
 *
 */
@Route(path = "/Course/ProblemActivity")
public class ProblemActivity extends MvpActivity<ProblemPresenter> implements ProblemView {
    /**
     * 标题
     */
    private TextView Include_Title_Text;
    /**
     * 关闭按钮
     */
    private ImageView Include_Title_Close;
    /**
     * 列表
     */
    private RecyclerView Problem_Recycler;

    /**
     * 类入口
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        // Inflate first; getViews searches this layout.
        setContentView(R.layout.problem_layout);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        // Must stay last: init calls setView, which uses the title and close views that getViews
        // just assigned.
        mvpPresenter.init();

    }

    @Override
    protected ProblemPresenter createPresenter() {
        return new ProblemPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);                                     //标题
        Include_Title_Close = findViewById(R.id.Include_Title_Close);                                   //关闭按钮
        Problem_Recycler = findViewById(R.id.Problem_Recycler);                                         //列表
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
    public RecyclerView getProblem_Recycler() {
        return Problem_Recycler;
    }

    /**
     * Both accessors return this activity; the presenter finishes it through getThisActivity when
     * the close button is tapped.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
