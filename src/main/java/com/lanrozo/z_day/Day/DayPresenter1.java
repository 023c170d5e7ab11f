/*
 * Drives the daily-practice screen. It fills a subject spinner from the shared public model,
 * fetches the selected subject's question-bank summary, then fetches that subject's chapter list.
 * Both appear in one chapter RecyclerView whose header holds an advert, today's study figures and
 * an eight-entry menu grid. Each request reads the subject from the spinner's selected index, so
 * that index must be set before getData runs. getData's success path rebuilds the header view and
 * then calls getChapterList, which installs a new chapter adapter carrying that header. A pull to
 * refresh reruns changeSpinner, which reselects the subject and restarts this chain.
 */
package com.lanrozo.z_day.Day;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DLDialogUtil;
import com.lanrozo.z_common.Model.PublicModel;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.UserFule;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.UtilRecyclerAdapter.SimpleRecyclerViewAdapter;
import com.lanrozo.z_day.Model.QuestionBankModel;
import com.lanrozo.z_day.Model.SpecialListModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;
import com.jaredrummler.materialspinner.MaterialSpinner;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DayPresenter1 extends BasePresenter<DayView1> {

    /**
     * Labels for the header menu grid. Each index pairs with the icon at the same index of
     * menuIcon and with the case of that number in the menu click switch, so the three must be
     * reordered together.
     */
    String[] menu = {"每日一练", "章节练习", " 历年真题", " 押题模考", "错题本", "试题收藏", "答题记录", "学习报告"};
    int[] menuIcon = {R.mipmap.day_one, R.mipmap.chapter_exercises, R.mipmap.true_question, R.mipmap.dry_run,
            R.mipmap.error_question, R.mipmap.question_collection, R.mipmap.answer_record, R.mipmap.learning_report};

    /**
     * Backing list of the menu adapter. getData clears it before initMenuAdapter appends all eight
     * labels again, so repeated loads do not stack duplicate entries.
     */
    List<String> menuList = new ArrayList<>();
    /**
     * Header view shared across loads. initMenuAdapter inflates it anew and initAdapter attaches
     * it to each chapter adapter; it stays null until the first question-bank response with state
     * 0.
     */
    View headView;
    List<SpecialListModel.DataBean> specialList;
    /**
     * Latest question-bank data. The advert click listener reads this field at click time, so it
     * follows the newest response.
     */
    QuestionBankModel.DataBean questionBankModel;

    @Override
    public void init() {
        setView();
    }

    /**
     * Spinner runs before any load so the spinner has items before getData reads its selected
     * index. getData is called here and again at the end of changeSpinner, so opening the screen
     * starts the load chain twice.
     */
    @Override
    public void setView() {
        Spinner();
        getData();
        changeSpinner();

        mvpView.tvConsultation().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the support link through ACTION_VIEW only when the QQ package is installed
                // and the public model's support path is non-null and non-empty; otherwise it
                // routes to the fixed web chat page.
                if (SimpleUtils.checkApkExist(mvpView.getActivityContext(), "com.tencent.mobileqq")
                        && SimpleUtils.getPUBMODEL().getKefuPath() != null && !SimpleUtils.getPUBMODEL().getKefuPath().equals("")) {
                    String url = SimpleUtils.getPUBMODEL().getKefuPath();
                    mvpView.getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    RouteActivity.getPageActivity("https://support.example/livechat.html?from=app");
                }
            }
        });

        mvpView.Exam_SwipeRefreshLayout().setColorSchemeColors(Color.RED, Color.BLUE, Color.GREEN);
        // A pull to refresh reruns changeSpinner, which reselects the subject and reloads
        // everything; the Next and onError handlers of both requests turn the refresh indicator
        // off.
        mvpView.Exam_SwipeRefreshLayout().setOnRefreshListener(this::changeSpinner);

        mvpView.ivJumpMe().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a stored user token the tap goes to the getWeiXinLoginActivity route
                // with a toast; otherwise the main page is asked to jump with arguments 4 and 0.
                if (SimpleUtils.getUserMessageToken() == null) {
                    RouteActivity.getWeiXinLoginActivity();
                    SimpleUtils.setToast("暂未登录，请先登录！");
                } else {
                    mvpView.getMainPageJump().PageJump(4, 0);
                }
            }
        });
    }

    /**
     * Syncs the spinner to the logged-in user, then reloads. With no user the spinner is shown and
     * reset to index 0. With a user it is hidden in favour of a title showing the user's subject,
     * but its selected index is still set, because every request reads the subject from it.
     */
    public void changeSpinner() {
        if (UserFule.GetUser(mvpView.getActivityContext()) == null) {
            mvpView.Exam_Spinner().setVisibility(View.VISIBLE);
            mvpView.tvTitleName().setVisibility(View.GONE);

            mvpView.Exam_Spinner().setSelectedIndex(0);
        } else {
            mvpView.Exam_Spinner().setVisibility(View.GONE);
            mvpView.tvTitleName().setVisibility(View.VISIBLE);
            mvpView.tvTitleName().setText(UserFule.GetUser(mvpView.getActivityContext()).getKemu());
        }

        Log.i("1-1---", UserFule.GetUser(mvpView.getActivityContext()) == null ? "null" : "no null");
        if (UserFule.GetUser(mvpView.getActivityContext()) != null
                && SimpleUtils.getPUBMODEL() != null) {
            Log.i("1-1---", "" + UserFule.GetUser(mvpView.getActivityContext()).getKemu());
            // Scans every subject and selects the one whose display name equals the user's
            // subject. With duplicates the last match wins, and with no match the earlier
            // selection stays; for example, a user subject equal to entry 2's name selects index
            // 2.
            for (int i = 0; i < SimpleUtils.getPUBMODEL().getExamKemu().size(); i++) {
                if (UserFule.GetUser(mvpView.getActivityContext()).getKemu().equals(SimpleUtils.getPUBMODEL().getExamKemu().get(i).getKemuname())) {
                    Log.i("1-1---", "" + i);
                    mvpView.Exam_Spinner().setSelectedIndex(i);
                }
            }
        }
        getData();
    }

    /**
     * Loads the chapter list for the selected subject. On state 0 the header is first removed from
     * its current parent, since a view cannot be added to a second parent, and then a fresh
     * adapter is built; any other state shows the server message.
     */
    final void getChapterList() {
        DayRequestServiceFactory.SpecialList(0, SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex())
                        .getKemu(),
                1, 0, null, null, mvpView.getActivityContext(), new RequestObserver.RequestObserverNext<SpecialListModel>() {
                    @Override
                    public void Next(SpecialListModel bean) {
                        if (bean.getState() == 0) {
                            // flag is still true before the first adapter receives the header, so
                            // the first load skips the detach and never reads headView's parent.
                            if (!flag && (ViewGroup) headView.getParent() != null) {
                                ((ViewGroup) headView.getParent()).removeView(headView);
                            }
                            initAdapter(bean.getData().getDataList());
                        } else {
                            SimpleUtils.setToast(bean.getMessage());
                        }
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void onError() {
                        mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                    }

                    @Override
                    public void getDisposable(Disposable disposable) {

                    }
                });
    }

    /**
     * Loads the header data for the selected subject and returns at once when the public model is
     * absent. On state 0 it stores the data, binds the advert, rebuilds the menu and header, and
     * fills today's figures. The chapter list is requested afterwards whenever Next runs, whatever
     * the state; onError does not request it.
     */
    private void getData() {
        if (SimpleUtils.getPUBMODEL() == null) {
            return;
        }
        DayRequestServiceFactory.QuestionBank(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex())
                .getKemu(), mvpView.getActivityContext(), 3, new RequestObserver.RequestObserverNext<QuestionBankModel>() {
            @Override
            public void Next(QuestionBankModel questionBankModel1) {
                if (questionBankModel1.getState() == 0) {
                    questionBankModel = questionBankModel1.getData();
                    Glide.with(mvpView.getActivityContext()).load(questionBankModel.getAdvertpic())
                            .into(mvpView.ivAdvertisement());
                    mvpView.ivAdvertisement().setOnClickListener(v -> RouteActivity.getPageActivity(questionBankModel.getAdverturl()));
                    // The header must be rebuilt here, before its text views are looked up,
                    // because initMenuAdapter replaces headView with a freshly inflated one.
                    menuList.clear();
                    // Stats go into the new header: a time of 25 shows as "25分钟", an answer count
                    // of 40 as "40道", and accuracy is shown as returned.
                    initMenuAdapter();
                    ((TextView) headView.findViewById(R.id.tv_today_study)).
                            setText(questionBankModel == null ? "" :
                                    questionBankModel.getTodayStudy().getTime() + "分钟");
                    ((TextView) headView.findViewById(R.id.tv_today_exam)).
                            setText(questionBankModel == null ? "" :
                                    questionBankModel.getTodayStudy().getAnswer() + "道");
                    ((TextView) headView.findViewById(R.id.tv_accuracy)).
                            setText(questionBankModel == null ? "" :
                                    questionBankModel.getTodayStudy().getAccuracy());
                } else {
                    SimpleUtils.setToast(questionBankModel1.getMessage());
                }
                mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
                // Chained after the header work so the new headView exists before initAdapter
                // attaches it.
                getChapterList();
            }

            @Override
            public void onError() {
                mvpView.Exam_SwipeRefreshLayout().setRefreshing(false);
            }

            @Override
            public void getDisposable(Disposable disposable) {

            }
        });


    }


    /**
     * Fills the spinner with subject names in public-model order, so spinner index i maps to
     * getExamKemu().get(i), which every request uses. It does nothing when the public model is
     * absent.
     */
    private void Spinner() {
        List<String> dataset = new ArrayList<>();
        if (SimpleUtils.getPUBMODEL() == null) {
            return;
        }
        for (PublicModel.ExamKemuBean dataBean : SimpleUtils.getPUBMODEL().getExamKemu()) {
            dataset.add(dataBean.getKemuname());
        }
        mvpView.Exam_Spinner().setItems(dataset);
        // A manual selection reloads the header stats and then the chapter list for the newly
        // selected subject.
        mvpView.Exam_Spinner().setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<String>) (view, position, id, item) -> getData());
    }

    /**
     * Appends the eight labels to menuList and builds the menu adapter; the binder uses the
     * holder's adapter position to pick both icon and label.
     */
    final void initMenuAdapter() {
        for (int i = 0; i < menu.length; i++) {
            menuList.add(menu[i]);
        }
        SimpleRecyclerViewAdapter recyclerView_SimpleRecyclerViewAdapter = new SimpleRecyclerViewAdapter(R.layout.item_day_presenter_menu, mvpView.getActivityContext(), menuList, (holder, o) -> {
            holder.setImageDrawable(R.id.iv_menu_icon, mvpView.getThisActivity().getResources().getDrawable(menuIcon[holder.getAdapterPosition()]));
            holder.setText(R.id.tv_menu, menuList.get(holder.getAdapterPosition()));
        });
        recyclerView_SimpleRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions 0 to 3 open practice pages for the selected subject, with 2 and 3
                // sharing one route under mode 1 or 2. Positions 4 to 7 need a user token and
                // otherwise send the user to login with a toast.
                switch (position) {
                    case 0:
                        RouteActivity.getDayOneActivity(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner()
                                .getSelectedIndex()).getKemu());
                        break;
                    case 1:
                        RouteActivity.getChapterExercises(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner()
                                .getSelectedIndex()).getKemu(), 1);
                        break;
                    case 2:
                        RouteActivity.getTrueQuesitionAndDryRun(1, SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner()
                                .getSelectedIndex()).getKemu());
                        break;
                    case 3:
                        RouteActivity.getTrueQuesitionAndDryRun(2, SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner()
                                .getSelectedIndex()).getKemu());
                        break;
                    case 4:
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            RouteActivity.getNewErrorRecordActivity();
                        }
                        break;
                    case 5:
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            RouteActivity.getTopicCollectionActivity();
                        }
                        break;
                    case 6:
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            RouteActivity.getAnswerRecordActivity();
                        }
                        break;
                    case 7:
                        if (SimpleUtils.getUserMessageToken() == null) {
                            RouteActivity.getWeiXinLoginActivity();
                            SimpleUtils.setToast("暂未登录，请先登录！");
                        } else {
                            RouteActivity.getLearningReport();
                        }
                        break;
                }
            }
        });

        // A new header is inflated on every call without a parent; the menu grid inside it gets
        // the adapter and a layout manager built with arguments false and 4.
        headView = mvpView.getThisActivity().getLayoutInflater().inflate(R.layout.headview_day_presenter_chapter, null);
        ((RecyclerView) headView.findViewById(R.id.rcv_menu)).setAdapter(recyclerView_SimpleRecyclerViewAdapter);
        ((RecyclerView) headView.findViewById(R.id.rcv_menu)).setLayoutManager(SimpleUtils.getRecyclerLayoutManager(false, 4));
    }

    /**
     * True until the header is first added to a chapter adapter. While true, the header is not
     * detached before being added.
     */
    boolean flag = true;

    /**
     * Builds a new chapter adapter on each load, with the shared header when present and a fresh
     * footer, and installs it on the chapter list in place of the previous adapter.
     */
    private void initAdapter(List<SpecialListModel.DataBean> list) {
        View foot_view = View.inflate(mvpView.getActivityContext(), R.layout.foot_view, null);

        MyAdapter mAdapter = new MyAdapter(R.layout.item_day_presenter_chapter, list);
        if (headView != null) {
            mAdapter.addHeaderView(headView);
            flag = false;
        }
        mAdapter.addFooterView(foot_view);
        // The footer opens chapter exercises for the selected subject, the same route as menu
        // entry 1.
        foot_view.setOnClickListener(v -> {
            RouteActivity.getChapterExercises(SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner()
                    .getSelectedIndex()).getKemu(), 1);
        });
        mvpView.rcvChapter().setAdapter(mAdapter);
        mvpView.rcvChapter().setLayoutManager(SimpleUtils.getRecyclerLayoutManager(true, 0));

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A chapter tap shows a dialog with two choices, doing or viewing that chapter's
                // questions. Both pass the fixed title, the selected subject, and the tapped
                // chapter's menu and id as strings.
                new DLDialogUtil().show(new DLDialogUtil.DialogButtonListener() {
                    @Override
                    public void do_text() {
                        RouteActivity.getDoActivity2("示例站综合知识", "0",
                                SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex()).getKemu() + "",
                                list.get(position).getMenu() + "", list.get(position).getDid() + "");
                    }

                    @Override
                    public void look_text() {
                        RouteActivity.getSeeActivity1("示例站综合知识", "0",
                                SimpleUtils.getPUBMODEL().getExamKemu().get(mvpView.Exam_Spinner().getSelectedIndex()).getKemu() + "",
                                "0", "0",
                                list.get(position).getMenu() + "", list.get(position).getDid() + "");
                    }
                }, mvpView.getActivityContext());

            }
        });
    }

    /**
     * Binds each chapter's name, question count and accuracy into one row.
     */
    public class MyAdapter extends BaseQuickAdapter<SpecialListModel.DataBean, BaseViewHolder> {

        public MyAdapter(int layoutResId,
                         @Nullable List<SpecialListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, SpecialListModel.DataBean item) {
            holder.setText(R.id.tv_name, item.getDname());
            holder.setText(R.id.tv_count, item.getQuestions());
            holder.setText(R.id.tv_accuracy, item.getAccuracy());
        }
    }
}
