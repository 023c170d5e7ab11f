/*
 * Shows one hot-news page inside an AutoHeightViewPager. part1 fills a flow layout of tag links
 * and part2 a two-column grid of links; each item opens its URL when it has one. The root view is
 * registered with the pager at this page's index. The pager, index and bean arrive through the
 * constructor, not arguments, so a fragment built with the empty constructor has a null bean and
 * initView fills nothing.
 */
package com.lanrozo.z_home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrozo.z_base.BaseFragment;
import com.lanrozo.z_common.AutoHeightViewPager;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_home.Model.HomeB;
import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;

public class HomeHotNewsF extends BaseFragment {

    RecyclerView rvBottom;
    AutoFlowLayout flowLayout;

    AutoHeightViewPager vp;
    int index;

    HomeB.DataBean.hot_newsBean currentBean;

    public HomeHotNewsF() {
    }

    public HomeHotNewsF(AutoHeightViewPager vp, int index, HomeB.DataBean.hot_newsBean currentBean) {
        this.vp = vp;
        this.index = index;
        this.currentBean = currentBean;
    }

    /**
     * The arguments bundle stays empty; all state goes through the constructor.
     */
    public static HomeHotNewsF newInstance(AutoHeightViewPager vp, int index, HomeB.DataBean.hot_newsBean currentBean) {
        Bundle args = new Bundle();
        HomeHotNewsF fragment = new HomeHotNewsF(vp, index, currentBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_hot_news, container, false);

        rvBottom = view.findViewById(R.id.rv_bottom);
        flowLayout = view.findViewById(R.id.flowLayout);

        // 精确计算fragment的高度
        if (null != vp) {
            // Registers this page's root with the pager at position index; skipped when no pager
            // was given.
            vp.setViewForPosition(view, index);
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs after onCreateView has found rvBottom and flowLayout, which it fills.
        initView();
        initAdapter();
    }

    private void initView() {

        if (null == currentBean) return;

        // The adapter gets the part1 list, and getView inflates one chip per position and sets its
        // text from that entry.
        flowLayout.setAdapter(new FlowAdapter(currentBean.getPart1()) {
            @Override
            public View getView(int position) {
                View v = LayoutInflater.from(HomeHotNewsF.this.getContext()).inflate(R.layout.home_search_item2, null, false);
                ((TextView) v.findViewById(R.id.Home_Search_Item_Text)).setText(currentBean.getPart1().get(position).getText());
                return v;
            }
        });

        flowLayout.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Items with an empty or null URL do nothing when tapped.
                if (!TextUtils.isEmpty(currentBean.getPart1().get(position).getUrl()))
                    RouteActivity.getPageActivity(currentBean.getPart1().get(position).getUrl());
            }
        });

        SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.item_home_hot_news_bottom_rv, getContext(), currentBean.getPart2(), (holder, o) -> {
            TextView text1 = holder.getView(R.id.text1);
            // Padding is set on every bind: 20 px on the left and 30 px on top.
            text1.setPadding(20, 30, 0, 0);
            holder.setText(R.id.text1, currentBean.getPart2().get(holder.getAdapterPosition()).getText());
        });

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            if (!TextUtils.isEmpty(currentBean.getPart2().get(position).getUrl()))
                RouteActivity.getPageActivity(currentBean.getPart2().get(position).getUrl());
        });

        GridLayoutManager layout = new GridLayoutManager(getContext(), 2);
        layout.setOrientation(LinearLayoutManager.VERTICAL);
        rvBottom.setLayoutManager(layout);
        // With itemSpace 20, every item ends up with a 20 px left offset, since the decoration
        // sets left to itemSpace on both of its branches.
        rvBottom.addItemDecoration(new RecyclerItemDecoration1(20, 20));
        rvBottom.setAdapter(adapter);
    }

    private void initAdapter() {
    }
}
