/*
 * Drives a knowledge-point detail screen. It fetches the points for the current filter tab, builds
 * one KnowledgeDetailF page per point in a ViewPager, and tracks the visible point in index and
 * selectKModel. Tab changes, remember toggles and refreshData reset or adjust index and call
 * getData. Its callback rebuilds the pages through setViewpager, which reaches refreshIndexTotal
 * to sync the counter, the remember button and the lock dialog. A non-zero view type turns the
 * bottom buttons into recite, tips and text-to-speech controls that share the modelType field, and
 * closeSpeakText releases the lazily created speech engine.
 */
package com.lanrozo.z_day.KnowledgeDetail;

import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.Dialog.DialogUtil;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ZwGson;
import com.lanrozo.z_day.Model.KnowledgeDetailModel;
import com.lanrozo.z_day.Model.KnowlefgeInviteModel;
import com.lanrozo.z_day.Net.DayRequestServiceFactory;
import com.lanrozo.z_day.R;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class KnowledgeDetailPresenter extends BasePresenter<KnowledgeDetailView> {

    //知识点模式

    public enum ModelType{common,recite,listen}

    /**
     * In common mode the bottom buttons do previous, next and remember; recite and listen are
     * entered only when the view type is non-zero. Every button handler branches on whether this
     * is common.
     */
    private ModelType modelType = ModelType.common;
    /**
     * Data of the last successful response, replaced on each getData. The share, download,
     * directory and lock code reads it after a fetch has stored it.
     */
    KnowledgeDetailModel.DataBean kdModel;
    /**
     * One page per item of the current response, in the same order, so a pager position is also an
     * index into fList and kdModel.getDataList(). setViewpager clears and refills it.
     */
    List<KnowledgeDetailF> fList = new ArrayList<>();
    /**
     * Nulled by a tab change or refreshData so that setViewpager builds and attaches a fresh
     * adapter; while it is non-null, setViewpager only calls notifyDataSetChanged.
     */
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * Assigned only when listType is 1, so it keeps the full list while a filtered tab is showing.
     * It feeds the directory screen and receives state changes made on filtered tabs.
     */
    List<KnowledgeDetailModel.DataBean.DataListBean> allKList;
    int listType = 1;//1-全部知识点 2-已掌握 3-未掌握
    /**
     * Zero-based position of the shown page. Swipes set it, and the common-mode previous/next
     * handlers clamp it to 0..fList.size()-1.
     */
    int index = 0;
    /**
     * Item behind the page last passed to refreshIndexTotal; remember and playback act on this
     * object.
     */
    KnowledgeDetailModel.DataBean.DataListBean selectKModel;
    /**
     * When not -1, setViewpager jumps once to the first page with this zid and then resets it to
     * -1.
     */
    public int knowledgeZid = -1;//传进来的知识点zid
    /**
     * True only until the first setViewpager run, so the view's continue-learning zid is honoured
     * on the initial build alone.
     */
    private boolean isFirst = true;

    @Override
    public void init() {
        // setView runs first so the listen mode taken from getViewType and all listeners are in
        // place before the first response builds pages.
        setView();
        getData();
    }

    @Override
    public void setView() {
        //Title
        mvpView.Include_Title_Close().setOnClickListener(v -> mvpView.getThisActivity().finish());
        mvpView.Include_Title_Text().setText("考点速记");
        // Any non-zero view type enters listen mode and hides the top bar, so the tabs are never
        // switched from this screen in that mode.
        if (mvpView.getViewType()!=0){
            setModelType(ModelType.listen);
            mvpView.getLlTop().setVisibility(View.GONE);
            mvpView.Include_Title_Text().setText("考点背诵");
        }
        // The three count labels only select tabs 0 to 2; the tab listener below does the reload.
        mvpView.getTvAll().setOnClickListener(v -> mvpView.getTlKnowledge().getTabAt(0).select());
        mvpView.getTvLearn().setOnClickListener(v -> mvpView.getTlKnowledge().getTabAt(1).select());
        mvpView.getTvNotStudy().setOnClickListener(v -> mvpView.getTlKnowledge().getTabAt(2).select());
        //切换
        mvpView.getTlKnowledge().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions 0, 1 and 2 map to listType 1, 2 and 3. Nulling the adapter and
                // index makes setViewpager build a new adapter and start from the first page.
                listType = tab.getPosition()+1;
                mExamplePagerAdapter = null;
                index = 0;
                getData();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}
            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
        //目录
        mvpView.getTvDirectory().setOnClickListener(v -> {
            // The directory gets the full list (allKList) and the whole current response as JSON,
            // not just the filtered pages; nothing happens before a non-empty full list has
            // loaded.
            if (allKList!=null&&allKList.size()>0){
                RouteActivity.getKnowledgeDirectoryActivity(mvpView.getKid(),
                        ZwGson.GsonString(allKList),kdModel.isIsUnlock(),
                        mvpView.getViewType(),ZwGson.GsonString(kdModel));
            }
        });
        //滑动页面
        mvpView.getVpKnowledge().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            /**
             * 切换完成
             */
            @Override
            public void onPageSelected(int i) {
                SimpleUtils.setLog(i+"");
                // Keeps index in step with swipes. refreshIndexTotal takes the 1-based position,
                // e.g. page 0 of 12 shows 1/12 and selects fList.get(0).
                index = i;
                refreshIndexTotal(index+1,kdModel.getDataList().size());

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

        });
        //上一个
        mvpView.getLlLast().setOnClickListener(v -> {

            // In common mode this steps back one page; at the start index is pinned to 0 and a
            // toast replaces the move. In other modes the button switches to recite.
            if (modelType == ModelType.common){
                if (fList.size()>0){
                    index--;
                    if (index<0){
                        index = 0;
                        SimpleUtils.setToast("这已经是第一个咯");
                    }else if (index<fList.size()){
                        mvpView.getVpKnowledge().setCurrentItem(index);
                    }
                }
            }else {
                //背诵，看提示
                changeRecite();
            }
        });
        //下一个
        mvpView.getLlNext().setOnClickListener(v -> {
            // Mirror of the previous button: past the end, index is pulled back, e.g. with 5 pages
            // index 5 becomes 4 and a toast is shown.
            if (modelType == ModelType.common){
                if (fList.size()>0){
                    index++;
                    if (index<fList.size()){
                        mvpView.getVpKnowledge().setCurrentItem(index);
                    }else {
                        index = fList.size()-1;
                        SimpleUtils.setToast("这已经是最后一个咯");
                    }
                }
            }else {
                //看背诵，切换提示
                changeTips();
            }
        });
        //记住了
        mvpView.getLlRemember().setOnClickListener(v -> {
            if (modelType == ModelType.common) {
                remember();
            }else {
                //听背诵，播放/停止
                playSpeech();
            }
        });
        //分享
        mvpView.getTvShare().setOnClickListener(v -> {
            SimpleUtils.shareWeb(mvpView.getActivityContext(),
                    kdModel.getShareUrl(), kdModel.getShareTitle(),
                    0, mvpView.getRlBg());
        });
        //下载
        mvpView.getTvDownload().setOnClickListener(v -> {
            // A locked response opens the invite dialog in download form. An unlocked one
            // downloads only when a link is present.
            if (kdModel!=null){
                if (!kdModel.isIsUnlock()){
                    lock(true);
                }else {
                    if ((!TextUtils.isEmpty(kdModel.getDownloadLink()))) {
                        DownloadHelper.getInstance().downloadFile(
                                kdModel.getDownloadLink(),
                                mvpView.getActivityContext());
                    }else {
                        SimpleUtils.setToast("暂无下载");
                    }
                }
            }
        });
    }

    private void getData(){

        // Requests the list for the current listType and kid. onError is empty, so a failed
        // request leaves the existing pages untouched.
        DayRequestServiceFactory.ExamSiteList2(mvpView.getActivityContext(),
                listType, mvpView.getKid(), new RequestObserver.RequestObserverNext<KnowledgeDetailModel>() {
                    @Override
                    public void getDisposable(Disposable disposable) { }
                    @Override
                    public void Next(KnowledgeDetailModel kdModel) {

                        // A state of "0" is success; anything else only shows the server message.
                        // The mvpView check skips all view work when the view is detached.
                        if (kdModel.getState().equals("0")){
                            if (kdModel.getData()!=null&&mvpView!=null){
                                KnowledgeDetailPresenter.this.kdModel = kdModel.getData();
                                mvpView.Include_Title_Text().setText(KnowledgeDetailPresenter.this.kdModel.getTitle());

                                // allKList and the share and download buttons are refreshed only
                                // from the unfiltered list. This code only makes those buttons
                                // visible and never hides them again.
                                if (listType==1){

                                    allKList = KnowledgeDetailPresenter.this.kdModel.getDataList();
                                    //是否有分享
                                    if (!TextUtils.isEmpty(KnowledgeDetailPresenter.this.kdModel.getShareTitle())&&!TextUtils.isEmpty(KnowledgeDetailPresenter.this.kdModel.getShareUrl())){
                                        mvpView.getTvShare().setVisibility(View.VISIBLE);
                                    }
                                    //是否显示下载按钮
                                    if (allKList!=null&&allKList.size()>0&&KnowledgeDetailPresenter.this.kdModel.isIsDownload()){
                                        mvpView.getTvDownload().setVisibility(View.VISIBLE);
                                    }
                                }

                                // The three tab labels show the counts reported by the response.
                                mvpView.getTvAll().setText(""+KnowledgeDetailPresenter.this.kdModel.getTotalcnt());
                                mvpView.getTvLearn().setText(""+KnowledgeDetailPresenter.this.kdModel.getGet_cnt());
                                mvpView.getTvNotStudy().setText(""+KnowledgeDetailPresenter.this.kdModel.getNot_cnt());
                                setViewpager(KnowledgeDetailPresenter.this.kdModel.getDataList());

                            }
                        }else {
                            SimpleUtils.setToast(kdModel.getMessage());
                        }

                    }
                    @Override
                    public void onError() { }

                });

    }
    //记住了
    private void remember(){
        // Needs a selected item. Outside common mode only items in state 0 are sent, so listen
        // mode can mark an item but never unmark it.
        if (selectKModel==null) return;
        if (modelType!=ModelType.common&&selectKModel.getState()!=0) return;
        // Sends operation code 3 with the kid and the item's zid. On success the local state is
        // flipped instead of being re-read from the server.
        DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(),
                3,mvpView.getKid(),
                selectKModel.getZid(),
                new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
                    @Override
                    public void getDisposable(Disposable disposable) { }
                    @Override
                    public void Next(KnowlefgeInviteModel l_kim) {

                        if (l_kim.getState() == 0) {
                            //成功后刷新原页面
                            EventBus.getDefault().post("KnowledgeRefresh");

                            // State 0 becomes 1 and 1 becomes 0. Any other state, such as 2, which
                            // triggers the lock dialog, is left as it is.
                            if (selectKModel.getState() == 0){
                                selectKModel.setState(1);
                                if (modelType == ModelType.common){
                                    mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_remembered);
                                    mvpView.getTvRemember().setTextColor(Color.parseColor("#188EEE"));
                                }

                            }else if (selectKModel.getState() == 1){
                                selectKModel.setState(0);
                                if (modelType == ModelType.common){
                                    mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_remember);
                                    mvpView.getTvRemember().setTextColor(Color.parseColor("#999999"));
                                }
                            }

                            // On a filtered tab index steps back one, floored at 0, before the
                            // reload. The matching zid in allKList gets the new state because a
                            // filtered getData does not refresh allKList.
                            if (listType != 1){
                                index--;
                                if (index < 0){
                                    index = 0;
                                }
                                //同步全部知识点中的状态
                                if (allKList != null){
                                    for (KnowledgeDetailModel.DataBean.DataListBean listBean : allKList){
                                        if (selectKModel.getZid() == listBean.getZid()){
                                            listBean.setState(selectKModel.getState());
                                            break;
                                        }
                                    }
                                }
                            }

                            // The adapter is not nulled here, so the reload keeps the pager and
                            // setViewpager recomputes selectKModel.
                            getData();

                        }else {
                            SimpleUtils.setToast(l_kim.getMessage());
                        }

                    }
                    @Override
                    public void onError() { }

                });
    }
    //邀请
    private void invite(String url) {

        // A non-empty url comes from a tips box; an empty one asks the server for a share link
        // instead.
        if (!TextUtils.isEmpty(url)){
            // Payment urls are parsed with defaults type 1, the stored user token, pay 0, yh 0 and
            // empty goods, e.g. a query with only type=2 gives type 2 and yh 0. type and yh must
            // be integers or parseInt throws.
            if (url.contains("lanrozo.com/pay/")){
                Uri uri = Uri.parse(url);
                String type = TextUtils.isEmpty(uri.getQueryParameter("type"))?"1":uri.getQueryParameter("type");
                String token = TextUtils.isEmpty(uri.getQueryParameter("token"))? SimpleUtils.getUserMessageToken():uri.getQueryParameter("token");
                String pay = TextUtils.isEmpty(uri.getQueryParameter("pay"))?"0":uri.getQueryParameter("pay");
                String yh = !TextUtils.isEmpty(uri.getQueryParameter("yh"))?uri.getQueryParameter("yh"):"0";
                String goods = TextUtils.isEmpty(uri.getQueryParameter("goods"))?"":uri.getQueryParameter("goods");
                RouteActivity.getPayActivity(Integer.parseInt(type),token,Integer.parseInt(yh),pay,goods);
            }else {
                // Any other url opens in the generic page activity.
                RouteActivity.getPageActivity(url);
            }
        }else {
            // Operation code 2 with zid 0. A share sheet opens only when both a title and a url
            // come back.
            DayRequestServiceFactory.ExamSiteOperation(mvpView.getActivityContext(),
                    2,
                    mvpView.getKid(),
                    0,
                    new RequestObserver.RequestObserverNext<KnowlefgeInviteModel>() {
                        @Override
                        public void getDisposable(Disposable disposable) { }
                        @Override
                        public void Next(KnowlefgeInviteModel l_kim) {

                            if (l_kim.getState() == 0) {
                                //分享
                                if (!TextUtils.isEmpty(l_kim.getData().getShareTitle())&&!TextUtils.isEmpty(l_kim.getData().getUrl())){
                                    SimpleUtils.share(mvpView.getActivityContext(), l_kim.getData().getUrl(), l_kim.getData().getShareTitle(), 0);
                                }
                            }else {
                                SimpleUtils.setToast(l_kim.getMessage());
                            }

                        }
                        @Override
                        public void onError() { }

                    });
        }

    }

    //fragment显示
    private  void setViewpager(List<KnowledgeDetailModel.DataBean.DataListBean> DataList){

        // Pages are rebuilt from scratch on every response.
        fList.clear();
        // An empty list hides the pager and controls and shows the no-data view; the loop below
        // then adds no pages.
        if (DataList.size() == 0){
            mvpView.getLlBottom().setVisibility(View.GONE);
            mvpView.getTvDirectory().setVisibility(View.GONE);
            mvpView.getTvTitleCount().setVisibility(View.GONE);
            mvpView.getIvTag().setVisibility(View.GONE);
            mvpView.getVpKnowledge().setVisibility(View.GONE);
            mvpView.getLlNoData().setVisibility(View.VISIBLE);
        }else {
            mvpView.getLlBottom().setVisibility(View.VISIBLE);
            mvpView.getTvDirectory().setVisibility(View.VISIBLE);
            mvpView.getTvTitleCount().setVisibility(View.VISIBLE);
            mvpView.getIvTag().setVisibility(View.VISIBLE);
            mvpView.getVpKnowledge().setVisibility(View.VISIBLE);
            mvpView.getLlNoData().setVisibility(View.GONE);
        }

        int indexContinue = -1;//正常-刷新后继续学习
        int indexZid = -1;
        for (int i =0; i < DataList.size(); i++) {

            KnowledgeDetailModel.DataBean.DataListBean dataListBean = DataList.get(i);
            // A fresh fragment for each item, which receives its item through the dataListBean
            // field.
            KnowledgeDetailF f = (KnowledgeDetailF) Fragment.instantiate(mvpView.getThisActivity(), KnowledgeDetailF.class.getName());
            f.dataListBean = dataListBean;
            fList.add(f);
            //多端考点下沉刷新
            if (knowledgeZid!=-1){
                // Only the first page whose zid matches knowledgeZid is kept.
                if (indexZid==-1&&knowledgeZid==dataListBean.getZid()) indexZid = i;
            }
            //多端继续学习后刷新-考点不沉
            if (isFirst&&mvpView.getContinueZid()!=0&&mvpView.getContinueZid()==dataListBean.getZid()){
                indexContinue = i;
            }
        }

        // A new adapter is built after a tab change or refresh. Otherwise the existing adapter,
        // which was given this same fList, is told the contents changed.
        if (mExamplePagerAdapter==null){
            mExamplePagerAdapter = new MyFragmentPagerAdapter<>(mvpView.getManager(), fList);
            mvpView.getVpKnowledge().setOffscreenPageLimit(1);
            mvpView.getVpKnowledge().setAdapter(mExamplePagerAdapter);
        }else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }

        // When index is 0 but the pager sits elsewhere, moving to item 0 fires onPageSelected,
        // which calls refreshIndexTotal. Otherwise it is called directly so the counter and
        // selection update even when the page does not change.
        if (index==0 && mvpView.getVpKnowledge().getCurrentItem()!=0){
            mvpView.getVpKnowledge().setCurrentItem(0);
        }else {
            refreshIndexTotal(index+1,DataList.size());
        }
        // The jump happens once, then knowledgeZid is cleared so later reloads keep the user's
        // position.
        if (knowledgeZid != -1){
            if (indexZid != -1) mvpView.getVpKnowledge().setCurrentItem(indexZid);
            //重置-防止滑动后-重新回来
            knowledgeZid = -1;
        }
        //多端刷新
        if (indexContinue != -1) {
            mvpView.getVpKnowledge().setCurrentItem(indexContinue);
        }
        isFirst = false;
    }

    /**
     * indexF is 1-based. Values outside fList, such as 1 with an empty list, only update the
     * counter text.
     */
    public void refreshIndexTotal(int indexF,int total){

        SimpleUtils.LookHtmlText_dosee("考点:" + indexF + "<font color='#999999'>/" + total + "</font>", mvpView.getTvTitleCount());
        if (indexF-1>=0&&indexF-1<fList.size()) {
            KnowledgeDetailF f = fList.get(indexF-1);
            selectKModel = f.dataListBean;

            // With a non-zero view type the page text follows recite mode, speech in progress
            // restarts with the new item, and any page but the first sends remember.
            if (mvpView.getViewType()!=0){
                f.changeTextView(modelType == ModelType.recite);
                //听背诵，若在播放中，则播放完整的
                if (isSpeaking()){
                    speak(selectKModel.getName()+"。"+selectKModel.getAudiocontent());
                }
                //听背诵可以点击记住了
                if (fList.size()>0&&fList.get(0).dataListBean.getZid()!=selectKModel.getZid()){
                    remember();
                }
            }else {
                // In common mode the remember button shows the remembered look for state 1 and the
                // default look for anything else.
                if (selectKModel.getState() == 1){
                    mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_remembered);
                    mvpView.getTvRemember().setTextColor(Color.parseColor("#188EEE"));
                }else {
                    mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_remember);
                    mvpView.getTvRemember().setTextColor(Color.parseColor("#999999"));
                }
            }

            // State 2 shows the unlock dialog whenever such a page becomes current.
            if (selectKModel.getState() == 2){
                lock(false);
            }
        }

    }
    //知识点解锁提示
    public void lock(boolean isDownload){
        // Defaults are replaced by the response's tips2/TipsBox2 for a download lock or
        // tips1/TipsBox1 for a page lock. Only non-empty values override.
        String tips = "邀请<font color='#FF0000'>1位新用户</font>助力，解锁当前知识点"+(isDownload?"，方可下载":"");
        String btnName = "立即邀请";
        String btnLeft = "取消";
        String url = "";
        if (isDownload){
            if (!TextUtils.isEmpty(kdModel.getTips2())) tips = kdModel.getTips2();
            if (kdModel.getTipsBox2()!=null){
                if (!TextUtils.isEmpty(kdModel.getTipsBox2().getButtonText())) btnName = kdModel.getTipsBox2().getButtonText();
                if (!TextUtils.isEmpty(kdModel.getTipsBox2().getUrl())) url = kdModel.getTipsBox2().getUrl();
            }
        }else {
            if (!TextUtils.isEmpty(kdModel.getTips1())) tips = kdModel.getTips1();
            // The left button reads back on the first page and previous elsewhere, matching what
            // cancel does.
            btnLeft = (index==0?"返回":"上一个");
            if (kdModel.getTipsBox1()!=null){
                if (!TextUtils.isEmpty(kdModel.getTipsBox1().getButtonText())) btnName = kdModel.getTipsBox1().getButtonText();
                if (!TextUtils.isEmpty(kdModel.getTipsBox1().getUrl())) url = kdModel.getTipsBox1().getUrl();
            }
        }
        // Copied to an effectively final local so the anonymous listener can capture it.
        String finalUrl = url;
        new DialogUtil().show4(mvpView.getActivityContext(), "提示", tips, btnName, btnLeft, new DialogUtil.DialogButtonListener() {
            @Override
            public void sure() {
                // Starts invite with the chosen url; for a page lock the pager then moves back one
                // page when not on the first.
                invite(finalUrl);
                if (!isDownload){
                    if (index != 0){
                        if (index == 0){
                            refreshData();
                        }else {
                            index--;
                            mvpView.getVpKnowledge().setCurrentItem(index);
                        }
                    }
                }
            }

            @Override
            public void cancel() {

                // Cancelling a page lock leaves the screen on the first page, otherwise it steps
                // back one page away from the locked one.
                if (!isDownload){
                    if (index == 0){
                        mvpView.getThisActivity().finish();
                    }else {
                        index--;
                        mvpView.getVpKnowledge().setCurrentItem(index);
                    }
                }

            }
        });
    }
    //刷新
    public void refreshData(){
        // Returns to the full list from the first page with a new adapter. Selecting tab 0 from
        // another tab also triggers the tab listener's own getData.
        index = 0;
        listType = 1;
        mExamplePagerAdapter = null;
        mvpView.getTlKnowledge().getTabAt(0).select();
        getData();
    }
    //解绑定
    public void unRegister(){
        // Delegates to the shared DownloadHelper instance.
        DownloadHelper.getInstance().unRegister();
    }


    /**
     * 设置模式
     */
    void setModelType(ModelType modelType){
        // Only listen relabels the bottom buttons as recite, hide tips and play; any other mode
        // just sets the field.
        this.modelType = modelType;
        if (modelType == ModelType.listen){
            mvpView.getIvLast().setImageResource(R.mipmap.knowledge_recite);
            mvpView.getTvLast().setText("背诵");
            mvpView.getIvNext().setImageResource(R.mipmap.knowledge_hide);
            mvpView.getTvNext().setText("隐藏提示");
            mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_play);
            mvpView.getTvRemember().setText("播放");
        }
    }
    //看背诵-背诵模式
    void changeRecite(){
        // Switches to recite and pushes the mode to every page, not only the current one.
        modelType = ModelType.recite;
        mvpView.getIvNext().setImageResource(R.mipmap.knowledge_tips);
        mvpView.getTvNext().setText("查看提示");
        for (KnowledgeDetailF f : fList){
            f.changeTextView(modelType == ModelType.recite);
        }
    }
    //看背诵-背诵/隐藏模式切换
    void changeTips(){
        // Toggles between recite and listen. The next button's label names the action that the
        // next press will take.
        if (modelType == ModelType.recite){
            //背诵切换隐藏提示
            modelType = ModelType.listen;
            mvpView.getIvNext().setImageResource(R.mipmap.knowledge_hide);
            mvpView.getTvNext().setText("隐藏提示");
        }else {
            //隐藏提示切换背诵
            modelType = ModelType.recite;
            mvpView.getIvNext().setImageResource(R.mipmap.knowledge_tips);
            mvpView.getTvNext().setText("查看提示");
        }
        for (KnowledgeDetailF f : fList){
            f.changeTextView(modelType == ModelType.recite);
        }
    }
    //听背诵 播放切换
    void playSpeech(){
        // Any playback press forces listen mode, so a recite view switches back to the hidden-tips
        // form.
        modelType = ModelType.listen;
        mvpView.getIvNext().setImageResource(R.mipmap.knowledge_hide);
        mvpView.getTvNext().setText("隐藏提示");

        // isSpeaking is false before the engine exists, so the first press creates it.
        if (isSpeaking()){
            stopSpeak();
            mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_play);
            mvpView.getTvRemember().setText("播放");
        }else {
            // Speaks the item's name and audio content joined by a full stop. selectKModel must
            // already be set, which refreshIndexTotal does once pages exist.
            speakText(selectKModel.getName()+"。"+selectKModel.getAudiocontent());
            mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_pause);
            mvpView.getTvRemember().setText("停止");
        }
        for (KnowledgeDetailF f : fList){
            f.changeTextView(modelType == ModelType.recite);
        }
    }


    //语音播报
    TextToSpeech textToSpeech;
    /**
     * The first call creates the engine and speaks from onInit once it is ready; later calls speak
     * directly. The init listener captures the text, so creation speaks only that first text.
     */
    void speakText(String text){
        if (textToSpeech == null){
            textToSpeech = new TextToSpeech(mvpView.getActivityContext(), new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    // Nothing is spoken if initialisation failed or the engine was closed before
                    // onInit ran.
                    if (textToSpeech != null&&status == TextToSpeech.SUCCESS){
                        int result = textToSpeech.setLanguage(Locale.CHINA);
                        // A missing or unsupported Chinese locale only shows a toast.
                        if (result==TextToSpeech.LANG_MISSING_DATA || result==TextToSpeech.LANG_NOT_SUPPORTED){
                            SimpleUtils.setToast("语言不可用,不支持语音播报功能!");
                        }else {
                            textToSpeech.setPitch(1f);//设置音调
                            textToSpeech.setSpeechRate(1f);//设置语速
                            //设置播放完成监听,注意,传入监听必须在播放之前调用才有效
                            speakProgressListener();

                            speak(text);
                        }
                    }
                }
            });
        }else if (!TextUtils.isEmpty(text)){
            speak(text);
        }

    }
    /**
     * QUEUE_FLUSH drops anything queued, so a new item interrupts the current one. The fixed
     * utterance id is what the progress listener receives.
     */
    void speak(String text){
        if (textToSpeech!=null&&!TextUtils.isEmpty(text)){
            textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "KnowledgeDetail");
        }

    }
    boolean isSpeaking(){
        if (textToSpeech!=null){
            return textToSpeech.isSpeaking();
        }else {
            return false;
        }
    }
    /**
     * Must be attached before the first speak so that onDone fires for it.
     */
    void speakProgressListener(){
        if (textToSpeech!=null){
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String utteranceId) { }
                @Override
                public void onDone(String utteranceId) {
                    // Progress callbacks may run off the main thread, so the button reset is
                    // posted to the main looper.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            mvpView.getIvRemember().setImageResource(R.mipmap.knowledge_play);
                            mvpView.getTvRemember().setText("播放");
                        }
                    });
                    SimpleUtils.setLog("onDone");
                }

                @Override
                public void onError(String utteranceId) {}
            });
        }
    }
    void stopSpeak(){
        if (textToSpeech!=null) textToSpeech.stop();
    }
    //语音关闭
    public void closeSpeakText(){
        // Stops, shuts down and drops the engine, so the next playback builds a new one. A late
        // onInit then sees null and skips speaking.
        if (textToSpeech!=null){
            textToSpeech.stop();
            textToSpeech.shutdown();
            textToSpeech = null;
        }
    }
}
