/*
 * Loads the exam list for a chosen subject and renders it in a two-level RecyclerView. setView
 * picks the initial subject from the shared public model, then fetches. getData is triggered on
 * start, on pull to refresh and on choosing a subject in the popup. A successful response is
 * stored in examModel and flattened by getList into header rows and exam rows, which Recycler
 * binds. Recycler also wires clicks to detail, question list and "more" routes. examKemuBean is
 * shared state: getData does nothing while it is null, and it also supplies the kemu for every
 * route.
 */
package com.lanrozo.z_day.TrueQuesitionAndDryRun;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.ExamChangePopopView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.MultiRecyclerViewAdapter;
import com.lanrozo.z_day.Model.ExamModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TrueQuesitionAndDryRunPresenter extends BasePresenter<TrueQuesitionAndDryRunView> {
    /**
     * Currently selected subject; null until Spinner finds one, and replaced whenever the popup
     * reports a choice.
     */
    PublicModel.ExamKemuBean examKemuBean;

    @Override
    public void init() {
        setView();
    }

    @Override
    public void setView() {
        // Must run before getData, which returns early without a subject.
        Spinner();
        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        getData();
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        // 关闭页面
        mvpView.Include_Title_Close().setOnClickListener((view -> {
            mvpView.getThisActivity().finish();
        }));
    }

    /**
     * Requests the list for examKemuBean's kemu and the view's pageFlag; every outcome ends by
     * stopping the refresh spinner.
     */
    private void getData() {
        if (examKemuBean == null) {
            // Without a subject, no request is sent and only the pull-to-refresh indicator is
            // cleared.
            mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
            return;
        }
        DayRequestServiceFactory.ExamList(mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<ExamModel>() {
            @Override
            public void Next(ExamModel returnData) {
                // The response may arrive after the view was detached, so nothing is touched when
                // mvpView is null.
                if (mvpView != null) {
                    // A state of "0" is treated as success; any other state clears the list and
                    // toasts the server message.
                    if (returnData.getState().equals("0")) {
                        examModel = returnData.getData();
                        getList();
                    } else {
                        Recycler(new ArrayList<>());
                        SimpleUtils.setToast(returnData.getMessage());
                    }
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }
            }

            @Override
            public void getDisposable(Disposable disposable) {
            }

            @Override
            public void onError() {
                if (mvpView != null) {
                    mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                }
            }
        }, examKemuBean.getKemu(), mvpView.getPageFlag());
    }

    // 初始化科目
    private void Spinner() {
        // Does nothing when there is no public model or it has no subjects, leaving examKemuBean
        // null and the title untouched.
        if (SimpleUtils.getPUBMODEL() != null && SimpleUtils.getPUBMODEL().getExamKemu().size() != 0) {
            for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
                // The loop has no break, so if several subjects share the same kemu, the last
                // match wins.
                if (mvpView.getIndex() == SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemu())
                    examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(i);
            }
            if (examKemuBean == null) {
                examKemuBean = SimpleUtils.getPUBMODEL().getExamKemu().get(0);
            }
            mvpView.getTvExamTitle().setText(examKemuBean.getKemuname());
            mvpView.getLlExamTitle().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupView();
                }
            });
        }
    }

    // 设置科目
    private void showPopupView() {
        if (SimpleUtils.getPUBMODEL() != null && SimpleUtils.getPUBMODEL().getExamKemu().size() != 0) {
            // Inflates the activity's layout afresh and hands it to ExamChangePopopView.create
            // along with the context.
            View layout1 = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.activity_true_quesition_and_dry_run, null);
            ExamChangePopopView.create(mvpView.getActivityContext(), layout1, true,
                    new ExamChangePopopView.OnItemClickListener() {

                        @Override
                        public void itemClick(PublicModel.ExamKemuBean bean) {
                            // A pick replaces the subject, updates the title and reloads, so
                            // routes opened later use the new kemu.
                            examKemuBean = bean;
                            mvpView.getTvExamTitle().setText(bean.getKemuname());
                            getData();
                        }
                    });

        }
    }

    // 设置列表
    private void getList() {
        // Flattens categories into one list: each category row of type 0 is followed by its exams
        // as type 1 rows. For example, two categories holding 2 and 1 exams give 5 rows: header,
        // exam, exam, header, exam.
        List<AllDataState> examClassifiedLists = new ArrayList<>();
        for (int i = 0; i < examModel.getDataList().size(); i++) {
            examClassifiedLists.add(new AllDataState(examModel.getDataList().get(i), 0, R.layout.exam_recycler_itme1));
            for (ExamModel.DataBean.DataListBean.ExamListBean examListBean : examModel.getDataList().get(i).getExamList()) {
                examClassifiedLists.add(new AllDataState(examListBean, 1, R.layout.exam_list_recycler_item));
            }
        }
        Recycler(examClassifiedLists);
    }

    /**
     * A new adapter is built on every load, so click handlers always see the list they were
     * created with.
     */
    private void Recycler(List<AllDataState> examClassifiedLists) {
        MultiRecyclerViewAdapter multiRecyclerViewAdapter = new
                MultiRecyclerViewAdapter(examClassifiedLists, new MultiRecyclerViewAdapter.MultiAdapterCallback() {
            @Override
            public void convert(BaseViewHolder helper, AllDataState item) {
                if (item.getItemType() == 0) {
                    // The three leading spaces indent the category title.
                    helper.setText(R.id.Exam_Recycler_Item1_title, "   " + ((ExamModel.DataBean.DataListBean) item.getData()).getExamTypeName());
                } else {
                    ExamModel.DataBean.DataListBean.ExamListBean examListBean = ((ExamModel.DataBean.DataListBean.ExamListBean) item.getData());
                    if (!TextUtils.isEmpty(examListBean.getVip_icon())) {
                        // With a VIP icon, the title is rendered as HTML with an inline image
                        // after the text; otherwise it is plain text.
                        String richText = " <img src=\"" + examListBean.getVip_icon() + "\" style=\"width:25px;height:12px\"> ";
                        richText = examListBean.getTtile() + richText;
                        SimpleUtils.LookHtmlText_dosee(richText, helper.getView(R.id.tv_title));
                    } else {
                        helper.setText(R.id.tv_title, examListBean.getTtile());
                    }

                    helper.setText(R.id.tv_peopleSum, setPeopleCount(examListBean.getHit()));
                }
            }
        });
        // Only these ids raise child clicks. The "more" id belongs to header rows, and the other
        // two belong to exam rows.
        multiRecyclerViewAdapter.addChildClickViewIds(R.id.Exam_Recycler_Item1_More, R.id.tv_questions, R.id.tv_startExam);

        mvpView.Exam_Recycler().setAdapter(multiRecyclerViewAdapter);
        mvpView.Exam_Recycler().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(
                true,
                0
        ));

        multiRecyclerViewAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 項目
            if (examClassifiedLists.get(position).getItemType() != 0) {
                ExamModel.DataBean.DataListBean.ExamListBean examDetailBean = (ExamModel.DataBean.DataListBean.ExamListBean) examClassifiedLists.get(position).getData();
                RouteActivity.getExamDetailActivity(
                        examDetailBean.getRandom(),
                        examDetailBean.getSid());
            }
        });

        multiRecyclerViewAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row type is not checked here; each view id determines which data class the row
            // must hold.
            AllDataState object = ((AllDataState) adapter.getData().get(position));

            if (view.getId() == R.id.Exam_Recycler_Item1_More) {
                RouteActivity.getExamMoreActivity(((ExamModel.DataBean.DataListBean) object.getData()).getExamTypeName(),
                        examKemuBean.getKemu(), ((ExamModel.DataBean.DataListBean) object.getData()).getExamType(), mvpView.getPageFlag());
            } else if (view.getId() == R.id.tv_questions) {
                ExamModel.DataBean.DataListBean.ExamListBean examDetailBean = (ExamModel.DataBean.DataListBean.ExamListBean) object.getData();
                RouteActivity.getQuestionsListActivity(examDetailBean.getTtile(),
                        examDetailBean.getSid(), examKemuBean.getKemu());
            } else if (view.getId() == R.id.tv_startExam) {
                ExamModel.DataBean.DataListBean.ExamListBean examDetailBean = (ExamModel.DataBean.DataListBean.ExamListBean) object.getData();
                RouteActivity.getExamDetailActivity(
                        examDetailBean.getRandom(),
                        examDetailBean.getSid());
            }

        });
    }

    //已考人数
    private SpannableStringBuilder setPeopleCount(String peopleStr) {
        // Highlights the count in red. "已考人数：" is 5 characters, so the span starts at index 5 and
        // covers peopleStr's length. For example, "128" gives "已考人数：128人" with characters 5
        // through 7 colored. peopleStr must be non-null, since its length is read.
        StringBuilder peopleSum = new StringBuilder("已考人数" + "：" + peopleStr + "人");
        SpannableStringBuilder peopleCount = new SpannableStringBuilder(peopleSum);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        peopleCount.setSpan(redSpan, 5, 5 + peopleStr.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return peopleCount;
    }

    /**
     * Data from the last successful response; getList reads it right after it is assigned.
     */
    private ExamModel.DataBean examModel;

}
