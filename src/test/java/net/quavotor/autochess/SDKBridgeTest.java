/*
 * Drives SDKManager the way the game's scripts do and checks two outputs. The SDK calls are read
 * from the SDK's log lines, and the messages that reach the game are read through Game.sent. Each
 * test starts a fresh activity, and the After method sets payment back to unpaid, so a paid result
 * cannot carry into the next test. Account messages carry six "#"-separated values: uid, token,
 * channel type, device id, QDevid and CHANNEL.
 */
package net.quavotor.autochess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;

import com.quicksdk.Extend;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;

/**
 * The game's scripts call SDKManager, and the results reach the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SDKBridgeTest {
    /**
     * Holds "|", not "#", so splitting an account message on "#" still yields six parts.
     */
    private static final String CHANNEL = "YOUR_CHANNEL_ID|YOUR_GXQF";

    private UnityPlayerActivity game;
    private SDKManager sdk;

    @Before
    public void startGame() {
        game = Game.start();
        sdk = SDKManager.getInstance();
    }

    @After
    public void unpaid() throws Exception {
        Game.setPaid(false);
    }

    private void setRole(String roleID, String roleName, String level, String sex) {
        // setInfo takes its values by position, and the expected logs map them as serverID 3,
        // serverName S3, vipLevel 2, balance 500, partyName Guild, partyId 9, power 999,
        // partyRoleName Owner, partyRoleId 7, professionId 4 and profession Mage.
        sdk.setInfo("3", "S3", roleName, roleID, level, "2", "500", "Guild", "9", "1700000000", sex,
                "999", "Owner", "7", "4", "Mage", "ignored");
    }

    private void assertAccountValues(String uid, String token, String sentValues) {
        String deviceId = Extend.getInstance().getDeviceID(game);
        assertEquals(Arrays.asList(uid, token, "" + Extend.CHANNEL_TYPE, deviceId, JavaToCppHelper.getQDevid(), CHANNEL),
                Arrays.asList(sentValues.split(UnityPlayerActivity.SEPARATOR)));
    }

    @Test
    public void loginStartsInitBeforeInitThenReportsTheAccountAndTheSdksEvents() {
        // Three init lines in all: the one from onCreate, this explicit one, and one that
        // handlerGoLogin starts instead of a login.
        sdk.initQkNotifiers();
        sdk.handlerGoLogin();
        Game.idle();
        assertTrue(Game.sent("loginSuccess").isEmpty());
        assertEquals(3, Game.logs("QuickSDK", "init ").size());
        assertFalse(Game.logged("QuickSDK", "login"));

        sdk.goLogin();
        Game.idle();
        List<String> login = Game.sent("loginSuccess");
        assertEquals(1, login.size());
        String[] values = login.get(0).split(UnityPlayerActivity.SEPARATOR);
        // A guest uid is "guest_" plus the device id. The token is not predictable, so it is taken
        // from the message itself.
        assertAccountValues("guest_" + Extend.getInstance().getDeviceID(game), values[1], login.get(0));

        // A success with a null user sends nothing further, while cancel and failure each send
        // exactly one message.
        QuickSDK.getInstance().getLoginNotifier().onSuccess(null);
        QuickSDK.getInstance().getLoginNotifier().onCancel();
        QuickSDK.getInstance().getLoginNotifier().onFailed("network", "");
        assertEquals(1, Game.sent("loginSuccess").size());
        assertEquals(1, Game.sent("cancelLogin").size());
        assertEquals(1, Game.sent("loginFail").size());
    }

    @Test
    public void logoutIsReportedAndOnceMoreInsteadOfTheNextRealNameCheck() {
        sdk.toLogoutSDK();
        Game.idle();
        assertEquals(1, Game.sent("sdkLogout").size());

        // After a logout, the next openRealName sends one more sdkLogout instead of checking. Only
        // the call after that checks, and it logs "info fail" because no one is signed in.
        sdk.openRealName();
        Game.idle();
        assertEquals(2, Game.sent("sdkLogout").size());
        assertFalse(Game.logged("realName", "info fail"));

        sdk.openRealName();
        Game.idle();
        assertEquals(2, Game.sent("sdkLogout").size());
        assertTrue(Game.logged("realName", "info fail"));
    }

    @Test
    public void accountSwitchReportsTheNewAccount() {
        // A null UserInfo produces no switchSuccess.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("u2", "t2"));
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        List<String> switched = Game.sent("switchSuccess");
        assertEquals(1, switched.size());
        assertAccountValues("u2", "t2", switched.get(0));
    }

    @Test
    public void payHandsTheOrderToTheSdkAndReportsUnpaidOrPaid() throws Exception {
        setRole("100", "Hero", "12", "1");
        // The count sets the goods name, amount and description: 6 gives amount 6.0 and "6源晶玉叶".
        // extrasParams joins serverID, roleID and count, which gives "3.100.6".
        sdk.setOrderInfo("A1", "s7", 6);
        Game.idle();
        assertTrue(Game.logged("QuickSDK", "pay OrderInfo{cpOrderID=A1, goodsName=源晶玉叶, count=6, amount=6.0, "
                + "goodsID=s7, goodsDesc=6源晶玉叶, extrasParams=3.100.6} GameRoleInfo{serverID=3, serverName=S3, "
                + "gameRoleName=Hero, gameRoleID=100, gameUserLevel=12, vipLevel=2, gameBalance=500, partyName=Guild, "
                + "roleCreateTime=1700000000,"));
        // Unpaid, the order is reported as cancelled with its order id.
        assertEquals(Arrays.asList("A1"), Game.sent("payCancel"));
        assertTrue(Game.sent("paySuccess").isEmpty());

        Game.setPaid(true);
        sdk.setOrderInfo("B2", "s8", 30);
        Game.idle();
        assertTrue(Game.logged("QuickSDK", "extrasParams=3.100.30}"));
        assertEquals(Arrays.asList("B2"), Game.sent("paySuccess"));
        // Each order is reported once, and the earlier cancel is unchanged.
        assertEquals(Arrays.asList("A1"), Game.sent("payCancel"));
    }

    @Test
    public void roleGoesToTheSdkWithCreateAndGender() {
        setRole("100", "Hero", "12", "1");
        sdk.createRole();
        Game.idle();
        // Sex "1" is logged as 男 and "2" as 女. createRole sends isCreate=true with every role
        // field.
        assertEquals(Arrays.asList("setGameRoleInfo isCreate=true GameRoleInfo{serverID=3, serverName=S3, "
                + "gameRoleName=Hero, gameRoleID=100, gameUserLevel=12, vipLevel=2, gameBalance=500, partyName=Guild, "
                + "roleCreateTime=1700000000, partyId=9, gameRoleGender=男, gameRolePower=999, partyRoleId=7, "
                + "partyRoleName=Owner, professionId=4, profession=Mage, friendlist=null}"),
                Game.logs("QuickSDK", "setGameRoleInfo"));

        setRole("200", "Sage", "13", "2");
        // enterGame and levelUP each send the current role with isCreate=false.
        sdk.enterGame();
        sdk.levelUP();
        Game.idle();
        List<String> roles = Game.logs("QuickSDK", "setGameRoleInfo isCreate=false");
        assertEquals(2, roles.size());
        assertTrue(roles.get(0).contains("gameRoleName=Sage, gameRoleID=200, gameUserLevel=13,"));
        assertTrue(roles.get(1).contains("gameRoleGender=女"));
    }

    @Test
    public void realNameReadsTheSignedInAccountsRecord() {
        sdk.goLogin();
        Game.idle();
        sdk.openRealName();
        Game.idle();
        String uid = Game.sent("loginSuccess").get(0).split(UnityPlayerActivity.SEPARATOR)[0];
        // The real-name record is fetched for the signed-in uid and logged as JSON.
        assertTrue(Game.logged("json", "\"uid\":\"" + uid + "\""));
        assertFalse(Game.logged("realName", "info fail"));
    }

    @Test
    public void customerServiceCallsPlugin109WithTheRole() {
        setRole("100", "Hero", "12", "1");
        sdk.openKefu();
        // "OpenIM" as the first value opens customer service just as openKefu does. The null
        // values after it do not overwrite the stored role, as the serverID and roleName checks
        // show.
        sdk.setInfo("OpenIM", "x", null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null);
        Game.idle();
        // Plugin 109 receives roleID, roleName, serverName and vipLevel, in that order.
        assertEquals(2, Game.logs("QuickSDK", "callPlugin 109 [100, Hero, S3, 2]").size());
        assertEquals("3", sdk.serverID);
        assertEquals("Hero", sdk.roleName);
    }

    @Test
    public void weixinPageOpensWithPackageAndRole() {
        setRole("100", "Hero", "12", "1");
        sdk.setInfo("OpenWeixin", "https://x.test/p?a=1", null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null);
        Game.idle();
        Intent page = shadowOf(game).getNextStartedActivity();
        // The URL already has a query, so "&type=" with the package and "&uid=" with the role id
        // are appended to it.
        assertEquals("https://x.test/p?a=1&type=com.quavotor.dk.quickmlcbt7&uid=100", page.getDataString());
    }

    @Test
    public void floatMenuShowsOnOneAndHidesOtherwise() {
        sdk.setFlotPanel(1);
        sdk.setFlotPanel(0);
        Game.idle();
        // 1 calls function 203 to show the menu; any other value calls 208 to hide it.
        assertEquals(Arrays.asList("callFunction 203 float menu shown", "callFunction 208 float menu hidden"),
                Game.logs("QuickSDK", "callFunction"));
    }

    @Test
    public void backKeyAsksBeforeExitingThroughTheSdk() {
        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Game.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button only closes the dialog: no finish, no kill and no SDK exit.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Game.idle();
        assertFalse(game.isFinishing());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(Game.logged("QuickSDK", "exit"));

        game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Game.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Game.idle();
        assertTrue(Game.logged("QuickSDK", "exit"));
        Intent home = shadowOf(game).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void endGameFinishesAndRestartSetsTheAlarm() {
        sdk.goEndGame();
        Game.idle();
        assertTrue(game.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        game = Game.start();
        // The restart message schedules an alarm that relaunches SplashActivity, then finishes the
        // game.
        sdk.handler.sendEmptyMessage(CommonSDKManager.MSG_TO_GO_RESTART);
        Game.idle();
        AlarmManager alarms = (AlarmManager) game.getSystemService(Context.ALARM_SERVICE);
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(com.quavotor.dk.SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void queriesAnswerFromTheManifestAndTheSdk() throws Exception {
        PackageInfo info = shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName());
        // getAppSignatures must give back the signature's hex string unchanged.
        info.signatures = new Signature[]{new Signature("0a1b2c")};
        assertEquals("YOUR_CHANNEL_ID", sdk.getProjectID());
        assertEquals(1, sdk.getPlatform());
        assertEquals(Extend.CHANNEL_TYPE, sdk.getChannelType());
        assertEquals("com.quavotor.dk.quickmlcbt7", sdk.getPackageName());
        // Only "vUDID" is known, answering "NULL"; any other key gives "".
        assertEquals("NULL", sdk.getNeedString("vUDID"));
        assertEquals("", sdk.getNeedString("other"));
        assertEquals("0a1b2c", sdk.getAppSignatures());
        assertEquals("", sdk.startClick());
        // onCreate sends the init info exactly once: channel type, device id, QDevid and project
        // id.
        assertEquals(Arrays.asList(Extend.CHANNEL_TYPE + "#" + Extend.getInstance().getDeviceID(game) + "#"
                + JavaToCppHelper.getQDevid() + "#YOUR_CHANNEL_ID"), Game.sent("sendIinitInfo"));
    }
}
