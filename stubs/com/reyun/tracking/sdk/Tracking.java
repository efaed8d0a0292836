/*
 * Static tracker calls that share no state and need no set order; each one only logs, so even
 * setDebugMode changes nothing.
 */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Reyun tracker: it sends nothing, and logs each call with its values.
 */
public class Tracking {
    private static final String TAG = "Reyun";

    public static void preInit(Context context, String appKey) {
        Log.i(TAG, "preInit " + appKey);
    }

    public static void setDebugMode(boolean debugMode) {
        Log.i(TAG, "setDebugMode " + debugMode);
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters parameters) {
        Log.i(TAG, "init appKey=" + parameters.appKey + " channelId=" + parameters.channelId);
    }

    public static void setRegisterWithAccountID(String accountId) {
        Log.i(TAG, "register " + accountId);
    }

    public static void setLoginSuccessBusiness(String accountId) {
        Log.i(TAG, "login " + accountId);
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType,
                                  float currencyAmount) {
        Log.i(TAG, "payment " + transactionId + " " + paymentType + " " + currencyType + " " + currencyAmount);
    }
}
