/*
 * Hosts the engine's player view as the activity's whole content and registers itself with the
 * SDKManager singleton as the receiver of SDK results. It forwards every lifecycle event, new
 * intent and activity result to that singleton. Each listener callback becomes one
 * UnitySendMessage to the SDKManager game object, with its arguments joined by "#" into a single
 * string. The static context and JavaToCppHelper.earSize are only set in onCreate, so anything
 * that reads them sees values only after onCreate has run. earSize is recomputed on every
 * configuration change.
 */
package net.quavotor.autochess;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.KeyEvent;

import com.unity3d.player.UnityPlayer;

/**
 * The game activity: hosts the engine's view, wires the channel SDK bridge and hands each SDK
 * callback on to the game's scripts.
 */
public class UnityPlayerActivity extends Activity implements SDKHandlerListener {
    /**
     * The running game activity, read by the static helpers.
     */
    public static Activity context;

    /**
     * The game object whose scripts receive the SDK callbacks.
     */
    static final String GAME_OBJECT = "SDKManager";
    /**
     * Joins a callback's arguments; the last login value already holds "|".
     */
    static final String SEPARATOR = "#";

    /**
     * Created in onCreate; onResume, onPause and onDestroy use it without a null check, so they
     * rely on onCreate having run first.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // Set before the helper and SDK setup below, so the activity is already reachable through
        // the static field while those run.
        context = this;
        JavaToCppHelper.init(this);
        JavaToCppHelper.earSize = notchSize();

        // The listener and the activity are handed to the singleton first, and only then are its
        // notifiers set up.
        SDKManager sdk = SDKManager.getInstance();
        sdk.setSDKHandlerListener(this);
        sdk.setActivy(this);
        sdk.initQkNotifiers();
    }

    /**
     * The display cutout's depth, or 0 without one.
     */
    private int notchSize() {
        // Below Android Q the cutout is never queried, so the depth is 0 there even on a notched
        // screen.
        DisplayCutout cutout = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? getWindowManager().getDefaultDisplay().getCutout() : null;
        if (cutout == null) {
            return 0;
        }
        // Taking the largest of the four safe insets gives the same value whichever edge the notch
        // lands on after rotation; for example, insets left 0, right 0, top 80 and bottom 0 give
        // 80.
        return Math.max(Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()),
                Math.max(cutout.getSafeInsetTop(), cutout.getSafeInsetBottom()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recomputed before the message is built, so the size sent to the game and the stored
        // earSize agree.
        JavaToCppHelper.earSize = notchSize();
        // Sends the Surface rotation constant (0 to 3) and the depth, so a quarter turn with an
        // 80-pixel notch arrives as "1#80".
        sendScreenChange(String.valueOf(getWindowManager().getDefaultDisplay().getRotation()),
                String.valueOf(JavaToCppHelper.earSize));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and becomes an exit request on the SDK handler. Returning true keeps
        // the default handling from finishing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SDKManager.getInstance().handler.sendEmptyMessage(CommonSDKManager.MSG_TO_EXIT);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        SDKManager.getInstance().onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKManager.getInstance().onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKManager.getInstance().onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKManager.getInstance().onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKManager.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // The SDK hears of the destroy before the player quits and before the activity's own
        // teardown.
        SDKManager.getInstance().onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent for any later reader.
        setIntent(intent);
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    private void sendToGame(String method, String... args) {
        // With no arguments the message is the empty string. A value that itself contains "#"
        // would shift every later field when the receiver splits the message.
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, TextUtils.join(SEPARATOR, args));
    }

    @Override
    public void sdk_not_init() {
        sendToGame("sdk_not_init");
    }

    @Override
    public void loginSuccess(String uid, String token, String channelType, String deviceId, String qDevid, String channelInfo) {
        sendToGame("loginSuccess", uid, token, channelType, deviceId, qDevid, channelInfo);
    }

    @Override
    public void loginFail() {
        sendToGame("loginFail");
    }

    @Override
    public void cancelLogin() {
        sendToGame("cancelLogin");
    }

    @Override
    public void paySuccess(String cpOrderID) {
        sendToGame("paySuccess", cpOrderID);
    }

    @Override
    public void payCancel(String cpOrderID) {
        sendToGame("payCancel", cpOrderID);
    }

    @Override
    public void sendIinitInfo(String channelType, String deviceId, String qDevid, String channelID) {
        sendToGame("sendIinitInfo", channelType, deviceId, qDevid, channelID);
    }

    @Override
    public void sdkLogout() {
        sendToGame("sdkLogout");
    }

    @Override
    public void switchSuccess(String uid, String token, String channelType, String deviceId, String qDevid, String channelInfo) {
        sendToGame("switchSuccess", uid, token, channelType, deviceId, qDevid, channelInfo);
    }

    @Override
    public void sendScreenChange(String rotation, String size) {
        sendToGame("sendScreenChange", rotation, size);
    }
}
