/*
 * Tests DownloadHelper end to end. A helper posts a comment carrying a 2048-byte picture to the
 * backend and reads back its stored path, then downloadFile is called from a bare activity. The
 * same confirm dialog first asks to download, changes its title once the file is saved, and on a
 * second confirm starts an ACTION_VIEW intent.
 */
package com.lanrozo.z_common.Util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanrozo.host.Host;
import com.lanrozo.z_common.R;

import java.io.File;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {

    @After
    public void tearDown() {
        // DownloadHelper is a singleton, and unRegister resets it between tests.
        DownloadHelper.getInstance().unRegister();
        Glide.tearDown();
        ARouter.openDebug();
        ARouter.getInstance().destroy();
    }

    /** A file the server holds: a picture another user attached to a comment (posted through the server's API). */
    private static String fileOnServer() throws Exception {
        String base = Host.backend().baseUrl();
        OkHttpClient client = new OkHttpClient();
        // Only the length matters later, because the saved file must be exactly these 2048 bytes.
        byte[] picture = new byte[2048];
        picture[0] = (byte) 0xFF;
        picture[1] = (byte) 0xD8;
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", "tok-1002")
                .addFormDataPart("forumid", "5106")
                .addFormDataPart("domain", "shiti")
                .addFormDataPart("comment", "true")
                .addFormDataPart("content", "附图")
                .addFormDataPart("imgfile", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), picture))
                .build();
        // Posted with token tok-1002 to forum 5106; the response is closed unread.
        client.newCall(new Request.Builder().url(base + "appcode/AddComment.ashx").post(body).build()).execute().close();
        try (Response list = client.newCall(new Request.Builder().url(base + "appcode/GetComment.ashx")
                .post(new FormBody.Builder().add("ForumID", "5106").build()).build()).execute()) {
            JsonObject data = JsonParser.parseString(list.body().string()).getAsJsonObject().getAsJsonObject("data");
            // Returns the imgpath of the first comment that GetComment lists for forum 5106.
            return data.getAsJsonArray("DataList").get(0).getAsJsonObject().get("imgpath").getAsString();
        }
    }

    @Test
    public void downloadsAFileThenOpensIt() throws Exception {
        String url = fileOnServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadHelper.getInstance().downloadFile(url, "讲义附图.jpg", activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title view is kept so the wait below can watch the same dialog change its text.
        TextView title = dialog.findViewById(R.id.tv_title);
        assertEquals("是否下载", title.getText().toString());
        assertEquals("讲义附图.jpg", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());

        dialog.findViewById(R.id.btnSure).performClick();
        // The download runs after the click, so this waits up to 8 s for the title to report
        // success.
        assertTrue(Host.idleUntil(() -> "文件下载成功，是否打开".equals(title.getText().toString()), 8000));
        File saved = new File(activity.getExternalFilesDir(null), "lanrozoDownload/讲义附图.jpg");
        assertEquals(2048, saved.length());

        // In the finished state btnSure opens the file instead of downloading again.
        dialog.findViewById(R.id.btnSure).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
    }
}
