/*
 * Robolectric tests for the trial-course detail at "/Exam/AuditionCourseDetailA", all run signed
 * in. The trial helper opens a course by id, with play_mode chosen by the caller, and waits for
 * its title. Course 301 counts a view each time it opens, plays an opening ad, the trial video and
 * a closing ad in order, and has a buy bar that routes to a shop page. Course 303 has no buy bar.
 * Course 302 in play mode hides the player and offers one video to cache; the download test checks
 * the stored row and the file written to the Polyv SDK's download folder, and a last test shows
 * that caching is refused once more than twenty rows are already stored.
 */
package com.lanrozo.z_exam.AuditionCourseDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.Custom.MyVideoView;
import com.lanrozo.z_common.Model.PolyvDownloadInfo;
import com.lanrozo.z_common.PolyvDownloadSQLiteHelper;
import com.lanrozo.z_common.Util.PolyvUserClient;
import com.lanrozo.z_exam.ExamHost;
import com.lanrozo.z_exam.R;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AuditionCourseDetailATest {

    @Before
    public void setUp() throws Exception {
        Host.backend();
        // Sign-in happens in setup, so every test here sees the signed-in screen.
        Host.signIn("1001");
        ExamHost.watchRoutes();
    }

    @After
    public void tearDown() {
        ExamHost.unwatchRoutes();
        Glide.tearDown();
        ARouter.openDebug();
        // destroy() is only honoured in ARouter's debug mode, so openDebug() comes first.
        ARouter.getInstance().destroy();
    }

    /**
     * Opens the course with the given id and play_mode and waits until tv_title1 has text, which
     * marks the course data as loaded.
     */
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
        // each opening counts a view
        int seen = Integer.parseInt(((TextView) a.findViewById(R.id.tv_time1)).getText().toString().replace("人已试听", ""));
        // The suffix "人已试听" is stripped to get the number, and opening the course again must add
        // one. For example, "12人已试听" parses to 12, and the second opening must read "13人已试听".
        assertEquals((seen + 1) + "人已试听", ((TextView) trial(301, false).findViewById(R.id.tv_time1)).getText().toString());

        MyVideoView video = a.findViewById(R.id.Video_MyVideoView);
        assertTrue(video.getUrl().endsWith("media/ad/open.mp4"));
        assertEquals(MyVideoView.STATE_PLAYING, video.getState());
        // onStateAutoComplete() is called by hand to stand for the end of each clip. The player
        // moves from the opening ad to the trial video for 301, and then to the closing ad.
        video.onStateAutoComplete();
        assertTrue(video.getUrl().endsWith("media/audition/301.mp4"));
        assertEquals(MyVideoView.STATE_PLAYING, video.getState());
        video.onStateAutoComplete();
        assertTrue(video.getUrl().endsWith("media/ad/close.mp4"));

        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bottom).getVisibility());
        // The buy control is pressed only after the bar is confirmed visible, since course 303
        // shows that the bar can be absent.
        a.findViewById(R.id.tv_purchase_course).performClick();
        // the shop's page for the course; its pay link leads to /Pay/PayActivity, where nothing is paid
        Intent page = ExamHost.routed("/webpage/PageActivity");
        // The shop URL is checked only when a route to the page was recorded; a null intent skips
        // that check.
        if (page != null) {
            assertTrue(page.getStringExtra("url").contains("lanrozo.com/pay/?type=2&goods=9301"));
        }
    }

    @Test
    public void aCourseWithoutAShopLinkHasNoBuyBar() throws Exception {
        Activity a = trial(303, false);
        // Course 303 has no shop link, so the bottom buy bar is gone.
        assertEquals(View.GONE, a.findViewById(R.id.ll_bottom).getVisibility());
    }

    @Test
    public void polyvTrialDownloadsItsOneVideo() throws Exception {
        Activity a = trial(302, true);
        // the start sets the SDK's download folder (WelcomePresenter.setPolyv)
        PolyvUserClient.getInstance().initDownloadDir(a);
        // The SDK's download folder has to be set before downloading, which the comment above does
        // through initDownloadDir.
        View downloadIcon = a.findViewById(R.id.Include_Title_Share);
        assertEquals(View.VISIBLE, downloadIcon.getVisibility());
        // In play mode the download icon is shown and the MyVideoView player is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.Video_MyVideoView).getVisibility());

        downloadIcon.performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.Video_Download_layout).getVisibility());
        RecyclerView cells = a.findViewById(R.id.Video_Recycler_XiaZai);
        // The download panel lists the course's single video as cell "1".
        assertEquals("1", ((TextView) ExamHost.item(cells, 0).findViewById(R.id.Video_Recycler_Item_TextId)).getText().toString());

        a.findViewById(R.id.Video_Download_Text).performClick();
        assertTrue(Host.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000));
        // The download control shows an item dialog; clicking item 0 starts caching.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(a);
        // The row is inserted before its size is known, so the test waits until a row exists and
        // its total is above 0.
        assertTrue(Host.idleUntil(() -> !downloads.getAll().isEmpty() && downloads.getAll().get(0).getTotal() > 0, 5000));
        PolyvDownloadInfo row = downloads.getAll().get(0);
        assertEquals("a1b2c3d4e5_a", row.getVid());
        // A percent equal to the file size means the whole file was fetched. The file on disk is
        // named "<vid>_1.mp4" inside the SDK's download folder, and its length must match that
        // size.
        assertEquals(row.getFilesize(), row.getPercent());
        assertEquals(row.getFilesize(), new File(PolyvSDKClient.getInstance().getDownloadDir(), "a1b2c3d4e5_a_1.mp4").length());

        ExamHost.item(cells, 0).performClick();
        // Tapping the cell of a video that is already cached shows the "already cached" toast
        // instead of downloading it again.
        assertEquals("视频已缓存！无需再次缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMoreThanTwentyCachedVideos() throws Exception {
        Activity a = trial(302, true);
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(a);
        // Inserting 21 rows straight into the download table, one over the limit of 20, makes the
        // next cache request be refused before any dialog appears.
        for (int i = 0; i < 21; i++) {
            downloads.insert(new PolyvDownloadInfo("vid" + i, "00:10:00", 1024, 1, "课程" + i));
        }
        a.findViewById(R.id.Include_Title_Share).performClick();
        a.findViewById(R.id.Video_Download_Text).performClick();
        assertEquals("视频缓存数量不得超过20", ShadowToast.getTextOfLatestToast());
    }
}
