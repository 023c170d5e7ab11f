/*
 * Hosts the post composer screen and passes the screen's behavior to SubmitBBSPresenter. It
 * receives its launch values through ARouter injection, binds its widgets, and exposes both
 * through the SubmitBBSView getters. onCreate fixes the order: layout, then injection, presenter
 * attach, view binding and finally presenter init, because init reads both widgets and launch
 * values. When the screen is destroyed, it stops voice playback and dismisses the Lottie dialog
 * before the base teardown runs.
 */
package com.lanrozo.WangKao.SubmitBBS;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.Dialog.LottieDialog;
import com.lanrozo.z_common.Util.AudioPlayerHelper;

//发布帖子（发布提问或者回复）
@Route(path = "/SubmitBBS/SubmitBBSActivity")
public class SubmitBBSActivity extends MvpActivity<SubmitBBSPresenter> implements SubmitBBSView {
    /**
     * The presenter's own branches only tell type 1 apart from any other value; all other values,
     * these included, take the reply path there.
     */
    public static final int REPLY_BBS = 2;
    public static final int REPLY_USER = 3;
    public static final int SUBMIT_NEW_BBS = 1;

    //主控件
    RecyclerView rvAddImg;
    ImageView ivAudio;
    ImageView ivCamera;
    TextView tvSubmit;
    private ImageView ExplainPublish_Transcribe_Image;
    RelativeLayout ExplainPublish_Transcribe_Layout;
    RelativeLayout ExplainPublish_layout2;
    private TextView ExplainPublish_Transcribe_Time;
    private ImageView ExplainPublish_layout2_ContentImage;
    private ImageView ExplainPublish_layout2_DeleteImage;
    EditText etTitle,etContent;
    TextView tvTitle;
    ImageView ivBack;

    //页面传入的参数，由SubmitBBSActivity$$ARouter$$Autowired注入
    int ForumID;
    /**
     * Also sets the image limit: 5 pictures for type 1, and 1 for anything else.
     */
    int type;//1发布，其他为回复
    String title;
    int Bid;
    int uId;
    /**
     * In the non-zero case, 1 gets the homework header label and adds a fixed extra field on
     * submit; 3 flips the boolean passed to submitQuestionOrWork.
     */
    int activityType;//0论坛发帖或回复，其他为提交提问或作业



    @Override
    protected SubmitBBSPresenter createPresenter() {
        return new SubmitBBSPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //软键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.activity_submit_b_b_s);
        // Injection must come before presenter init, or setView would read default zeros and a
        // null title instead of the launch values.
        ARouter.getInstance().inject(this);
        // Attaching first gives the presenter its mvpView, which getViews and init rely on.
        mvpPresenter.attachView(this);
        //调用初始化页面
        getViews();
        //调用初始化数据
        mvpPresenter.init();
    }


    /**
     * Must run after setContentView, since findViewById only finds ids in the inflated layout;
     * every getter below returns null until this has run.
     */
    @Override
    public void getViews() {
        rvAddImg = findViewById(R.id.rv_add_img);
        ivAudio = findViewById(R.id.iv_audio);
        ivCamera = findViewById(R.id.iv_camera);
        tvSubmit = findViewById(R.id.tv_submit);
        ExplainPublish_Transcribe_Layout =  findViewById(R.id.ExplainPublish_Transcribe_Layout);
        ExplainPublish_layout2 =  findViewById(R.id.ExplainPublish_layout2);
        ExplainPublish_Transcribe_Image =  findViewById(R.id.ExplainPublish_Transcribe_Image);
        ExplainPublish_Transcribe_Time =  findViewById(R.id.ExplainPublish_Transcribe_Time);
        ExplainPublish_layout2_ContentImage = findViewById(R.id.ExplainPublish_layout2_ContentImage);
        ExplainPublish_layout2_DeleteImage = findViewById(R.id.ExplainPublish_layout2_DeleteImage);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        tvTitle = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);

    }
    @Override
    public RecyclerView getRvAddImg() {
        return rvAddImg;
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
    public int getForumID() {
        return ForumID;
    }

    @Override
    public EditText getEtTitle() {
        return etTitle;
    }

    @Override
    public EditText getEtContent() {
        return etContent;
    }

    @Override
    public int getType() {
        return type;
    }

    /**
     * Supplies the launch title, which the presenter appends to the reply prefix in the title
     * field when type is not 1.
     */
    @Override
    public String getContentTitle() {
        return title;
    }

    @Override
    public int getBId() {
        return Bid;
    }

    @Override
    public int getUId() {
        return uId;
    }

    @Override
    public int getActivityType() {
        return activityType;
    }

    @Override
    public ImageView getIvAudio() {
        return ivAudio;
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
    public RelativeLayout getExplainPublish_Transcribe_Layout() {
        return ExplainPublish_Transcribe_Layout;
    }

    @Override
    public RelativeLayout getExplainPublish_layout2() {
        return ExplainPublish_layout2;
    }

    @Override
    public ImageView getIvCamera() {
        return ivCamera;
    }

    @Override
    public ImageView getIvBack() {
        return ivBack;
    }

    @Override
    public TextView getTvTitle() {
        return tvTitle;
    }

    @Override
    public TextView getTvSubmit() {
        return tvSubmit;
    }



    /**
     * Only delegates to the base class; nothing here handles the result itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Teardown of the shared player and the static dialog happens before super.onDestroy, so
     * neither outlives the screen.
     */
    @Override
    protected void onDestroy() {

        //页面销毁语音结束播放
        AudioPlayerHelper.getInstance().destroy();
        //销毁dialog
        LottieDialog.stopDialogView();
        super.onDestroy();
    }

    /**
     * This method and getThisActivity both return this same activity, typed for the two kinds of
     * calls the presenter makes.
     */
    @Override
    public Context getActivityContext() {
        return SubmitBBSActivity.this;
    }

    @Override
    public Activity getThisActivity() {
        return SubmitBBSActivity.this;
    }

}
