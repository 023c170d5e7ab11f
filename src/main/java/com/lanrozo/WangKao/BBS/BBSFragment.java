/*
 * Fragment half of an MVP pair for the Q&A page: it inflates the layout, looks up its widgets and
 * hands them out through getters so BBSPresenter can fill and wire them. onViewCreated attaches
 * the view, caches the widgets, then calls init. The getters return null until getViews has run,
 * so getViews must come before mvpPresenter.init().
 */
package com.lanrozo.WangKao.BBS;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.MvpFragment;
import com.google.android.material.tabs.TabLayout;

public class BBSFragment extends MvpFragment<BBSPresenter> implements BBSView {
    RecyclerView rvBBS;//答疑班级列表页面
    RecyclerView rvBBSData;//答疑页面
    TabLayout tabLayout;//答疑页面专业列表
    ImageView ivBackTop;//返回顶部
    ImageView ivSubmit;//提问按钮
    SwipeRefreshLayout srlBBS;//下拉刷新
    TextView tvAccount;//当前账号

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating without a parent means the root view's layout_ attributes in the XML do not
        // become LayoutParams from the container.
        return inflater.inflate(R.layout.fragment_b_b_s,null,false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaching first gives the presenter its view before init runs.
        mvpPresenter.attachView(this);
        getViews(view);
        mvpPresenter.init();
    }

    @Override
    public Context getActivityContext() {
        // Both context getters return the activity field inherited from MvpFragment.
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected BBSPresenter createPresenter() {
        return new BBSPresenter();
    }
    @Override
    public void getViews(View view) {
        rvBBS = (RecyclerView) view.findViewById(R.id.rv_bbs);
        rvBBSData = (RecyclerView) view.findViewById(R.id.rv_bbs_data);
        tabLayout = (TabLayout) view.findViewById(R.id.tb_bbs);
        ivBackTop = (ImageView) view.findViewById(R.id.iv_top);
        ivSubmit = (ImageView) view.findViewById(R.id.iv_submit);
        srlBBS = (SwipeRefreshLayout) view.findViewById(R.id.srl_bbs);
        tvAccount = (TextView) view.findViewById(R.id.tv_account);
    }

    @Override
    public TabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public RecyclerView getRvBBS() {
        return rvBBS;
    }

    @Override
    public RecyclerView getRvBBSData() {
        return rvBBSData;
    }

    @Override
    public ImageView getIvSubmit() {
        return ivSubmit;
    }

    @Override
    public ImageView getIvBackTop() {
        return ivBackTop;
    }

    @Override
    public SwipeRefreshLayout getSrlBBS() {
        return srlBBS;
    }

    @Override
    public TextView getTvAccount() {
        return tvAccount;
    }
}
