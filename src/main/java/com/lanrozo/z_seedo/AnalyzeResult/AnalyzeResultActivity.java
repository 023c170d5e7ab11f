/*
 * Hosts the screen built from analyzeresult_layout and registered with ARouter as
 * "/SeeDo/AnalyzeResultActivity", receiving an AnalyzeModel as JSON text in an intent extra.
 * onCreate sets the layout, injects the JSON field, attaches the presenter, caches the views, and
 * only then calls the presenter's init. The presenter reaches the cached views and the decoded
 * model through the AnalyzeResultView getters. The back key first closes the font panel and
 * graffiti row while the panel is showing, and leaves the screen only otherwise.
 */
package com.lanrozo.z_seedo.AnalyzeResult;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Model.AnalyzeModel;
import com.lanrozo.z_seedo.R;
import com.github.iielse.switchbutton.SwitchView;

@Route(path = "/SeeDo/AnalyzeResultActivity")
public class AnalyzeResultActivity extends MvpActivity<AnalyzeResultPresenter> implements AnalyzeResultView{
    /**
     * JSON text of an AnalyzeModel, set by ARouter.inject from the "AnalyzeModelJson" extra; it
     * stays null when the launch intent lacks that extra.
     */
    @Autowired
    public String AnalyzeModelJson;
    private RecyclerView AnalyzeResult_Recycler;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private TextView AnalyzeResult_Title;
    private TextView AnalyzeResult_Nzzz;
    private LinearLayout AnalyzeResult_NoLayout1;
    private RelativeLayout Analyze_Analyze;
    private RelativeLayout Include_Layout;
    private ImageView Include_Title_Set;
    private ImageView Include_Title_Model;
    /**
     * Its visibility decides what onBackPressed does.
     */
    private RelativeLayout Font_BG;
    private TextView small;
    private TextView middle;
    private TextView big;
    private TextView large;
    //随笔涂鸦
    private SwitchView svGraffiti;
    /**
     * Hidden together with Font_BG on a back press.
     */
    private LinearLayout llGraffiti;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background before the layout is set, so only the layout's own
        // backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyzeresult_layout);
        // Injection must come before mvpPresenter.init(), so that AnalyzeModelJson is already
        // filled when the presenter can call getAnalyzeModelJson().
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);

        // Views are looked up before init because every view getter returns null until getViews
        // has run.
        getViews();
        mvpPresenter.init();
    }


    @Override
    protected AnalyzeResultPresenter createPresenter() {
        return new AnalyzeResultPresenter();
    }


    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public void getViews() {
        AnalyzeResult_Recycler= (RecyclerView) findViewById(R.id.AnalyzeResult_Recycler);
        Include_Title_Text= (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Close= (ImageView) findViewById(R.id.Include_Title_Close);
        AnalyzeResult_Title= (TextView) findViewById(R.id.AnalyzeResult_Title);
        AnalyzeResult_Nzzz= (TextView) findViewById(R.id.AnalyzeResult_Nzzz);
        AnalyzeResult_NoLayout1= (LinearLayout) findViewById(R.id.AnalyzeResult_NoLayout1);
        Analyze_Analyze= (RelativeLayout) findViewById(R.id.Analyze_Analyze);
        Include_Layout= (RelativeLayout) findViewById(R.id.Include_Layout);
        Include_Title_Set= (ImageView) findViewById(R.id.Include_Title_Set);
        Include_Title_Model= (ImageView) findViewById(R.id.Include_Title_Model);
        Font_BG= (RelativeLayout) findViewById(R.id.Font_BG);
        small= (TextView) findViewById(R.id.small);
        middle= (TextView) findViewById(R.id.middle);
        big= (TextView) findViewById(R.id.big);
        large= (TextView) findViewById(R.id.large);

        llGraffiti = (LinearLayout)findViewById(R.id.ll_graffiti);
        svGraffiti = (SwitchView)findViewById(R.id.sv_graffiti);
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
    public RecyclerView getAnalyzeResult_Recycler() {
        return AnalyzeResult_Recycler;
    }

    @Override
    public TextView getAnalyzeResult_Title() {
        return AnalyzeResult_Title;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }

    @Override
    public AnalyzeModel getAnalyzeModelJson() {
        return ZwGson.GsonToBean(this.AnalyzeModelJson,AnalyzeModel.class);
    }

    @Override
    public TextView getAnalyzeResult_Nzzz() {
        return AnalyzeResult_Nzzz;
    }

    @Override
    public LinearLayout getAnalyzeResult_NoLayout1() {
        return AnalyzeResult_NoLayout1;
    }

    @Override
    public RelativeLayout getAnalyze_Analyze() {
        return Analyze_Analyze;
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
    public SwitchView getSvGraffiti() {
        return svGraffiti;
    }

    @Override
    public LinearLayout getLLGraffiti() {
        return llGraffiti;
    }

    @Override
    public void onBackPressed() {
        if (getFont_BG().getVisibility()==View.VISIBLE){
            getFont_BG().setVisibility(View.GONE);
            // llGraffiti is set to GONE whatever its current state.
            getLLGraffiti().setVisibility(View.GONE);
        }else{
            super.onBackPressed();
        }
    }
}
