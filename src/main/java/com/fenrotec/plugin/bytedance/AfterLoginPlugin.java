/*
 * Reports a successful login to AppLog and Tracking, each only when its metadata keys are not "0".
 * The user string at index 2 serves as the account identity.
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.game.GameReportHelper;
import com.fenrotec.QGConfig;
import com.fenrotec.plugin.IPlugin;
import com.fenrotec.plugin.PluginStatus;
import com.reyun.tracking.sdk.Tracking;

public class AfterLoginPlugin implements IPlugin {

    @Override
    public void callPlugin(Object... values) {
        Log.d("com.quickgame.plugin", "call tt AfterLoginPlugin");

        PluginStatus status = (PluginStatus) values[1];
        Activity activity = (Activity) values[0];
        String userInfo = (String) values[2];

        // 头条
        if (!(QGConfig.getMetaData(activity, "tt_appid").equals("0"))
            && !(QGConfig.getMetaData(activity, "channelName").equals("0"))) {

            // An empty-id login event is sent first and sits outside the try, so an exception here
            // escapes. Only the second event with the real id and the unique-id assignment are
            // guarded.
            GameReportHelper.onEventLogin("", true);

            try {
                GameReportHelper.onEventLogin(userInfo, true);
                AppLog.setUserUniqueID(userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 热云
        if(!(QGConfig.getMetaData(activity, "reyun_appkey").equals("0"))){
            Tracking.setLoginSuccessBusiness(userInfo); 
        }   
    }

}
