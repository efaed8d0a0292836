package com.quicksdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.fenrotec.entity.QGRoleInfo;
import com.fenrotec.plugin.PluginStatus;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/**
 * Channel SDK stand-in: accounts. Login signs in this device's guest account with a fresh token;
 * the accounts that signed in before are kept, so registration is reported once per account.
 * The role is kept in the SDK's log.
 */
public class User {
    private static final User instance = new User();
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    public void login(final Activity activity) {
        Log.i(Sdk.TAG, "login");
        Sdk.post(new Runnable() {
            @Override
            public void run() {
                String uid = "guest_" + Extend.getInstance().getDeviceID(activity);
                userInfo = new UserInfo(uid, UUID.randomUUID().toString());
                if (QuickSDK.getInstance().getLoginNotifier() != null) {
                    QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
                }
                SharedPreferences accounts = activity.getSharedPreferences("quicksdk_accounts",
                        Context.MODE_PRIVATE);
                if (!accounts.getBoolean(uid, false)) {
                    accounts.edit().putBoolean(uid, true).apply();
                    Sdk.callPlugin("OnRegistPlugin", activity, PluginStatus.SUCCESS, uid);
                }
                Sdk.callPlugin("AfterLoginPlugin", activity, PluginStatus.SUCCESS, uid);
            }
        });
    }

    public void logout(Activity activity) {
        Log.i(Sdk.TAG, "logout");
        userInfo = null;
        Sdk.post(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().getLogoutNotifier() != null) {
                    QuickSDK.getInstance().getLogoutNotifier().onSuccess();
                }
            }
        });
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreate) {
        Log.i(Sdk.TAG, "setGameRoleInfo isCreate=" + isCreate + " " + roleInfo);
        Sdk.callPlugin("SetGameRolePlugin", activity, new QGRoleInfo(roleInfo.getGameUserLevel()));
    }

    /**
     * The signed-in account, or null after logout or before login.
     */
    UserInfo getUserInfo() {
        return userInfo;
    }
}
