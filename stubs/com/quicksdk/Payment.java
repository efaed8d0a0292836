package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.plugin.PluginStatus;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import java.util.UUID;

/**
 * Channel SDK stand-in for the billing service: no payment is taken here, so every order answers
 * unpaid. Only tests switch it to paid.
 */
public class Payment {
    private static final Payment instance = new Payment();
    private boolean paid;

    public static Payment getInstance() {
        return instance;
    }

    /**
     * Unlike the channel SDK, which opens the channel's payment, this stub takes no payment, and
     * the order fails as unpaid unless the paid switch is on.
     */
    public void pay(final Activity activity, final OrderInfo orderInfo, GameRoleInfo roleInfo) {
        Log.i(Sdk.TAG, "pay " + orderInfo + " " + roleInfo);
        Sdk.post(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().getPayNotifier() == null) {
                    return;
                }
                if (!paid) {
                    QuickSDK.getInstance().getPayNotifier().onFailed(orderInfo.getCpOrderID(), "unpaid", "");
                    return;
                }
                QuickSDK.getInstance().getPayNotifier().onSuccess(UUID.randomUUID().toString(),
                        orderInfo.getCpOrderID(), orderInfo.getExtrasParams());
                Sdk.callPlugin("OnPayPlugin", activity, PluginStatus.SUCCESS, new QGOrderInfo(),
                        orderInfo.getCpOrderID(), String.valueOf(orderInfo.getAmount()));
            }
        });
    }
}
