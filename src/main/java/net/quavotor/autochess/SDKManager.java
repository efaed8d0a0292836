/*
 * Connects the game's Unity activity to QuickSDK. setActivy stores the activity and forwards
 * onCreate. initQkNotifiers registers callbacks for init, login, logout, account switch, payment
 * and exit, then starts SDK init; the lifecycle overrides pass each activity event on to the SDK.
 * Results go back to the game through sdkHandlerListener, while game requests such as login, pay,
 * role info, exit and the float menu become SDK calls built from role fields in the base class.
 * setActivy must run first, because every SDK call passes activy.
 */
package net.quavotor.autochess;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single shared instance reached through getInstance. The sdkIsInit and isLougout flags are
 * written by the notifier callbacks and read by handlerGoLogin and verifyRealName.
 */
public class SDKManager extends CommonSDKManager {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static SDKManager instance;
    /**
     * Set by the logout notifier and cleared by login success, switch success or verifyRealName,
     * which turns a pending logout into a sdkLogout report.
     */
    private boolean isLougout;

    /**
     * Passed unchanged, together with ProductKey, to every Sdk init call: the first one, the retry
     * after failure and the one in handlerGoLogin.
     */
    private String ProductCode = "YOUR_PRODUCT_CODE";
    private String ProductKey = "YOUR_PRODUCT_KEY";

    /**
     * Becomes true only in the init notifier's onSuccess; handlerGoLogin refuses to log in while
     * it is false.
     */
    private boolean sdkIsInit;

    @Override
    public int getChannelType() {
        return Extend.getInstance().getChannelType();
    }

    @Override
    public void setActivy(UnityPlayerActivity unityPlayerActivity) {
        activy = unityPlayerActivity;
        // Orientation is set before onCreate is forwarded, so the SDK's UI is set up in landscape
        // from the start.
        QuickSDK.getInstance().setIsLandScape(true);
        Sdk.getInstance().onCreate(unityPlayerActivity);
    }

    public static SDKManager getInstance() {
        // A null check with no locking, so callers are expected to reach this from one thread.
        if (instance == null) {
            instance = new SDKManager();
        }
        return instance;
    }


    @Override
    public void initQkNotifiers() {
        // Both flags are reset before the notifiers are registered, so a repeated call starts from
        // the uninitialised, not-logged-out state.
        sdkIsInit = false;
        isLougout = false;
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
                sdkIsInit = true;
                Log.e("初始化成功", "init Success");
            }

            @Override
            public void onFailed(String message, String trace) {
                Log.e("初始化失败", "Init fail" + message);
                sdkIsInit = false;
                // A failed init is retried at once with the same codes, and each later failure
                // lands here again and starts another attempt.
                Sdk.getInstance().init(activy, ProductCode, ProductKey);
            }

        })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        // A null userInfo is ignored, so the game gets no login callback at all in
                        // that case.
                        if (userInfo != null) {
                            isLougout = false;
                            String channalID = getMetaDataValue(activy, "channelID");
                            String gxqf = getMetaDataValue(activy, "gxqf");
                            String gdip = JavaToCppHelper.getQDevid();

                            // The game receives UID, token, channel type as a string, device id,
                            // the id from JavaToCppHelper, and channelID joined with gxqf by "|".
                            // For example, channelID "12" and gxqf "a" give "12|a"; missing
                            // meta-data gives "" for that part, so just "|".
                            sdkHandlerListener.loginSuccess(
                                    "" + userInfo.getUID(),
                                    "" + userInfo.getToken(),
                                    "" + Extend.getInstance().getChannelType(),
                                    Extend.getInstance().getDeviceID(activy),
                                    gdip,
                                    channalID + "|" + gxqf
                            );


                        }

                    }

                    @Override
                    public void onCancel() {
                        sdkHandlerListener.cancelLogin();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                        sdkHandlerListener.loginFail();
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        // The flag lets a later verifyRealName call report the logout to the game
                        // again.
                        isLougout = true;
                        sdkHandlerListener.sdkLogout();
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // Same data as the login path, but it reports switchSuccess, so the game
                        // can tell a switched account from a fresh login.
                        if (userInfo != null) {
                            isLougout = false;
                            String channalID = getMetaDataValue(activy, "channelID");
                            String gxqf = getMetaDataValue(activy, "gxqf");
                            String gdip = JavaToCppHelper.getQDevid();

                            sdkHandlerListener.switchSuccess(
                                    "" + userInfo.getUID(),
                                    "" + userInfo.getToken(),
                                    "" + Extend.getInstance().getChannelType(),
                                    Extend.getInstance().getDeviceID(activy),
                                    gdip,
                                    channalID + "|" + gxqf
                            );
                        }
                    }

                    // Cancelled and failed switches send the game nothing, so it keeps its current
                    // session.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {

                        // Only the game's own order id is forwarded; the SDK order id and extras
                        // are dropped here.
                        sdkHandlerListener.paySuccess(cpOrderID);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        sdkHandlerListener.payCancel(cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String message, String trace) {
                        // A failed payment reaches the game as payCancel, just like a user cancel,
                        // so the game cannot tell the two apart.
                        sdkHandlerListener.payCancel(cpOrderID);
                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {

                        // The home screen is launched before the process is killed, so the user
                        // lands on the launcher instead of a blank task.
                        Intent MyIntent = new Intent(Intent.ACTION_MAIN);
                        //设置为主屏幕
                        MyIntent.addCategory(Intent.CATEGORY_HOME);
                        MyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        //系统主屏幕被启动
                        activy.startActivity(MyIntent);
                        // Ends the whole process right away; no further lifecycle callbacks can be
                        // relied on after this.
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }

                    @Override
                    public void onFailed(String message, String trace) {
                    }
                })
        ;


        // Init runs after all notifiers are set, so its success or failure is delivered to the
        // init notifier above.
        Sdk.getInstance().init(activy, ProductCode, ProductKey);

    }

    @Override
    public void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    @Override
    public void onDestroy() {
        Sdk.getInstance().onDestroy(activy);
    }

    @Override
    public void onPause() {
        Sdk.getInstance().onPause(activy);
    }

    @Override
    public void onResume() {
        Sdk.getInstance().onResume(activy);
    }

    @Override
    public void onStart() {
        Sdk.getInstance().onStart(activy);
    }

    @Override
    public void onRestart() {
        Sdk.getInstance().onRestart(activy);
    }

    @Override
    public void onStop() {
        Sdk.getInstance().onStop(activy);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The SDK gets every activity result first; only the web view's file chooser's is passed on.
        Sdk.getInstance().onActivityResult(activy, requestCode, resultCode, data);

        if (requestCode == KWebView.CHOOSE_REQUEST_CODE) {
            // forward this request code's result to the web view
            KWebView.getKWebView().onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public int getPlatform() {
        return 1;
    }

    @Override
    public void setUserInfo(boolean isCreate) {
        // Built from the role fields kept in the base class; isCreate is passed through to the
        // SDK.
        GameRoleInfo mGameRoleInfo = new GameRoleInfo();
        mGameRoleInfo.setServerID(serverID);
        mGameRoleInfo.setServerName(serverName);
        mGameRoleInfo.setGameRoleName(roleName);
        mGameRoleInfo.setGameRoleID(roleID);
        mGameRoleInfo.setGameUserLevel(roleLevel);
        mGameRoleInfo.setVipLevel(roleVipLevel);
        mGameRoleInfo.setGameBalance(roleGold);
        mGameRoleInfo.setPartyName(rolePartyName);
        mGameRoleInfo.setRoleCreateTime(roleCreateTime);//角色创建时间
        mGameRoleInfo.setPartyId(rolePartyID);
        // roleSex "1" maps to the first label, and any other value, null included, maps to the
        // second; calling equals on the literal avoids a NullPointerException on null.
        mGameRoleInfo.setGameRoleGender("1".equals(roleSex) ? "男" : "女");
        mGameRoleInfo.setGameRolePower(roleFightPower);
        mGameRoleInfo.setPartyRoleId(rolePartyRoleID);
        mGameRoleInfo.setPartyRoleName(rolePartyOwnerName);
        mGameRoleInfo.setProfessionId(roleProfessionID);
        mGameRoleInfo.setProfession(roleProfessionName);
        mGameRoleInfo.setFriendlist(friendList);
        //isCreate 决定SDK是否触发角色创建
        User.getInstance().setGameRoleInfo(activy, mGameRoleInfo, isCreate);
    }

    @Override
    public void handlerGoLogin() {
        // Before init succeeds this only starts init again and returns, so the game must call it
        // again once init is done; init success does not start login by itself.
        if (!sdkIsInit) {
            Sdk.getInstance().init(activy, ProductCode, ProductKey);
            return;
        }
        User.getInstance().login(activy);
    }

    @Override
    void exitSDK() {
        // If the SDK shows its own exit dialog, exit is called directly. Otherwise a local confirm
        // dialog asks first, and its negative button has a null listener, so it only dismisses. A
        // completed exit arrives in the ExitNotifier.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activy);
        } else {
            new AlertDialog.Builder(activy)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Sdk.getInstance().exit(activy);
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    @Override
    public void pay() {
        //设置用户信息
        GameRoleInfo mGameRoleInfo = new GameRoleInfo();
        mGameRoleInfo.setServerID(serverID);
        mGameRoleInfo.setServerName(serverName);
        mGameRoleInfo.setGameRoleName(roleName);
        mGameRoleInfo.setGameRoleID(roleID);
        mGameRoleInfo.setGameUserLevel(roleLevel);
        mGameRoleInfo.setVipLevel(roleVipLevel);
        mGameRoleInfo.setGameBalance(roleGold);
        mGameRoleInfo.setPartyName(rolePartyName);
        mGameRoleInfo.setRoleCreateTime(roleCreateTime);//角色创建时间

        OrderInfo order = new OrderInfo();
        // 必要参数
        order.setCpOrderID(orderInfo);//订单号，需要CP生成
        order.setGoodsName("源晶玉叶");
        // The same amount fills both count and amount; the goods name and description use a fixed
        // label.
        order.setCount(amount);
        order.setAmount(amount);
        order.setGoodsID(payID);

        // 可选参数
        order.setGoodsDesc(amount + "源晶玉叶");
        // Joins server, role and amount with dots, e.g. serverID "3", roleID "77", amount 6 gives
        // "3.77.6".
        order.setExtrasParams(serverID + "." + roleID + "." + amount);

        // The result comes back asynchronously through the PayNotifier registered in
        // initQkNotifiers.
        Payment.getInstance().pay(activy, order, mGameRoleInfo);
    }

    @Override
    public void verifyRealName() {
        // A pending logout takes priority: it is reported once, the flag is cleared, and the
        // real-name query is skipped for this call.
        if (isLougout) {
            sdkHandlerListener.sdkLogout();
            isLougout = false;
            return;
        }

        // The function is called only if the SDK says it is supported. On success, args[0] is cast
        // to JSONObject and logged; a missing key throws a JSONException, which is caught with no
        // further effect.
        if (Extend.getInstance().isFunctionSupported(105)) {
            Extend.getInstance().callFunctionWithParamsCallBack(activy, 105, new BaseCallBack() {
                @Override
                public void onSuccess(Object... args) {
                    if (args != null && args.length > 0) {
                        JSONObject obj = (JSONObject) args[0];
                        Log.d("json", "==========" + obj.toString());
                        try {
                            obj.getString("uid");
                            obj.getInt("age");
                            obj.getBoolean("realName");
                            obj.getBoolean("resumeGame");
                            obj.getString("other");

                        } catch (JSONException e) {

                        }
                    }

                }

                @Override
                public void onFailed(Object... args) {
                    Log.e("realName", "info fail");
                }
            });
        } else {
            Log.e("realName", "not support");
        }
    }

    @Override
    public String getProjectID() {
        // Returns the channelID meta-data, or "" when the key is absent.
        return getMetaDataValue(activy, "channelID");
    }

    @Override
    public void toGoSDKLogoout() {
        User.getInstance().logout(activy);
    }

    @Override
    public void toOpenKefu() {
        // Makes the same plugin call as openIM, with the role id, role name, server name and VIP
        // level taken from the base class.
        Extend.getInstance().callPlugin(activy, 109, roleID, roleName, serverName, roleVipLevel);
    }

    /**
     * Reads a manifest application meta-data value as a string. It returns "" if the key is
     * missing or the lookup throws; for example, a manifest with no meta-data leaves metaData
     * null, and the resulting exception is caught here.
     */
    public String getMetaDataValue(Context context, String name) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object object = appInfo.metaData.get(name);
            if (object != null) {
                return object.toString();
            } else {
                Log.e("not find channalID", "not find channalID");
                return "";
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            return "";
        }
    }


    @Override
    public String startClick() {
        // Sends the game channel type, device id, the id from JavaToCppHelper and channelID,
        // without gxqf, before any login. It always returns "".
        String channalID = getMetaDataValue(activy, "channelID");
        String gdip = JavaToCppHelper.getQDevid();
        sdkHandlerListener.sendIinitInfo("" + Extend.getInstance().getChannelType(),
                Extend.getInstance().getDeviceID(activy),
                gdip,
                channalID

        );

        return "";
    }

    @Override
    public void openIM() {
        Log.e("打开客服", "打开客服");
        // The log call is the only difference from toOpenKefu; both open the same plugin with the
        // same role data.
        Extend.getInstance().callPlugin(activy, 109, roleID, roleName, serverName, roleVipLevel);
    }

    @Override
    public void showFloatMenu() {
        // Fixed function code to show the SDK float menu; closeFloatMenu uses a different code to
        // hide it.
        Extend.getInstance().callFunction(activy, 203);
    }

    @Override
    public void closeFloatMenu() {
        Extend.getInstance().callFunction(activy, 208);
    }


}
