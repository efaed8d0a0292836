package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.quicksdk.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.UUID;

/**
 * Channel SDK stand-in: channel facts and the extended functions (105 real-name record, 203 show
 * and 208 hide the float menu) and plug-in requests.
 */
public class Extend {
    /**
     * The channel type is fixed here, whereas the channel SDK answers the type of the channel the
     * game is packaged for.
     */
    public static final int CHANNEL_TYPE = 100;
    private static final int FUNC_REAL_NAME = 105;
    private static final int FUNC_SHOW_FLOAT_MENU = 203;
    private static final int FUNC_HIDE_FLOAT_MENU = 208;
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return CHANNEL_TYPE;
    }

    /**
     * The ANDROID_ID, or, where that is empty, an id made once and kept by the SDK.
     */
    public String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("quicksdk_device", Context.MODE_PRIVATE);
        if (!prefs.contains("id")) {
            prefs.edit().putString("id", UUID.randomUUID().toString()).apply();
        }
        return prefs.getString("id", null);
    }

    public boolean isFunctionSupported(int function) {
        return function == FUNC_REAL_NAME || function == FUNC_SHOW_FLOAT_MENU
                || function == FUNC_HIDE_FLOAT_MENU;
    }

    /**
     * This only logs here, whereas the channel SDK carries out the function, such as showing or
     * hiding its float menu.
     */
    public void callFunction(Activity activity, int function) {
        Log.i(Sdk.TAG, "callFunction " + function
                + (function == FUNC_SHOW_FLOAT_MENU ? " float menu shown"
                : function == FUNC_HIDE_FLOAT_MENU ? " float menu hidden" : " not supported"));
    }

    public void callPlugin(Activity activity, int plugin, Object... values) {
        Log.i(Sdk.TAG, "callPlugin " + plugin + " " + Arrays.toString(values));
    }

    /**
     * Function 105 answers the signed-in account's real-name record; a guest account has none.
     */
    public void callFunctionWithParamsCallBack(Activity activity, final int function,
                                               final BaseCallBack callBack) {
        Sdk.post(new Runnable() {
            @Override
            public void run() {
                UserInfo user = User.getInstance().getUserInfo();
                if (function != FUNC_REAL_NAME) {
                    callBack.onFailed("not supported: " + function);
                } else if (user == null) {
                    callBack.onFailed("not logged in");
                } else {
                    try {
                        // The record is fixed here (age 0, not real-named), whereas the channel
                        // SDK answers the account's own record.
                        callBack.onSuccess(new JSONObject().put("uid", user.getUID()).put("age", 0)
                                .put("realName", false).put("resumeGame", true).put("other", ""));
                    } catch (JSONException e) {
                        callBack.onFailed(e.getMessage());
                    }
                }
            }
        });
    }
}
