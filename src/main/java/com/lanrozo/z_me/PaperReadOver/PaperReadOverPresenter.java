/*
 * Loads one paper-review overview, showing its headline, HTML explanation and a list of papers,
 * and handles the submit button and row taps. initData runs once from setView and again on each
 * pull-to-refresh. Every successful reply builds a new adapter from that reply's list, so nothing
 * is paged or merged. The submit button and taps on unreviewed rows both call updatePaper and, on
 * success, route to the submit screen with a mode number, the reply's explanation, the reply
 * itself and a paper id or -1. Reviewed rows open the detail route instead.
 */
package com.lanrozo.z_me.PaperReadOver;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.PaperUpdateB;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_me.Model.PaperListB;
import com.lanrozo.z_me.Net.MeRequestServiceFactory;
import com.lanrozo.z_me.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class PaperReadOverPresenter extends BasePresenter<PaperReadOverView> {
    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("论文批阅");

        initData();
        mvpView.tvSubmit().setOnClickListener(v -> {
            // The button's request carries no paper id. On success it routes with mode 1 and id
            // -1; a failed request gives no feedback because onError is empty.
            MeRequestServiceFactory.updatePaper(new RequestObserver.RequestObserverNext<PaperUpdateB>() {
                @Override
                public void Next(PaperUpdateB paperUpdateB) {
                    // Only state "0" counts as success; otherwise the server message is shown as a
                    // toast.
                    if(paperUpdateB.getState().equals("0")){
                        RouteActivity.getSubmitPaper(1,paperUpdateB.getData().getExplain(),paperUpdateB,-1);
                    }else {
                        SimpleUtils.setToast(paperUpdateB.getMessage());
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void getDisposable(Disposable disposable) {

                }
            }, mvpView.getActivityContext());
        });
        // A refresh reloads everything and replaces the adapter; unlike the teacher list, there is
        // no page to reset.
        mvpView.srlPaperRead().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });

    }

    private void initData() {
        MeRequestServiceFactory.paperReadOverList(new RequestObserver.RequestObserverNext<PaperListB>() {
            @Override
            public void Next(PaperListB paperListB) {

                // Failure is checked before the null check, so the toast shows even after the view
                // has gone. The refresh spinner is stopped on failure as well as on success.
                if(!paperListB.getState().equals("0")){
                    SimpleUtils.setToast(paperListB.getMessage());
                    if(mvpView!=null){
                        mvpView.srlPaperRead().setRefreshing(false);
                    }
                    return;
                }
                if(mvpView==null){
                    return;
                }
                mvpView.srlPaperRead().setRefreshing(false);
                // The headline is set as plain text, while the explanation goes through the HTML
                // helper with the activity context.
                mvpView.tvTitle().setText(paperListB.getData().getHeadline());
                SimpleUtils.LookHtmlText(paperListB.getData().getExplain(), mvpView.tvExplain(),mvpView.getActivityContext());
                // Each successful load, refreshes included, installs a fresh adapter over that
                // reply's list instead of updating the old one.
                initAdapter(paperListB.getData().getDataList());
            }

            @Override
            public void onError() {
                // A network error only stops the refresh spinner; the previous content stays on
                // screen.
                if(mvpView!=null){
                    mvpView.srlPaperRead().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        }, mvpView.getActivityContext());
    }

   /**
    * Binds the reply's list to the RecyclerView. Rows are bound as in the teacher list: title as
    * HTML, time only when non-empty, state text, and colours for hgfou 0, 1 and 2. Other hgfou
    * values leave the colours as they were.
    */
   void initAdapter(List<PaperListB.DataBean.DataListBean> dataList) {
       SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.item_case_read_child_rv, mvpView.getActivityContext(),dataList, new SimpleRecyclerViewAdapterCallback() {
           @Override
           public void convert(BaseViewHolder holder, Object o) {
               PaperListB.DataBean.DataListBean dataBean=(PaperListB.DataBean.DataListBean) o;
               SimpleUtils.LookHtmlText_dosee(dataBean.getTitle(), holder.getView(R.id.tv_content));
               if(!TextUtils.isEmpty(dataBean.getIntime())) {
                   holder.setText(R.id.tv_time, dataBean.getIntime());
               }
               holder.setText(R.id.tv_state, dataBean.getHgfoustr());

               switch (dataBean.getHgfou()) {
                   case 0:
                       //未批阅
                       holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#F2F2F2"));
                       ((TextView) holder.getView(R.id.tv_state))
                               .setTextColor(Color.parseColor("#666666"));
                       break;
                   case 1:
                       //不合格
                       holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#FFE5E5"));
                       ((TextView) holder.getView(R.id.tv_state))
                               .setTextColor(Color.parseColor("#FF4C4C"));
                       break;
                   case 2:
                       //合格
                       holder.getView(R.id.tv_state).setBackgroundColor(Color.parseColor("#E5FFF0"));
                       ((TextView) holder.getView(R.id.tv_state))
                               .setTextColor(Color.parseColor("#32B16C"));
                       break;
               }
           }
       });
       mvpView.rvPaper().setAdapter(adapter);
       mvpView.rvPaper().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
       // Tap handling branches on hgfou. A value of 0 fetches update data for that row's lid, then
       // routes to the submit screen in mode 2 with that lid. A value of 1 opens the detail route
       // with both flags false, and any other value, 2 included, opens it with the first flag
       // true.
       adapter.setOnItemClickListener(new OnItemClickListener() {
           @Override
           public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
               // dataList is the list from the reply that built this adapter, so position matches
               // the rows shown.
               PaperListB.DataBean.DataListBean dataBean=dataList.get(position);
               switch (dataBean.getHgfou()) {
                   case 0:
                       //未批阅
                       MeRequestServiceFactory.updatePaper(new RequestObserver.RequestObserverNext<PaperUpdateB>() {
                           @Override
                           public void Next(PaperUpdateB paperUpdateB) {
                               // Routing uses the lid of the row that was tapped, captured when
                               // the tap happened.
                               if(paperUpdateB.getState().equals("0")){
                                   RouteActivity.getSubmitPaper(2,paperUpdateB.getData().getExplain(),paperUpdateB,dataBean.getLid());
                               }else {
                                   SimpleUtils.setToast(paperUpdateB.getMessage());
                               }
                           }

                           @Override
                           public void onError() {

                           }

                           @Override
                           public void getDisposable(Disposable disposable) {

                           }
                       }, mvpView.getActivityContext(),dataBean.getLid());
                       break;
                   case 1:
                       //不合格
                       RouteActivity.getPaperReadOverDetailActivity(dataBean.getLid(),false,false);
                       break;
                   default:
                       //合格
                       RouteActivity.getPaperReadOverDetailActivity(dataBean.getLid(),true,false);
                       break;
               }



           }
       });
   }
}
