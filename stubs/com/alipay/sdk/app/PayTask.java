// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask.
// No payment can be made in this build: payV2 answers at once as if the user had cancelled
// (resultStatus "6001"), so the app's normal "payment not completed" path runs.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    /** resultStatus the Alipay SDK uses for "user cancelled". */
    public static final String RESULT_STATUS_CANCELLED = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /**
     * Would start the Alipay checkout for orderInfo; here it only returns the cancelled answer:
     * resultStatus "6001", a memo, and an empty result.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        // orderInfo, showLoading and the activity are ignored, and the call returns at once,
        // whereas the real payV2 blocks until the Alipay checkout ends and must be called off the
        // main thread.
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_STATUS_CANCELLED);
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
