/*
 * Lists what ExamNoteRecordPresenter needs from its screen: the title bar, background, tab bar,
 * question notes view, fragment manager, refresh layout, notes list and add button, plus the
 * inherited BaseView context accessors. The presenter wires listeners and colours through these.
 */
package com.xy.pmpexam.ExamNoteRecord;

import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.RecordNotesView;
import com.lanrozo.z_common.Custom.RecordTitleView;
import com.xy.pmpexam.common.ExamRecordView;

public interface ExamNoteRecordView extends BaseView {
    IncludeTitleView getIncludeTitleView();

    RelativeLayout getRLbg();

    RecordTitleView getRecordTitleView();

    ExamRecordView getExamRecordView();

    FragmentManager getManager();

    SwipeRefreshLayout getRefreshLayout();

    RecordNotesView getRecordNotesView();

    Button getAddNote();
}
