// Stand-in for the Polyv live-scenes SDK (net.polyv.android:polyvSDKLiveScenes), which no registry here serves.
package com.plv.livescenes.feature.login;

/**
 * Logs a viewer into a live scene. The app only releases one it holds.
 */
public interface IPLVSceneLoginManager {

    void destroy();
}
