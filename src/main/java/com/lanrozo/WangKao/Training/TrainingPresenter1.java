/*
 * Builds the list screen for find items. setView sets the consultation button to open the
 * customer-service page and requests the list through MainRequestServiceFactory.Find. The adapter
 * is created only inside Next, after a successful reply; onError does nothing, so on failure the
 * list stays without an adapter. Each row shows either an image or a title, and tapping a row
 * opens that item's URL.
 */
package com.lanrozo.WangKao.Training;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.WangKao.Model.FindModel;
import com.lanrozo.WangKao.Net.MainRequestServiceFactory;
import com.lanrozo.WangKao.R;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class TrainingPresenter1 extends BasePresenter<TrainingView1> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouteActivity.getPageActivity(SimpleUtils.getPUBMODEL().getKefuPath());
            }
        });
        MainRequestServiceFactory.Find(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<FindModel>() {
            @Override
            public void Next(FindModel findModel) {
                // The list in the reply is passed on unchanged; the adapter and the click listener
                // both index into this same list.
                initAdapter(findModel.getData());
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }

    private void initAdapter(List<FindModel.DataBean> dataBeans) {
        SimpleRecyclerViewAdapter simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_find_xrv, mvpView.getActivityContext(), dataBeans, new SimpleRecyclerViewAdapterCallback() {
            @Override
            public void convert(BaseViewHolder helper, Object item) {
                // The row is chosen by adapter position in dataBeans, not by item. Type 0 shows
                // the image, any other type shows the title. Both views have their visibility set
                // each time because rows are reused: a row that showed an image would otherwise
                // keep it when it later shows a title.
                if (dataBeans.get(helper.getAdapterPosition()).getType() == 0) {
                    helper.getView(R.id.tv_find).setVisibility(View.GONE);
                    helper.getView(R.id.iv_find_img).setVisibility(View.VISIBLE);
                    Glide.with(mvpView.getActivityContext()).load(dataBeans.get(helper.getAdapterPosition()).getImg()).into((ImageView) helper.getView(R.id.iv_find_img));
                } else {
                    helper.getView(R.id.tv_find).setVisibility(View.VISIBLE);
                    helper.getView(R.id.iv_find_img).setVisibility(View.GONE);
                    helper.setText(R.id.tv_find, dataBeans.get(helper.getAdapterPosition()).getTitle());
                }
            }
        });
        mvpView.Training_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
        mvpView.Training_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
        simpleRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list given to the adapter, so the opened URL belongs
                // to the row that was tapped.
                RouteActivity.getPageActivity(dataBeans.get(position).getUrl());
            }
        });
    }
}
