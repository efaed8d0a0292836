/*
 * Reports a completed payment to AppLog and Tracking from the order number at index 3 and the
 * amount string at index 4. Unlike the other plugins, the AppLog branch checks only tt_appid. One
 * try covers both branches, so a failure in the first skips the second.
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.fenrotec.QGConfig;
import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.plugin.IPlugin;
import com.reyun.tracking.sdk.Tracking;

public class OnPayPlugin implements IPlugin {
    /**
     * Holds the Activity of the latest call and is reassigned on every invocation.
     */
    public Activity mActivity = null;
    Handler handelHandler;

    @Override
    public void callPlugin(Object... objects) {
        Log.d("com.quickgame.plugin", "call tt OnPayPlugin");
        try {
            mActivity = (Activity) objects[0];
            QGOrderInfo orderInfo = (QGOrderInfo) objects[2];
            String order_no = (String) objects[3];
            String money = (String) objects[4];

            // 头条
            if (!(QGConfig.getMetaData(mActivity, "tt_appid").equals("0"))) {
                GameReportHelper.onEventCheckOut("", "", "", 0,
                        true, "", "", true, 0);

                Log.d("com.quickgame.plugin", "post pay  result");

                // The amount is truncated, not rounded: "6.99" gives 6 and sends no purchase
                // event, while "30.5" is reported as 30. A non-numeric string throws
                // NumberFormatException, which the outer catch logs.
                if (Double.valueOf(money).intValue() > 6) {
                    GameReportHelper.onEventPurchase(order_no, order_no, order_no,
                            1, "channel_pay", "¥", true,
                            Double.valueOf(money).intValue());
                }
            }

            // 热云
            if (!(QGConfig.getMetaData(mActivity, "reyun_appkey").equals("0"))) {
                // Tracking gets the same truncated whole amount, parsed through Float instead of
                // Double.
                Tracking.setPayment(order_no, "quickgame", "CNY", Float.valueOf(money).intValue());
            }
        } catch (Exception e) {

            Log.d("com.quickgame.plugin", "post pay  result ex");
            e.printStackTrace();
        }
    }
}
