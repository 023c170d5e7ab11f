/*
 * Screen for the user's error records. It reads its launch options through ARouter injection and
 * hands every widget to ErrorRecordPresenter through the ErrorRecordView getters. In onCreate,
 * injection and view lookup happen before the presenter's init, so that init sees the launch
 * values and non-null widgets. The activity also owns back-button handling for the font panel.
 */
package com.lanrozo.z_me.ErrorRecord;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_me.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * The router path that other modules use to open this screen; the key names of its extras are
 * defined by the generated injector.
 */
@Route(path = "/Me/ErrorRecordActivity")
public class ErrorRecordActivity extends MvpActivity<ErrorRecordPresenter> implements ErrorRecordView {

    private RelativeLayout Include_Layout;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TextView ErrorRecord_Item1;
    private TextView ErrorRecord_Item2;
    private RecyclerView ErrorRecord_RecyclerView;
    private SwipeRefreshLayout ErrorRecord_SwipeRefreshLayout;
    private ImageView Include_Title_Set, Include_Title_Model;
    private TextView tvErrorRedo;
    private RelativeLayout Font_BG;
    private TextView small;
    private TextView middle;
    private TextView big;
    private TextView large;
    /**
     * Filled from the launching intent by ARouter.inject in onCreate, and read back by the
     * presenter through getDid, getType, getMenu and getIsVisibity. A field whose extra is missing
     * keeps its Java default, which is 0 or false.
     */
    public int Did;
    public int type;
    public int menu;
    public boolean isVisibity;
    private RelativeLayout ErrorRecord_ErrorRecord;
    private SwitchView svGraffiti;
    private LinearLayout llGraffiti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the layout is set, so only the layout's own
        // background is drawn behind the content.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.errorrecord_layout);
        // Must run before the presenter's init, or the getters would return the default zeros
        // instead of the launch values.
        ARouter.getInstance().inject(this);
        // Attaching first gives the presenter its view reference. getViews must still finish
        // before init, because init works through these widget getters.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected ErrorRecordPresenter createPresenter() {
        return new ErrorRecordPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        ErrorRecord_Item1 = findViewById(R.id.ErrorRecord_Item1);
        ErrorRecord_Item2 = findViewById(R.id.ErrorRecord_Item2);
        tvErrorRedo = findViewById(R.id.tv_error_redo);
        ErrorRecord_RecyclerView = findViewById(R.id.ErrorRecord_RecyclerView);
        ErrorRecord_SwipeRefreshLayout = findViewById(R.id.ErrorRecord_SwipeRefreshLayout);
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG = findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big = findViewById(R.id.big);
        large = findViewById(R.id.large);
        ErrorRecord_ErrorRecord = findViewById(R.id.ErrorRecord_ErrorRecord);
        // These two widgets come from the included seedo module layout, so their ids are resolved
        // through that module's R class and not this module's.
        llGraffiti = findViewById(com.lanrozo.z_seedo.R.id.ll_graffiti);
        svGraffiti = findViewById(com.lanrozo.z_seedo.R.id.sv_graffiti);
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
    public TextView ErrorRecord_Item1() {
        return ErrorRecord_Item1;
    }

    @Override
    public TextView ErrorRecord_Item2() {
        return ErrorRecord_Item2;
    }

    @Override
    public TextView errorRedo() {
        return tvErrorRedo;
    }

    @Override
    public RecyclerView ErrorRecord_RecyclerView() {
        return ErrorRecord_RecyclerView;
    }

    @Override
    public SwipeRefreshLayout ErrorRecord_SwipeRefreshLayout() {
        return ErrorRecord_SwipeRefreshLayout;
    }

    @Override
    public RelativeLayout getInclude_Layout() {
        return Include_Layout;
    }

    @Override
    public ImageView getInclude_Title_Set() {
        return Include_Title_Set;
    }

    @Override
    public ImageView getInclude_Title_Model() {
        return Include_Title_Model;
    }

    @Override
    public RelativeLayout getFont_BG() {
        return Font_BG;
    }

    @Override
    public TextView getSmall() {
        return small;
    }

    @Override
    public TextView getMiddle() {
        return middle;
    }

    @Override
    public TextView getBig() {
        return big;
    }

    @Override
    public TextView getLarge() {
        return large;
    }

    @Override
    public RelativeLayout getErrorRecord_ErrorRecord() {
        return ErrorRecord_ErrorRecord;
    }

    @Override
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }

    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
    }

    /**
     * When the font-size panel is showing, back hides it together with the graffiti row and keeps
     * the screen open. Only when the panel is not visible does back finish the activity as normal.
     */
    @Override
    public void onBackPressed() {
        if (getFont_BG().getVisibility() == View.VISIBLE) {
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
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
