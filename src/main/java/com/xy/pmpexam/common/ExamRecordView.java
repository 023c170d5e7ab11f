/*
 * Shows a user's recorded questions (wrong answers, favorites or notes) in a stretchable pager,
 * with one ChoiceContentF per question and a bottom bar for paging, collecting, deleting,
 * correction and an answer-card popup. setErrors, setCollect or setNote picks the mode and
 * requests page 1. Each response passes through recordData into setViewpager, which appends to
 * dataList and fragmentList in step, so pager position i matches both lists. Further pages load
 * when the pager is stretched past its end, when next is pressed on the last item, or from the
 * popup's loadMore; isLoading keeps these loads and deletes from overlapping. After a delete, the
 * remaining fragments are renumbered and later requests send first_total as their extra argument.
 */
package com.xy.pmpexam.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.StretchPager.OnStretchListener;
import com.lanrozo.z_common.Custom.StretchPager.StretchPager;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.bean.ExamRecordB;
import com.xy.pmpexam.fragment.ChoiceContentF;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

//考试记录页面
public class ExamRecordView extends RelativeLayout implements OnStretchListener {
    /**
     * Shown in place of the bottom bar when the first page comes back empty.
     */
    LinearLayout llNoData;
    /**
     * Right-edge stretch view. Its visibility also serves as the "more pages exist" flag:
     * recordData hides it on the last page, and showSheet and the next button read it.
     */
    View rightView;
    StretchPager pager;
    RelativeLayout rl_bg;
    ExamBottomView examBottomView;
    MyButton myDragButton;
    boolean isVisibity;
    ChoiceContentF.AnswerType answerType;
    FragmentManager fm;
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * type is forwarded to every list and delete request; Did only to the wrong-answer request;
     * menu picks the popup type and is passed to the redo action.
     */
    int type,Did,menu;
    /**
     * 1-based number of the last page requested. It is raised before a load-more request and
     * lowered again when that request fails, but never below 1.
     */
    int page = 1;
    /**
     * Kept parallel to fragmentList: entry i is the question shown by fragment i at pager position
     * i.
     */
    List<ChoiceQuestionB.DataBean.DatalistBean> dataList;
    ChoiceQuestionB.DataBean.DatalistBean selectCurrentBean;//当前显示的数据
    List<ChoiceContentF> fragmentList = new ArrayList<>();//存放练习的内容
    boolean isScrolled = false;
    /**
     * Shared busy flag for load-more requests and deletes. It is cleared in every response and
     * error callback.
     */
    boolean isLoading = false;
    /**
     * Once a delete succeeds, list requests send first_total instead of 0. Only refreshCollect
     * sets it back to false.
     */
    boolean isDelete = false;
    /**
     * 40dp in pixels, rounded. For example, density 2.0 gives 80.5, which truncates to 80 px.
     */
    static final int Distance = (int) (Resources.getSystem().getDisplayMetrics().density * 40 + 0.5);
    /**
     * Total count reported by the page-1 response.
     */
    int first_total = 0;
    /**
     * Last load-tip state (0 below Distance, 1 past it), so the tip text is only rewritten when
     * the state changes.
     */
    int lastStatus = 0;
    /**
     * Set when next is pressed while already on the last item. It is consumed when that press
     * triggers a next-page load.
     */
    boolean isLoadNextPage = false;

    /**
     * Every constructor ends in initView, so the child views exist before any setter is called.
     */
    public ExamRecordView(@NonNull Context context) {
        super(context);
        initView();
    }

    public ExamRecordView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ExamRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public ExamRecordView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Inflates fragment_exam_record into this view itself, so plain findViewById finds its
     * children. It creates dataList before any request can fill it and attaches the pager, share
     * button and bottom-bar listeners once.
     */
    public void initView() {
        View rootView = inflate(getContext(), R.layout.fragment_exam_record, this);

        llNoData = findViewById(R.id.ll_no_data);
        rl_bg = rootView.findViewById(R.id.rl_bg);
        pager = rootView.findViewById(R.id.record_pager);
        examBottomView = rootView.findViewById(R.id.exam_bottom);
        myDragButton = findViewById(R.id.my_drag_button);

        rightView = LayoutInflater.from(getContext()).inflate(R.layout.item_pager_right, null);
        TextView tvWatermark = findViewById(R.id.tv_watermark);
        SimpleUtils.setWatermarkView(getContext(),tvWatermark,true);

        // No left stretch view; the right one carries the "load more" tip.
        pager.setRefreshView(null,rightView);

        dataList = new ArrayList<>();
        setpagerChangeListener();

        setMyDragButtonOnClick();
        setNextLastOnClick();
    }

    /**
     * 错题记录
     */
    public void setErrors(int Did, int menu, boolean isVisibity, int type, FragmentManager fm) {
        this.answerType = ChoiceContentF.AnswerType.error;
        this.Did = Did;
        this.menu = menu;
        this.isVisibity = isVisibity;
        this.type = type;
        this.fm = fm;
        page = 1;
        examBottomView.llDelete.setVisibility(VISIBLE);
        //请求数据
        errors(null);
    }

    /**
     * 收藏记录
     */
    public void setCollect(int type, FragmentManager fm) {
        this.answerType = ChoiceContentF.AnswerType.collect;
        this.type = type;
        this.fm = fm;
        page = 1;
        examBottomView.llCollection.setVisibility(GONE);
        examBottomView.llDelete.setVisibility(VISIBLE);

        //请求数据
        collect(null);
    }

    /**
     * Reloads favorites from page 1. rightView and the stretch listener are restored because
     * recordData removes them on the last page. isDelete is cleared so requests send 0 again.
     * fragmentList is emptied and the adapter notified before dataList is cleared.
     */
    public void refreshCollect(int type) {
        this.type = type;
        this.pager.setCurrentItem(0);
        fragmentList.clear();
        rightView.setVisibility(VISIBLE);
        pager.setOnStretchListener(this);
        isDelete = false;
        if (mExamplePagerAdapter != null) {
            mExamplePagerAdapter.notifyDataSetChanged();
        }
        dataList.clear();
        selectCurrentBean = null;

        page = 1;
        //请求数据
        collect(null);
    }

    /**
     * 笔记记录
     */
    public void setNote(FragmentManager fm) {
        this.answerType = ChoiceContentF.AnswerType.note;
        this.type = 0;
        this.fm = fm;
        page = 1;
        examBottomView.llCollection.setVisibility(GONE);
        examBottomView.llDelete.setVisibility(VISIBLE);
        //请求数据
        note(null);
    }

    /**
     * Sends the current page request for the active mode. A null popup means the load came from
     * the pager, so the pager jumps to the new items. If no mode is set yet, nothing is sent.
     */
    void requstRecordData(AnswerCardPopupView answerCardPopupView) {
        if (answerType == ChoiceContentF.AnswerType.error) {//错题
            errors(answerCardPopupView);
        } else if (answerType == ChoiceContentF.AnswerType.collect) {//收藏
            collect(answerCardPopupView);
        } else if (answerType == ChoiceContentF.AnswerType.note) {//笔记
            note(answerCardPopupView);
        }
    }

    /**
     * The fourth request argument is first_total after a successful delete and 0 otherwise.
     */
    void errors(AnswerCardPopupView answerCardPopupView) {
        PmpExamRequestServiceFactory.errors(getContext(), page, Did, type,
                isDelete ? first_total : 0,
                new RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>() {
                    @Override
                    public void getDisposable(Disposable disposable) {
                    }

                    @Override
                    public void Next(AllDataState<ExamRecordB> allDataState) {
                        recordData(allDataState, answerCardPopupView);
                    }

                    @Override
                    public void onError() {
                        // Undo the page increment so a retry asks for the same page again. The
                        // popup gets null so it can stop waiting.
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        if (answerCardPopupView != null) {
                            answerCardPopupView.notifyData(null);
                        }
                    }
                });
    }

    /**
     * Same flow as errors, without Did.
     */
    void collect(AnswerCardPopupView answerCardPopupView) {
        PmpExamRequestServiceFactory.MyExamFavorite(getContext(), page, type,
                isDelete ? first_total : 0,
                new RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>() {
                    @Override
                    public void getDisposable(Disposable disposable) {
                    }

                    @Override
                    public void Next(AllDataState<ExamRecordB> allDataState) {
                        recordData(allDataState, answerCardPopupView);
                    }

                    @Override
                    public void onError() {
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        if (answerCardPopupView != null) {
                            answerCardPopupView.notifyData(null);
                        }
                    }
                });
    }

    /**
     * Same flow as errors, for notes.
     */
    void note(AnswerCardPopupView answerCardPopupView) {
        PmpExamRequestServiceFactory.notes(getContext(), page, type,
                isDelete ? first_total : 0,
                new RequestObserver.RequestObserverNext<AllDataState<ExamRecordB>>() {
                    @Override
                    public void getDisposable(Disposable disposable) {
                    }

                    @Override
                    public void Next(AllDataState<ExamRecordB> allDataState) {
                        recordData(allDataState, answerCardPopupView);
                    }

                    @Override
                    public void onError() {
                        if (page > 1) {
                            page--;
                        }
                        isLoading = false;
                        if (answerCardPopupView != null) {
                            answerCardPopupView.notifyData(null);
                        }
                    }
                });
    }

    /**
     * isLoading is cleared first, for both success and failure. On state 0 the page is appended,
     * and the pager jumps to it only when no popup asked for it. For example, on page 3 of
     * totalPage 3, rightView is hidden and the stretch listener removed, which stops stretch
     * loading. The popup is also told there is no more data.
     */
    private void recordData(AllDataState<ExamRecordB> allDataState,
                            AnswerCardPopupView answerCardPopupView) {
        isLoading = false;
        if (allDataState.getState() == 0) {
            setViewpager(allDataState.getData().getDataList(),
                    allDataState.getData().getTotalcnt(), answerCardPopupView == null);

            // first_total comes from page 1 only, so later pages never change it.
            if (page == 1) {
                first_total = allDataState.getData().getTotalcnt();
            }
            if (page >= allDataState.getData().getTotalPage()) {
                rightView.setVisibility(GONE);
                pager.setOnStretchListener(null);
            }
            if (answerCardPopupView != null) {
                answerCardPopupView.notifyData(allDataState.getData().getDataList());
                if (page >= allDataState.getData().getTotalPage()) {
                    answerCardPopupView.noMoreData();
                }
            }

        } else {
            // Failure: roll the page back, show the server message, and release the popup with
            // null.
            if (page > 1) {
                page--;
            }
            SimpleUtils.setToast(allDataState.getMessage());
            if (answerCardPopupView != null) {
                answerCardPopupView.notifyData(null);
            }
        }
    }

    /**
     * isLoading is set before dispatching and is cleared by the delete response or error callback.
     */
    void deleteRecordData() {
        if (isLoading) return;
        isLoading = true;

        if (answerType == ChoiceContentF.AnswerType.error) {//错题
            deleteErrors();
        } else if (answerType == ChoiceContentF.AnswerType.collect) {//收藏
            deleteCollect();
        } else if (answerType == ChoiceContentF.AnswerType.note) {//笔记
            deleteNote();
        }
    }

    /**
     * 删除错题记录
     */
    void deleteErrors() {
        if (selectCurrentBean == null) return;

        PmpExamRequestServiceFactory.DelErrRecord(getContext(), selectCurrentBean.getId() + "",
                selectCurrentBean.getTid() + "", type + "",
                new RequestObserver.RequestObserverNext<AllDataState>() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void Next(AllDataState allDataState) {
                        isLoading = false;
                        if (allDataState.getState() == 0) {
                            SimpleUtils.setToast(allDataState.getMessage());
                            deleteSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        isLoading = false;
                    }
                });
    }

    /**
     * 删除收藏记录
     */
    void deleteCollect() {
        if (selectCurrentBean == null) return;

        PmpExamRequestServiceFactory.DelUserFavorite(getContext(), type + "", selectCurrentBean.getId() + "",
                new RequestObserver.RequestObserverNext<AllDataState>() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void Next(AllDataState allDataState) {
                        isLoading = false;
                        if (allDataState.getState() == 0) {
                            SimpleUtils.setToast(allDataState.getMessage());
                            deleteSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        isLoading = false;
                    }
                });
    }

    /**
     * 删除笔记记录
     */
    void deleteNote() {
        if (selectCurrentBean == null) return;

        PmpExamRequestServiceFactory.DelUserNotes(getContext(), selectCurrentBean.getId() + "",
                new RequestObserver.RequestObserverNext<AllDataState>() {
                    @Override
                    public void getDisposable(Disposable disposable) {

                    }

                    @Override
                    public void Next(AllDataState allDataState) {
                        isLoading = false;
                        if (allDataState.getState() == 0) {
                            SimpleUtils.setToast(allDataState.getMessage());
                            deleteSuccess();
                        }
                    }

                    @Override
                    public void onError() {
                        isLoading = false;
                    }
                });
    }

    /**
     * Removes the current item from both lists. Then it decrements total on every fragment and
     * index on fragments at or after the removed position. Example: with 5 items and index 2
     * deleted, the fragments formerly at 3 and 4 now sit at 2 and 3 with index 2 and 3, and every
     * total goes from 5 to 4. If the list becomes empty, page 1 is requested again; otherwise the
     * item now at the current position becomes selected.
     */
    void deleteSuccess() {
        //删除成功
        isDelete = true;
        int currentIndex = pager.getCurrentItem();
        if (currentIndex < dataList.size()) {
            dataList.remove(currentIndex);
            fragmentList.remove(currentIndex);

            //重新设置页码
            for (int i = 0; i < fragmentList.size(); i++) {
                ChoiceContentF fragment = fragmentList.get(i);
                fragment.total--;
                if (i >= currentIndex) {
                    fragment.index--;
                }
                fragment.refreshIndexTotal();
                int aa = fragment.total;
            }

            //刷新viewpager
            if (mExamplePagerAdapter != null) {
                mExamplePagerAdapter.notifyDataSetChanged();
            }

            if (dataList.size() == 0) {
                page = 1;
                // Cleared so that share, delete and correction do nothing until new data arrives.
                selectCurrentBean = null;
                requstRecordData(null);
            }
            getSelectCurrent();
        }
    }

    //加入收藏
    private void addCollection() {
        if (selectCurrentBean == null) return;
        final ChoiceQuestionB.DataBean.DatalistBean collectBean = selectCurrentBean;

        int tid = selectCurrentBean.getTid();
        if (tid == 0) return;
        PmpExamRequestServiceFactory.AddShouCang(getContext(), tid,
                new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {

                    @Override
                    public void Next(AllDataState<Integer> allDataState) {
                        if (allDataState.getState() == 4 || allDataState.getState() == 0) {
                            collectBean.setCollection(true);
                            if (collectBean == selectCurrentBean) {
                                examBottomView.addCollect(true);
                            }

                            SimpleUtils.setToast("收藏成功");
                        } else {
                            SimpleUtils.setToast(allDataState.getMessage());
                        }
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void getDisposable(Disposable disposable) {
                    }
                });
    }

    /**
     * @param list     数据
     * @param total    总条数
     * @param isRefrsh 是否刷新
     */
    public void setViewpager(List<ChoiceQuestionB.DataBean.DatalistBean> list, int total, boolean isRefrsh) {
        int dataListSize = dataList.size();
        if (page == 1 && list.size() == 0) {
            examBottomView.setVisibility(GONE);
            llNoData.setVisibility(VISIBLE);
        } else {
            llNoData.setVisibility(GONE);
            examBottomView.setVisibility(VISIBLE);
        }

        dataList.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            ChoiceQuestionB.DataBean.DatalistBean datalistBean = list.get(i);
            //pager显示
            ChoiceContentF fragment = (ChoiceContentF) Fragment.instantiate(
                    getContext(), ChoiceContentF.class.getName());
            fragment.currentBean = datalistBean;
            fragment.index = dataListSize + i;
            fragment.total = total;

            // Favorites open their fragments in look mode; the other modes pass their own type
            // through.
            fragment.answerType = (answerType == ChoiceContentF.AnswerType.collect)
                    ? ChoiceContentF.AnswerType.look : answerType;

            fragmentList.add(fragment);
        }

        if (mExamplePagerAdapter == null) {
            mExamplePagerAdapter = new MyFragmentPagerAdapter(fm, fragmentList);
            pager.setAdapter(mExamplePagerAdapter);
            pager.setOnStretchListener(this);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }

        if (isRefrsh) {
            pager.setCurrentItem(dataListSize);
        }
        getSelectCurrent();
    }

    /**
     * viewpager加载变化监听
     */
    private void setpagerChangeListener() {
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0); //强制隐藏键盘
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        getSelectCurrent();
                        isScrolled = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled = true;
                        break;
                }
            }
        });
    }


    /**
     * Shares the current item's URL and title when RepeatClickUtils.repeatClick returns true. The
     * button starts hidden if the theme setting hides hover buttons.
     */
    private void setMyDragButtonOnClick() {
        //分享
        myDragButton.setOnClickListener(new AbastractDragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                if (RepeatClickUtils.repeatClick()) {
                    if (selectCurrentBean != null) {
                        SimpleUtils.shareWeb(getContext(), selectCurrentBean.getShareUrl(),
                                selectCurrentBean.getShareTitle(), 0, rl_bg);
                    }
                }
            }
        });
        myDragButton.setVisibility(ThemeManager.getHideHoverButton(getContext()) ? GONE : VISIBLE);
    }

    //底部弹窗
    private void showSheet() {
        if (dataList == null || dataList.size() == 0) return;
        int type = (menu != 0) ? 4 : 3;

        AnswerCardPopupView answerCardPopupView = new AnswerCardPopupView(getContext(), type);
        answerCardPopupView.showAtLocation(
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_exam_record, null),
                Gravity.BOTTOM, 0, 0);
        answerCardPopupView.setAnswerCardContent(dataList);
        if (rightView.getVisibility() == GONE) {
            answerCardPopupView.noMoreData();
        }
        answerCardPopupView.setAnswerCardListener(new AnswerCardPopupView.AnswerCardListener() {
            @Override
            public void submitOnClick() {
            }

            @Override
            public void nextSubmitOnClick() {
            }

            @Override
            public void clickIndex(int index) {
                //选中当前题目
                pager.setCurrentItem(index);
            }

            @Override
            public void loadMore() {
                if (!isLoading) {
                    isLoading = true;
                    page++;
                    requstRecordData(answerCardPopupView);
                }
            }

            @Override
            public void redoExam() {//重做试卷
                SimpleUtils.answer_middle(getContext(), menu, 0, 0, 0, "", 0, 0);
            }
        });
    }

    /**
     * Handles the bottom-bar buttons. A next-page load starts only when next is pressed while
     * already on the last item and rightView is visible. For example, with 10 fragments, a press
     * on item 8 just moves to 9, and a press on item 9 sets isLoadNextPage and requests page + 1
     * unless a load is running.
     */
    private void setNextLastOnClick() {
        examBottomView.setButtonClickListener(new ExamBottomView.ButtonClickListener() {
            @Override
            public void buttonClick(ExamBottomView.ButtonType buttonType) {
                switch (buttonType) {
                    case answerCard:
                        showSheet();
                        break;
                    case collection:
                        addCollection();
                        break;
                    case last:
                        if (pager.getCurrentItem() > 0) {
                            pager.setCurrentItem(pager.getCurrentItem() - 1);
                        } else {
                            SimpleUtils.setToast("已经是第一题了");
                        }
                        break;
                    case next:
                        if (pager.getCurrentItem() == fragmentList.size() - 1) {
                            isLoadNextPage = true;
                            if (rightView.getVisibility() == GONE) {
                                SimpleUtils.setToast("已经是最后一题了");
                            }
                        }
                        if (pager.getCurrentItem() < fragmentList.size()) {
                            pager.setCurrentItem(pager.getCurrentItem() + 1);
                            if (pager.getCurrentItem() + 1 >= fragmentList.size()
                                    && rightView.getVisibility() == VISIBLE
                                    && isLoadNextPage) {
                                isLoadNextPage = false;
                                if (!isLoading) {
                                    SimpleUtils.setLog("isLoading1" + isLoading);
                                    isLoading = true;
                                    page++;
                                    requstRecordData(null);
                                }
                            }
                        }
                        break;
                    // Asks for confirmation first; the delete runs only on sure.
                    case delete:
                        if (selectCurrentBean != null) {
                            new DialogUtil().show(getContext(), "请问是否删除此题", "删除", new DialogUtil.DialogButtonListener() {
                                @Override
                                public void sure() {
                                    deleteRecordData();
                                }

                                @Override
                                public void cancel() {

                                }
                            });
                        }
                        break;
                    // Opens the correction page for the question's tid, not the record id.
                    case correction:
                        if (selectCurrentBean != null) {
                            //练习id
                            String id = selectCurrentBean.getTid() + "";
                            //跳转纠错页面
                            RouteActivity.getErrorsCorrectActivity(id);
                        }
                        break;
                }
            }
        });
    }

    /**
     * 获取当前选中的数据
     */
    public void getSelectCurrent() {
        if (pager.getCurrentItem() < dataList.size()) {
            selectCurrentBean = dataList.get(pager.getCurrentItem());
            examBottomView.addCollect(selectCurrentBean.isCollection());
        }
    }

    /**
     * Refreshes content only in fragments that are currently added; the others are skipped.
     */
    public void setFragmentContentSize() {
        if (mExamplePagerAdapter == null) return;

        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF fragment = (ChoiceContentF) mExamplePagerAdapter.getItem(i);
            if (fragment.isAdded()) {
                fragment.adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * Applies the theme to added fragments, then to this view's own background, bottom bar and
     * tip.
     */
    public void setFragmentTheme() {
        if (mExamplePagerAdapter == null) return;

        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF fragment = (ChoiceContentF) mExamplePagerAdapter.getItem(i);
            if (fragment.isAdded()) {
                fragment.setFragmentTheme();
            }
        }

        setTheme();
    }

    /**
     * The tip text is recolored only while rightView is visible.
     */
    public void setTheme() {
        rl_bg.setBackgroundColor(ThemeManager.getLightColor(getContext()));
        examBottomView.themChange();
        if (rightView.getVisibility() == VISIBLE) {
            TextView tv_tips = rightView.findViewById(R.id.tv_tips);
            tv_tips.setTextColor(ThemeManager.getLabelColor(getContext()));
        }
    }

    /**
     * For type 16, an offset of at least Distance requests the next page unless a load is already
     * running. Type 1 does nothing.
     */
    @Override
    public void onRefresh(int type, int offset) {
        if (1 == type) {
        } else if (16 == type && offset >= Distance) {
            if (!isLoading) {
                isLoading = true;
                page++;
                requstRecordData(null);
            }
        }
    }

    /**
     * For type 16, the tip switches between its two texts as |offset| crosses Distance. For
     * example, with Distance 80, an offset of -100 gives state 1 and the "release to load more"
     * text.
     */
    @Override
    public void onScrolled(int type, int offset) {
        if (1 == type) {
        } else if (16 == type) {
            // 0: 未达到加载距离, 1: 松开即可加载
            int currentStatus = Math.abs(offset) > Distance ? 1 : 0;
            if (currentStatus != lastStatus) {
                final TextView tv_tips = rightView.findViewById(R.id.tv_tips);
                tv_tips.setText(currentStatus == 0 ? "左滑可以加载更多" : "松开立即加载更多");
            }
            lastStatus = currentStatus;
        }
    }

    /**
     * Resets the tracked state and, for type 16, puts back the "swipe left to load more" text.
     */
    @Override
    public void onRelease(int type) {
        lastStatus = 0;
        if (1 == type) {
        } else if (16 == type) {
            final TextView tv_tips = rightView.findViewById(R.id.tv_tips);
            tv_tips.setText("左滑可以加载更多");
        }
    }

    /**
     * Passing true hides the share button; false shows it.
     */
    public void hideHoverButton(boolean isVisibity) {
        myDragButton.setVisibility(isVisibity ? GONE : VISIBLE);
    }
}
