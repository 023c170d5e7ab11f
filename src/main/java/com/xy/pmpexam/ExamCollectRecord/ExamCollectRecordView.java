package com.xy.pmpexam.ExamCollectRecord;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.xy.pmpexam.common.ExamRecordView;

/**
 * Implemented by ExamCollectRecordActivity. The tab bar picks the favourite type that
 * getExamRecordView shows.
 */
public interface ExamCollectRecordView extends BaseView {
    IncludeTitleView getIncludeTitleView();

    RelativeLayout getRLbg();

    RecordTitleView getRecordTitleView();

    ExamRecordView getExamRecordView();

    FragmentManager getManager();
}
