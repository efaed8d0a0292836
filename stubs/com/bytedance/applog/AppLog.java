package com.bytedance.applog;

import android.content.Context;

import java.util.Arrays;

/**
 * Stand-in for the ByteDance AppLog tracker: it sends nothing, and logs each call with its values
 * through the configured ILogger when logging is on. Nothing is reported before init.
 */
public class AppLog {
    private static InitConfig config;

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        log("init appId=" + config.appId + " channel=" + config.channel + " uriConfig=" + config.uriConfig
                + " enablePlay=" + config.enablePlay + " abEnable=" + config.abEnable
                + " autoStart=" + config.autoStart);
    }

    public static void setUserUniqueID(String id) {
        log("setUserUniqueID " + id);
    }

    /**
     * Reports one event of the game helpers with its values.
     */
    public static void onEvent(String event, Object... values) {
        log("event " + event + " " + Arrays.toString(values));
    }

    private static void log(String message) {
        if (config != null && config.logEnable && config.logger != null) {
            config.logger.log(message, null);
        }
    }
}
