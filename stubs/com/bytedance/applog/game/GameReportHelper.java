package com.bytedance.applog.game;

import com.bytedance.applog.AppLog;

/**
 * Stand-in for ByteDance AppLog's game events: each one is reported to AppLog with its values.
 */
public class GameReportHelper {
    /**
     * Here each event reaches the AppLog stub as its name and bare values in argument order,
     * whereas the real helper sends it with named parameters.
     */
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEvent("register", method, isSuccess);
    }

    public static void onEventLogin(String method, boolean isSuccess) {
        AppLog.onEvent("login", method, isSuccess);
    }

    public static void onEventCheckOut(String contentType, String contentName, String contentId,
                                       int contentNumber, boolean isVirtualCurrency, String virtualCurrency,
                                       String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("check_out", contentType, contentName, contentId, contentNumber, isVirtualCurrency,
                virtualCurrency, currency, isSuccess, currencyAmount);
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId,
                                       int contentNumber, String paymentChannel, String currency,
                                       boolean isSuccess, int currencyAmount) {
        AppLog.onEvent("purchase", contentType, contentName, contentId, contentNumber, paymentChannel,
                currency, isSuccess, currencyAmount);
    }

    public static void onEventUpdateLevel(int level) {
        AppLog.onEvent("update_level", level);
    }
}
