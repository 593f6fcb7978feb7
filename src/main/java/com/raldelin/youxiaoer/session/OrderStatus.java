/*
 * Public static String codes for order states; they are not final, so any code can reassign them,
 * and they are compared as strings.
 */
package com.raldelin.youxiaoer.session;

public class OrderStatus {

    public static String createSuccess = "CREATE_SUCCESS";
    public static String waitPay = "WAIT_PAY";
    public static String paySuccess = "PAY_SUCCESS";
    public static String tradeClose = "TRADE_CLOSE";
    public static String sendFinish = "SEND_FINISH";
    public static String retreatClose = "RETREAT_CLOSE";
}
