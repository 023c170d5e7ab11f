// Stand-in for the Polyv VOD SDK (net.polyv.android:polyvPlayer/polyvDownload), whose dependencies no registry here serves.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

/**
 * Keeps the account settings the app hands over and the download folder; it never contacts Polyv
 * (downloads come from the stand-in backend, see PolyvSDKUtil).
 */
public class PolyvSDKClient {
    private static PolyvSDKClient instance;

    private String viewerId;
    private String userId;
    private String secretKey;
    private String readToken;
    private String writeToken;
    private boolean httpDnsEnabled;
    private Context context;
    private File downloadDir;

    private PolyvSDKClient() {
    }

    public static synchronized PolyvSDKClient getInstance() {
        if (instance == null) {
            instance = new PolyvSDKClient();
        }
        return instance;
    }

    public void setViewerId(String viewerId) {
        this.viewerId = viewerId;
    }

    public void settingsWithUserid(String userId, String secretKey, String readToken, String writeToken) {
        this.userId = userId;
        this.secretKey = secretKey;
        this.readToken = readToken;
        this.writeToken = writeToken;
    }

    public void initSetting(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    public File getDownloadDir() {
        return downloadDir;
    }

    public void enableHttpDns(boolean enable) {
        httpDnsEnabled = enable;
    }

    /** Multi-account downloading is a server-side account feature; it is never on here. */
    public boolean isMultiDownloadAccount() {
        return false;
    }
}
