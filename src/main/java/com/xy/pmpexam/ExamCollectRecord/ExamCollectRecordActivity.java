/*
 * Favourite-questions screen. It inflates the layout and collects the title bar, the background
 * layout, the type tab bar and ExamRecordView, then passes them to ExamCollectRecordPresenter,
 * which wires the callbacks and shows the list. getManager lends the activity's support
 * FragmentManager, which the presenter hands to ExamRecordView.setCollect.
 */
package com.xy.pmpexam.ExamCollectRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.xy.pmpexam.R;
import com.xy.pmpexam.common.ExamRecordView;

/**
 * Describe     :收藏记录界面
 */
@Route(path = "/ExamCollectRecord/ExamCollectRecordActivity")
public class ExamCollectRecordActivity extends MvpActivity<ExamCollectRecordPresenter> implements ExamCollectRecordView {

    private IncludeTitleView includeTitleView;

    private RelativeLayout rl_bg;

    //本站收藏、软题库收藏
    private RecordTitleView recordTitleView;
    //试题收藏
    private ExamRecordView examRecordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the content is set. The visible background comes
        // from rl_bg, which the presenter recolours on each theme change.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_collect_record);
        // ARouter injection runs before the presenter is attached, so any injected values are
        // already in place when init runs.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);

        getViews();
        // getViews must come first, because init calls setView, which uses every view getter
        // straight away.
        mvpPresenter.init();
    }

    @Override
    public ExamCollectRecordPresenter createPresenter() {
        return new ExamCollectRecordPresenter();
    }

    @Override
    public void getViews() {
        includeTitleView = findViewById(R.id.includeTitleView);
        rl_bg = findViewById(R.id.rl_bg);
        recordTitleView = findViewById(R.id.record_title_view);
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
    public RecordTitleView getRecordTitleView() {
        return recordTitleView;
    }

    @Override
    public ExamRecordView getExamRecordView() {
        return examRecordView;
    }

    @Override
    public FragmentManager getManager() {
        // Called by the presenter's collect() during init. The fragment manager belongs to this
        // activity, so fragments added through it share the activity's lifecycle.
        return getSupportFragmentManager();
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
