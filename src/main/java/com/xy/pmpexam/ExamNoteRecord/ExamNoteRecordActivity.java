/*
 * Hosts the notes record screen. Question notes are shown in an ExamRecordView, and course or
 * plain notes in a RecordNotesView beside a pull-to-refresh layout, with a button for adding a
 * note. The activity inflates the layout, looks up the views and exposes them through getters.
 * ExamNoteRecordPresenter uses those getters to switch tabs, apply theme colours and load data.
 */
package com.xy.pmpexam.ExamNoteRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.xy.pmpexam.R;
import com.xy.pmpexam.common.ExamRecordView;

/**
 * Describe     :笔记记录界面
 */
@Route(path = "/ExamNoteRecord/ExamNoteRecordActivity")
public class ExamNoteRecordActivity extends MvpActivity<ExamNoteRecordPresenter> implements ExamNoteRecordView {

    private IncludeTitleView includeTitleView;

    private RelativeLayout rl_bg;

    //试题笔记、课程笔记...
    private RecordTitleView recordTitleView;
    //试题笔记
    private ExamRecordView examRecordView;
    //刷新
    private SwipeRefreshLayout refreshLayout;
    //课程笔记、纯笔记
    private RecordNotesView recordNotesView;

    /**
     * Opens the note editor for course and plain notes; the presenter sets its click handler and
     * background colour.
     */
    private Button addNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the window background before super.onCreate, so only the layout's own background
        // is drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_note_record);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);

        // getViews must run before init(), because the presenter's setView() touches every view at
        // once, including the add button and the refresh layout.
        getViews();
        mvpPresenter.init();
    }

    @Override
    public ExamNoteRecordPresenter createPresenter() {
        return new ExamNoteRecordPresenter();
    }

    @Override
    public void getViews() {
        includeTitleView = findViewById(R.id.includeTitleView);
        rl_bg = findViewById(R.id.rl_bg);
        recordTitleView = findViewById(R.id.record_title_view);
        examRecordView = findViewById(R.id.exam_record);
        // For tab 0 the presenter hides this layout and shows exam_record; for any other tab it
        // does the reverse.
        refreshLayout = findViewById(R.id.refresh_layout);
        recordNotesView = findViewById(R.id.other_record_notes_view);
        addNote = findViewById(R.id.add_note);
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
        // The presenter hands this to ExamRecordView.setNote, so question notes are set up with
        // this activity's fragment manager.
        return getSupportFragmentManager();
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public RecordNotesView getRecordNotesView() {
        return recordNotesView;
    }

    @Override
    public Button getAddNote() {
        return addNote;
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
