/*
 * Starts the AppLog and Tracking analytics SDKs after host initialisation, each only when its
 * metadata read through QGConfig is not "0". The Activity passed first supplies both the metadata
 * lookups and the contexts the SDKs are started with.
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.fenrotec.QGConfig;
import com.fenrotec.constant.Constant;
import com.fenrotec.plugin.IPlugin;
import com.fenrotec.plugin.PluginStatus;
import com.reyun.tracking.sdk.InitParameters;
import com.reyun.tracking.sdk.Tracking;

public class AfterInitPlugin implements IPlugin {

    @Override
    public void callPlugin(Object... values) {
        Log.d("com.quickgame.plugin", "call AfterInitPlugin");
        // The caller fixes the argument order: index 0 must be an Activity and index 1 a
        // PluginStatus, or these casts throw ClassCastException.
        Activity activity = (Activity) values[0];
        Log.d("com.quickgame.plugin", "call AfterInitPlugin, activity = " + activity);
        PluginStatus status = (PluginStatus) values[1];

        // 头条
        if (!(QGConfig.getMetaData(activity, "tt_appid").equals("0"))
            && !(QGConfig.getMetaData(activity, "channelName").equals("0"))) {
            // AppLog needs both the app id and the channel name, so this block runs only when
            // neither key is "0".
            InitConfig attConfig = new InitConfig(
                QGConfig.getMetaData(activity, "tt_appid"),
                QGConfig.getMetaData(activity, "channelName"));
            attConfig.setUriConfig(0);
            attConfig.setEnablePlay(true);
            attConfig.setAbEnable(true);
            attConfig.setAutoStart(true);
            attConfig.setLogEnable(true);
            // Every SDK log line goes to logcat at error level under its own tag, and the
            // throwable is dropped.
            attConfig.setLogger(new ILogger() {
                @Override
                public void log(String message, Throwable throwable) {
                    Log.e("quickgame_toutiao", message);
                }
            });

            AppLog.init(activity, attConfig);
        }

        // 热云
        if(!(QGConfig.getMetaData(activity, "reyun_appkey").equals("0"))){
            // The same key goes to preInit and then into InitParameters for the full init, while
            // the channel comes from Constant rather than metadata.
            Tracking.preInit(activity.getApplicationContext(), QGConfig.getMetaData(activity, "reyun_appkey"));
            Tracking.setDebugMode(true);

            InitParameters initParameters = new InitParameters();
            initParameters.appKey = QGConfig.getMetaData(activity, "reyun_appkey");
            initParameters.channelId = Constant.CHANNEL_ID;
            Tracking.initWithKeyAndChannelId(activity.getApplication(), initParameters);
        }
    }

}
