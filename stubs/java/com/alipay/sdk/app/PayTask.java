package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Plain stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app, vendor SDK not served by any
 * registry; no Alipay app or service here). It always answers unpaid: resultStatus "6001" (the user
 * left the payment), so pay checks stay in force.
 */
public class PayTask {
    public static final String UNPAID_STATUS = "6001";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Map with resultStatus, result and memo, as the SDK's payV2 answers. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", UNPAID_STATUS);
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }

    /** The same answer in the old string form. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={" + UNPAID_STATUS + "};memo={用户中途取消};result={}";
    }

    public String getVersion() {
        return "stand-in";
    }
}
