/*
 * Loads one exam paper's details and fills the exam detail screen. init wires the close icon to
 * finish the activity and then requests the paper by sid and random. A response with state 0 sets
 * the title and introduction text and builds two lists; any other state only shows the server
 * message as a toast. Each list is shown only when it has items and is hidden otherwise. Tapping
 * an item in the exam list opens an exam through RouteActivity with that item's fields.
 */
package com.lanrozo.z_exam.ExamDetail;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapterCallback;
import com.lanrozo.z_exam.Model.ExamDetailModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class ExamDetailPresenter extends BasePresenter<ExamDetailView> {

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // The listener closes the screen through getThisActivity, so it works with whatever
        // activity implements the view.
        mvpView.Include_Title_Close().setOnClickListener(view -> mvpView.getThisActivity().finish());
        getData();
    }
    private void getData() {
        // The disposable and error callbacks are empty, so a failed request leaves the screen as
        // it was and shows no message.
        ExamRequestServiceFactory.shijuanContent(mvpView.getSid(),mvpView.getRandom(), mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<AllDataState<ExamDetailModel>>() {
            @Override
            public void getDisposable(Disposable d) {

            }

            @Override
            public void Next(AllDataState<ExamDetailModel> data) {
                // State 0 counts as success; for example, a nonzero state with message text shows
                // only that text in a toast and leaves every widget untouched.
                if (data.getState() == 0) {
                    // Widgets are only touched while the view is still attached, since the
                    // response can arrive after the screen has gone; the toast branch needs no
                    // view.
                    if (mvpView!=null){
                        // The same exam title goes to both the title bar text and the heading.
                        mvpView.Include_Title_Text().setText(data.getData().getExamtitle());
                        mvpView.getTvExamTitle().setText(data.getData().getExamtitle());
                        mvpView.getTvIntroduce().setText(data.getData().getDetailed().getTitle());
                        // The introduction content is rendered as HTML by SimpleUtils into the
                        // content text view.
                        SimpleUtils.LookHtmlText(data.getData().getDetailed().getContent(), mvpView.getTvIntroduceContent(), mvpView.getActivityContext());

                        // The lists are built after the text fields, and each one decides its own
                        // visibility.
                        initIntro(data.getData().getIntro());
                        initExamModel(data.getData().getModel());
                    }
                } else {
                    SimpleUtils.setToast(data.getMessage());
                }
            }

            @Override
            public void onError() {

            }
        });
    }
    /**
     * A null or empty list hides the tip list; otherwise each string becomes one row with its text
     * in tv_content.
     */
    void initIntro(List<String> list){
        if (list!=null&&list.size()!=0){
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.exam_detail_intro_item, mvpView.getActivityContext(), list, new SimpleRecyclerViewAdapterCallback(){

                @Override
                public void convert(BaseViewHolder holder, Object data) {
                    holder.setText(R.id.tv_content,((String)data));
                }
            });
            mvpView.getRvTip().setVisibility(View.VISIBLE);
            mvpView.getRvTip().setAdapter(adapter);
            mvpView.getRvTip().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false,2));
        }else{
            mvpView.getRvTip().setVisibility(View.GONE);
        }
    }
    /**
     * Builds the exam menu list; like initIntro, it hides the list when there are no items.
     */
    void initExamModel(List<ExamDetailModel.ModelBean> list){
        if (list!=null&&list.size()!=0){
            SimpleRecyclerViewAdapter adapter = new SimpleRecyclerViewAdapter(R.layout.exam_detail_model_item, mvpView.getActivityContext(), list, new SimpleRecyclerViewAdapterCallback(){

                @Override
                public void convert(BaseViewHolder holder, Object data) {
                    ExamDetailModel.ModelBean bean = (ExamDetailModel.ModelBean) data;
                    holder.setText(R.id.tv_menu,bean.getText());
                    Glide.with(mvpView.getActivityContext()).load(bean.getIcon()).placeholder(R.mipmap.moren).into((ImageView)holder.getView(R.id.iv_menu_icon));
                    // Backgrounds cycle by position modulo 3: positions 0 and 3 are blue, 1 and 4
                    // green, 2 and 5 yellow, so a four-item list shows blue, green, yellow, blue.
                    if (holder.getLayoutPosition()%3==0){
                        holder.getView(R.id.ll_bg).setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.exam_model_button_blue_bg));
                    }else if (holder.getLayoutPosition()%3==1){
                        holder.getView(R.id.ll_bg).setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.exam_model_button_green_bg));
                    }else if (holder.getLayoutPosition()%3==2){
                        holder.getView(R.id.ll_bg).setBackground(mvpView.getActivityContext().getResources().getDrawable(R.drawable.exam_model_button_yellow_bg));
                    }
                }
            });
            mvpView.getRvExam().setVisibility(View.VISIBLE);
            mvpView.getRvExam().setAdapter(adapter);
            // The item count goes to the layout manager factory, so a list of 4 items passes 4
            // there.
            mvpView.getRvExam().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false,list.size()));
            adapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                    // The index comes from the adapter and is read from the same list the adapter
                    // was built from, so position i maps to element i of that list.
                    ExamDetailModel.ModelBean bean = list.get(i);
                    // Opens the exam screen with the item's fields; xtype is passed both as the
                    // flag xtype == 1 and as its raw value, with two fixed zeros in between.
                    RouteActivity.getPmpExamActivity("示例学堂模拟考试",bean.getMenu(),bean.getEid(),bean.getSid(),bean.getCategoryId(),bean.getDay(),bean.getXtype()==1,0,0,bean.getXtype(),bean.getCategoryId2());
                }
            });
        }else{
            mvpView.getRvExam().setVisibility(View.GONE);
        }
    }
}
