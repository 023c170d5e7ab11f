/*
 * Hosts the error record screen. The activity inflates the layout, fills its four launch
 * parameters from the intent and attaches itself as the view of ExamErrorRecordPresenter. The
 * presenter then drives the screen through the getters below. It reads the title bar and
 * ExamRecordView through them and gets the fragment manager to hand on to that view.
 */
package com.xy.pmpexam.ExamErrorRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.xy.pmpexam.R;
import com.xy.pmpexam.common.ExamRecordView;

/**
 * Describe     :错误记录界面
 */
@Route(path = "/ExamErrorRecord/ExamErrorRecordActivity")
public class ExamErrorRecordActivity extends MvpActivity<ExamErrorRecordPresenter> implements ExamErrorRecordView{

    // Filled from the intent extras by ExamErrorRecordActivity$$ARouter$$Autowired
    public int Did;

    public int menu;

    public boolean isVisibity;

    public int type;

    private IncludeTitleView includeTitleView;

    private RelativeLayout rl_bg;

    private ExamRecordView examRecordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before super.onCreate, so only the layout's own background
        // is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exam_record_layout);
        // Injection must run before mvpPresenter.init(), because the presenter's errors() reads
        // Did, menu, isVisibity and type through the getters.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);

        // Views are looked up before init(), since the presenter's setView() uses them at once;
        // swapping these calls would leave it with null fields.
        getViews();
        mvpPresenter.init();

    }

    @Override
    public ExamErrorRecordPresenter createPresenter() {
        return new ExamErrorRecordPresenter();
    }

    @Override
    public void getViews() {
        includeTitleView = findViewById(R.id.includeTitleView);
        rl_bg = findViewById(R.id.rl_bg);
        examRecordView = findViewById(R.id.exam_record);
    }

    @Override
    public IncludeTitleView getIncludeTitleView() {
        return includeTitleView;
    }

    @Override
    public RelativeLayout getRLbg() {
        return rl_bg;
    }

    @Override
    public ExamRecordView getExamRecordView() {
        return examRecordView;
    }

    /**
     * Supplies the activity's support FragmentManager, which the presenter passes on to
     * ExamRecordView.setErrors.
     */
    @Override
    public FragmentManager getManager() {
        return getSupportFragmentManager();
    }

    /**
     * The int field is boxed to Integer here, so the presenter never receives null from these
     * getters.
     */
    @Override
    public Integer getDid() {
        return Did;
    }

    @Override
    public Integer getType() {
        return type;
    }

    @Override
    public Integer getMenu() {
        return menu;
    }

    @Override
    public Boolean getIsVisibity() {
        return isVisibity;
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
