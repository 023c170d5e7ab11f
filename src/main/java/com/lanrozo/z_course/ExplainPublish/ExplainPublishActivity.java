/*
 * Hosts the question form screen, reachable through the ARouter path on the class. onCreate
 * inflates the layout, binds the presenter to this activity, looks up every widget in getViews,
 * and only then calls the presenter's init, which reaches those widgets through the
 * ExplainPublishView getters to set the title and attach listeners. Input handling, recording,
 * image picking and submission all live in the presenter. The activity only supplies widgets and
 * context, and releases the shared audio player when it is destroyed.
 */
package com.lanrozo.z_course.ExplainPublish;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_course.R;

//我要答疑
@Route(path = "/Course/ExplainPublishActivity")
public class ExplainPublishActivity extends MvpActivity<ExplainPublishPresenter> implements ExplainPublishView {
    /**
     * Widget references stay null until getViews runs. The presenter uses layout1 as the image
     * attachment block, layout2 as the voice attachment block and the Transcribe views as the
     * press-to-record panel.
     */
    private TextView Include_Title_Text;
    private ImageView Include_Title_Close;
    private EditText ExplainPublish_TitleEditText;
    private EditText ExplainPublish_ConTentEditText;
    private RelativeLayout ExplainPublish_layout1;
    private ImageView ExplainPublish_layout1_ContentImage;
    private ImageView ExplainPublish_layout1_DeleteImage;
    private ImageView ExplainPublish_layout1_But;
    private RelativeLayout ExplainPublish_layout2;
    private ImageView ExplainPublish_layout2_ContentImage;
    private ImageView ExplainPublish_layout2_DeleteImage;
    private ImageView ExplainPublish_layout2_But;
    private RelativeLayout ExplainPublish_Transcribe_Layout;
    private ImageView ExplainPublish_Transcribe_Image;
    private TextView ExplainPublish_Transcribe_Time;
    private TextView ExplainPublish_Submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window's background drawable before the base class setup, so only the
        // inflated layout paints the screen.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.explainpublish_layout);
        ARouter.getInstance().inject(this);
        // The presenter is bound before init because init reaches every widget through this view.
        mvpPresenter.attachView(this);
        // getViews must run before init, because setView and click call setText and set listeners
        // on these widgets, which would otherwise still be null.
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected ExplainPublishPresenter createPresenter() {
        return new ExplainPublishPresenter();
    }

    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
        ExplainPublish_TitleEditText = findViewById(R.id.ExplainPublish_TitleEditText);
        ExplainPublish_ConTentEditText = findViewById(R.id.ExplainPublish_ConTentEditText);
        ExplainPublish_layout1 = findViewById(R.id.ExplainPublish_layout1);
        ExplainPublish_layout1_ContentImage = findViewById(R.id.ExplainPublish_layout1_ContentImage);
        ExplainPublish_layout1_DeleteImage = findViewById(R.id.ExplainPublish_layout1_DeleteImage);
        ExplainPublish_layout1_But = findViewById(R.id.ExplainPublish_layout1_But);
        ExplainPublish_layout2 = findViewById(R.id.ExplainPublish_layout2);
        ExplainPublish_layout2_ContentImage = findViewById(R.id.ExplainPublish_layout2_ContentImage);
        ExplainPublish_layout2_DeleteImage = findViewById(R.id.ExplainPublish_layout2_DeleteImage);
        ExplainPublish_layout2_But = findViewById(R.id.ExplainPublish_layout2_But);
        ExplainPublish_Transcribe_Layout = findViewById(R.id.ExplainPublish_Transcribe_Layout);
        ExplainPublish_Transcribe_Image = findViewById(R.id.ExplainPublish_Transcribe_Image);
        ExplainPublish_Transcribe_Time = findViewById(R.id.ExplainPublish_Transcribe_Time);
        ExplainPublish_Submit = findViewById(R.id.ExplainPublish_Submit);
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
    public EditText getExplainPublish_TitleEditText() {
        return ExplainPublish_TitleEditText;
    }

    @Override
    public EditText getExplainPublish_ConTentEditText() {
        return ExplainPublish_ConTentEditText;
    }

    @Override
    public RelativeLayout getExplainPublish_layout1() {
        return ExplainPublish_layout1;
    }

    @Override
    public ImageView getExplainPublish_layout1_ContentImage() {
        return ExplainPublish_layout1_ContentImage;
    }

    @Override
    public ImageView getExplainPublish_layout1_DeleteImage() {
        return ExplainPublish_layout1_DeleteImage;
    }

    @Override
    public ImageView getExplainPublish_layout1_But() {
        return ExplainPublish_layout1_But;
    }

    @Override
    public RelativeLayout getExplainPublish_layout2() {
        return ExplainPublish_layout2;
    }

    @Override
    public ImageView getExplainPublish_layout2_ContentImage() {
        return ExplainPublish_layout2_ContentImage;
    }

    @Override
    public ImageView getExplainPublish_layout2_DeleteImage() {
        return ExplainPublish_layout2_DeleteImage;
    }

    @Override
    public ImageView getExplainPublish_layout2_But() {
        return ExplainPublish_layout2_But;
    }

    @Override
    public RelativeLayout getExplainPublish_Transcribe_Layout() {
        return ExplainPublish_Transcribe_Layout;
    }

    @Override
    public ImageView getExplainPublish_Transcribe_Image() {
        return ExplainPublish_Transcribe_Image;
    }

    @Override
    public TextView getExplainPublish_Transcribe_Time() {
        return ExplainPublish_Transcribe_Time;
    }

    @Override
    public TextView getExplainPublish_Submit() {
        return ExplainPublish_Submit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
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
