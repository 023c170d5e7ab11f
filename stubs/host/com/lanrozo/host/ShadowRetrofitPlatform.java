// Host part under Robolectric (not the app): Retrofit's Android platform, which on a device delivers Callbacks on the main thread.
package com.lanrozo.host;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Retrofit picks its platform by the VM's name: on Dalvik/ART it posts Call.enqueue callbacks to the main looper, on
 * the JVM it runs them on OkHttp's thread, where the app's callbacks (Glide, views) refuse to work. This shadow gives
 * the JVM platform the Android one's callback executor. Registered in robolectric.properties (shadows=..., and
 * instrumentedPackages=retrofit2 so the class can be shadowed).
 */
@Implements(className = "retrofit2.Platform", isInAndroidSdk = false)
public class ShadowRetrofitPlatform {

    @Implementation
    protected Executor defaultCallbackExecutor() {
        Handler main = new Handler(Looper.getMainLooper());
        return main::post;
    }
}
