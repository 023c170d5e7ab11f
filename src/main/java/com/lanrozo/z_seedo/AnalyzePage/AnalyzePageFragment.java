/*
 * Hosts one question page: it inflates the analyze layout, finds its widgets and exposes them to
 * AnalyzePagePresenter through the AnalyzePageView getters. onViewCreated must keep its order:
 * attach the presenter, let ARouter fill DoModelJson, find the widgets, then call init, because
 * setView reads both the widgets and the question parsed from DoModelJson. The question is never
 * cached, so each getDataListBean call parses the JSON again. setBHModel forwards a colour-mode
 * flag to the presenter, so it only works after the view has been created.
 */
package com.lanrozo.z_seedo.AnalyzePage;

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
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.R;

@Route(path = "/SeeDo/AnalyzePageFragment")
public class AnalyzePageFragment extends MvpFragment<AnalyzePagePresenter> implements AnalyzePageView {


    private CardView AnalyzePage_Exam_CardView;//题目类型背景色
    private TextView AnalyzePage_Exam_Index;//题目序号
    private TextView AnalyzePage_Exam_Content;//题目内容
    private EditText AnalyzePage_Exam_EditText;//题目作答区域
    private ImageView Analyze_Image;//添加图片按钮
    private LinearLayout Analyze_Content_layout;//关联题目显示区域
    private ImageView Analyze_content;//关联题目背景
    private ImageView Analyze_content_delete;//关联题目删除按钮
    private TextView Analyze_content_text;//关联题目Path
    private ImageView AnalyzePage_Exam_ErrorsCorrect;//纠错按钮
    private ImageView AnalyzePage_Exam_Collection;//收藏按钮


    /**
     * Question JSON set by ARouter injection in onViewCreated; it stays null until then.
     */
    public String DoModelJson = null;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing a null parent means the root's XML layout params are not resolved against the
        // container.
        return inflater.inflate(R.layout.analyzepage_layout, null, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is attached before init so that it has a view to read from.
        mvpPresenter.attachView(this);

        // Must come before init, because setView calls getDataListBean, which parses this field.
        ARouter.getInstance().inject(this);

        getViews(view);
        mvpPresenter.init();

    }

    @Override
    public Context getActivityContext() {
        // activity is inherited from MvpFragment; both context getters return that same object.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected AnalyzePagePresenter createPresenter() {
        return new AnalyzePagePresenter();
    }

    @Override
    public void getViews(View view) {
        AnalyzePage_Exam_CardView = view.findViewById(R.id.AnalyzePage_Exam_CardView);
        AnalyzePage_Exam_Index = view.findViewById(R.id.AnalyzePage_Exam_Index);
        AnalyzePage_Exam_Content = view.findViewById(R.id.AnalyzePage_Exam_Content);
        AnalyzePage_Exam_EditText = view.findViewById(R.id.AnalyzePage_Exam_EditText);
        Analyze_Image = view.findViewById(R.id.Analyze_Image);
        Analyze_Content_layout = view.findViewById(R.id.Analyze_Content_layout);
        Analyze_content = view.findViewById(R.id.Analyze_content);
        Analyze_content_delete = view.findViewById(R.id.Analyze_content_delete);
        Analyze_content_text = view.findViewById(R.id.Analyze_content_text);
        AnalyzePage_Exam_ErrorsCorrect = view.findViewById(R.id.AnalyzePage_Exam_ErrorsCorrect);
        AnalyzePage_Exam_Collection = view.findViewById(R.id.AnalyzePage_Exam_Collection);

    }

    @Override
    public CardView getAnalyzePage_Exam_CardView() {
        return AnalyzePage_Exam_CardView;
    }

    @Override
    public DoModel.DataListBean getDataListBean() {
        // Parses anew on every call, so two calls give two separate bean objects built from the
        // same JSON.
        return ZwGson.GsonToBean(DoModelJson, DoModel.DataListBean.class);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();

    }


    public void setBHModel(boolean isBHModel) {
        // Call this only after onViewCreated, since before getViews the widget getters the
        // presenter uses return null.
        mvpPresenter.setBHModel(isBHModel);
    }


    @Override
    public Fragment getThisFragment() {
        // The presenter hands this fragment to PictureSelectorManage.create as the host that opens
        // the album picker.
        return this;
    }

}
