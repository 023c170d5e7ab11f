// Stand-in for the Alipay SDK (com.alipay.sdk:alipaysdk-android): no payment can be made here, so every payment answers "cancelled".
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Never pays: answers resultStatus 6001 (user cancelled) with empty result and memo. The map
     * is mutable, since callers add their own entries to it.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
