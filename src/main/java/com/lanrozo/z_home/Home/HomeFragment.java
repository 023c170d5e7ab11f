/*
 * Hosts the home screen as a fragment whose many widgets are bound once in getViews and handed to
 * HomePresenter through HomeView getters. onViewCreated attaches the presenter, registers for
 * EventBus string events, binds the views and then starts the presenter. Incoming event strings
 * either call getHomeDate and autoLoginWebView on the presenter, or switch pages through
 * MainPageJump or the presenter's navigationExam. The fragment also drives the presenter's
 * polyvPlayerView, stopping it in onStop and destroying it in onDestroy. It keeps an eid value and
 * a MainPageJump reference exposed through getters.
 */
package com.lanrozo.z_home.Home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrozo.z_base.MvpFragment;
import com.lanrozo.z_common.MainPageJump;
import com.lanrozo.z_common.Util.DialogUtil;
import com.lanrozo.z_common.VerticalSwipeRefreshLayout;
import com.lanrozo.z_home.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends MvpFragment<HomePresenter> implements HomeView {
    private LinearLayout llHome;
    private TextView tvSearch;
    private LinearLayout llMainUser;
    private ImageView Main_User;
    private ImageView ivSearchVoice;
    private RelativeLayout rlExamHome;
    private ImageView ivClose;
    private LinearLayout llExamTitle;
    private TextView tvTitleName;
    private LinearLayout llExamSearch;
    private LinearLayout llExamService;
    private VerticalSwipeRefreshLayout Home_SwipeRefreshLayout;
    private NestedScrollView homeNestedScrollView;
    private BGABanner Main_BGABanner;
    private LinearLayout llNavigationBg;
    private HorizontalScrollView hsHomeItemScrollview;
    private RecyclerView rvMenu;
    private SeekBar seekBar;
    private RelativeLayout rlExamMore;
    private TextView tvExamMore;
    private RecyclerView examMoreRecyclerView;
    private RecyclerView rvHome;
    private ImageView Home_Top_Image;
    private ImageView Home_Service_Image;
    private ImageView ivExit;
    private int eid=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with a null parent and attachToRoot false, so the root's layout_ attributes
        // from the XML are not applied and the view is returned for the fragment to attach.
        return inflater.inflate(R.layout.home_fragment, null, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * attachView runs first so the presenter holds this view, and getViews fills every widget
     * field before mvpPresenter.init is called last.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mvpPresenter.attachView(this);
        // onViewCreated can run again for a new view while the fragment is still registered, since
        // unregistering happens only in onDestroy. EventBus throws on a second register, so the
        // check skips it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getViews(view);
        // A clickable root consumes touches that no child handles, so they do not pass through to
        // views beneath this fragment.
        view.setClickable(true);
        mvpPresenter.init();
    }

    /**
     * Sticky delivery on the main thread: the last posted String event is also handed over at
     * registration, and the handlers can touch views directly. Branches are tried in order and the
     * first match wins; matching uses contains except in the exam case.
     */
    @Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
    public void ChangeLoginState(String mcode) {
        if (mcode.contains("ChangeLoginState")) {
            mvpPresenter.getHomeDate();
            mvpPresenter.autoLoginWebView();
        }else if(mcode.contains("PageJumpCourse")){
            mainPageJump.PageJump(3,0);
        }else if(mcode.contains("PageJumpBank")){
            mainPageJump.PageJump(1,0);
        }else if(mcode.startsWith("PageJumpExam:")){
            // For PageJumpExam:12 the split gives an empty string and 12, so navigationExam(12)
            // runs. With nothing after the prefix, fewer than two parts come back and nothing
            // happens. A non-numeric suffix makes parseInt throw NumberFormatException.
            String[] ms=mcode.split("PageJumpExam:");
            if(ms.length>1){
                mvpPresenter.navigationExam(Integer.parseInt(ms[1]));
            }
        }
    }

    /**
     * Teardown runs before super.onDestroy. The nested null checks let it pass when there is no
     * presenter or player.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DialogUtil.dismiss();
        if(mvpPresenter!=null){
            if(mvpPresenter.polyvPlayerView!=null){
                mvpPresenter.polyvPlayerView.destroy();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stops playback whenever the fragment stops, while the player itself survives until
     * onDestroy.
     */
    @Override
    public void onStop() {
        super.onStop();
        if(mvpPresenter!=null){
            if(mvpPresenter.polyvPlayerView!=null){
                mvpPresenter.polyvPlayerView.stopAll();
            }
        }
    }

    /**
     * The same stop as onStop, made public so code holding the fragment can halt playback without
     * a lifecycle change.
     */
    public void onPlayerStop(){
        if(mvpPresenter!=null){
            if(mvpPresenter.polyvPlayerView!=null){
                mvpPresenter.polyvPlayerView.stopAll();
            }
        }
    }

    @Override
    public FragmentManager getManager() {
        return getFragmentManager();
    }

    /**
     * Both getters return the inherited activity field rather than calling getActivity.
     */
    @Override
    public Context getActivityContext() {
        return activity;
    }

    @Override
    public Activity getThisActivity() {
        return activity;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    /**
     * Called from onViewCreated with the inflated root. Some ids differ from field names: rvMenu
     * comes from R.id.recyclerView and seekBar from R.id.slide_indicator_point. ivBottomAdv and
     * llBottomAdv are declared further down but also bound here.
     */
    @Override
    public void getViews(View view) {
        llHome = (LinearLayout) view.findViewById(R.id.ll_home);
        llMainUser = (LinearLayout) view.findViewById(R.id.ll_Main_User);
        Main_User = (ImageView) view.findViewById(R.id.Main_User);
        tvSearch = (TextView) view.findViewById(R.id.tv_search);
        ivSearchVoice = (ImageView) view.findViewById(R.id.iv_search_voice);
        rlExamHome = (RelativeLayout) view.findViewById(R.id.rl_exam_home);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        llExamTitle = (LinearLayout) view.findViewById(R.id.ll_exam_title);
        tvTitleName = (TextView) view.findViewById(R.id.tv_title_name);
        llExamSearch = (LinearLayout) view.findViewById(R.id.ll_exam_search);
        llExamService = (LinearLayout) view.findViewById(R.id.ll_exam_service);
        Home_SwipeRefreshLayout = (VerticalSwipeRefreshLayout) view.findViewById(R.id.Home_SwipeRefreshLayout);
        homeNestedScrollView = (NestedScrollView) view.findViewById(R.id.home_NestedScrollView);
        Main_BGABanner = (BGABanner) view.findViewById(R.id.Main_BGABanner);
        llNavigationBg = (LinearLayout) view.findViewById(R.id.ll_navigation_bg);
        hsHomeItemScrollview = (HorizontalScrollView) view.findViewById(R.id.hs_home_item_scrollview);
        rvMenu = (RecyclerView) view.findViewById(R.id.recyclerView);
        seekBar = (SeekBar) view.findViewById(R.id.slide_indicator_point);
        rlExamMore = (RelativeLayout) view.findViewById(R.id.rl_exam_more);
        tvExamMore = (TextView) view.findViewById(R.id.tv_exam_more);
        examMoreRecyclerView = (RecyclerView) view.findViewById(R.id.exam_more_recyclerView);
        rvHome = (RecyclerView) view.findViewById(R.id.rv_home);
        Home_Top_Image =(ImageView) view.findViewById(R.id.Home_Top_Image);
        Home_Service_Image =(ImageView) view.findViewById(R.id.Home_Service_Image);
        ivExit = (ImageView) view.findViewById(R.id.iv_exit);
        ivBottomAdv = (ImageView) view.findViewById(R.id.iv_bottom_adv);
        llBottomAdv = (RelativeLayout) view.findViewById(R.id.ll_bottom_adv);
    }


    @Override
    public LinearLayout getLlHome() {
        return llHome;
    }

    @Override
    public TextView getTvSearch() {
        return tvSearch;
    }

    @Override
    public LinearLayout getLlMainUser() {
        return llMainUser;
    }

    @Override
    public ImageView getMain_User() {
        return Main_User;
    }

    @Override
    public ImageView getIvSearchVoice() {
        return ivSearchVoice;
    }

    @Override
    public RelativeLayout getRlExamHome() {
        return rlExamHome;
    }

    @Override
    public ImageView getIvClose() {
        return ivClose;
    }


    @Override
    public LinearLayout getLlExamTitle() {
        return llExamTitle;
    }

    @Override
    public TextView getTvTitleName() {
        return tvTitleName;
    }

    @Override
    public LinearLayout getLlExamSearch() {
        return llExamSearch;
    }

    @Override
    public LinearLayout getLlExamService() {
        return llExamService;
    }

    @Override
    public VerticalSwipeRefreshLayout Home_SwipeRefreshLayout() {
        return Home_SwipeRefreshLayout;
    }

    @Override
    public NestedScrollView getHomeNestedScrollView() {
        return homeNestedScrollView;
    }

    @Override
    public BGABanner Main_BGABanner() {
        return Main_BGABanner;
    }

    @Override
    public LinearLayout getLlNavigationBg() {
        return llNavigationBg;
    }

    @Override
    public HorizontalScrollView getHomeItemScrollview() {
        return hsHomeItemScrollview;
    }

    @Override
    public RecyclerView getRvMenu() {
        return rvMenu;
    }

    @Override
    public SeekBar getSeekBar() {
        return seekBar;
    }

    @Override
    public RelativeLayout getRlExamMore() {
        return rlExamMore;
    }

    @Override
    public TextView getTvExamMore() {
        return tvExamMore;
    }

    @Override
    public RecyclerView getExamMoreRecyclerView() {
        return examMoreRecyclerView;
    }


    @Override
    public ImageView Home_Service_Image() {
        return Home_Service_Image;
    }

    @Override
    public ImageView Home_Top_Image() {
        return Home_Top_Image;
    }

    @Override
    public ImageView getIvExit() {
        return ivExit;
    }

    /**
     * Null until setMainPageJump stores a value, yet ChangeLoginState calls PageJump on it
     * directly, so the setter must run before those events arrive.
     */
    private MainPageJump mainPageJump;

    @Override
    public MainPageJump getMainPageJump() {
        return mainPageJump;
    }

    @Override
    public void setMainPageJump(MainPageJump mainPageJump) {
        this.mainPageJump=mainPageJump;
    }

    @Override
    public ImageView getIvBottomAdv() {
        return ivBottomAdv;
    }
    private ImageView ivBottomAdv;

    @Override
    public RelativeLayout getLLBottomAdv() {
        return llBottomAdv;
    }

    private RelativeLayout llBottomAdv;

    @Override
    public RecyclerView getRvHome() {
        return rvHome;
    }

    /**
     * eid starts at 0 and changes only through setEid.
     */
    @Override
    public int getEid() {
        return eid;
    }

    public void setEid(int eid) {
        this.eid = eid;
    }
}
