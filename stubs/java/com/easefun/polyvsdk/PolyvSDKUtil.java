// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import com.easefun.polyvsdk.vo.PolyvVideoVO;
import com.lanrozo.z_common.NET.RetrofitServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class PolyvSDKUtil {

    private PolyvSDKUtil() {
    }

    /**
     * The Polyv cloud's part is played by the app's own backend: its address is the API base the app uses
     * (RetrofitServiceManager.IP, which the provider's Domainname sets), read at each call.
     */
    static String cloud(String path, String vid) throws IOException {
        return RetrofitServiceManager.IP + path + "?vid=" + URLEncoder.encode(vid == null ? "" : vid, "UTF-8");
    }

    /**
     * The video's info (definitions, running time, file sizes), fetched synchronously; call it off the main
     * thread. A video the backend refuses comes back with its error code and tips.
     */
    public static PolyvVideoVO loadVideoJSON2Video(String vid) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(cloud("polyv/videojson", vid)).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return PolyvVideoVO.fromAnswer(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } finally {
            conn.disconnect();
        }
    }

    /** The message and stack trace of e; depth limits the stack lines, a negative depth keeps all. */
    public static String getExceptionFullMessage(Throwable e, int depth) {
        if (e == null) {
            return "";
        }
        StringWriter out = new StringWriter();
        e.printStackTrace(new PrintWriter(out));
        String text = out.toString();
        if (depth < 0) {
            return text;
        }
        String[] lines = text.split("\n");
        StringBuilder limited = new StringBuilder();
        for (int i = 0; i < lines.length && i <= depth; i++) {
            limited.append(lines[i]).append('\n');
        }
        return limited.toString();
    }
}
