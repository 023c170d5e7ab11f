/*
 * Screen for composing a note from text, one picture and one voice clip. It only finds and exposes
 * its widgets, while EditNotesPresenter holds the behavior and reaches the widgets through the
 * EditNotesView getters. onCreate fixes the order: layout, ARouter injection, attaching the
 * presenter, looking up views, then presenter init, which installs the listeners and would find
 * null views if getViews had not run. Closing the screen releases the shared audio player so
 * playback does not outlive it.
 */
package com.lanrozo.z_course.EditNotes;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.AudioPlayerHelper;
import com.lanrozo.z_course.R;

/**
 * ARouter opens this screen by this path.
 */
@Route(path = "/Course/EditNotesAcitivity")
public class EditNotesAcitivity extends MvpActivity<EditNotesPresenter> implements EditNotesView {


    /**
     * Each field is set once in getViews and is null before it; the getters below hand them to the
     * presenter unchanged.
     */
    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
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

    /**
     * Gives the MvpActivity base a fresh presenter for this screen; onCreate then attaches the
     * view to it.
     */
    @Override
    protected EditNotesPresenter createPresenter() {
        return new EditNotesPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Removes the window's own background before the layout is set, leaving only the layout's
        // backgrounds to draw.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_notes_acitivity);
        ARouter.getInstance().inject(this);
        // Attaching and getViews must both come before init, because the presenter's setup calls
        // methods on the widgets these getters return, which would fail on null.
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    /**
     * Looks up each widget by id in the layout set in onCreate; an id missing from that layout
     * leaves its field null.
     */
    @Override
    public void getViews() {
        Include_Title_Text = findViewById(R.id.Include_Title_Text);
        Include_Title_Close = findViewById(R.id.Include_Title_Close);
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

    /**
     * Both this and getThisActivity return the activity itself; the presenter uses one for
     * Context-based helpers and the other for finish() and Toast.
     */
    @Override
    public Context getActivityContext() {
        return this;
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
    public Activity getThisActivity() {
        return this;
    }

    /**
     * Only forwards to the base class; picture picking returns through the selector's callback in
     * the presenter rather than here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void onDestroy() {
        // Destroys the shared AudioPlayerHelper before the base teardown, stopping any voice clip
        // still playing from this screen.
        AudioPlayerHelper.getInstance().destroy();
        super.onDestroy();
    }
}
