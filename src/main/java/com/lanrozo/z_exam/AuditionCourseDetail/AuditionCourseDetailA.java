/*
 * Plays one trial lesson on the detail screen at route /Exam/AuditionCourseDetailA, which holds
 * two players: a MyVideoView and a PolyvPlayerView. As on the list screen, route fields are
 * injected from the intent, the presenter is attached, and init runs after the views are looked
 * up. play_mode decides which player receives the destroy, resume and stop calls, while
 * MyVideoView gets resume and pause calls in both modes. Rotation hides or restores the title bar
 * and the bottom bar. A back press hides a visible video view, finishes in portrait, or clicks the
 * full-screen button in landscape.
 */
package com.lanrozo.z_exam.AuditionCourseDetail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.PolyvPlayer.PolyvPlayerView;
import com.lanrozo.z_exam.R;

@Route(path = "/Exam/AuditionCourseDetailA")
public class AuditionCourseDetailA extends MvpActivity<AuditionCourseDetailPresenter>
        implements AuditionCourseDetailView
{
    /**
     * True in portrait and false in landscape, and updated on each configuration change.
     * onBackPressed uses it to choose between finishing and clicking the full-screen button. It
     * starts true, so before any rotation, back presses follow the portrait path.
     */
    private boolean isHS = true;

    ImageView Include_Title_Close;
    TextView Include_Title_Text;
    private ImageView Include_Title_Share;
    private TextView Video_Download_Text;
    private RecyclerView Video_Recycler_XiaZai;
    private RelativeLayout Video_Download_layout;
    TextView tvTitle;
    TextView tvTime;
    TextView tvContent;
    TextView tvPurchaseCourse;
    LinearLayout llOnlineConsultation;
    MyVideoView Video_MyVideoView;
    RelativeLayout Include_Layout;
    private RelativeLayout rlVideoBg;
    View line;
    LinearLayout llBottom;
    PolyvPlayerView polyvPlayerView;


    /**
     * type, open, vsid, v, r and goods are only filled from intent extras and handed out through
     * getters. Nothing in this class reads them itself.
     */
    int type;
    int open;
    int vsid;
    String v;
    public int id_2;
    /**
     * True is also the value used when no play_mode extra is sent, and it sends lifecycle calls to
     * polyvPlayerView. False routes onDestroy to Jzvd.releaseAllVideos() instead.
     */
    public boolean play_mode = true;
    String r;
    String goods;

    @Override protected AuditionCourseDetailPresenter createPresenter() { return new AuditionCourseDetailPresenter(); }

    /**
     * Injection runs before init so the presenter sees the intent values through getId,
     * getPlayMode and the other getters. getViews runs before init so that the view getters return
     * the looked-up views rather than null.
     */
    @Override protected void onCreate(Bundle savedInstanceState)
    {
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_audition_course_detail);
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();

        mvpPresenter.init();
    }

    @Override public void getViews()
    {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Share = (ImageView) findViewById(R.id.Include_Title_Share);
        Video_Download_Text = (TextView) findViewById(R.id.Video_Download_Text);
        Video_Recycler_XiaZai = (RecyclerView) findViewById(R.id.Video_Recycler_XiaZai);
        Video_Download_layout = (RelativeLayout) findViewById(R.id.Video_Download_layout);
        tvTitle = (TextView) findViewById(R.id.tv_title1);
        tvTime = (TextView) findViewById(R.id.tv_time1);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvPurchaseCourse = (TextView) findViewById(R.id.tv_purchase_course);
        llOnlineConsultation = (LinearLayout) findViewById(R.id.ll_online_consultation);
        Video_MyVideoView = (MyVideoView) findViewById(R.id.Video_MyVideoView);
        Include_Layout = (RelativeLayout) findViewById(R.id.Include_Layout);
        rlVideoBg = (RelativeLayout) findViewById(R.id.rl_video_bg);
        line = findViewById(R.id.view_bottom);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        // This id comes from the com.lanrozo.z_course module's R class, not this module's.
        polyvPlayerView = (PolyvPlayerView) findViewById(com.lanrozo.z_course.R.id.polyv_player_view);
    }

    @Override public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // In landscape, the video's own title is shown and the title bar, divider and bottom bar
        // are hidden.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            Video_MyVideoView.titleTextView.setVisibility(View.VISIBLE);
            Include_Layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            llBottom.setVisibility(View.GONE);
            isHS = false;
        }
        else
        {
            Video_MyVideoView.titleTextView.setVisibility(View.GONE);
            Include_Layout.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            // Back in portrait, the bottom bar stays hidden only when the presenter's model is
            // loaded and its isBottom() is false. If no model exists yet (model is null), the bar
            // is shown.
            if (mvpPresenter != null && mvpPresenter.model != null && !mvpPresenter.model.isBottom())
            {
                llBottom.setVisibility(View.GONE);
            }
            else
                llBottom.setVisibility(View.VISIBLE);
            isHS = true;
        }
    }

    @Override public TextView Include_Title_Text() { return Include_Title_Text; }

    @Override public ImageView Include_Title_Close() { return Include_Title_Close; }

    @Override public ImageView getInclude_Title_Share() { return Include_Title_Share; }

    @Override public RecyclerView getVideo_Recycler_XiaZai() { return Video_Recycler_XiaZai; }

    @Override public RelativeLayout getVideo_Download_layout() { return Video_Download_layout; }

    @Override public TextView getVideo_Download_Text() { return Video_Download_Text; }

    @Override public LinearLayout getLlBottom() { return llBottom; }

    @Override public TextView tvTitle() { return tvTitle; }

    @Override public TextView tvContent() { return tvContent; }

    @Override public TextView tvTime() { return tvTime; }

    @Override public TextView tvPurchaseCourse() { return tvPurchaseCourse; }

    @Override public LinearLayout llOnlineConsultation() { return llOnlineConsultation; }

    @Override public MyVideoView Video_MyVideoView() { return Video_MyVideoView; }

    /**
     * Returns id_2, which holds the value of the "id" extra.
     */
    @Override public int getId() { return id_2; }

    @Override public boolean getPlayMode() { return play_mode; }//试听课标志位

    @Override public RelativeLayout getRlVideoBg() { return rlVideoBg; }

    @Override public int getType() { return type; }

    @Override public int getOpen() { return open; }

    @Override public int getVsid() { return vsid; }

    @Override public String getGoods() { return goods; }

    @Override public String getV() { return v; }

    @Override public String getR() { return r; }

    /**
     * Three cases, checked in order. A visible MyVideoView is hidden and the activity stays open.
     * In portrait, Jzvd handles the press and the activity then finishes. In landscape, the
     * video's full-screen button is clicked in code instead of closing the activity.
     */
    @Override public void onBackPressed()
    {
        if (Video_MyVideoView().getVisibility() == View.VISIBLE)
            Video_MyVideoView().setVisibility(View.GONE);
        else if (isHS)
        {
            Jzvd.backPress();
            super.onBackPressed();
        }
        else
            Video_MyVideoView().fullscreenButton.callOnClick();
    }

    @Override public PolyvPlayerView polyvPlayerView() { return polyvPlayerView; }

    /**
     * Only one player is released: polyvPlayerView.destroy() when play_mode is true, otherwise
     * Jzvd.releaseAllVideos().
     */
    @Override protected void onDestroy()
    {
        super.onDestroy();
        if (getPlayMode())
            polyvPlayerView.destroy();
        else
            Jzvd.releaseAllVideos();
    }

    @Override protected void onResume()
    {
        super.onResume();
        // Any exception from either call is swallowed. If goOnPlayOnResume throws, the Polyv
        // resume after it is skipped.
        try
        {
            Video_MyVideoView().goOnPlayOnResume();
            if (getPlayMode())
                polyvPlayerView.resume();
        }
        catch (Exception ignored) { }
    }

    @Override protected void onPause()
    {
        super.onPause();
        // MyVideoView is paused in both modes and any exception is swallowed. The Polyv player
        // gets no pause call here and is only stopped in onStop.
        try
        {
            Video_MyVideoView().goOnPlayOnPause();
        }
        catch (Exception ignored) { }
    }

    @Override protected void onStop()
    {
        super.onStop();
        // Uses the same play_mode switch as onDestroy. MyVideoView gets no stop call here.
        if (getPlayMode())
            polyvPlayerView.stop();
    }

    @Override public Context getActivityContext() { return this; }
    @Override public Activity getThisActivity() { return this; }
}
