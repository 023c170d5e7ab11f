/*
 * Lists what ExamErrorRecordPresenter needs from its screen: the title bar, background layout,
 * record view, fragment manager and the four launch parameters, plus the inherited BaseView
 * context accessors.
 */
package com.xy.pmpexam.ExamErrorRecord;

import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import com.lanrozo.z_base.BaseView;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.xy.pmpexam.common.ExamRecordView;

public interface ExamErrorRecordView extends BaseView {
    IncludeTitleView getIncludeTitleView();

    RelativeLayout getRLbg();

    ExamRecordView getExamRecordView();

    FragmentManager getManager();

    Integer getDid();

    Integer getType();

    Integer getMenu();

    Boolean getIsVisibity();
}
