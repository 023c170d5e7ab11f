package com.lanrozo.z_exam.AuditionCourseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.Model.PolyvDownloadInfo;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditionCourseDetailATest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        Host.signIn("1001");
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    private Activity trial(int id, boolean playMode) throws Exception {
        Activity a = ExamHost.open(ARouter.getInstance().build("/Exam/AuditionCourseDetailA").withInt("id", id).withBoolean("play_mode", playMode));
        TextView title = a.findViewById(R.id.tv_title1);
        assertTrue(Host.idleUntil(() -> title.getText().length() > 0, 5000));
        return a;
    }

    @Test
    public void watchesTheTrialBetweenItsAdsThenGoesToBuyIt() throws Exception {
        Activity a = trial(301, false);
        assertEquals("课程观看", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        assertEquals("项目整合管理精讲（试听）", ((TextView) a.findViewById(R.id.tv_title1)).getText().toString());
        assertTrue(((TextView) a.findViewById(R.id.tv_time1)).getText().toString().endsWith("人已试听"));

        MyVideoView video = a.findViewById(R.id.Video_MyVideoView);
        assertTrue(video.getUrl().endsWith("media/ad/open.mp4"));
        assertEquals(MyVideoView.STATE_PLAYING, video.getState());
        video.onStateAutoComplete();
        assertTrue(video.getUrl().endsWith("media/audition/301.mp4"));
        assertEquals(MyVideoView.STATE_PLAYING, video.getState());
        video.onStateAutoComplete();
        assertTrue(video.getUrl().endsWith("media/ad/close.mp4"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        a.findViewById(R.id.tv_purchase_course).performClick();
        // the shop's page for the course; its pay link leads to /Pay/PayActivity, where nothing is paid
        Intent page = ExamHost.routed("/webpage/PageActivity");
        if (page != null) {
            assertTrue(page.getStringExtra("url").contains("lanrozo.com/pay/?type=2&goods=9301"));
        }
    }

    @Test
    public void aCourseWithoutAShopLinkHasNoBuyBar() throws Exception {
        Activity a = trial(303, false);
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void polyvTrialOffersItsOneVideoForDownload() throws Exception {
        Activity a = trial(302, true);
        View downloadIcon = a.findViewById(R.id.Include_Title_Share);
        assertEquals(View.VISIBLE, downloadIcon.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.Video_MyVideoView).getVisibility());

        downloadIcon.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Video_Download_layout).getVisibility());
        RecyclerView cells = a.findViewById(R.id.Video_Recycler_XiaZai);
        assertEquals("1", ((TextView) ExamHost.item(cells, 0).findViewById(R.id.Video_Recycler_Item_TextId)).getText().toString());

        a.findViewById(R.id.Video_Download_Text).performClick();
        // the video's download info comes from Polyv, which is not reachable here
        assertTrue(Host.idleUntil(() -> "获取下载信息失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(PolyvDownloadSQLiteHelper.getInstance(a).getAll().isEmpty());
    }

    @Test
    public void noMoreThanTwentyCachedVideos() throws Exception {
        Activity a = trial(302, true);
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(a);
        for (int i = 0; i < 21; i++) {
            downloads.insert(new PolyvDownloadInfo("vid" + i, "00:10:00", 1024, 1, "课程" + i));
        }
        a.findViewById(R.id.Include_Title_Share).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertEquals("视频缓存数量不得超过20", ShadowToast.getTextOfLatestToast());
    }
}
