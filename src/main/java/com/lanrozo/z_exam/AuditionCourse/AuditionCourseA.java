/*
 * Shows the free trial course list at route /Exam/AuditionCourseA. onCreate fills eid from the
 * intent, attaches AuditionCoursePresenter, looks up the views and then calls init. From then on
 * the presenter drives the screen through the AuditionCourseView getters below. The activity holds
 * no logic of its own beyond handing out its views, its course id and itself as context.
 */
package com.lanrozo.z_exam.AuditionCourse;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_exam.R;

@Route(path = "/Exam/AuditionCourseA")
public class AuditionCourseA extends MvpActivity<AuditionCoursePresenter>
        implements AuditionCourseView
{

    /**
     * Written by the injector from the "eid" extra and read by the presenter through eid() as the
     * course id for the list request.
     */
    public int eid;

    ImageView Include_Title_Close;
    TextView tvConsultation;
    TextView Include_Title_Text;
    RecyclerView rcvAuditionCourse;


    @Override protected AuditionCoursePresenter createPresenter() { return new AuditionCoursePresenter(); }

    /**
     * Order matters here. Injection must run before init because the presenter's request reads
     * eid(). getViews must also run before init because the presenter sets listeners and text on
     * these views, which would still be null otherwise.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // Clears the window background so it is not drawn behind the layout.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audition_course);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();

        mvpPresenter.init();
    }

    @Override public void getViews()
    {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        tvConsultation = (TextView) findViewById(R.id.tv_consultation);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        rcvAuditionCourse = (RecyclerView) findViewById(R.id.rcv_audition_course);
    }

    @Override public RecyclerView rcvAuditionCourse() {return rcvAuditionCourse;}

    @Override public TextView tvConsultation() {return tvConsultation;}

    @Override public TextView Include_Title_Text() {return Include_Title_Text;}

    @Override public ImageView Include_Title_Close() {return Include_Title_Close;}

    @Override public int eid()
    {
        return eid;
    }

    @Override public Context getActivityContext() { return this; }
    @Override public Activity getThisActivity() { return this; }
}
