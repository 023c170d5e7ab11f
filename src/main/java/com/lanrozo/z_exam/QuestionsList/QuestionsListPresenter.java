/*
 * Drives the question list screen. It wires the title bar, fetches a page of questions for the
 * view's Sid, and fills the header, exam button and list from the result. page counts from 1: page
 * 1 builds the adapter, and later pages are fetched through the adapter's load-more hook and
 * appended. questionsListModel holds the latest response, and the share, exam and load-more
 * handlers read it, so they depend on a fetch having succeeded.
 */
package com.lanrozo.z_exam.QuestionsList;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_exam.Model.QuestionsListModel;
import com.lanrozo.z_exam.Net.ExamRequestServiceFactory;
import com.lanrozo.z_exam.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class QuestionsListPresenter extends BasePresenter<QuestionsListView>
{
    @Override
    public void init()
    {
        setView();
    }

    @Override
    public void setView()
    {
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("查看所有试题");
        mvpView.Include_Title_Share().setVisibility(View.VISIBLE);
        mvpView.Include_Title_Share().setOnClickListener(v ->
        {
            // Sharing needs the URL and title from a fetched response, so until one arrives the
            // tap only shows a toast.
            if (questionsListModel == null)
            {
                SimpleUtils.setToast("内容为空无法分享");
                return;
            }
            SimpleUtils.shareWeb(mvpView.getThisActivity(), questionsListModel.getShareUrl(), questionsListModel.getShareTitle(), 0, mvpView.getLL());
        });
        // The first page is fetched with the activity context; later pages from load-more pass a
        // null context.
        getData(mvpView.getActivityContext(), page);
        mvpView.Questions_GoTest().setOnClickListener(v ->
        {

            // A null token means nobody is signed in, so the login screen opens instead of the
            // exam.
            if (SimpleUtils.getUserMessageToken() == null)
            {
                RouteActivity.getWeiXinLoginActivity();
                SimpleUtils.setToast("暂未登录，请先登录！");
            }
            else
            {
                SimpleUtils.answer_middle(mvpView.getActivityContext(), questionsListModel.getMenu(), 0, mvpView.getSid(), 0, "", 0, 0);
            }

        });

    }

    private QuestionsListModel questionsListModel;
    /**
     * Current 1-based page; load-more raises it before fetching, and a failed fetch lowers it
     * again.
     */
    private int page = 1;
    private SimpleRecyclerViewAdapter simpleRecyclerViewAdapter;

    /**
     * Inside the callback below, plain page is this parameter (the requested page), while the
     * field is reached as QuestionsListPresenter.this.page.
     */
    private void getData(Context context, int page)
    {
        ExamRequestServiceFactory.ExamST(1, mvpView.getSid(), page, context, new RequestObserver.RequestObserverNext<AllDataState<QuestionsListModel>>()
        {
            @Override
            public void getDisposable(Disposable disposable)
            {
            }

            @Override
            public void Next(AllDataState<QuestionsListModel> jsonDataAllDataState)
            {
                // State 0 counts as success; any other state only shows the server's message.
                if (jsonDataAllDataState.getState() == 0)
                {
                    // Skips all UI work when the view has been detached by the time the response
                    // arrives.
                    if (mvpView != null)
                    {
                        questionsListModel = jsonDataAllDataState.getData();
                        mvpView.Questions_Title().setText(jsonDataAllDataState.getData().getClassname());
                        // With an empty or null classname2, the exam button is hidden rather than
                        // showing a bare prefix.
                        if (TextUtils.isEmpty(jsonDataAllDataState.getData().getClassname2()))
                        {
                            mvpView.Questions_GoTest().setVisibility(View.GONE);
                        }
                        else
                        {
                            mvpView.Questions_GoTest().setVisibility(View.VISIBLE);
                            mvpView.Questions_GoTest().setText(buildExamCenterText(jsonDataAllDataState.getData().getClassname2()));
                        }
                        // Runs after questionsListModel is stored, because the load-more listener
                        // set in setRecycler reads getTotalPage from it.
                        setRecycler(questionsListModel.getDataList());
                    }
                }
                else SimpleUtils.setToast(jsonDataAllDataState.getMessage());
            }

            @Override
            public void onError()
            {
                // Only a failed later page is rolled back. If page 3 fails, the field goes from 3
                // to 2, so the next load-more asks for page 3 again, and the adapter shows its
                // failed state. A failed first page leaves the list empty.
                if (page != 1 && simpleRecyclerViewAdapter != null)
                {
                    QuestionsListPresenter.this.page--;
                    simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreFail();
                }
            }
        });
    }

    private void setRecycler(List<QuestionsListModel.DataListBean> strings)
    {
        // The page field decides here: 1 builds a new adapter, anything else appends to the
        // existing one.
        if (page != 1)
        {
            for (QuestionsListModel.DataListBean bean : strings)
            {
                simpleRecyclerViewAdapter.addData(bean);
            }
            simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreComplete();

        }
        else
        {
            simpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.questions_recycler_item, mvpView.getActivityContext(), strings, (holder, o) ->
            {
                QuestionsListModel.DataListBean data = (QuestionsListModel.DataListBean) o;
                // Rows are numbered from their adapter position plus one, so the first row shows 1
                // in red before its title.
                String text = "第<font color='#ff0000'>" + (holder.getAdapterPosition() + 1) + "</font>题：" + data.getTtitle();
                SimpleUtils.LookHtmlText(text, (TextView) holder.getView(R.id.Questions_Recycler_Item_Text), mvpView.getActivityContext());
            });
            // Only taps on the item text view reach the child click listener set below.
            simpleRecyclerViewAdapter.addChildClickViewIds(R.id.Questions_Recycler_Item_Text);
            mvpView.Questions_RecyclerView().setAdapter(simpleRecyclerViewAdapter);
            mvpView.Questions_RecyclerView().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));
            simpleRecyclerViewAdapter.setOnItemChildClickListener(new OnItemChildClickListener()
            {
                @Override
                public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position)
                {
                    List<?> items = adapter.getData();
                    QuestionsListModel.DataListBean item = (QuestionsListModel.DataListBean) items.get(position);
                    RouteActivity.getNewsActivity(item.getTid() + "", item.getRandom());
                }
            });
        }
        // The listener is set again after every page. Each trigger raises page first: with
        // totalPage 3 and page 3 loaded, the next trigger makes page 4, and loading ends without a
        // fetch.
        simpleRecyclerViewAdapter.getLoadMoreModule().setOnLoadMoreListener(() ->
        {
            page++;
            if (page <= questionsListModel.getTotalPage())
            {
                getData(null, page);
            }
            else
            {
                simpleRecyclerViewAdapter.getLoadMoreModule().loadMoreEnd();
            }
        });
        // Load-more won't fire while the first page is too short to fill the list.
        simpleRecyclerViewAdapter.getLoadMoreModule().setEnableLoadMoreIfNotFullPage(false);
    }

    private SpannableStringBuilder buildExamCenterText(String familyName)
    {
        SpannableStringBuilder builder = new SpannableStringBuilder("考试中心：" + familyName);
        ForegroundColorSpan bgSpan = new ForegroundColorSpan(Color.parseColor("#FF188EEE"));
        // Index 5 is the length of the five-character prefix, so only familyName is coloured.
        builder.setSpan(bgSpan, 5, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return builder;
    }
}
