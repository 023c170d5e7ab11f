/*
 * Screen where the user picks a province, a subject and a goal, enters a QQ number, and can
 * optionally bind a phone. The activity only inflates the layout, looks up the widgets and exposes
 * them through PerfectInfoView. PerfectInfoPresenter does all the loading, click handling and
 * network calls. onCreate fixes the order: intent values are injected, the presenter is attached,
 * the widgets are looked up, and only then is the presenter initialised.
 */
package com.lanrozo.z_login_registered.PerfectInfo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_login_registered.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

@Route(path = "/LR/PerfectInfoActivity")
public class PerfectInfoActivity extends MvpActivity<PerfectInfoPresenter> implements PerfectInfoView {
    /**
     * These three fields are filled by ARouter.inject from the extras of the same names. They stay
     * false or null when the extras are absent.
     */
    @Autowired
    public boolean isBindPhone;
    @Autowired
    public String token;
    @Autowired
    public String unionid;

    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private MaterialSpinner perfectInfoSpinner1;
    private MaterialSpinner perfectInfoSpinner2;
    private MaterialSpinner perfectInfoSpinner3;
    private EditText perfectInfoQQ;
    private LinearLayout llPhoneBg;
    private EditText perfectInfoPhone;
    private EditText perfectInfoCodeEdit;
    private ImageView perfectInfoCodeImage;
    private EditText perfectInfoCode;
    private TextView perfectInfoCodeBut;
    private TextView perfectInfoSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clearing the window background before super.onCreate removes the default window
        // drawable, so only the layout's own background is painted.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prefect_info_layout);
        // Injection must come before mvpPresenter.init(), because the presenter's setView reads
        // isBindPhone to decide whether the phone section is shown.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // getViews must run before init, since the presenter immediately calls the getters below
        // and would otherwise get null widgets.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected PerfectInfoPresenter createPresenter() {
        return new PerfectInfoPresenter();
    }

    /**
     * Caches every widget once from the inflated layout. The getters below return these references
     * rather than looking them up again.
     */
    @Override
    public void  getViews(){
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        perfectInfoSpinner1 = (MaterialSpinner) findViewById(R.id.perfect_info_Spinner1);
        perfectInfoSpinner2 = (MaterialSpinner) findViewById(R.id.perfect_info_Spinner2);
        perfectInfoSpinner3 = (MaterialSpinner) findViewById(R.id.perfect_info_Spinner3);
        perfectInfoQQ = (EditText) findViewById(R.id.perfect_info_QQ);
        llPhoneBg = (LinearLayout) findViewById(R.id.ll_phone_bg);
        perfectInfoPhone = (EditText) findViewById(R.id.perfect_info_Phone);
        perfectInfoCodeEdit = (EditText) findViewById(R.id.perfect_info_code_edit);
        perfectInfoCodeImage = (ImageView) findViewById(R.id.perfect_info_code_image);
        perfectInfoCode = (EditText) findViewById(R.id.perfect_info_code);
        perfectInfoCodeBut = (TextView) findViewById(R.id.perfect_info_code_but);
        perfectInfoSave = (TextView) findViewById(R.id.perfect_info_save);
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
    public MaterialSpinner getPerfectInfoSpinner1() {
        return perfectInfoSpinner1;
    }

    @Override
    public MaterialSpinner getPerfectInfoSpinner2() {
        return perfectInfoSpinner2;
    }

    @Override
    public MaterialSpinner getPerfectInfoSpinner3() {
        return perfectInfoSpinner3;
    }

    @Override
    public EditText getPerfectInfoQQ() {
        return perfectInfoQQ;
    }

    @Override
    public LinearLayout getLlPhoneBg() {
        return llPhoneBg;
    }

    @Override
    public EditText getPerfectInfoPhone() {
        return perfectInfoPhone;
    }

    @Override
    public EditText getPerfectInfoCodeEdit() {
        return perfectInfoCodeEdit;
    }

    @Override
    public ImageView getPerfectInfoCodeImage() {
        return perfectInfoCodeImage;
    }

    @Override
    public EditText getPerfectInfoCode() {
        return perfectInfoCode;
    }

    @Override
    public TextView getPerfectInfoCodeBut() {
        return perfectInfoCodeBut;
    }

    @Override
    public TextView getPerfectInfoSave() {
        return perfectInfoSave;
    }

    /**
     * The getters from here down expose the injected extras. The presenter reads isBindPhone both
     * to show the phone row and as the bind flag it sends when saving.
     */
    @Override
    public boolean isBindPhone() {
        return isBindPhone;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public String getUnionid() {
        return unionid;
    }

    /**
     * Both context getters return the activity itself. The presenter uses one for toasts and
     * finish(), and the other for the network and user-storage helpers.
     */
    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
