/*
 * Drives the question list screen: it titles the page, wires the close and submit actions, and
 * fills the RecyclerView from userquestion requests one page at a time. explainModels is the
 * single list the adapter shows, and page tracks which page the next request asks for. The
 * response handler either replaces the list on page 1, with a fresh adapter, or appends to it and
 * reports the load-more outcome. The submit card's visibility is set from each response and from
 * roal.
 */
package com.lanrozo.z_course.Explain;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_course.Model.ExplainModel;
import com.lanrozo.z_course.Net.CourseRequestServiceFactory;
import com.lanrozo.z_course.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ExplainPresenter extends BasePresenter<ExplainView> {
    /**
     * Page sent with the next request; load-more raises it before fetching, and a failed later
     * page lowers it again.
     */
    int page = 1;
    SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;
    /**
     * Backing list handed to every adapter setRecycler creates, so appending here and calling
     * notifyDataSetChanged shows the new rows without rebuilding.
     */
    List<ExplainModel> explainModels = new ArrayList();
    @Override
    public void init() {
        // init runs again on every onResume: the reload starts over from page 1
        page = 1;
        setView();
    }

    @Override
    public void setView() {
        mvpView.getInclude_Title_Text().setText("学习答疑");
        mvpView.getInclude_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        getData();

        mvpView.getExplain_Submit().setOnClickListener(v -> {
            RouteActivity.getSubmitQustionOrWorkActivity(3);

        });
        // Builds an adapter over the current list right away, so later appends and load-more calls
        // have an adapter to act on.
        setRecycler();
    }

    private void getData(){
        RequestObserver.RequestObserverNext<AllDataState<List<ExplainModel>>> ts=new RequestObserver.RequestObserverNext<AllDataState<List<ExplainModel>>>() {
            @Override
            public void Next(AllDataState<List<ExplainModel>> t) {
                // State 0 is treated as success. With data, page 1 swaps in the new rows and
                // rebuilds the adapter, while a later page appends; for example, page 3 with 0
                // items calls loadMoreEnd and page 3 with 5 items calls loadMoreComplete.
                if(t.getState()==0){
                    if(t.getData()!=null){
                        if(page==1){
                            explainModels.clear();
                            explainModels.addAll(t.getData());
                            setRecycler();
                        }else{
                            explainModels.addAll(t.getData());
                            if(t.getData().size()==0){
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
                            }else{
                                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();
                            }
                        }
                        simpleRecyclerViewAdapter.notifyDataSetChanged();
                    }
                    // After any successful response the card is hidden for roal 1 and shown for
                    // every other value; a failed state or an error hides it.
                    if(mvpView.getRoal()==1){
                        mvpView.getExplain_Submit().setVisibility(View.GONE);
                    }else{
                        mvpView.getExplain_Submit().setVisibility(View.VISIBLE);
                    }
                }else{
                    mvpView.getExplain_Submit().setVisibility(View.GONE);
                    SimpleUtils.setToast(t.getMessage());
                }
            }
            @Override
            public void onError() {
                mvpView.getExplain_Submit().setVisibility(View.GONE);
                // Rolling back keeps retries aligned: if page 2 fails, page returns to 1 and the
                // next load-more asks for 2 again. A failed first page leaves page at 1.
                if(page>1){
                    page--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        };
        CourseRequestServiceFactory.userquestion(ts,page,mvpView.getActivityContext());
    }
    private void setRecycler(){
        simpleRecyclerViewAdapter=new SimpleRecyclerViewAdapter<ExplainModel>(R.layout.explain_recycler_item,mvpView.getActivityContext(),explainModels,(h,o)->{
            h.setText(R.id.Explain_Recycler_Item_Title,o.getAsktitle());
            h.setText(R.id.Explain_Recycler_Item_Cha,o.getIsanswer());
            // The status label shows getIsanswer as text and gets the green style only when it
            // equals this literal; any other value gets the grey style.
            if (o.getIsanswer().equals("未答复")){
                h.getView(R.id.Explain_Recycler_Item_Cha).setBackground(mvpView.getThisActivity().getDrawable(R.drawable.parsing_item_style));
                ((TextView)h.getView(R.id.Explain_Recycler_Item_Cha)).setTextColor(Color.parseColor("#32B16C"));
            }else {
                h.getView(R.id.Explain_Recycler_Item_Cha).setBackground(mvpView.getThisActivity().getDrawable(R.drawable.parsing_item_style1));
                ((TextView)h.getView(R.id.Explain_Recycler_Item_Cha)).setTextColor(Color.parseColor("#999999"));
            }
            h.setText(R.id.Explain_Recycler_Item_Time,o.getIntime());
        });
        mvpView.getExplain_Recycler().setAdapter(simpleRecyclerViewAdapter);
        mvpView.getExplain_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true,0));
        simpleRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Opens the detail screen with the tapped item's id as a String plus the current roal.
            RouteActivity.getExplainListActivity(explainModels.get(position).getId()+"",mvpView.getRoal());
        });
        simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            page++;
            getData();
        });
        // Set on each new adapter, since setRecycler replaces the adapter and its load-more
        // settings on every first-page load.
        simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }
}
