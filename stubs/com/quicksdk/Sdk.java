package com.quicksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenrotec.QGConfig;
import com.fenrotec.constant.Constant;
import com.fenrotec.plugin.IPlugin;
import com.fenrotec.plugin.PluginStatus;

/**
 * Channel SDK stand-in: init, the activity lifecycle and exit. Results reach the game's notifiers
 * through the main looper, and the host's plug-ins are called at their moments.
 */
public class Sdk {
    static final String TAG = "QuickSDK";
    private static final String PLUGIN_PACKAGE = "com.fenrotec.plugin.bytedance.";
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(final Activity activity, String productCode, String productKey) {
        Log.i(TAG, "init " + productCode);
        post(new Runnable() {
            @Override
            public void run() {
                Constant.CHANNEL_ID = QGConfig.getMetaData(activity, "channelID");
                // Init always succeeds here, whereas the channel SDK can also report a failed init
                // to the notifier.
                if (QuickSDK.getInstance().getInitNotifier() != null) {
                    QuickSDK.getInstance().getInitNotifier().onSuccess();
                }
                callPlugin("AfterInitPlugin", activity, PluginStatus.SUCCESS);
            }
        });
    }

    public void exit(Activity activity) {
        Log.i(TAG, "exit");
        post(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().getExitNotifier() != null) {
                    QuickSDK.getInstance().getExitNotifier().onSuccess();
                }
            }
        });
    }

    /**
     * The lifecycle calls only log in this stub, whereas the channel SDK passes them on to the
     * channel.
     */
    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Calls a plug-in of the host by its class name, as the host does; a missing one is skipped.
     */
    static void callPlugin(String name, Object... values) {
        try {
            IPlugin plugin = (IPlugin) Class.forName(PLUGIN_PACKAGE + name).newInstance();
            plugin.callPlugin(values);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no plug-in " + name);
        }
    }
}
