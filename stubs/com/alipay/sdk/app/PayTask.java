// Stand-in for the Alipay SDK's PayTask: no payment happens. pay() answers at once with the
// result string of a cancelled payment (resultStatus 6001), unless a test has called
// setAnswer("9000") (paid) or another status first.
package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Pays an order (blocking; call it off the main thread).
 */
public class PayTask {

    private static volatile String answer;

    public PayTask(Activity activity) {
    }

    /**
     * For tests: the resultStatus that pay() answers from now on; null goes back to 6001.
     */
    public static void setAnswer(String resultStatus) {
        answer = resultStatus;
    }

    /**
     * Returns "resultStatus={..};memo={..};result={..}"; on 9000 the result is the order string
     * with &success="true".
     */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        // The isShowPayLoading argument is ignored here, while the Alipay SDK shows a loading view
        // during the payment when it is true.
        String status = answer != null ? answer : "6001";
        String memo;
        String result = "";
        if ("9000".equals(status)) {
            memo = "处理成功";
            result = orderInfo + "&success=\"true\"";
        } else if ("8000".equals(status)) {
            memo = "正在处理中";
        } else if ("6001".equals(status)) {
            memo = "用户中途取消";
        } else {
            memo = "";
        }
        return "resultStatus={" + status + "};memo={" + memo + "};result={" + result + "}";
    }
}
