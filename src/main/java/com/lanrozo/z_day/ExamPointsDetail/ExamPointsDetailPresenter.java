/*
 * Drives a screen that pages through exam points one fragment per item, loading them from the
 * server by kid and list filter and keeping counters, icons and a study timer in step with the
 * current page. init resolves kid, directly or through getDayData, then getData fills kdModel and
 * hands its list to setViewpager, which rebuilds fList and the adapter. Page changes flow through
 * refreshIndexTotal, which sets selectKModel and selectDetailF; the remember, collect, question
 * and download actions all read that selection. Locked items open the lock dialog, whose buttons
 * either call invite or move the pager back.
 */
package com.lanrozo.z_day.ExamPointsDetail;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_day.KnowledgeDetail.KnowledgeDetailF;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.Model.KnowledgeModel;
import com.lanrozo.z_day.Model.KnowlefgeInviteModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class ExamPointsDetailPresenter extends BasePresenter<ExamPointsDetailView> {

    /**
     * Null means the next setViewpager builds a fresh adapter instead of notifying the old one;
     * the tab listener and refreshData clear it for that reason, and the theme and font loops skip
     * fragments while it is null.
     */
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * One fragment per item of the list last passed to setViewpager, in the same order, so a page
     * position is also an index into this list.
     */
    List<KnowledgeDetailF> fList = new ArrayList<>();
    /**
     * Filled only when listType is 1, so it keeps the full list while a filtered tab is shown; the
     * back dialog and the directory button depend on it.
     */
    List<KnowledgeDetailModel.DataBean.DataListBean> allKList;//全部考点

    /**
     * Filter sent to ExamSiteList2: the tab position plus one, so the first tab gives 1, the only
     * value that refreshes allKList and the share and download buttons.
     */
    int listType = 1;
    /**
     * Zero-based current page, kept by onPageSelected and the previous/next buttons and read by
     * lock to pick its labels and where to step back.
     */
    int index = 0;
    boolean isCanDownload = false;
    boolean isCanShare = false;//是否能分享
    /**
     * A value of -1 from the view selects the daily mode, where getDayData asks the server for the
     * kid before any list is loaded.
     */
    int kid;

    KnowledgeDetailModel.DataBean kdModel;
    KnowledgeDetailModel.DataBean.DataListBean selectKModel;
    KnowledgeDetailF selectDetailF;

    /**
     * True until the first setViewpager call; only that call may jump to the continue-study item
     * and start the timer.
     */
    private boolean isFirst = true;
    int studyTime = 0;//知识点学习时间；秒
    private Handler mCalHandler = new Handler(Looper.getMainLooper());

    /**
     * Self-rescheduling one-second ticker; it posts its next run before touching the view, so the
     * chain keeps going until stopTimeMethod removes it.
     */
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            final long start = SystemClock.uptimeMillis();
            // Aligns the next tick to a whole second of uptime: with start 12345 ms, next is 12345
            // + (1000 - 345) = 13000.
            final long next = start + (1000 - start % 1000);
            mCalHandler.postAtTime(mTicker, next);
            //计时秒数
            studyTime++;
            String time = toCountDownTime(studyTime * 1000);
            if (mvpView == null || mvpView.getTvTime() == null)return;
            mvpView.getTvTime().setText("已学习：" + time);

        }
    };

    /**
     * Splits a millisecond count into days, hours, minutes and seconds and drops leading zero
     * units; for 3725000 ms, hour is 1, minute 2, second 5, giving "01小时02分05秒".
     */
    public static String toCountDownTime(long ms){
        long ss = 1000;
        long mi = ss * 60;
        long hh = mi * 60;
        long dd = hh * 24;

        long day = ms / dd;
        long hour = (ms - day * dd) / hh;
        long minute = (ms - day * dd - hour * hh) / mi;
        long second = (ms - day * dd - hour * hh - minute * mi) / ss;

        String strDay = zeroFill(day);
        String strHour = zeroFill(hour);
        String strMinute = zeroFill(minute);
        String strSecond = zeroFill(second);

        String time = "";

        if(day > 0){
            time = strDay + "天" + strHour + "小时" + strMinute + "分" + strSecond + "秒";
        }else if(hour > 0){
            time = strHour + "小时" + strMinute + "分" + strSecond + "秒";
        }else if(minute > 0){
            time = strMinute + "分" + strSecond + "秒";
        }else{
            time = strSecond + "秒";
        }
        return time;
    }

    /**
     * Pads to two digits, so 5 becomes "05"; values above 99, which only the day count can reach,
     * are returned as they are.
     */
    private static String zeroFill(long i){
        if (i > 99){
            return String.valueOf(i);
        }else{
            return String.format(Locale.getDefault(),"%02d",i);
        }

    }

    /**
     * Applies the current theme colours to the screen views and then to each fragment that is
     * already added to its activity.
     */
    private void setFragmentTheme() {
        this.mvpView.getIncludeTitleView().themChange();
        this.mvpView.getIvTop().setColorFilter(ThemeManager.getNvagateColor(mvpView.getActivityContext()));
        this.mvpView.getRlBg().setBackgroundColor(ThemeManager.getLightF3Color(mvpView.getActivityContext()));
        this.mvpView.getLlTop().setBackgroundColor(ThemeManager.getBoxf5Color(mvpView.getActivityContext()));
        this.mvpView.getRlContentBg().setBackgroundColor(ThemeManager.getBoxf5Color(mvpView.getActivityContext()));
        this.mvpView.getLlBottom().setBackgroundColor(ThemeManager.getBoxf5Color(mvpView.getActivityContext()));
        this.mvpView.getTvTitleCount().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        this.mvpView.getTvLearn().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        this.mvpView.getTvNotStudy().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        if (mExamplePagerAdapter == null)return;
        for (KnowledgeDetailF f :fList) {
            if (!f.isAdded()) continue;
            f.setFragmentTheme();
        }
    }

    /**
     * Pushes a font size change to each added fragment; nothing happens before the first adapter
     * exists.
     */
    private void setFragmentContentSize() {
        if (mExamplePagerAdapter == null)return;
        for (KnowledgeDetailF f :fList) {
            if (!f.isAdded()) continue;
            f.setFragmentFontSize();
        }
    }

    /**
     * Zid of a point to open on the next load; setViewpager jumps to its first match once and then
     * resets it to -1.
     */
    public int knowledgeZid = -1;

    /**
     * setView runs before any request so that every listener is in place when the first response
     * arrives.
     */
    @Override
    public void init() {
        this.kid=this.mvpView.getKid();
        setView();
        if (kid == -1) {
            mvpView.getIncludeTitleView().setTitleText("每日一记");
            getDayData();
        } else {
            getData();
        }

    }

    /**
     * Wires every listener on the title bar, tabs, pager and bottom buttons, then applies the
     * theme once.
     */
    @Override
    public void setView() {
        this.mvpView.getIncludeTitleView().setOnBackListener(new IncludeTitleView.OnBackListener() {
            @Override
            public void onBack() {
                // With nothing loaded the back press closes at once; otherwise the user must
                // confirm leaving.
                if (allKList == null || allKList.size() == 0) {
                    mvpView.getThisActivity().finish();
                } else {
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

            }
        });
        this.mvpView.getIncludeTitleView().setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                setFragmentTheme();
            }

            @Override
            public void onThemeFontChanged(float fontSize) {
                setFragmentContentSize();
            }

            // Only buttons enabled by the last full-list response are toggled, so a hidden feature
            // stays hidden whatever the setting.
            @Override
            public void hideHoverButton(boolean hide) {
                if (isCanShare) {
                    mvpView.getTvShare().setVisibility(hide ? View.GONE : View.VISIBLE);
                }
                if (isCanDownload) {
                    mvpView.getTvDownload().setVisibility(hide ? View.GONE : View.VISIBLE);
                }
            }
        });

        mvpView.getTvAll().setOnClickListener(v -> {
            mvpView.getTlKnowledge().getTabAt(0).select();
        });

        mvpView.getTvLearn().setOnClickListener(v -> {
            mvpView.getTlKnowledge().getTabAt(1).select();
        });

        mvpView.getTvNotStudy().setOnClickListener(v -> {
            mvpView.getTlKnowledge().getTabAt(2).select();
        });

        // Changing tabs reloads the list with the new filter and starts again from the first page
        // on a new adapter.
        mvpView.getTlKnowledge().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tabs) {
                listType=tabs.getPosition()+1;
                mExamplePagerAdapter = null;
                index=0;
                getData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tabs) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tabs) {


            }
        });

        mvpView.getTvDirectory().setOnClickListener(v -> {
            //目录列表
            if (allKList != null && allKList.size() > 0) {
                // Passes the full list and the whole response as JSON strings along with the
                // unlock flag.
                RouteActivity.getKnowledgeDirectoryActivity(kid, ZwGson.GsonString(allKList), kdModel.isIsUnlock(), 0, ZwGson.GsonString(kdModel));
            }
        });

        this.mvpView.getVpKnowledge().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                SimpleUtils.setLog(position + "");
                index = position;
                // Converts the zero-based position to the one-based number refreshIndexTotal
                // expects.
                refreshIndexTotal(index + 1, kdModel.getDataList().size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Steps back one page, flooring index at 0 and showing a toast at the first item.
        mvpView.getLlLast().setOnClickListener(v -> {
            if (fList.size() > 0) {
                index--;
                if (index < 0) {
                    index = 0;
                    SimpleUtils.setToast("这已经是第一个咯");
                } else if (index < fList.size()) {
                    mvpView.getVpKnowledge().setCurrentItem(index);
                }
            }
        });
        // Steps forward one page; with 5 fragments and index 4, index becomes 5, is set back to 4
        // and a toast is shown.
        mvpView.getLlNext().setOnClickListener(v -> {

            if (fList.size() > 0) {
                index++;
                if (index < fList.size()) {
                    mvpView.getVpKnowledge().setCurrentItem(index);
                } else {
                    index = fList.size() - 1;
                    SimpleUtils.setToast("这已经是最后一个咯");
                }
            }

        });

        mvpView.getLlRemember().setOnClickListener(v -> {
            remember();
        });
        mvpView.getLlShoucang().setOnClickListener(v -> {
            shoucang();
        });

        // A state of 2 shows the lock dialog instead of forwarding the click to the current
        // fragment.
        mvpView.getLlQuestion().setOnClickListener(v -> {
            if (selectKModel.getState() == 2) {//未解锁
                lock(false);
            } else {
                if (selectDetailF != null)
                    selectDetailF.questionClick();
            }
        });

        mvpView.getTvShare().setOnClickListener(v -> {
            SimpleUtils.shareWeb(mvpView.getActivityContext(), kdModel.getShareUrl(), kdModel.getShareTitle(), 0, mvpView.getRlBg());
        });

        // Downloads need the list unlocked; a locked list opens the lock dialog in its download
        // form, and an empty link only shows a toast.
        mvpView.getTvDownload().setOnClickListener(v -> {
            if (kdModel == null) return;
            if (!kdModel.isIsUnlock()) {
                lock(true);
            } else {
                if (!TextUtils.isEmpty(kdModel.getDownloadLink())) {
                    DownloadHelper.getInstance().downloadFile(kdModel.getDownloadLink(), mvpView.getActivityContext());
                } else {
                    SimpleUtils.setToast("暂无下载");
                }
            }
        });

        setFragmentTheme();
    }

    /**
     * Daily mode: requests the point set for the view's eid, takes kid from the reply and then
     * loads its list; a non-zero state only shows the server message.
     */
    private void getDayData() {
        DayRequestServiceFactory.ExamSiteCreate(mvpView.getActivityContext(), this.mvpView.getEid(), new RequestObserver.RequestObserverNext<AllDataState<KnowledgeModel.DataBean.DataListBean>>() {
            @Override
            public void Next(AllDataState<KnowledgeModel.DataBean.DataListBean> model) {
                if (model.getState() == 0 && mvpView != null) {
                    kid = model.getData().getKid();
                    getData();
                } else {
                    SimpleUtils.setToast(model.getMessage());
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

    /**
     * Loads the list for kid and listType; state arrives here as a string and only "0" is handled
     * as success.
     */
    private void getData() {
        DayRequestServiceFactory.ExamSiteList2(mvpView.getActivityContext(), listType, kid, new RequestObserver.RequestObserverNext<KnowledgeDetailModel>() {
            @Override
            public void Next(KnowledgeDetailModel model) {
                if (model.getState().equals("0")) {
                    if (model.getData() == null || mvpView == null) return;
                    kdModel = model.getData();
                    mvpView.getIncludeTitleView().setTitleText(kdModel.getTitle());
                    if (listType == 1) {
                        allKList = kdModel.getDataList();
                        // Share shows only when both a share title and a share URL are present;
                        // download needs a non-empty list and the download flag.
                        if (!TextUtils.isEmpty(kdModel.getShareTitle()) && !TextUtils.isEmpty(kdModel.getShareUrl())) {
                            mvpView.getTvShare().setVisibility(View.VISIBLE);
                            isCanShare = true;
                        }
                        if (allKList != null && allKList.size() > 0 && kdModel.isIsDownload()) {
                            mvpView.getTvDownload().setVisibility(View.VISIBLE);
                            isCanDownload = true;
                        }

                        //隐藏常驻按钮
                        boolean isHideHoverButton = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
                        // The stored hide-hover preference then overrides the visibility set just
                        // above for each enabled button.
                        if (isCanShare) {
                            mvpView.getTvShare().setVisibility(isHideHoverButton ? View.GONE : View.VISIBLE);
                        }
                        if (isCanDownload) {
                            mvpView.getTvDownload().setVisibility(isHideHoverButton ? View.GONE : View.VISIBLE);
                        }
                    }
                    //刷新数量
                    mvpView.getTvAll().setText(kdModel.getTotalcnt() + "");
                    mvpView.getTvLearn().setText(kdModel.getGet_cnt() + "");
                    mvpView.getTvNotStudy().setText(kdModel.getNot_cnt() + "");
                    setViewpager(kdModel.getDataList());
                } else {
                    SimpleUtils.setToast(model.getMessage());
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

    //记住
    private void remember() {
        // Sends operation 3 for the current point; the state checks must pass before any request
        // is made.
        if (selectKModel == null) return;
        if (selectKModel.getState() != 0) return;
        if (selectKModel.getState() == 2) {//未解锁
            lock(false);
            return;
        }
        DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(), 3, kid, selectKModel.getZid(), new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
            @Override
            public void Next(KnowlefgeInviteModel model) {
                if (model.getState() == 0) {
                    EventBus.getDefault().post("KnowledgeRefresh");
                    if (selectKModel.getState() == 0) {
                        selectKModel.setState(1);
                        mvpView.getIvRemember().setImageResource(R.mipmap.exam_points_remember_true);
                    } else if (selectKModel.getState() == 1) {
                        selectKModel.setState(0);
                        mvpView.getIvRemember().setImageResource(R.mipmap.exam_points_remember);
                    }
                    // On a filtered tab index moves back one, floored at 0, and the matching entry
                    // in allKList is given the new state by zid so the full list stays in step.
                    if (listType != 1) {
                        index = index - 1;
                        if (index < 0) {
                            index = 0;
                        }

                        if (allKList != null) {
                            for (KnowledgeDetailModel.DataBean.DataListBean listBean : allKList) {
                                if (selectKModel.getZid() == listBean.getZid()) {
                                    listBean.setState(selectKModel.getState());
                                    break;
                                }
                            }
                        }
                    }
                    // The local counters move by one in each direction without reloading from the
                    // server.
                    kdModel.setGet_cnt(kdModel.getGet_cnt() + 1);
                    kdModel.setNot_cnt(kdModel.getNot_cnt() - 1);
                    mvpView.getTvLearn().setText(kdModel.getGet_cnt() + "");
                    mvpView.getTvNotStudy().setText(kdModel.getNot_cnt() + "");
                } else {
                    SimpleUtils.setToast(model.getMessage());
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

    //收藏
    private void shoucang() {
        // Sends operation 4 for the current point; an already collected point is skipped, and
        // success only ever sets the flag to true.
        if (selectKModel == null) return;
        if (selectKModel.isCollect()) return;
        if (selectKModel.getState() == 2) {//未解锁
            lock(false);
            return;
        }
        DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(), 4, kid, selectKModel.getZid(), new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
            @Override
            public void Next(KnowlefgeInviteModel model) {
                if (model.getState() == 0) {
                    if (!selectKModel.isCollect()) {
                        selectKModel.setCollect(true);
                        mvpView.getIvShoucang().setImageResource(R.mipmap.pmp_shoucang);
                    }
                } else {
                    SimpleUtils.setToast(model.getMessage());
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

    /**
     * Returns to the first tab and first page and reloads; if tab 0 was not already selected, its
     * selection also runs the tab listener, which calls getData as well.
     */
    public void refreshData() {
        index = 0;
        listType = 1;
        mExamplePagerAdapter = null;
        mvpView.getTlKnowledge().getTabAt(0).select();
        getData();
    }

    public void unRegister() {
        DownloadHelper.getInstance().unRegister();
    }

    /**
     * A non-empty url is opened directly, either as a pay page or as a plain page; an empty url
     * instead requests an invite share link with operation 2 and zid 0.
     */
    private void invite(String url) {
        if (!TextUtils.isEmpty(url)) {
            //支付地址跳转到支付页面
            if (url.contains("lanrozo.com/pay/")) {
                Uri uri = Uri.parse(url);
                // Each missing query parameter falls back to a default: type "1", the stored user
                // token, pay "0", yh "0" and an empty goods string; type and yh must parse as
                // integers.
                String type = TextUtils.isEmpty(uri.getQueryParameter("type")) ? "1" : uri.getQueryParameter("type");
                String token = TextUtils.isEmpty(uri.getQueryParameter("token")) ? SimpleUtils.getUserMessageToken() : uri.getQueryParameter("token");
                String pay = TextUtils.isEmpty(uri.getQueryParameter("pay")) ? "0" : uri.getQueryParameter("pay");
                String yh = TextUtils.isEmpty(uri.getQueryParameter("yh")) ? "0" : uri.getQueryParameter("yh");
                String goods = TextUtils.isEmpty(uri.getQueryParameter("goods")) ? "" : uri.getQueryParameter("goods");
                RouteActivity.getPayActivity(Integer.parseInt(type), token, Integer.parseInt(yh), pay, goods);
            } else {
                RouteActivity.getPageActivity(url);
            }
            return;
        }
        //邀请
        DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(), 2, kid, 0, new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
            @Override
            public void Next(KnowlefgeInviteModel model) {
                if (model.getState() == 0) {
                    // The share sheet opens only when the reply carries both a share title and a
                    // URL.
                    if (TextUtils.isEmpty(model.getData().getShareTitle()) || TextUtils.isEmpty(model.getData().getUrl()))
                        return;
                    SimpleUtils.share(mvpView.getActivityContext(), model.getData().getUrl(), model.getData().getShareTitle(), 0);
                } else {
                    SimpleUtils.setToast(model.getMessage());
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

    /**
     * Rebuilds fList from the given items, toggles between the pager and the no-data view, and
     * then decides which page to show.
     */
    private void setViewpager(List<KnowledgeDetailModel.DataBean.DataListBean> dataListBeans) {
        fList.clear();
        if (dataListBeans.size() == 0) {
            mvpView.getLlBottom().setVisibility(View.GONE);
            mvpView.getTvDirectory().setVisibility(View.GONE);
            mvpView.getTvTitleCount().setVisibility(View.GONE);
            mvpView.getIvTag().setVisibility(View.GONE);
            mvpView.getVpKnowledge().setVisibility(View.GONE);
            mvpView.getLlNoData().setVisibility(View.VISIBLE);
        } else {
            mvpView.getLlBottom().setVisibility(View.VISIBLE);
            mvpView.getTvDirectory().setVisibility(View.VISIBLE);
            mvpView.getTvTitleCount().setVisibility(View.VISIBLE);
            mvpView.getIvTag().setVisibility(View.VISIBLE);
            mvpView.getVpKnowledge().setVisibility(View.VISIBLE);
            mvpView.getLlNoData().setVisibility(View.GONE);
        }

        int mlocation = -1;
        int klocation = -1;
        for (int i = 0; i < dataListBeans.size(); i++) {
            KnowledgeDetailModel.DataBean.DataListBean keys = dataListBeans.get(i);
            final KnowledgeDetailF fragment = (KnowledgeDetailF) Fragment.instantiate(mvpView.getThisActivity(),
                    KnowledgeDetailF.class.getName());
            fragment.dataListBean = keys;
            fragment.isChangeTheme = true;
            fList.add(fragment);

            if (knowledgeZid != -1) {//定位到指定考点
                if (klocation == -1 && knowledgeZid == keys.getZid()) {
                    // klocation holds the matching page position, which is the value
                    // setCurrentItem uses below. knowledgeZid is reset to -1 after use, so the
                    // jump happens only once.
                    klocation = i;
                }
            }

            // The continue-study target is looked for only on the first load; a later match
            // overwrites an earlier one, so the last match wins.
            if (isFirst && mvpView.getContinueZid() != 0 && mvpView.getContinueZid() == keys.getZid()) {//续学
                mlocation = i;
            }

        }
        if (mExamplePagerAdapter == null) {
            mExamplePagerAdapter = new MyFragmentPagerAdapter(mvpView.getManager(), fList);
            // Keeps one page on each side of the current page alive.
            mvpView.getVpKnowledge().setOffscreenPageLimit(1);
            mvpView.getVpKnowledge().setAdapter(mExamplePagerAdapter);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }
        // Moving the pager to page 0 fires onPageSelected, which refreshes the title and
        // selection; when no move is needed the refresh is called directly.
        if (index == 0 && mvpView.getVpKnowledge().getCurrentItem() != 0) {
            mvpView.getVpKnowledge().setCurrentItem(0);
        } else {
            refreshIndexTotal(index + 1, dataListBeans.size());
        }

        // The knowledgeZid jump is applied before the continue-study jump, so when both match the
        // continue-study page is the one shown.
        if (knowledgeZid != -1) {
            if (klocation != -1) {
                mvpView.getVpKnowledge().setCurrentItem(klocation);
            }
            knowledgeZid = -1;
        }
        if (mlocation != -1) {
            mvpView.getVpKnowledge().setCurrentItem(mlocation);
        }

        // isFirst is cleared even when the list is empty, so the timer starts only if the very
        // first load has items.
        if (isFirst && dataListBeans.size() > 0) {
            startTimeMethod();
        }
        isFirst = false;
    }

    /**
     * Takes a one-based page number; it renders the title as HTML with the total in grey, then
     * uses a zero-based copy to pick the fragment, leaving the index field unchanged.
     */
    public void refreshIndexTotal(int index, int total) {
        SimpleUtils.LookHtmlText_dosee("考点:" + index + "<font color='#999999'>/" + total + "</font>", mvpView.getTvTitleCount());
        index = index - 1;
        // Out-of-range numbers still update the title but leave the selection and icons as they
        // were.
        if (index < 0 || index >= fList.size()) return;
        selectDetailF = fList.get(index);
        selectKModel = selectDetailF.dataListBean;
        if (selectKModel.getState() == 1) {
            mvpView.getIvRemember().setImageResource(R.mipmap.exam_points_remember_true);
        } else {
            mvpView.getIvRemember().setImageResource(R.mipmap.exam_points_remember);
        }
        if (selectKModel.isCollect()) {
            mvpView.getIvShoucang().setImageResource(R.mipmap.pmp_shoucang);
        } else {
            mvpView.getIvShoucang().setImageResource(R.mipmap.pmp_shoucang_false);
        }
        boolean isLock = false;
        // Selecting a locked point opens the lock dialog straight away and marks the title bar
        // graffiti view as locked.
        if (selectKModel.getState() == 2) {//未解锁
            lock(false);
            isLock = true;
        }
        mvpView.getIncludeTitleView().setGraffitiView(selectKModel.getZid() + "", "zhishidian", isLock);

    }

    //做开始计算时间处理
    private void startTimeMethod() {
        // Posts the ticker at once, so the label shows the first second immediately and then
        // updates on each whole second.
        mCalHandler.post(mTicker);
    }

    //做停止计算时间处理
    public void stopTimeMethod() {
        // Removes any pending tick, which ends the chain that mTicker keeps re-posting.
        if (mCalHandler != null) {
            mCalHandler.removeCallbacks(mTicker);
        }
    }

    //isDownload 是否点击下载
    public void lock(boolean isDownload) {
        String desc = "邀请<font color='#FF0000'>1位新用户</font>助力，解锁当前知识点" + (isDownload ? "，方可下载" : "");
        String qx = "取消";
        String url = "";
        String qd = "立即邀请";
        if (isDownload) {
            if (!TextUtils.isEmpty(kdModel.getTips2())) {
                desc = kdModel.getTips2();
            }
            if (kdModel.getTipsBox2() != null) {
                if (!TextUtils.isEmpty(kdModel.getTipsBox2().getButtonText())) {
                    qd = kdModel.getTipsBox2().getButtonText();
                }
                if (!TextUtils.isEmpty(kdModel.getTipsBox2().getUrl())) {
                    url = kdModel.getTipsBox2().getUrl();
                }
            }
        } else {
            if (!TextUtils.isEmpty(kdModel.getTips1())) {
                desc = kdModel.getTips1();
            }
            // For a locked point the cancel label reads "返回" on the first page and "上一个"
            // elsewhere, matching what cancel does.
            qx = index == 0 ? "返回" : "上一个";
            if (kdModel.getTipsBox1() != null) {
                if (!TextUtils.isEmpty(kdModel.getTipsBox1().getButtonText())) {
                    qd = kdModel.getTipsBox1().getButtonText();
                }
                if (!TextUtils.isEmpty(kdModel.getTipsBox1().getUrl())) {
                    url = kdModel.getTipsBox1().getUrl();
                }
            }
        }
        // Copied into a final local so the listener below can read it.
        String finalUrl = url;
        new DialogUtil().show4(mvpView.getActivityContext(), "提示", desc, qd, qx, new DialogUtil.DialogButtonListener() {
            @Override
            public void sure() {
                // After invite the pager steps back one page, except for downloads and on the
                // first page, where the dialog just closes.
                invite(finalUrl);
                if (isDownload || index == 0) return;
                if (index == 0) {
                    refreshData();
                } else {
                    index--;
                    mvpView.getVpKnowledge().setCurrentItem(index);
                }
            }

            @Override
            public void cancel() {
                // Cancel leaves a download prompt as it is; for a locked point it closes the
                // screen on the first page and otherwise moves to the previous page.
                if (isDownload) return;
                if (index == 0) {
                    mvpView.getThisActivity().finish();
                } else {
                    index--;
                    mvpView.getVpKnowledge().setCurrentItem(index);
                }
            }
        });
    }
}
