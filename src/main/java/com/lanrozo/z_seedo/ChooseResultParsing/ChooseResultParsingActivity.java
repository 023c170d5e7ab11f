/*
 * Shows a screen built from a JSON list of ParsingB items and three other strings taken from the
 * Intent. The activity inflates its layout and fills its fields through ARouter injection, then
 * looks up its widgets and hands itself to a ChooseResultParsingPresenter as the view. The
 * presenter reaches widgets and data only through the ChooseResultParsingView getters. One of
 * these getters turns the injected JSON into the list. onCreate keeps a fixed order: inject and
 * attach, then getViews, then init. Back first closes the Font_BG panel before it leaves the
 * screen.
 */
package com.lanrozo.z_seedo.ChooseResultParsing;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Model.ParsingB;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.R;
import com.github.iielse.switchbutton.SwitchView;

import java.util.List;

/**
 * Registered with ARouter under this path, so callers open the screen by path and pass extras
 * named after the four public fields below.
 */
@Route(path = "/SeeDo/ChooseResultParsingActivity")
public class ChooseResultParsingActivity extends MvpActivity<ChooseResultParsingPresenter> implements ChooseResultParsingView {

    private RecyclerView ChooseResultParsing_Recycler;
    private TextView ChooseResultParsing_Title;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private RelativeLayout ChooseResult_ChooseResult;
    private RelativeLayout Include_Layout;
    private RelativeLayout Font_BG;
    private TextView small,middle,big,large;
    private ImageView Include_Title_Set;
    private ImageView Include_Title_Model;
    private LinearLayout llGraffiti;
    private SwitchView svGraffiti;

    /**
     * These fields are public because the injector assigns them directly. Each stays null unless
     * the Intent carries an extra with the same name.
     */
    public String answerResultBeanJson;
    public String ExamTitle;
    public String Title;
    public String Examdayfou;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the window's own background drawable before super.onCreate, so only the inflated
        // layout paints behind the views.
        this.getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chooseresultparsing_layout);
        // Injection runs before init, so the String getters already return the Intent values when
        // the presenter starts.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // getViews fills every widget field. If init ran before it, every widget getter would
        // still return null.
        getViews();
        mvpPresenter.init();
    }
    @Override
    protected ChooseResultParsingPresenter createPresenter() {
        return new ChooseResultParsingPresenter();
    }

    @Override
    public void getViews() {

        ChooseResultParsing_Recycler = findViewById(R.id.ChooseResultParsing_Recycler);
        ChooseResultParsing_Title = findViewById(R.id.ChooseResultParsing_Title);
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        ChooseResult_ChooseResult = findViewById(R.id.ChooseResult_ChooseResult);
        Include_Layout = findViewById(R.id.Include_Layout);
        Include_Title_Set = findViewById(R.id.Include_Title_Set);
        Include_Title_Model = findViewById(R.id.Include_Title_Model);
        Font_BG = findViewById(R.id.Font_BG);
        small = findViewById(R.id.small);
        middle = findViewById(R.id.middle);
        big= findViewById(R.id.big);
        large= findViewById(R.id.large);
        llGraffiti= findViewById(R.id.ll_graffiti);
        svGraffiti = findViewById(R.id.sv_graffiti);
        //水印
        TextView tv_watermark = (TextView)findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getActivityContext(),tv_watermark,true);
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
    public RecyclerView getChooseResultParsing_Recycler() {
        return ChooseResultParsing_Recycler;
    }

    @Override
    public TextView getChooseResultParsing_Title() {
        return ChooseResultParsing_Title;
    }

    /**
     * Parses answerResultBeanJson again on every call instead of caching the result, so repeated
     * calls repeat the JSON work.
     */
    @Override
    public List<ParsingB> getAnswerResultBean() {
        return ZwGson.jsonToList(answerResultBeanJson, ParsingB.class);
    }

    @Override
    public String getExamTitle() {
        return ExamTitle;
    }

    @Override
    public String getTitlesz() {
        return Title;
    }

    @Override
    public String getExamdayfou() {
        return Examdayfou;
    }

    @Override
    public RelativeLayout getChooseResult_ChooseResult() {
        return ChooseResult_ChooseResult;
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

    /**
     * Back works in two steps. While Font_BG is visible, a press hides it together with the
     * graffiti row and stays on the screen. Only a press with the panel hidden finishes the
     * activity through the default handling.
     */
    @Override
    public void onBackPressed() {
        if (getFont_BG().getVisibility() == View.VISIBLE){
            getFont_BG().setVisibility(View.GONE);
            getLLGraffiti().setVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }
    @Override
    public Context getActivityContext() {
        return ChooseResultParsingActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return ChooseResultParsingActivity.this;
    }
}
