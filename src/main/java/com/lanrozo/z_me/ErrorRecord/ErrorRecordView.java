/*
 * Declares the contract that ErrorRecordPresenter uses to read the screen's launch options and
 * reach its widgets. An activity implements it by returning each widget after lookup and each
 * injected option as a boxed value.
 */
package com.lanrozo.z_me.ErrorRecord;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.z_base.BaseView;
import com.github.iielse.switchbutton.SwitchView;

public interface ErrorRecordView extends BaseView {
    TextView Include_Title_Text();

    ImageView Include_Title_Close();

    /**
     * These four getters return the launch options rather than widgets; in ErrorRecordActivity
     * they come from intent extras.
     */
    Integer getDid();

    Integer getType();

    Integer getMenu();

    Boolean getIsVisibity();

    TextView ErrorRecord_Item1();

    TextView ErrorRecord_Item2();

    TextView errorRedo();

    RecyclerView ErrorRecord_RecyclerView();

    SwipeRefreshLayout ErrorRecord_SwipeRefreshLayout();

    RelativeLayout getInclude_Layout();

    ImageView getInclude_Title_Set();

    ImageView getInclude_Title_Model();

    RelativeLayout getFont_BG();

    TextView getSmall();

    TextView getMiddle();

    TextView getBig();

    TextView getLarge();

    RelativeLayout getErrorRecord_ErrorRecord();

    /**
     * These two getters return the graffiti toggle and its row, which are hidden along with the
     * font panel when back is pressed.
     */
    SwitchView getSvGraffiti();

    LinearLayout getLLGraffiti();
}
