/*
 * Drives a screen that shows question analyses in a ViewPager. init styles the view, then fetches
 * the question list from one of two requests, and both success paths end in setViewpager.
 * setViewpager stores the data, builds one result-mode ChoiceContentF per question and attaches
 * them to the pager. getSelectCurrent then keeps selectCurrentBean in step with the pager
 * position. The bottom-bar actions (collect, mark, correction) and the share button act on that
 * bean. The share and download floating buttons show only when their flags say the data supports
 * them, and the hide-hover theme setting can also hide them.
 */
package com.xy.pmpexam.PmpExamAnalysis;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanrozo.z_base.BasePresenter;
import com.lanrozo.z_common.Custom.IncludeTitleView;
import com.lanrozo.z_common.Model.AllDataState;
import com.lanrozo.z_common.MyFragmentPagerAdapter;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RequestObserver;
import com.lanrozo.z_common.Util.DownloadHelper;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_common.Util.ThemeManager;
import com.xy.pmpexam.R;
import com.xy.pmpexam.bean.ChoiceQuestionB;
import com.xy.pmpexam.bean.LanrozoAnalysisB;
import com.xy.pmpexam.common.AbastractDragFloatActionButton;
import com.xy.pmpexam.common.AnswerCardPopupView;
import com.xy.pmpexam.common.ExamBottomView;
import com.xy.pmpexam.common.RepeatClickUtils;
import com.xy.pmpexam.fragment.ChoiceContentF;
import com.xy.pmpexam.net.PmpExamRequestServiceFactory;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PmpExamAnalysisPresenter extends BasePresenter<PmpExamAnalysisView> {
    /**
     * Set only by setViewpager and null until a request succeeds, which is why showSheet checks it
     * before use.
     */
    ChoiceQuestionB choiceQuestionB;
    MyFragmentPagerAdapter mExamplePagerAdapter;
    /**
     * The question at the pager's current position, reassigned by getSelectCurrent. It is null
     * before the first load, so each click handler checks it first.
     */
    ChoiceQuestionB.DataBean.DatalistBean selectCurrentBean;
    /**
     * One fragment per question, appended by setViewpager and handed to the pager adapter.
     */
    List<ChoiceContentF> fragmentList = new ArrayList<>();
    /**
     * The download file name and URL stay empty until a response supplies both values non-empty.
     */
    private String downfilename="";
    private String downurl="";
    /**
     * Cleared when a drag starts and set on settling or idle, so an idle state that follows a drag
     * with no settling in between still sees false.
     */
    boolean isScrolled=false;
    /**
     * The download and share flags let hideHoverButton restore only the buttons that have
     * something to act on.
     */
    boolean isCanDownload=false;
    boolean isCanShare =false ;
    @Override
    public void init() {
        setView();
        setTheme();
        // The single-analysis request is used only when both string ids are non-empty; in every
        // other case the integer sid request is used.
        if (!TextUtils.isEmpty(mvpView.getSidStr())&&!TextUtils.isEmpty(mvpView.getAid())){
            analysisAlljiexi(mvpView.getSidStr(),mvpView.getAid());
        }else{
            alljiexi(mvpView.getSid());
        }
    }

    @Override
    public void setView() {
        // A page flag of 0 selects the all-analysis title, and any other value selects the
        // wrong-question title.
        mvpView.getIncludeTitleView().setTitleText(mvpView.getPage_flag() == 0 ? "全部解析" : "错题解析");
        setTitle_CloseOnClick();
        setFontsOnClick();
        setMyDragButtonOnClick();
        setNextLastOnClick();
        mvpView.getVpChoiceContent().setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page movement hides the soft keyboard, using the decor view's window token.
                InputMethodManager imm = (InputMethodManager) mvpView.getThisActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(mvpView.getThisActivity().getWindow().getDecorView().getWindowToken(), 0);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state){
                    case ViewPager.SCROLL_STATE_IDLE:
                        // When scrolling comes to rest, the current question and the bottom-bar
                        // state are resynced.
                        getSelectCurrent();
                                // Edge toasts need more than one page. They fire only when the
                                // pager rests on the first or last index after a drag that never
                                // reached settling.
                                if(mvpView.getVpChoiceContent().getAdapter().getCount()> 1){
                                    if(mvpView.getVpChoiceContent().getCurrentItem() == mvpView.getVpChoiceContent().getAdapter().getCount()-1&&!isScrolled) {
                                        SimpleUtils.setToast("已经是最后一题了");
                                    }
                                    if(mvpView.getVpChoiceContent().getCurrentItem() == 0&&!isScrolled) {
                                        SimpleUtils.setToast("已经是第一题了");
                                    }
                                }
                        isScrolled=true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        isScrolled=false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        isScrolled=true;
                        break;
                }
            }
        });
    }

    /**
     * 退出按钮
     */
    private void setTitle_CloseOnClick() {
        mvpView.getIncludeTitleView().setOnBackListener(new IncludeTitleView.OnBackListener() {
            @Override
            public void onBack() {
                mvpView.getThisActivity().finish();
            }
        });
    }

    /**
     * 修改字体大小的回调
     */
    private void setFontsOnClick() {
        mvpView.getIncludeTitleView().setSettings(new IncludeTitleView.OnThemeChangeListener() {
            @Override
            public void onThemeChanged() {
                setFragmentTheme();
            }

            @Override
            public void onThemeFontChanged(float f) {
                setFragmentContentSize();
            }

            @Override
            public void hideHoverButton(boolean isH) {
                // The theme's hide-hover toggle changes visibility only for buttons whose flag is
                // set, so a question without share data keeps its share button hidden.
                if(isCanShare){
                    mvpView.getMyDragButton().setVisibility(isH ? View.GONE : View.VISIBLE);
                }
                if(isCanDownload){ mvpView.getDownloadButton().setVisibility(isH ? View.GONE : View.VISIBLE);}
            }
        });
    }

    /**
     * 分享按钮
     */
    private void setMyDragButtonOnClick(){
        // The button is shown unconditionally here, but getSelectCurrent hides it again when the
        // current question lacks a share title or URL.
        mvpView.getMyDragButton().setVisibility(View.VISIBLE);
        mvpView.getMyDragButton().setOnClickListener(new AbastractDragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                if(RepeatClickUtils.repeatClick()) {
                    if(selectCurrentBean!=null) {
                        // The share uses the current question's URL and title, with the background
                        // layout passed along.
                        SimpleUtils.shareWeb(mvpView.getThisActivity(), selectCurrentBean.getShareUrl(), selectCurrentBean.getShareTitle(), 0, mvpView.getRLbg());
                    }
                }
            }
        });
        mvpView.getDownloadButton().setImage(R.mipmap.exam_pdf_icon);
        mvpView.getDownloadButton().setOnClickListener(new AbastractDragFloatActionButton.OnClickListener() {
            @Override
            public void onClick() {
                if(RepeatClickUtils.repeatClick()){
                    choiceQuestionB.getData().getDownurl();
                    // Uses the name and URL captured from the response. Both are empty until then,
                    // and the button is only made visible once they are set.
                    DownloadHelper.getInstance().downloadFile(downurl, downfilename,mvpView.getActivityContext());
                }
            }
        });
    }

    /**
     * 底部菜单的点击事件
     */
    private void setNextLastOnClick(){
        mvpView.getExamBottomView().setButtonClickListener(new ExamBottomView.ButtonClickListener() {
            @Override
            public void buttonClick(ExamBottomView.ButtonType buttonType) {
                switch (buttonType){
                    case last:
                        // Steps back one page, or shows the first-question toast at index 0.
                        if(mvpView.getVpChoiceContent().getCurrentItem()>0){
                            mvpView.getVpChoiceContent().setCurrentItem(mvpView.getVpChoiceContent().getCurrentItem()-1);
                        }else{
                            SimpleUtils.setToast("已经是第一题了");
                        }
                        break;
                    case next:
                        if(mvpView.getVpChoiceContent().getCurrentItem()<fragmentList.size()){
                            mvpView.getVpChoiceContent().setCurrentItem(mvpView.getVpChoiceContent().getCurrentItem()+1);
                        }
                        // The last-question toast is checked after moving. For example, with 5
                        // fragments, going from index 3 to 4 shows it.
                        if(mvpView.getVpChoiceContent().getCurrentItem()==fragmentList.size()-1){
                            SimpleUtils.setToast("已经是最后一题了");
                        }
                        break;
                    case answerCard:
                        showSheet();
                        break;
                    case collection:
                        addCollection();
                        break;
                    case correction:
                        if(selectCurrentBean!=null) {
                            // Opens the correction screen with the question's tid as a string.
                            RouteActivity.getErrorsCorrectActivity(selectCurrentBean.getTid() + "");
                        }
                        break;
                    case marker:
                        if (selectCurrentBean!=null) {
                            // Flips the mark flag on the bean and the bottom-bar icon together. In
                            // this class the change stays local and no request is sent.
                            if (selectCurrentBean.isMark()) {
                                mvpView.getExamBottomView().addMarker(false);
                                selectCurrentBean.setMark(false);
                            } else {
                                mvpView.getExamBottomView().addMarker(true);
                                selectCurrentBean.setMark(true);
                            }
                        }

                        break;
                }
            }
        });
    }

    public void getSelectCurrent(){
            // Bounds-checks the pager index against the data list, so an empty list leaves the
            // selection unchanged. This relies on setViewpager having already stored
            // choiceQuestionB.
            if (mvpView.getVpChoiceContent().getCurrentItem() < choiceQuestionB.getData().getDatalist().size()) {
                selectCurrentBean = choiceQuestionB.getData().getDatalist().get(mvpView.getVpChoiceContent().getCurrentItem());
                mvpView.getExamBottomView().addCollect(selectCurrentBean.isCollection());
                mvpView.getExamBottomView().addMarker(selectCurrentBean.isMark());
                // The graffiti view is keyed by the question's tid with the "shiti" type.
                mvpView.getIncludeTitleView().setGraffitiView(selectCurrentBean.getTid()+"","shiti",false);
                // Sharing needs both a share title and a share URL. When both exist, the stored
                // hide-hover preference decides visibility.
                isCanShare =  !TextUtils.isEmpty(selectCurrentBean.getShareTitle())&&!TextUtils.isEmpty(selectCurrentBean.getShareUrl());
                if (isCanShare){
                    boolean b = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
                    mvpView.getMyDragButton().setVisibility(b?View.GONE:View.VISIBLE);
                } else {
                    mvpView.getMyDragButton().setVisibility(View.GONE);
                }
            }
    }

    /**
     * 请求全部解析
     */
    void alljiexi(int tid){
        // Requests the analysis list by integer sid, passing the page flag so the server returns
        // all questions or only wrong ones.
        PmpExamRequestServiceFactory.alljiexi(mvpView.getActivityContext(), tid,mvpView.getPage_flag(),
                new RequestObserver.RequestObserverNext<ChoiceQuestionB>() {
                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void Next(ChoiceQuestionB choiceQuestionB) {
                        // State is the string "0" here, while LanrozoAnalysisB uses the int 0.
                        if ("0".equals(choiceQuestionB.getState())) {
                            //刷新页面
                            if (mvpView!=null){
                                // The view is checked for null because this callback arrives
                                // asynchronously after the request.
                                mvpView.getTvContentTitle().setText(choiceQuestionB.getData().getExamTitle());
                                setViewpager(choiceQuestionB);
                                // Download is enabled only when the response has both a file name
                                // and a URL. The flag is never cleared, so it stays true for later
                                // responses.
                                if(!TextUtils.isEmpty(choiceQuestionB.getData().getDownfilename())
                                        &&!TextUtils.isEmpty(choiceQuestionB.getData().getDownurl())){
                                    downfilename = choiceQuestionB.getData().getDownfilename();
                                   downurl= choiceQuestionB.getData().getDownurl();
                                    mvpView.getDownloadButton().setVisibility(View.VISIBLE);
                                   isCanDownload = true;
                                }
                                if (isCanDownload){
                                    // The hide-hover preference overrides the VISIBLE set just
                                    // above.
                                    boolean b = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
                                    mvpView.getDownloadButton().setVisibility(b?View.GONE:View.VISIBLE);
                                }
                                if (choiceQuestionB.getData().getAd()!=null&&!TextUtils.isEmpty(choiceQuestionB.getData().getAd().getSrc())){
                                    mvpView.getIvAdIcon().setVisibility(View.VISIBLE);
                                    // The ad image bypasses both Glide's disk cache and its memory
                                    // cache, so each load fetches the source again. A click route
                                    // is attached only when the ad has a URL.
                                    Glide.with(mvpView.getActivityContext()).load(choiceQuestionB.getData().getAd().getSrc()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mvpView.getIvAdIcon());
                                    if (!TextUtils.isEmpty(choiceQuestionB.getData().getAd().getUrl())){
                                        mvpView.getIvAdIcon().setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                RouteActivity.getPageActivity(choiceQuestionB.getData().getAd().getUrl());
                                            }
                                        });
                                    }
                                }
                            }
                        } else {
                            // Any state other than "0" shows the server's message and leaves the
                            // pager untouched.
                            SimpleUtils.setToast(choiceQuestionB.getMessage());
                        }

                    }

                    @Override
                    public void onError() {
                    }
                });
    }

    /**
     * 请求单题解析
     */
    void analysisAlljiexi(String ids,String aid){
        // Requests the analysis for the given question ids and aid, and adapts the reply into the
        // same ChoiceQuestionB shape used by the other request.
        PmpExamRequestServiceFactory.ExamMALResult(mvpView.getActivityContext(), ids,aid,
                new RequestObserver.RequestObserverNext<LanrozoAnalysisB>() {
                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void Next(LanrozoAnalysisB data) {
                        // Success here is the integer state 0.
                        if (data.getState()==0) {
                            //刷新页面
                            if (mvpView!=null){
                                mvpView.getTvContentTitle().setText(data.getData().getExamTitle());
                                // This local shadows the field; setViewpager is what stores it in
                                // the field.
                                ChoiceQuestionB choiceQuestionB = new ChoiceQuestionB();
                                //把剖析单题的数据源转换成答题成果的数据源
                                ChoiceQuestionB.DataBean dataBean = new ChoiceQuestionB.DataBean();
                                dataBean.setExamTitle(data.getData().getExamTitle());
                                dataBean.setDatalist(data.getData().getDataList());
                                choiceQuestionB.setData(dataBean);
                                setViewpager(choiceQuestionB);
                                // Same download handling as the other request: both values must be
                                // non-empty, and then the hide-hover preference decides
                                // visibility.
                                if(!TextUtils.isEmpty(data.getData().getDownfilename())
                                        &&!TextUtils.isEmpty(data.getData().getDownurl())){
                                    downfilename = data.getData().getDownfilename();
                                    downurl= data.getData().getDownurl();
                                    mvpView.getDownloadButton().setVisibility(View.VISIBLE);
                                    isCanDownload = true;
                                }
                                if (isCanDownload){
                                    boolean b = ThemeManager.getHideHoverButton(mvpView.getActivityContext());
                                    mvpView.getDownloadButton().setVisibility(b?View.GONE:View.VISIBLE);
                                }
                            }
                        } else {
                            SimpleUtils.setToast(data.getMessage());
                        }

                    }

                    @Override
                    public void onError() {
                        // A failure is only logged; the screen stays empty.
                        SimpleUtils.setLog("获取结果----》》》》》异常");
                    }
                });
    }


    /**
     * 加入收藏
     */
    private void addCollection(){
        // Needs a selected question with a non-zero tid; otherwise nothing is sent.
        if(selectCurrentBean==null){return;}
        // Captures the bean at click time. The response then marks that question as collected and
        // updates the bottom bar only if it is still the current one, compared by reference.
        final ChoiceQuestionB.DataBean.DatalistBean bean = selectCurrentBean;
        int id = bean.getTid();
        if(id==0){return;}
        PmpExamRequestServiceFactory.AddShouCang(mvpView.getActivityContext(),
                id, new RequestObserver.RequestObserverNext<AllDataState<Integer>>() {

                    @Override
                    public void getDisposable(Disposable d) {

                    }

                    @Override
                    public void Next(AllDataState<Integer> state) {
                        // States 0 and 4 both count as success: the bean is marked collected and
                        // the success toast shows. Any other state shows the server message.
                        if(state.getState() == 0 || state.getState() == 4){
                            //加入收藏
                            if (mvpView!=null){
                                bean.setCollection(true);
                                if (bean == selectCurrentBean) {
                                    mvpView.getExamBottomView().addCollect(true);
                                }
                            }
                            SimpleUtils.setToast("收藏成功");
                        }  else {
                            SimpleUtils.setToast(state.getMessage());
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
    }
    /**
     * 注册底部答题卡按钮
     */
    private void showSheet() {
        // Does nothing until data has loaded.
        if (choiceQuestionB == null) {
            return;
        }
        //自定义答题卡
        AnswerCardPopupView answerCardPopupView = new AnswerCardPopupView(
                mvpView.getActivityContext(), 2);
        // The freshly inflated layout serves only as the anchor view for showing the popup at the
        // bottom of the screen.
        View parent = LayoutInflater.from(mvpView.getActivityContext()).inflate(R.layout.pmpexam_layout, null);
        answerCardPopupView.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        // The card lists the same data list the pager pages through, so a clicked index maps
        // directly to a pager position.
        answerCardPopupView.setAnswerCardContent(choiceQuestionB.getData().getDatalist());
        answerCardPopupView.setAnswerCardListener(new AnswerCardPopupView.AnswerCardListener() {
            @Override
            public void loadMore() {

            }

            @Override
            public void clickIndex(int index) {
                // Jumps the pager to the chosen question. The settle-to-idle path then refreshes
                // the selection.
                mvpView.getVpChoiceContent().setCurrentItem(index);
            }

            @Override
            public void redoExam() {

            }

            @Override
            public void nextSubmitOnClick() {

            }

            @Override
            public void submitOnClick() {

            }
        });
    }

    /**
     * Stores the data, builds the fragments and the adapter, then syncs the selection and the
     * bottom-bar layout. It must run before getSelectCurrent or showSheet can use choiceQuestionB.
     */
    private void setViewpager(ChoiceQuestionB data) {
        this.choiceQuestionB = data;
        // An empty question list hides the bottom bar entirely.
        if (data.getData().getDatalist().size()==0){
            mvpView.getExamBottomView().setVisibility(View.GONE);
        }else { mvpView.getExamBottomView().setVisibility(View.VISIBLE);}
        for (int i = 0; i < data.getData().getDatalist().size(); i++) {
            ChoiceQuestionB.DataBean.DatalistBean mChoice =data.getData().getDatalist().get(i);
            // Each fragment is created by class name and then given its question, its index, the
            // total count, result mode and the view's aid, with the correction button left
            // visible.
            ChoiceContentF frag = (ChoiceContentF) Fragment.instantiate(mvpView.getThisActivity(),
                    ChoiceContentF.class.getName());
            frag.currentBean = mChoice;
            frag.index = i;
            frag.total = data.getData().getDatalist().size();
            frag.answerType = ChoiceContentF.AnswerType.result;
            frag.aid = mvpView.getAid();
            frag.isHideCorrectionButton = false;
            fragmentList.add(frag);
        }
        // The adapter is created only on the first call; later calls only notify it of data
        // changes.
        if (mExamplePagerAdapter == null) {
            mExamplePagerAdapter = new MyFragmentPagerAdapter(mvpView.getManager(),
                    fragmentList);
            // Keeps one page on each side of the current page alive.
            mvpView.getVpChoiceContent().setOffscreenPageLimit(1);
            mvpView.getVpChoiceContent().setAdapter(mExamplePagerAdapter);
        } else {
            mExamplePagerAdapter.notifyDataSetChanged();
        }
        getSelectCurrent();// mExamplePagerAdapter初始化后调用此方法（为了拿到数据源）
        // Question counts from 2 to 5 call lessQuestionGONE, and exactly 1 calls
        // oneQuestionGONE(false). Zero, or more than 5 questions, leaves the bottom bar's layout
        // as it is.
        if (data.getData().getDatalist().size()>1&&data.getData().getDatalist().size()<=5){
            mvpView.getExamBottomView().lessQuestionGONE();
        }else if(data.getData().getDatalist().size()==1){
            mvpView.getExamBottomView().oneQuestionGONE(false);
        }
        mvpView.getExamBottomView().showCorrectionOrMark(false,true);
    }

    /**
     * 更新字体大小
     */
    private void setFragmentContentSize(){
        // Does nothing before the adapter exists. Only fragments that are currently added get
        // refreshed; the others are skipped.
        if (mExamplePagerAdapter==null){
            return;
        }
        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF item = (ChoiceContentF)mExamplePagerAdapter.getItem(i);
            if(item.isAdded()){
                item.adapterNotifyDataSetChanged();
            }
        }
    }

    /**
     * 更新主题
     */
    private void setFragmentTheme(){
        // Re-themes the added fragments first, then this screen's own views.
        if (mExamplePagerAdapter==null){
            return;
        }
        for (int i = 0; i < mExamplePagerAdapter.getCount(); i++) {
            ChoiceContentF item = (ChoiceContentF)mExamplePagerAdapter.getItem(i);
            if(item.isAdded()){
                item.setFragmentTheme();
            }
        }
        setTheme();
    }

    /**
     *设置主题色
     */
    private void setTheme(){
        // Reads colors from ThemeManager for the title, background, title bar and bottom bar. It
        // runs at init and again after every theme change.
        mvpView.getTvContentTitle().setTextColor(ThemeManager.getLabelColor(mvpView.getActivityContext()));
        mvpView.getTvContentTitle().setBackgroundColor(ThemeManager.getTopColor(mvpView.getActivityContext()));
        mvpView.getRLbg().setBackgroundColor(ThemeManager.getLightColor(mvpView.getActivityContext()));
        mvpView.getIncludeTitleView().themChange();
        mvpView.getExamBottomView().themChange();

    }

}
