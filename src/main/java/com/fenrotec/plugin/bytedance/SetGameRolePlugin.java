/*
 * Forwards the role level from a QGRoleInfo to AppLog as a level-update event, posting the report
 * onto the Activity's UI thread.
 */
package com.fenrotec.plugin.bytedance;

import android.app.Activity;
import android.util.Log;

import com.bytedance.applog.game.GameReportHelper;
import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.plugin.IPlugin;

public class SetGameRolePlugin implements IPlugin {

    /**
     * These are fields because the Runnable below reads roleInfo when it runs, and each call
     * replaces both.
     */
    private QGRoleInfo roleInfo = null;
    private Activity activity = null;

    @Override
    public void callPlugin(Object... values) {
        Log.d("com.quickgame.plugin", "call tt SetGameRolePlugin");

        // Fewer than two arguments cannot supply an Activity and a role, so the call returns
        // without logging.
        if (values == null || values.length < 2) {
            return;
        }

        activity = (Activity) values[0];
        roleInfo = (QGRoleInfo) values[1];

        if ((activity != null) && (roleInfo != null)) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // A level such as "12" becomes 12. A level that cannot be parsed as an
                        // integer throws, and the exception is caught and logged on the UI thread.
                        GameReportHelper.onEventUpdateLevel(Integer.valueOf(roleInfo.getRoleLevel()));
                    } catch (Exception e) {

                        Log.d("com.quickgame.plugin", "call SetGameRolePlugin  JSONException ");
                        e.printStackTrace();
                    }
                }
            });
        } else{
            Log.d("com.quickgame.plugin", "无法获取到roleInfo中的数据");
        }

    }
}
