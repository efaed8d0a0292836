/*
 * Reports a new account registration to AppLog and Tracking, each gated by its metadata keys not
 * being "0".
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.fenrotec.QGConfig;
import com.fenrotec.constant.Constant;
import com.fenrotec.plugin.IPlugin;
import com.fenrotec.plugin.PluginStatus;
import com.reyun.tracking.sdk.Tracking;

public class OnRegistPlugin implements IPlugin {

    @Override
    public void callPlugin(Object... values) {
        Log.d("com.quickgame.plugin", "call tt RegistPlugin");

        // Anything other than a PluginStatus at index 1 fails this cast before any reporting
        // happens.
        PluginStatus status = (PluginStatus) values[1];
        Activity activity = (Activity) values[0];
        String accountId = (String) values[2];

        // 头条
        if (!(QGConfig.getMetaData(activity, "tt_appid").equals("0"))
            && !(QGConfig.getMetaData(activity, "channelName").equals("0"))) {
            try {
                // AppLog receives the fixed Constant.CHANNEL_ID here, and only Tracking receives
                // the account id from index 2.
                GameReportHelper.onEventRegister(Constant.CHANNEL_ID, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 热云
        if (!(QGConfig.getMetaData(activity, "reyun_appkey").equals("0"))) {
            Tracking.setRegisterWithAccountID(accountId);
        }
    }

}
