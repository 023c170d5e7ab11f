/*
 * Robolectric tests of the study-materials screen and of file downloads. The first lists one
 * exam's materials in collapsible groups and follows a material to its forum thread. The second
 * opens a thread whose body links a zip, follows the link into the in-app page and drives the
 * download through the page's download listener and confirmation dialog. It then finds the
 * finished file in the download list and deletes it, checking the row, the download entity and the
 * file on disk.
 */
package com.lanrozo.WangKao.DataDownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanrozo.WangKao.BBSDetail.BBSDetailActivity;
import com.lanrozo.WangKao.R;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.MyRoute.RouteActivity;
import com.lanrozo.z_common.NET.RetrofitServiceManager;
import com.lanrozo.z_webpage.Page.PageActivity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Study materials of an exam, downloading one from its thread, and the download list. */
@RunWith(RobolectricTestRunner.class)
public class DataDownloadActivityTest {

    /**
     * Every thread screen a test opens goes here, so tearDown can unregister each one from the
     * default EventBus before the next test.
     */
    private final List<Activity> threads = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Host.backend();
    }

    @After
    public void tearDown() {
        for (Activity a : threads) {
            EventBus.getDefault().unregister(a);
        }
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** Opens the materials page as the home tab's download entry does (RouteActivity.getDataDownloadActivity). */
    private static Activity openDownloads(int eid) throws Exception {
        // eid picks the exam; openDownloads(0) is used only to reach the screen's download tab.
        RouteActivity.getDataDownloadActivity(eid, 3);
        Activity a = Host.next();
        assertTrue(a instanceof DataDownloadActivity);
        return a;
    }

    private static String title(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    private static View item(RecyclerView rv, int position) {
        // Scrolling first matters because a recycler only has view holders for rows it has laid
        // out; without it and the idle, an off-screen row would give null.
        rv.scrollToPosition(position);
        Host.idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void listsTheMaterialsOfOneExamInGroups() throws Exception {
        Activity a = openDownloads(1);
        assertEquals("资料下载", ((TextView) a.findViewById(R.id.Include_Title_Text)).getText().toString());
        RecyclerView data = a.findViewById(R.id.rv_data);
        // two closed groups, then "[全部]" with the exam's three materials
        assertTrue(Host.idleUntil(() -> data.getAdapter() != null && data.getAdapter().getItemCount() == 6, 5000));
        assertEquals("备考讲义", title(item(data, 0), R.id.tv_data_title));
        assertEquals("真题试卷", title(item(data, 1), R.id.tv_data_title));
        assertEquals("[全部]", title(item(data, 2), R.id.tv_data_title));
        // Opening the closed second group inserts its two materials right after it, so the count
        // goes from 6 to 8 and row 2 becomes its first material instead of [全部].
        item(data, 1).performClick();
        Host.idle();
        assertEquals(8, data.getAdapter().getItemCount());
        View material = item(data, 2);
        assertEquals("2023年上半年系统集成真题（含答案）", title(material, R.id.tv_content));
        material.performClick();
        Activity thread = Host.next();
        assertTrue(thread instanceof BBSDetailActivity);
        threads.add(thread);
        // The material's row leads to its forum thread, id 302, which the thread screen exposes
        // through getBid().
        assertEquals(302, ((BBSDetailActivity) thread).getBid());
    }

    @Test
    public void downloadsAMaterialFromItsThreadAndDeletesIt() throws Exception {
        // Thread 301's body holds the zip's link; the wait covers the body loading.
        RouteActivity.getBBSDetailActivity(301, 3);
        Activity thread = Host.next();
        threads.add(thread);
        TextView content = thread.findViewById(R.id.tv_content);
        assertTrue(Host.idleUntil(() -> content.getText().toString().contains("jc-2023b.zip"), 5000));

        // the link opens the in-app page at the backend's address
        Spanned text = (Spanned) content.getText();
        // Invokes the first link span with the text view, as a tap on the link would.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(content);
        Activity page = Host.next();
        assertTrue(page instanceof PageActivity);
        String url = RetrofitServiceManager.IP + "upload/datum/jc-2023b.zip";
        WebView web = page.findViewById(R.id.Page_WebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // the web engine's part: the address answers with an attachment, which the page hands to its download listener
        shadowOf(web).getDownloadListener().onDownloadStart(url, "", "attachment; filename=jc-2023b.zip", "application/zip", -1);
        // The page asks before downloading; confirming with btnSure starts the download task.
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals("是否下载", ((TextView) ask.findViewById(com.lanrozo.z_common.R.id.tv_title)).getText().toString());
        ask.findViewById(com.lanrozo.z_common.R.id.btnSure).performClick();
        // The file is expected in lanrozoDownload under the app's external files dir, named
        // jc-2023b.zip.
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "lanrozoDownload/jc-2023b.zip");
        // A one-slot array lets the lambda keep the entity it last fetched; the wait ends when
        // Aria holds an entity for the URL that is complete, or after 10000 ms.
        DownloadEntity[] task = new DownloadEntity[1];
        assertTrue(Host.idleUntil(() -> (task[0] = Aria.download(this).getDownloadEntity(url)) != null && task[0].isComplete(), 10000));
        // The saved bytes must equal what a direct read of the same URL returns.
        assertArrayEquals(served(url), java.nio.file.Files.readAllBytes(file.toPath()));

        Activity downloads = openDownloads(0);
        ((TabLayout) downloads.findViewById(R.id.tb_data_download)).getTabAt(1).select();
        RecyclerView list = downloads.findViewById(R.id.rv_download_data);
        assertTrue(Host.idleUntil(() -> list.getVisibility() == View.VISIBLE && rowOf(list, "jc-2023b.zip") >= 0, 5000));
        View row = item(list, rowOf(list, "jc-2023b.zip"));
        // A completed row shows a status starting with the success text and the "查看" action in
        // place of progress.
        assertTrue(title(row, R.id.tv_status).startsWith("下载成功"));
        assertEquals("查看", title(row, R.id.tv_pb_title));

        // ll_right deletes the download: afterwards the row is gone, Aria has no entity for the
        // URL and the file is removed from disk.
        row.findViewById(R.id.ll_right).performClick();
        Host.idle();
        assertEquals(-1, rowOf(list, "jc-2023b.zip"));
        assertNull(Aria.download(this).getDownloadEntity(url));
        assertFalse(file.exists());
    }

    /**
     * Searches the adapter's data rather than the views, so rows that are off screen count too; -1
     * means absent, which the delete check relies on.
     */
    private static int rowOf(RecyclerView list, String name) {
        List<?> rows = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(((DownloadEntity) rows.get(i)).getFileName())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Reads the URL with the JDK's own stream, apart from the app's download path, to give the
     * expected bytes.
     */
    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
