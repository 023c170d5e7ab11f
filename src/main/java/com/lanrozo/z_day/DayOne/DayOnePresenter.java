/*
 * Loads the exam groups for the activity's eid and shows them as a two-level list. init leads to a
 * single request. On success the groups are flattened into header and entry rows and handed to a
 * multi-type adapter. Item clicks send each entry either to a summary screen or to the answer
 * flow. Building, binding and clicking all rely on item type 0 for headers and 1 for entries.
 */
package com.lanrozo.z_day.DayOne;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.GlideUtil;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_day.Model.ExamdayAllModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DayOnePresenter extends BasePresenter<DayOneView> {


    /**
     * Holds the groups from the latest successful response and is replaced on each success.
     */
    private List<ExamdayAllModel.DataBean> examAllData;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        Exam_Recycler();
    }

    private void Exam_Recycler() {
        // The close button finishes the host activity.
        mvpView.Include_Title_Close().setOnClickListener(view -> {
            mvpView.getThisActivity().finish();
        });
        getData();
    }

    private void getData() {
        // The request is keyed by the activity's eid, and the disposable and error callbacks do
        // nothing.
        DayRequestServiceFactory.ExamdayAll(mvpView.getActivityContext(), mvpView.getEid(), new RequestObserver.RequestObserverNext<ExamdayAllModel>() {
            @Override
            public void Next(ExamdayAllModel data) {
                // The list is filled only when state is "0"; any other state shows the response
                // message as a toast.
                if (data.getState().equals("0")) {
                    if (data.getData() == null || mvpView == null) return;
                    examAllData = data.getData();
                    getList();
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void onError() {

            }
        });
    }


    private void getList() {
        // Each group adds one header row (type 0) followed by one row per entry (type 1), so two
        // groups with 2 and 3 entries give 2 + 5 = 7 rows.
        List<AllDataState> examDatas = new ArrayList<>();
        for (int i = 0; i < examAllData.size(); i++) {
            ExamdayAllModel.DataBean dataBean = examAllData.get(i);
            // The exam name is prefixed with three spaces before it is shown in the header.
            examDatas.add(new AllDataState("   "+dataBean.getExamname(), 0, R.layout.day_recycler_item1));
            for(ExamdayAllModel.DataBean.DataListBean list:dataBean.getDataList()){
                examDatas.add(new AllDataState(list, 1, R.layout.day_recycler_item));
            }
        }
        setRecyclerAdapter(examDatas);
    }

    private void setRecyclerAdapter(List<AllDataState> AllDatas) {

        MultiRecyclerViewAdapter adapter = new MultiRecyclerViewAdapter(AllDatas, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
            @Override
            public void convert(BaseViewHolder holder, AllDataState item) {
                // Header rows carry a String, and entry rows carry a DataListBean.
                if (item.getItemType() == 0) {
                    holder.setText(R.id.Exam_Recycler_Item1_title, (String) item.getData());
                } else {
                    ExamdayAllModel.DataBean.DataListBean list = (ExamdayAllModel.DataBean.DataListBean) item.getData();

                    holder.setText(R.id.Day_Recycler_Text, list.getTitle());

                    // Decorates the entry's TextView with the common_right mipmap through
                    // GlideUtil.
                    GlideUtil.drawableImage(35,R.mipmap.common_right,(TextView) holder.getView(R.id.Day_Recycler_Text),false);
                }
            }
        });
        mvpView.Day_Recycler_Exam1().setAdapter(adapter);
        mvpView.Day_Recycler_Exam1().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Position indexes AllDatas directly, which is the same list the adapter was built
            // from, so rows and data stay aligned while that list is unchanged.
            AllDataState item = AllDatas.get(position);
            // Clicks on header rows are ignored.
            if (item.getItemType() == 1) {
                ExamdayAllModel.DataBean.DataListBean inf = (ExamdayAllModel.DataBean.DataListBean) item.getData();
                // Type 3 opens the summary screen, with IsWrong true when the row's superior type
                // is below 3. Every other type goes to answer_middle with the entry's menu and eid
                // and fixed zero or empty arguments.
                if (inf.getType() == 3) {
                    boolean IsWrong = item.getTheSuperiorType() < 3;
                    RouteActivity.getSummaryActivity(inf.getEid(), IsWrong);
                } else {
                    SimpleUtils.answer_middle(mvpView.getActivityContext(), inf.getMenu(), inf.getEid(), 0, 0, "", 0, 0);
                }
            }
        });
    }




}
