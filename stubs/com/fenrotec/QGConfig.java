package com.fenrotec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Stand-in for the channel SDK's plug-in host: its view of the app's configuration.
 */
public class QGConfig {
    /**
     * The manifest meta-data value of key as a string, or "0" (switched off) when it is absent.
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? "0" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "0";
        }
    }
}
