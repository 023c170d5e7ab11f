/*
 * Hosts the private-letter detail screen and re-requests its letters on a timer while the screen
 * is visible. onCreate fills msgId, msgType, bstype and ztname from the launching intent, attaches
 * the presenter, looks up the views and calls init. onResume calls the presenter's startTime.
 * startHandler, part of the view interface, posts a repeating runnable that asks the presenter for
 * letters after its last id. onStop and onDestroy remove that runnable, so the requests stop once
 * the screen is hidden.
 */
package com.lanrozo.z_me.PrivateLetterDetail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanrozo.z_base.MvpActivity;
import com.lanrozo.z_common.Util.SimpleUtils;
import com.lanrozo.z_me.R;
import com.lihang.ShadowLayout;

@Route(path = "/Me/PrivateLetterDetailActivity")
public class PrivateLetterDetailActivity extends MvpActivity<PrivateLetterDetailPresenter> implements PrivateLetterDetailView {

    private ImageView Include_Title_Close;
    private TextView Include_Title_Text;
    private ImageView Include_Title_Share;
    private ShadowLayout slNoticeBg;
    private TextView tvNoticeContent;
    private LinearLayout llLetterBg;
    private RecyclerView rlLetter;
    private SwipeRefreshLayout srlLetter;
    private RelativeLayout noDataView;
    private ShadowLayout slNewMsgBg;
    private PrivateLetterSendView sendView;
    /**
     * Set only by startHandler and null until it runs with a positive interval, which is why
     * onStop and onDestroy check both before removing callbacks.
     */
    private Handler handler;
    private Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Clears the window background so only the inflated layout draws.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.private_letter_detail_layout);
        // Runs before attachView and init so that the routed fields already hold the intent's
        // values when the presenter is attached and initialised.
        ARouter.getInstance().inject(this);
        mvpPresenter.attachView(this);
        getViews();
        mvpPresenter.init();
    }

    @Override
    protected PrivateLetterDetailPresenter createPresenter() {
        return new PrivateLetterDetailPresenter();
    }

    @Override
    protected void onDestroy() {
        SimpleUtils.setLog("onDestroy");
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    @Override
    public void startHandler(int timeSecond) {
        // Zero or negative seconds turns the timer off altogether.
        if (timeSecond <= 0) {
            return;
        }
        // Seconds to milliseconds, e.g. 5 becomes 5000; the first request also waits one full
        // interval.
        int mInterval = timeSecond * 1000;
        // A Handler made without arguments posts to the looper of the calling thread.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                SimpleUtils.setLog("sdasdsadasdasdasdasdasdasd");
                mvpPresenter.getPrivateLetterDetail(null, mvpPresenter.getLastId());
                // Reposts itself after each request, so requests repeat every interval until its
                // callbacks are removed.
                handler.postDelayed(this, mInterval);
            }
        };
        handler.postDelayed(runnable, mInterval);
    }

    @Override
    protected void onStop() {
        if (handler != null && runnable != null) {
            // Removing the callbacks here stops requests while the screen is hidden; when the
            // screen returns, onResume calls the presenter's startTime.
            handler.removeCallbacks(runnable);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        mvpPresenter.startTime();
        super.onResume();
    }

    @Override
    public void getViews() {
        Include_Title_Close = (ImageView) findViewById(R.id.Include_Title_Close);
        Include_Title_Text = (TextView) findViewById(R.id.Include_Title_Text);
        Include_Title_Share = (ImageView) findViewById(R.id.Include_Title_Share);
        slNoticeBg = (ShadowLayout) findViewById(R.id.sl_notice_bg);
        tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);
        rlLetter = (RecyclerView) findViewById(R.id.rl_letter);
        srlLetter = (SwipeRefreshLayout) findViewById(R.id.srl_letter);
        llLetterBg = (LinearLayout) findViewById(R.id.ll_letter_bg);
        noDataView = (RelativeLayout) findViewById(R.id.no_data_layout);
        slNewMsgBg = (ShadowLayout) findViewById(R.id.sl_new_msg_bg);
        sendView = (PrivateLetterSendView) findViewById(R.id.send_view);
    }

    @Override
    public ImageView Include_Title_Close() {
        return Include_Title_Close;
    }

    @Override
    public ImageView Include_Title_Share() {
        return Include_Title_Share;
    }

    @Override
    public TextView Include_Title_Text() {
        return Include_Title_Text;
    }

    @Override
    public ShadowLayout getSlNoticeBg() {
        return slNoticeBg;
    }

    @Override
    public TextView getTvNoticeContent() {
        return tvNoticeContent;
    }

    @Override
    public LinearLayout getLlLetterBg() {
        return llLetterBg;
    }

    @Override
    public RecyclerView getRlLetter() {
        return rlLetter;
    }

    @Override
    public SwipeRefreshLayout getSrlLetter() {
        return srlLetter;
    }

    @Override
    public RelativeLayout getNoDataView() {
        return noDataView;
    }

    @Override
    public ShadowLayout getSlNewMsgBg() {
        return slNewMsgBg;
    }

    @Override
    public PrivateLetterSendView getSendView() {
        return sendView;
    }

    // Filled from the launching intent by the ARouter injector
    public String msgId;
    public int msgType;
    public int bstype;
    public String ztname;

    /**
     * These getters return the values injected from the intent, or the field defaults (null or 0)
     * when a key was missing.
     */
    @Override
    public String getMsgId() {
        return msgId;
    }

    @Override
    public int getMsgType() {
        return msgType;
    }

    @Override
    public int getBstype() {
        return bstype;
    }

    @Override
    public String getZtname() {
        return ztname;
    }

    @Override
    public Context getActivityContext() {
        return this;
    }

    @Override
    public Activity getThisActivity() {
        return this;
    }
}
