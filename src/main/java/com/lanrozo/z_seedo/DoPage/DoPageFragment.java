/*
 * Shows one exam question page. The fragment inflates its layout, lets ARouter inject its
 * arguments, looks up its widgets and then has a DoPagePresenter fill them, reading everything
 * through the DoPageView getters. getViews must therefore run before init. A host can register an
 * RBClick callback to hear about answer choices, read the chosen answers with getAsString, and
 * switch the colour scheme with setBHModel.
 */
package com.lanrozo.z_seedo.DoPage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_seedo.Model.DoModel;
import com.lanrozo.z_seedo.R;

import java.util.List;

@Route(path = "/SeeDo/DoPageFragment")
public class DoPageFragment extends MvpFragment<DoPagePresenter> implements DoPageView {

    private TextView DoPage_Exam_Index, DoPage_Exam_Content;
    private RecyclerView DoPage_Exam_RecyclerView;
    private ImageView DoPage_Exam_ErrorsCorrect;//错题纠错
    private ImageView DoPage_Exam_Collection;//收藏
    private LinearLayout DoPage_Layout;

    // Filled in by DoPageFragment$$ARouter$$Autowired from the "DoModelJson" argument
    public String DoModelJson = null;

    /**
     * Fired by the presenter after each radio choice: RBClick when every answer slot is filled (or
     * the question has a single slot), RBClick1 while a multi-slot question still has an empty
     * slot.
     */
    public interface RBClick {
        void RBClick();
        void RBClick1();
    }


    private RBClick rbClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent and attachToRoot false, the XML root's layout parameters are not
        // resolved against container.
        return inflater.inflate(R.layout.dopage_layout, null, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter touches no widget until init, which runs after inject and getViews, so
        // DoModelJson and the widget fields are set by then.
        mvpPresenter.attachView(this);
        ARouter.getInstance().inject(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    protected DoPagePresenter createPresenter() {
        return new DoPagePresenter();
    }

    @Override
    public void getViews(View v) {
        DoPage_Exam_Index = v.findViewById(R.id.DoPage_Exam_Index);
        DoPage_Exam_Content = v.findViewById(R.id.DoPage_Exam_Content);
        DoPage_Exam_RecyclerView = v.findViewById(R.id.DoPage_Exam_RecyclerView);
        DoPage_Exam_ErrorsCorrect = v.findViewById(R.id.DoPage_Exam_ErrorsCorrect);
        DoPage_Exam_Collection = v.findViewById(R.id.DoPage_Exam_Collection);
        DoPage_Layout = v.findViewById(R.id.DoPage_Layout);
    }


    @Override
    public DoModel.DataListBean getDataListBean() {
        // Re-parses the JSON on every call; the presenter calls this many times per row bind, so
        // each call yields a separate bean.
        return ZwGson.GsonToBean(DoModelJson, DoModel.DataListBean.class);
    }

    @Override
    public TextView getDoPage_Exam_Index() {
        return DoPage_Exam_Index;
    }

    @Override
    public TextView getDoPage_Exam_Content() {
        return DoPage_Exam_Content;
    }

    @Override
    public RecyclerView getDoPage_Exam_RecyclerView() {
        return DoPage_Exam_RecyclerView;
    }

    @Override
    public ImageView getDoPage_Exam_ErrorsCorrect() {
        return DoPage_Exam_ErrorsCorrect;
    }

    @Override
    public ImageView getDoPage_Exam_Collection() {
        return DoPage_Exam_Collection;
    }


    //获取Check的值
    public List<String> getAsString() {
        // Returns the presenter's live list, one entry per answer slot in row order, null until
        // that row is checked; it exists only after init has run setView.
        return mvpPresenter.asString;
    }

    @Override
    public RBClick getRBClick() {
        return rbClick;
    }

    @Override
    public LinearLayout getDoPage_Layout() {
        return DoPage_Layout;
    }

    @Override
    public Context getActivityContext() {
        // Both context getters hand back the same activity field from MvpFragment.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    public void setRBClick(RBClick rbClick) {
        this.rbClick = rbClick;
    }

    /**
     * init must have run first, because the presenter ends by refreshing the adapter that setView
     * creates.
     */
    public void setBHModel(boolean ExamModel) {
        mvpPresenter.setBHModel(ExamModel);
    }
}
