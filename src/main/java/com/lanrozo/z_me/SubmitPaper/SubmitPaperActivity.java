/*
 * Hosts the paper submission form, reached by route, in one of three modes: submit, update or
 * resubmit. In onCreate, ARouter fills isAgain and num from the launch extras, then the presenter
 * is attached, the views are looked up and the presenter's init runs. The accessors hand the
 * widgets and launch values to the presenter, which does all the form logic through them.
 * getPaperUpdateB reads the direction list, explanation and existing paper data from the intent's
 * "PaperUpdateB" extra.
 */
package com.lanrozo.z_me.SubmitPaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_me.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

@Route(path = "/Me/SubmitPaperActivity")
public class SubmitPaperActivity extends MvpActivity<SubmitPaperPresenter> implements SubmitPaperView {

    //重新提交
    public static final int SUBMIT_AGAIN = 3;
    //提交
    public static final int SUBMIT = 1;
    //修改
    public static final int UPDATE = 2;

    //标题
    TextView tvTitle;
    //标题左边点击事件
    ImageView ivBack;
    //图片集合
    RecyclerView rvAddImg;
    //标题
    EditText etTitle;
    //提交内容
    EditText etContent;
    //提交
    TextView tvSubmit;
    //说明
    TextView tvExplain;

    //方向
    private MaterialSpinner paperSpinner;
    /**
     * Shows the HTML description of the selected paper direction; the presenter hides it when the
     * direction id is 0.
     */
    private TextView tvPperExplain;

    //用于区分是提交、修改还是重新提交
    @Autowired
    int isAgain;
    //论文ID
    @Autowired
    int num;

    @Override
    protected SubmitPaperPresenter createPresenter() {
        return new SubmitPaperPresenter();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Clearing the window background before super means only the layout's own background is
        // drawn.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_paper);
        // Must run before the presenter starts, because setView reads isAgain and num through
        // getIsAgain and getNum.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        // Views must be looked up before init, since the presenter's setView uses every widget
        // right away.
        getViews();
        mvpPresenter.init();
    }


    @Override
    public void getViews() {
        tvTitle = findViewById(R.id.Include_Title_Text);
        ivBack = findViewById(R.id.Include_Title_Close);
        rvAddImg = findViewById(R.id.rv_add_img);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        tvSubmit = findViewById(R.id.tv_submit);
        tvExplain = findViewById(R.id.tv_explain);
        paperSpinner = findViewById(R.id.paper_Spinner);
        tvPperExplain = findViewById(R.id.tv_paper_explain);
    }


    @Override
    public TextView Include_Title_Text() {
        return tvTitle;
    }

    @Override
    public ImageView Include_Title_Close() {
        return ivBack;
    }

    @Override
    public RecyclerView rvAddImg() {
        return rvAddImg;
    }

    @Override
    public EditText etTitle() {
        return etTitle;
    }

    @Override
    public EditText etContent() {
        return etContent;
    }

    @Override
    public TextView tvSubmit() {
        return tvSubmit;
    }

    @Override
    public int getIsAgain() {
        return isAgain;
    }

    @Override
    public PaperUpdateB getPaperUpdateB() {
        // The extra is read from the launching intent on every call rather than stored in a field;
        // the presenter calls this repeatedly, including inside the spinner listener.
        return (PaperUpdateB) getIntent().getSerializableExtra("PaperUpdateB");
    }

    @Override
    public TextView tvExplain() {
        return tvExplain;
    }

    @Override
    public MaterialSpinner getPaperSpinner() {
        return paperSpinner;
    }

    @Override
    public TextView getTvPperExplain() {
        return tvPperExplain;
    }

    @Override
    public int getNum() {
        // The paper id; the presenter sends it only in UPDATE or SUBMIT_AGAIN mode and sends -1 in
        // its place otherwise.
        return num;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Nothing is handled here; picked images reach the presenter through the picker's result
        // callback.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Context getActivityContext() {
        // Gives the presenter a Context for dialogs and HTML rendering.
        return this;
    }

    @Override
    public Activity getThisActivity() {
        // Gives the presenter the Activity for the picker, preview and finish().
        return this;
    }

}
