// Stand-in for com.alipay.sdk.app.PayTask (Alipay SDK): no payment service is available here, so
// every payment ends unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Always answers resultStatus "6001" (cancelled, not paid); never "9000". */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "没有可用的支付服务，未支付");
        return result;
    }
}
