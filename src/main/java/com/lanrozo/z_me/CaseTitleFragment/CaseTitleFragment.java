/*
 * Shows one exam question: an index line, the question text, an answer box, an attached-image
 * area, and icons for error reporting and favouriting. The question arrives as a JSON string
 * injected into DoModelJson and is turned into a DataListBean whenever the presenter asks for it.
 * The fragment only looks up widgets and hands them out through CaseTitlePageView, while
 * CaseTitlePagePresenter fills in the text and wires every click handler. onViewCreated sets the
 * required order: attach the view, inject, look up the widgets, then init the presenter.
 */
package com.lanrozo.z_me.CaseTitleFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_me.Model.ExamMALPYB;
import com.lanrozo.z_me.R;

//案例分析
@Route(path = "/Me/CaseTitleFragment")
public class CaseTitleFragment extends MvpFragment<CaseTitlePagePresenter> implements CaseTitlePageView {

    /**
     * The name must match the Bundle key that the generated injector reads. The field is public
     * because that injector assigns it directly.
     */
    @Autowired(name = "DoModelJson")
    public String DoModelJson = null;

    private CardView AnalyzePage_Exam_CardView;
    private TextView AnalyzePage_Exam_Index;//试题序号
    private TextView AnalyzePage_Exam_Content;//试题内容
    private EditText AnalyzePage_Exam_EditText;//试题问答内容
    private ImageView Analyze_Image;
    private LinearLayout Analyze_Content_layout;
    private ImageView Analyze_content;
    private ImageView Analyze_content_delete;
    private TextView Analyze_content_text;
    private ImageView AnalyzePage_Exam_ErrorsCorrect;
    private ImageView AnalyzePage_Exam_Collection;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent and attachToRoot false, the container's layout params are not applied
        // to the root view.
        return inflater.inflate(R.layout.fragment_case_title, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here. Attaching first gives the presenter its mvpView. Injecting before
        // init fills DoModelJson, which setView parses. getViews must run before init because
        // setView calls methods on the widgets it finds.
        mvpPresenter.attachView(this);
        ARouter.getInstance().inject(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public Context getActivityContext() {
        // Returns the activity field inherited from MvpFragment. The presenter uses it for HTML
        // rendering, image loading and drawables.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected CaseTitlePagePresenter createPresenter() {
        return new CaseTitlePagePresenter();
    }

    /**
     * Until this lookup runs, every widget getter below returns null, so the presenter must not
     * touch the view before it.
     */
    @Override
    public void getViews(View parent) {
        this.AnalyzePage_Exam_CardView = (CardView) parent.findViewById(R.id.AnalyzePage_Exam_CardView);
        this.AnalyzePage_Exam_Index = parent.findViewById(R.id.AnalyzePage_Exam_Index);
        this.AnalyzePage_Exam_Content = parent.findViewById(R.id.AnalyzePage_Exam_Content);
        this.AnalyzePage_Exam_EditText = parent.findViewById(R.id.AnalyzePage_Exam_EditText);


        this.Analyze_Image = parent.findViewById(R.id.Analyze_Image);
        this.Analyze_Content_layout = parent.findViewById(R.id.Analyze_Content_layout);
        this.Analyze_content = parent.findViewById(R.id.Analyze_content);
        this.Analyze_content_delete = parent.findViewById(R.id.Analyze_content_delete);
        this.Analyze_content_text = parent.findViewById(R.id.Analyze_content_text);

        this.AnalyzePage_Exam_ErrorsCorrect = parent.findViewById(R.id.AnalyzePage_Exam_ErrorsCorrect);
        this.AnalyzePage_Exam_Collection = parent.findViewById(R.id.AnalyzePage_Exam_Collection);
    }

    @Override
    public CardView getAnalyzePage_Exam_CardView() {
        return AnalyzePage_Exam_CardView;
    }

    @Override
    public ExamMALPYB.DataBean.DataListBean getDataListBean() {
        // Converts the injected JSON through ZwGson on each call instead of storing one result.
        // The presenter calls this several times, once for each of tno, tcontent and tid.
        return ZwGson.GsonToBean(DoModelJson, ExamMALPYB.DataBean.DataListBean.class);
    }

    @Override
    public TextView getAnalyzePage_Exam_Index() {
        return AnalyzePage_Exam_Index;
    }

    @Override
    public TextView getAnalyzePage_Exam_Content() {
        return AnalyzePage_Exam_Content;
    }

    @Override
    public EditText getAnalyzePage_Exam_EditText() {
        return AnalyzePage_Exam_EditText;
    }

    @Override
    public ImageView getAnalyze_Image() {
        return Analyze_Image;
    }

    @Override
    public LinearLayout getAnalyze_Content_layout() {
        return Analyze_Content_layout;
    }

    @Override
    public ImageView getAnalyze_content() {
        return Analyze_content;
    }

    @Override
    public ImageView getAnalyze_content_delete() {
        return Analyze_content_delete;
    }

    @Override
    public TextView getAnalyze_content_text() {
        return Analyze_content_text;
    }

    @Override
    public ImageView getAnalyzePage_Exam_ErrorsCorrect() {
        return AnalyzePage_Exam_ErrorsCorrect;
    }

    @Override
    public ImageView getAnalyzePage_Exam_Collection() {
        return AnalyzePage_Exam_Collection;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
    }


    /**
     * 进行操作背景色修改
     */
    public void setBHModel(boolean bBHModel) {
        // Delegates to the presenter, which restyles widgets found in getViews. Calling it before
        // onViewCreated would reach null widgets.
        mvpPresenter.setBHModel(bBHModel);
    }

    @Override
    public Fragment getThisFragment() {
        // The presenter passes this fragment to PictureSelectorManage.create, so the image picker
        // is launched from this fragment.
        return this;
    }
}
