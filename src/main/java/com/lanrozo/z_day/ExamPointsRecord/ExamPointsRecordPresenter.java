/*
 * Shows a user's saved exam points one per page in a stretchable ViewPager: favorites when the
 * view type is 0, notes when it is 1. Records are fetched three per page through requstRecordData,
 * recordData and setViewpager, and each record gets its own KnowledgeDetailF fragment.
 * refreshIndexTotal then picks the selected record, which the delete, correction and share buttons
 * act on. The next button, a pull on the pager's right edge, and the answer card's loadMore can
 * each request the next page; all share the page and isLoading fields, and a failed request undoes
 * the page increment. A main-thread ticker counts study seconds once the first records arrive.
 */
package com.lanrozo.z_day.ExamPointsRecord;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Custom.StretchPager.OnStretchListener;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_day.KnowledgeDetail.KnowledgeDetailF;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.xy.pmpexam.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ExamPointsRecordPresenter extends BasePresenter<ExamPointsRecordView> implements OnStretchListener {

    /**
     * Built lazily on the first loaded page. While it is null no fragments exist, so the theme and
     * font loops return early.
     */
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * Footer shown at the pager's right edge. It is set GONE once the last server page has loaded,
     * and the next button and the answer card read its visibility as "no more pages".
     */
    View rightView;

    /**
     * Kept index-aligned with dataList: each record at position i has its fragment at position i,
     * and deleteSuccess removes from both at the same index.
     */
    List<KnowledgeDetailF> fList = new ArrayList<>();
    /**
     * Set only by refreshIndexTotal and null until the first selection. Delete, correction and
     * share use selectKModel and do nothing while it is null.
     */
    KnowledgeDetailF selectDetailF;
    KnowledgeDetailModel.DataBean.DataListBean selectKModel;
    /**
     * Mirrors the pager position (0-based). It is updated by onPageSelected and the previous
     * button, and adjusted after deletes.
     */
    int index = 0;
    KnowledgeDetailModel.DataBean kdModel;

    List<KnowledgeDetailModel.DataBean.DataListBean> dataList = new ArrayList<>();

    boolean isCanDownload = false;
    boolean isCanShare = false;

    /**
     * Set when next is pressed on the last loaded item and cleared when that press triggers a page
     * load.
     */
    boolean isLoadNextPage = false;
    int sumNumber = 0;//知识点数量
    /**
     * One flag guards both paging and deleting, so a delete is refused while a page is loading,
     * and the reverse.
     */
    boolean isLoading = false;
    /**
     * 1-based server page, incremented before each load-more request and rolled back on error.
     */
    int page = 1;

    /**
     * Once any record is deleted, later list requests send first_total (the total from page 1) as
     * their fourth argument instead of 0.
     */
    boolean isDelete = false;
    int first_total = 0;

    /**
     * Last tip state (0 or 1), so the footer text is rewritten only when the drag crosses the
     * threshold, not on every scroll event.
     */
    int lastStatus = 0;

    int studyTime = 0;

    private boolean isFirst = true;
    /**
     * Runs on the main looper so the ticker can update the time TextView directly.
     */
    private Handler mCalHandler = new Handler(Looper.getMainLooper());//定时器
    private final Runnable mTicker = new Runnable() {//定时器methods
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Aligns the next tick to the next whole second of uptime, e.g. now=12345 gives
            // 12345+655=13000. The first interval can therefore be shorter than a second.
            long next = now + (1000 - now % 1000);

            // Reschedules before updating the text, so the ticker keeps running until
            // stopTimeMethod removes it.
            mCalHandler.postAtTime(mTicker, next);
            studyTime = studyTime + 1;
            String countDownTime = toCountDownTime(studyTime * 1000);
            if (mvpView != null && mvpView.getTvTime() != null) {
                mvpView.getTvTime().setText("已学习：" + countDownTime);
            }
        }
    };


    /**
     * Shows the largest non-zero unit first and always includes every smaller unit. Example:
     * 3725000 ms is 3725 s, giving day 0, hour 1, minute 2, second 5, so the result is " 1小时 2分
     * 5秒".
     */
    public static String toCountDownTime(long ms) {
        StringBuffer text = new StringBuffer();
        long secondCount = ms / 1000L;
        long day = (secondCount / 60L / 60L / 24L);
        long hour = secondCount % 86400L / 3600L;
        long minute = secondCount % 3600L / 60L;
        long second = secondCount % 60L;
        String dayText = zeroFill(day);
        String hourText = zeroFill(hour);
        String minuteText = zeroFill(minute);
        String secondText = zeroFill(second);

        if (day > 0L) {
            text.append(dayText).append("天").append(hourText).append("小时").append(minuteText).append("分").append(secondText).append("秒");
        } else if (hour > 0L) {
            text.append(hourText).append("小时").append(minuteText).append("分").append(secondText).append("秒");
        } else if (minute > 0L) {
            text.append(minuteText).append("分").append(secondText).append("秒");
        } else {
            text.append(secondText).append("秒");
        }

        return text.toString();
    }

    /**
     * Pads to width 2 with a leading space (the %2d format), not with zeros. Values above 99 are
     * returned as they are.
     */
    private static String zeroFill(long text) {
        if (text > 99) {
            return String.valueOf(text);
        } else {
            return String.format(Locale.getDefault(), "%2d", text);
        }
    }

    @Override
    public void init() {
        // The first request passes a null popup, so recordData treats it as a pager refresh and
        // jumps to the first record.
        setView();
        requstRecordData(null);
    }

    @Override
    public void setView() {
        if (mvpView.getViewType() == 0) {
            mvpView.getIncludeTitleView().setTitleText("考点收藏");
        } else {
            mvpView.getIncludeTitleView().setTitleText("考点笔记");
        }

        mvpView.getIncludeTitleView().setOnBackListener(new IncludeTitleView.OnBackListener() {
            @Override
            public void onBack() {
                // Asks for confirmation only when records are loaded; an empty screen closes at
                // once.
                if (dataList == null || dataList.size() == 0) {
                    mvpView.getThisActivity().finish();
                } else
                //提示
                    new DialogUtil().show(mvpView.getActivityContext(), "正在学习，是否退出？", "确定", new DialogUtil.DialogButtonListener() {
                        @Override
                        public void sure() {
                            mvpView.getThisActivity().finish();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
            }
        });

        mvpView.getIncludeTitleView().setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                setFragmentTheme();
            }

            @Override
            public void onThemeFontChanged(float size) {
                //字体和换行
                setFragmentContentSize();
            }

            @Override
            public void hideHoverButton(boolean isHide) {
                // Toggles only the buttons that are currently enabled, so a share button hidden
                // for lack of a share URL stays hidden.
                if (isCanShare) {
                    mvpView.getTvShare().setVisibility(isHide ? View.GONE : View.VISIBLE);
                }
                if (isCanDownload) {
                    mvpView.getTvDownload().setVisibility(isHide ? View.GONE : View.VISIBLE);
                }
            }
        });

        rightView = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.item_pager_right, null);
        // Only the right side gets a pull view, so only pulling past the last page can load more.
        mvpView.getVpKnowledge().setRefreshView(null, rightView);
        //注册选中事件
        mvpView.getVpKnowledge().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int arg0) {
                SimpleUtils.setLog(arg0 + "");
                index = arg0;
                // refreshIndexTotal takes a 1-based number, so a pager position of 2 is shown as
                // 考点:3.
                refreshIndexTotal(index + 1, sumNumber);
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        mvpView.getLlLast().setOnClickListener(view -> {
            if (fList.size() > 0) {
                // Steps index back and moves the pager. At position 0 it clamps to 0 and shows a
                // toast, so this relies on index matching the pager.
                index = index - 1;//左
                if (index >= 0) {
                    if (index < fList.size()) {
                        mvpView.getVpKnowledge().setCurrentItem(index);
                    }
                } else {
                    index = 0;
                    SimpleUtils.setToast("这已经是第一个咯");
                }
            }
        });
        mvpView.getLlNext().setOnClickListener(view -> {
            if (fList.size() > 0) {
                // Pressing next while on the last loaded fragment marks a load request. The "last
                // one" toast appears only when the footer says no pages remain.
                if (mvpView.getVpKnowledge().getCurrentItem() == (fList.size() - 1)) {
                    isLoadNextPage = true;
                    if (rightView.getVisibility() == View.GONE) {
                        SimpleUtils.setToast("已经是最后一题了");
                    }
                }
                if (mvpView.getVpKnowledge().getCurrentItem() < fList.size()) {
                    // Past the last item ViewPager clamps the position, so the check below still
                    // sees the last item. One press on the last item, with pages remaining,
                    // therefore loads the next page at once.
                    mvpView.getVpKnowledge().setCurrentItem(mvpView.getVpKnowledge().getCurrentItem() + 1);
                    if ((mvpView.getVpKnowledge().getCurrentItem() + 1) >= fList.size() && rightView.getVisibility() == View.VISIBLE && isLoadNextPage) {
                        isLoadNextPage = false;
                        if (!isLoading) {
                            SimpleUtils.setLog("isLoading1" + isLoading);
                            isLoading = true;
                            page = page + 1;
                            // A null popup makes setViewpager jump to the first newly added
                            // record.
                            requstRecordData(null);
                        }
                    }
                }
            }
        });
        //纠错
        mvpView.getLlCorrection().setOnClickListener(view -> {
            if (selectKModel != null) {
                // Passes the record's zid as text together with the constant 16.
                RouteActivity.getErrorsCorrectActivity(selectKModel.getZid() + "", 16);
            }
        });
        //答题卡
        mvpView.getLlAnswerCard().setOnClickListener(view -> {
            showCardSheet();
        });
        //删除
        mvpView.getLlDelete().setOnClickListener(view -> {
            if (selectKModel != null) {
                //删除题目
                new DialogUtil().show(mvpView.getActivityContext(), "请问是否删除此记录", "删除", new DialogUtil.DialogButtonListener() {
                    @Override
                    public void sure() {
                        // Runs only after the user confirms; deleteRecordData picks the favorite
                        // or the note endpoint.
                        deleteRecordData();
                    }

                    @Override
                    public void cancel() {
                    }
                });
            }
        });
        //分享
        mvpView.getTvShare().setOnClickListener(view -> {
            if (selectKModel != null) {
                SimpleUtils.shareWeb(mvpView.getActivityContext(), selectKModel.getShareUrl(), selectKModel.getShareTitle(), 0, mvpView.getRlBg());
            }
        });
        //下载
        mvpView.getTvDownload().setOnClickListener(view -> {
            // Does nothing while kdModel is null, and shows a toast when the download link is
            // empty.
            if (kdModel != null) {
                if (!TextUtils.isEmpty(kdModel.getDownloadLink())) {
                    DownloadHelper.getInstance().downloadFile(kdModel.getDownloadLink(), mvpView.getActivityContext());
                } else {
                    SimpleUtils.setToast("暂无下载");
                }
            }
        });

        // Runs before any data exists, so only the screen's frame is themed here; fragments are
        // themed when settings change.
        setFragmentTheme();
    }

    /**
     * 主题更换
     */
    private void setFragmentTheme() {
        mvpView.getIncludeTitleView().themChange();
        mvpView.getIvTop().setColorFilter(ThemeManager.getNvagateColor(mvpView.getActivityContext()));
        mvpView.getRlBg().setBackgroundColor(ThemeManager.getLightF3Color(mvpView.getActivityContext()));
        mvpView.getRlContentBg().setBackgroundColor(ThemeManager.getBoxf5Color(mvpView.getActivityContext()));
        mvpView.getLlBottom().setBackgroundColor(ThemeManager.getBoxf5Color(mvpView.getActivityContext()));
        mvpView.getTvTitleCount().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        if (mExamplePagerAdapter == null) return;
        for (KnowledgeDetailF f : fList) {
            // Fragments not yet attached by the adapter are skipped.
            if (f.isAdded()) {
                f.setFragmentTheme();
            }
        }
    }

    /**
     * 字体大小更换
     */
    private void setFragmentContentSize() {
        if (mExamplePagerAdapter == null) return;
        for (KnowledgeDetailF f : fList) {
            if (f.isAdded()) {
                f.setFragmentFontSize();
            }
        }
    }


    /**
     * 请求数据
     */
    void requstRecordData(ExamPointsCardPopupView view) {
        // Only view types 0 and 1 issue a request.
        if (mvpView.getViewType() == 0) {
            getFavoriteData(view);
        } else if (mvpView.getViewType() == 1) {
            getNote(view);
        }
    }

    private void getFavoriteData(ExamPointsCardPopupView cardPopupView) {
        // Fixed page size of 3. The fourth argument switches to first_total after a delete (see
        // isDelete).
        DayRequestServiceFactory.MyExamFavorite(mvpView.getActivityContext(), page, 3, isDelete ? first_total : 0, new RequestObserver.RequestObserverNext<KnowledgeDetailModel>() {
            @Override
            public void getDisposable(Disposable d) {
            }

            @Override
            public void onError() {
                // Undoes the page increment made by the caller, but never goes below 1, so the
                // same page can be retried.
                if (page > 1) {
                    page = page - 1;
                }
                isLoading = false;
                if (cardPopupView != null) {
                    // Passes null so the popup is told the load ended without new records.
                    cardPopupView.notifyData(null);
                }
            }

            @Override
            public void Next(KnowledgeDetailModel dataState) {
                recordData(dataState, cardPopupView);
            }
        });
    }

    private void getNote(ExamPointsCardPopupView cardPopupView) {
        DayRequestServiceFactory.notes(mvpView.getActivityContext(), page, 3, isDelete ? first_total : 0, new RequestObserver.RequestObserverNext<KnowledgeDetailModel>() {
            @Override
            public void getDisposable(Disposable d) {
            }

            @Override
            public void onError() {
                if (page > 1) {
                    page = page - 1;
                }
                isLoading = false;
                if (cardPopupView != null) {
                    cardPopupView.notifyData(null);
                }
            }

            @Override
            public void Next(KnowledgeDetailModel dataState) {
                recordData(dataState, cardPopupView);
            }
        });
    }

    /**
     * Clears isLoading before any branch, so the success, server-error and empty paths all unblock
     * further loads.
     */
    private void recordData(KnowledgeDetailModel dataState, ExamPointsCardPopupView cardPopupView) {
        isLoading = false;
        // This response reports success as the string "0", unlike the integer state checked in the
        // delete callbacks.
        if (dataState.getState().equals("0")) {
            sumNumber = dataState.getData().getTotalcnt();//知识点总数量
            // Loads started from the answer card pass a non-null popup, so the pager keeps its
            // position; other loads jump to the new records.
            setViewpager(dataState.getData().getDataList(), cardPopupView == null);//添加加载的数据
            if (page == 1) {
                // The total is captured only from page 1 and is later sent once isDelete is set.
                first_total = dataState.getData().getTotalcnt();
            }
            if (page >= dataState.getData().getTotalPage()) {
                // setViewpager has already run, so on a single-page result the stretch listener it
                // installed is removed straight away.
                rightView.setVisibility(View.GONE);//后面没了
                mvpView.getVpKnowledge().setOnStretchListener(null);
            }
            //更新答题卡
            if (cardPopupView != null) {
                // The popup receives only the newly loaded page, not the whole dataList.
                cardPopupView.notifyData(dataState.getData().getDataList());
                if (page >= dataState.getData().getTotalPage()) {
                    cardPopupView.noMoreData();
                }
            }
        } else {
            SimpleUtils.setToast(dataState.getMessage());
            if (cardPopupView != null) {
                cardPopupView.notifyData(null);
            }
        }
    }

    /**
     * 删除记录
     */
    void deleteRecordData() {
        // Refuses to delete while any page load or earlier delete is still in flight.
        if (isLoading) {
            return;
        }
        isLoading = true;
        if (mvpView.getViewType() == 0) {
            deleteCollect();
        } else if (mvpView.getViewType() == 1) {
            deleteNote();
        }
    }

    void deleteCollect() {
        if (selectKModel == null) {
            return;
        }
        DayRequestServiceFactory.DelUserFavorite(mvpView.getActivityContext(), selectKModel.getId(), new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void getDisposable(Disposable d) {
            }

            @Override
            public void onError() {
                isLoading = false;
            }

            @Override
            public void Next(AllDataState dataState) {
                isLoading = false;
                // Only state 0 removes the record locally; any other result leaves the lists
                // unchanged.
                if (dataState.getState() == 0) {
                    SimpleUtils.setToast(dataState.getMessage());
                    deleteSuccess();
                }
            }
        });
    }

    void deleteNote() {
        if (selectKModel == null) {
            return;
        }
        DayRequestServiceFactory.DelUserNotes(mvpView.getActivityContext(), selectKModel.getId(), new RequestObserver.RequestObserverNext<AllDataState>() {
            @Override
            public void getDisposable(Disposable d) {
            }

            @Override
            public void onError() {
                isLoading = false;
            }

            @Override
            public void Next(AllDataState dataState) {
                isLoading = false;
                if (dataState.getState() == 0) {
                    SimpleUtils.setToast(dataState.getMessage());
                    deleteSuccess();
                }
            }
        });
    }

    /**
     * Removes the record at the pager's current position from both lists and lowers the count.
     * Example: five items with item 2 showing, index 2 is not above 2 so it stays 2; after removal
     * position 2 shows the former item 3 and the label reads 考点:3/4.
     */
    void deleteSuccess() {
        isDelete = true;
        int currentItem = mvpView.getVpKnowledge().getCurrentItem();
        if (currentItem < dataList.size()) {
            dataList.remove(currentItem);
            fList.remove(currentItem);
            sumNumber--;
            if (index > currentItem) {
                index--;
            }
            if (mExamplePagerAdapter != null) {
                mExamplePagerAdapter.notifyDataSetChanged();
            }
            if (dataList.size() == 0) {
                // Once everything loaded is deleted, it restarts from page 1 (sending first_total,
                // since isDelete is now set) and stops the timer.
                page = 1;
                selectKModel = null;
                mvpView.getTvTime().setVisibility(View.GONE);
                stopTimeMethod();
                requstRecordData(null);
            }
            refreshIndexTotal(index + 1, sumNumber);
        }
    }

    /**
     * 设置适配器
     */
    private void setViewpager(List<KnowledgeDetailModel.DataBean.DataListBean> dataBean, boolean isRefresh) {
        // This local shadows the field: it is the position of the first new record. Example: 3
        // loaded plus 3 new gives 3, so the pager jumps to the fourth and shows 考点:4.
        int index = dataList.size(); //获取初始数据
        //判断数据是否为空
        if (page == 1 && dataBean.size() == 0) {
            mvpView.getLlBottom().setVisibility(View.GONE);
            mvpView.getTvTitleCount().setVisibility(View.GONE);
            mvpView.getIvTag().setVisibility(View.GONE);
            mvpView.getVpKnowledge().setVisibility(View.GONE);
            mvpView.getLlNoData().setVisibility(View.VISIBLE);
        } else {
            mvpView.getLlBottom().setVisibility(View.VISIBLE);
            mvpView.getTvTitleCount().setVisibility(View.VISIBLE);
            mvpView.getIvTag().setVisibility(View.VISIBLE);
            mvpView.getVpKnowledge().setVisibility(View.VISIBLE);
            mvpView.getLlNoData().setVisibility(View.GONE);
        }
        dataList.addAll(dataBean); //添加加载的数据
        //循环填充数据
        for (int i = 0; i < dataBean.size(); i++) {
            KnowledgeDetailModel.DataBean.DataListBean dataListBean = dataBean.get(i);
            // Fields are set right after creation, before the adapter attaches the fragment, so it
            // can read them when it builds its view.
            KnowledgeDetailF itemExampleArr1F = (KnowledgeDetailF) Fragment.instantiate(mvpView.getThisActivity(), KnowledgeDetailF.class.getName());
            itemExampleArr1F.dataListBean = dataListBean;
            itemExampleArr1F.isChangeTheme = true;
            itemExampleArr1F.isNote = (mvpView.getViewType() == 1);
            fList.add(itemExampleArr1F);
        }

        if (mExamplePagerAdapter == null) {
            // The adapter wraps fList itself, so later pages only need notifyDataSetChanged.
            // Keeping one offscreen page limits how many fragments hold live views.
            mExamplePagerAdapter = new MyFragmentPagerAdapter<>(mvpView.getManager(), fList);
            mvpView.getVpKnowledge().setOffscreenPageLimit(1);
            mvpView.getVpKnowledge().setAdapter(mExamplePagerAdapter);
            mvpView.getVpKnowledge().setOnStretchListener(this);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }

        //跳转考点
        if (isRefresh) {
            mvpView.getVpKnowledge().setCurrentItem(index);
            refreshIndexTotal(index + 1, sumNumber);
        }
        // The timer starts only if the very first call brings records, because isFirst is cleared
        // on every call; later loads never restart it.
        if (isFirst && dataList.size() > 0) {
            startTimeMethod();
        }
        isFirst = false;
    }

    /**
     * 刷新底部知识点序号
     */
    public void refreshIndexTotal(int selectId, int count) {
        // The total is drawn in grey through an HTML font tag.
        SimpleUtils.LookHtmlText_dosee("考点:" + selectId + "<font color='#999999'>/" + count + "</font>", mvpView.getTvTitleCount());
        //控制分享按钮
        selectId = selectId - 1;
        // Converts back to 0-based. Out-of-range values still update the label but keep the
        // previous selection.
        if (selectId >= 0 && selectId < fList.size()) {
            selectDetailF = fList.get(selectId);
            selectKModel = selectDetailF.dataListBean;
            if (!TextUtils.isEmpty(selectKModel.getShareTitle()) && !TextUtils.isEmpty(selectKModel.getShareUrl())) {
                mvpView.getTvShare().setVisibility(View.VISIBLE);
                isCanShare = true;
            } else {
                mvpView.getTvShare().setVisibility(View.GONE);
                isCanShare = false;
            }
            // The user's hide-hover-buttons setting overrides a share button that would otherwise
            // be shown.
            boolean aBoolean = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
            if (isCanShare) {
                mvpView.getTvShare().setVisibility(aBoolean ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * 答题卡视图
     */
    private void showCardSheet() {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        // The popup receives the full loaded list and is told at once when no pages remain.
        ExamPointsCardPopupView cardPopupView = new ExamPointsCardPopupView(mvpView.getActivityContext(), 0);
        View contentView = LayoutInflater.from(mvpView.getActivityContext()).inflate(com.lanrozo.z_day.R.layout.exam_points_record, null);
        cardPopupView.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
        cardPopupView.setAnswerCardContent(dataList);
        if (rightView.getVisibility() == View.GONE) {
            cardPopupView.noMoreData();
        }
        cardPopupView.setExamPointsCardListener(new ExamPointsCardPopupView.ExamPointsCardListener() {
            @Override
            public void clickIndex(int pos) {
                // Moving the pager fires onPageSelected, which updates index and the selected
                // record.
                mvpView.getVpKnowledge().setCurrentItem(pos);
            }

            @Override
            public void loadMore() {
                if (!isLoading) {
                    isLoading = true;
                    page = page + 1;//加载下一页
                    // Passing the popup lets recordData notify it without moving the pager.
                    requstRecordData(cardPopupView);
                }
            }
        });
    }

    /**
     * 触发加载更多的滑动距离
     */
    static final int Distance = (int) (40 * Resources.getSystem().getDisplayMetrics().density + 0.5);

    @Override
    public void onScrolled(int state, int offset) {
        // Only state 16 is handled; state 1 and every other state are ignored.
        if (1 != state) {
            if (16 == state) {
                // Uses the absolute offset, so a drag beyond Distance in either direction shows
                // the release tip. Example: Distance 80 and offset -100 give 1.
                int tipState = (Math.abs(offset) > Distance) ? 1 : 0;

                if (tipState != lastStatus) {
                    TextView tvTips = rightView.findViewById(R.id.tv_tips);
                    tvTips.setText((tipState == 0) ? "左滑可以加载更多" : "松开立即加载更多");
                }
                lastStatus = tipState;
            }
        }
    }

    @Override
    public void onRefresh(int state, int offset) {
        if (1 != state) {//停止滑动
            if (16 == state) {
                // Compares the signed offset here, unlike the absolute value in onScrolled, so
                // only a positive offset of at least Distance loads the next page.
                if (offset >= Distance) {
                    if (!isLoading) {
                        isLoading = true;
                        page = page + 1;
                        requstRecordData(null);
                    }
                }
            }
        }
    }

    @Override
    public void onRelease(int state) {
        // Resets the tip state so the next drag rewrites the text on its first threshold crossing.
        lastStatus = 0;
        if (1 != state) {
            if (16 == state) {
                TextView tvTips = rightView.findViewById(R.id.tv_tips);
                tvTips.setText("左滑可以加载更多");
            }
        }
    }

    public void unRegister() {
        // Delegates to the shared DownloadHelper instance.
        DownloadHelper.getInstance().unRegister();
    }

    /**
     * 启动学习计时
     */
    private void startTimeMethod() {
        mvpView.getTvTime().setVisibility(View.VISIBLE);
        // post runs the ticker almost immediately, so the first update shows 1 second.
        mCalHandler.post(mTicker);   // 开启定时器
    }

    /**
     * 关闭学习计时
     */
    public void stopTimeMethod() {
        //关闭定时器
        if (mCalHandler != null) {
            mCalHandler.removeCallbacks(mTicker);
        }
    }
}
