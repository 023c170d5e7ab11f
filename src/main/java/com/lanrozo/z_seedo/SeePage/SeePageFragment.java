/*
 * Shows one exam question in a fragment opened through the /SeeDo/SeePageFragment route, reading
 * the question as a JSON string from its arguments. It finds its widgets, then hands them out
 * through SeePageView getters so SeePagePresenter can fill and style them. Setup order in
 * onViewCreated matters: the presenter is attached, arguments are injected, views are looked up,
 * and only then does init read the question and bind it.
 */
package com.lanrozo.z_seedo.SeePage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.R;

//做题
@Route(path = "/SeeDo/SeePageFragment")
public class SeePageFragment extends MvpFragment<SeePagePresenter> implements SeePageView {

    /**
     * Widget references stay null until getViews runs; the presenter reads them through the
     * getters below.
     */
    private TextView SeePage_Exam_Index,SeePage_Exam_Content,SeePage_Parsing,SeePage_TrueAnswer;
    private RecyclerView SeePage_Exam_RecyclerView;
    private LinearLayout SeePage_Layout,SeePage_Linear,SeePage_Layoutaa;
    private ImageView SeePage_Collection,SeePage_Exam_Collection,SeePage_Exam_ErrorsCorrect;
    private CardView SeePage_CardView;

    //试题信息
    @Autowired(name = "DoModelJson")
    public String DoModelJson=null;
    /**
     * Passed unchanged by the presenter to CommentsDataUtil; the "0" default holds only until
     * injection runs.
     */
    @Autowired(name = "isDay")
    public String isDay = "0";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root element's layout_ attributes are not applied against the
        // container.
        return inflater.inflate(R.layout.seepage_layout,null,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mvpPresenter.attachView(this);
        // Injection must come before init, because setView parses DoModelJson through
        // getDataListBean.
        ARouter.getInstance().inject(this);
        // Views are looked up before init so the presenter's getter calls return real widgets
        // instead of null.
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public Context getActivityContext() {
        // Both context getters return the same inherited activity field.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected SeePagePresenter createPresenter() {
        return new SeePagePresenter();
    }


    /**
     * Each id must exist in seepage_layout; a missing one leaves its getter returning null.
     */
    @Override
    public void getViews(View view) {
        //题数
        SeePage_Exam_Index = view.findViewById(R.id.SeePage_Exam_Index);
        //题信息
        SeePage_Exam_Content = view.findViewById(R.id.SeePage_Exam_Content);
        //选择题
        SeePage_Exam_RecyclerView = view.findViewById(R.id.SeePage_Exam_RecyclerView);
        //整一个页面
        SeePage_Layout = view.findViewById(R.id.SeePage_Layout);
        //查看解析
        SeePage_Parsing = view.findViewById(R.id.SeePage_Parsing);
        //添加信息整一个页面
        SeePage_CardView = view.findViewById(R.id.SeePage_CardView);
        //参考答案
        SeePage_TrueAnswer = view.findViewById(R.id.SeePage_TrueAnswer);
        //题目收藏
        SeePage_Collection = view.findViewById(R.id.SeePage_Collection);
        //查看做题解析
        SeePage_Linear = view.findViewById(R.id.SeePage_Linear);

        //试题修改
        SeePage_Exam_ErrorsCorrect = view.findViewById(R.id.SeePage_Exam_ErrorsCorrect);
        //试题收藏
        SeePage_Exam_Collection = view.findViewById(R.id.SeePage_Exam_Collection);

        // This container gets its own day or night background in the presenter's setBHModel.
        SeePage_Layoutaa = view.findViewById(R.id.SeePage_Layoutaa);
    }

    @Override
    public DoModel.DataListBean getDataListBean() {
        // Converts DoModelJson through ZwGson on each call without caching, and setView calls it
        // many times.
        return ZwGson.GsonToBean(DoModelJson, DoModel.DataListBean.class);
    }

    @Override
    public String getisDay() {
        return isDay;
    }

    @Override
    public TextView getSeePage_Exam_Index() {
        return SeePage_Exam_Index;
    }

    @Override
    public TextView getSeePage_Exam_Content() {
        return SeePage_Exam_Content;
    }

    @Override
    public RecyclerView getSeePage_Exam_RecyclerView() {
        return SeePage_Exam_RecyclerView;
    }

    @Override
    public LinearLayout getSeePage_Layout() {
        return SeePage_Layout;
    }

    @Override
    public TextView getSeePage_Parsing() {
        return SeePage_Parsing;
    }

    @Override
    public CardView getSeePage_CardView() {
        return SeePage_CardView;
    }

    @Override
    public TextView getSeePage_TrueAnswer() {
        return SeePage_TrueAnswer;
    }

    @Override
    public ImageView getSeePage_Collection() {
        return SeePage_Collection;
    }

    @Override
    public LinearLayout getSeePage_Linear() {
        return SeePage_Linear;
    }

    @Override
    public ImageView getSeePage_Exam_ErrorsCorrect() {
        return SeePage_Exam_ErrorsCorrect;
    }

    @Override
    public ImageView getSeePage_Exam_Collection() {
        return SeePage_Exam_Collection;
    }

    @Override
    public LinearLayout getSeePage_Layoutaa() {
        return SeePage_Layoutaa;
    }

    /**
     * Call only after onViewCreated has run init, since the presenter restyles views and notifies
     * the list adapter created there.
     */
    public void setBHModel(boolean is){
        mvpPresenter.setBHModel(is);
    }
}
