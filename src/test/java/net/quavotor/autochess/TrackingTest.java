package net.quavotor.autochess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import com.fenrotec.entity.QGOrderInfo;
import com.fenrotec.plugin.PluginStatus;
import com.fenrotec.plugin.bytedance.OnPayPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The tracking plug-ins, called by the channel SDK at its moments.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackingTest {
    private static final String TOUTIAO = "quickgame_toutiao";

    /**
     * Without this reset, a test that turned payment on would leave later tests paid.
     */
    @After
    public void unpaid() throws Exception {
        Game.setPaid(false);
    }

    /**
     * Every role field is fixed except the fifth, the level, because the role plug-in is handed
     * only the level.
     */
    private static void setRoleLevel(String level) {
        SDKManager.getInstance().setInfo("3", "S3", "Hero", "100", level, "2", "500", "Guild", "9", "1700000000",
                "1", "999", "Owner", "7", "4", "Mage", null);
    }

    @Test
    public void pluginsReportLoginRoleAndPaymentToBothTrackers() throws Exception {
        Game.start();
        SDKManager sdk = SDKManager.getInstance();
        sdk.goLogin();
        // This is a second login of the same device account. Registration is expected once,
        // because the SDK remembers accounts that signed in, but login and the user id are
        // expected twice.
        sdk.goLogin();
        Game.idle();
        String uid = Game.sent("loginSuccess").get(0).split(UnityPlayerActivity.SEPARATOR)[0];
        assertEquals(Arrays.asList("register " + uid), Game.logs("Reyun", "register"));
        assertEquals(1, Game.logs(TOUTIAO, "event register [YOUR_CHANNEL_ID, true]").size());
        assertEquals(2, Game.logs("Reyun", "login " + uid).size());
        assertEquals(2, Game.logs(TOUTIAO, "setUserUniqueID " + uid).size());

        setRoleLevel("12");
        sdk.createRole();
        Game.idle();
        // A level that is not a whole number is expected to give no update_level event, which
        // leaves only the 12.
        setRoleLevel("twelve");
        sdk.levelUP();
        Game.idle();
        assertEquals(Arrays.asList("event update_level [12]"), Game.logs(TOUTIAO, "update_level"));

        Game.setPaid(true);
        sdk.setOrderInfo("B2", "s8", 30);
        Game.idle();
        assertEquals(1, Game.logs(TOUTIAO, "event check_out").size());
        assertEquals(Arrays.asList("event purchase [B2, B2, B2, 1, channel_pay, ¥, true, 30]"),
                Game.logs(TOUTIAO, "event purchase"));
        assertEquals(Arrays.asList("payment B2 quickgame CNY 30.0"), Game.logs("Reyun", "payment"));
    }

    @Test
    public void purchaseIsReportedOnlyAboveSixWholeYuan() {
        UnityPlayerActivity game = Game.start();
        // 7.5 is cut to 7 and 6.99 to 6. Only 7 is above six, so a purchase is expected for P1
        // alone, while check-out and Reyun's payment are expected for both orders.
        new OnPayPlugin().callPlugin(game, PluginStatus.SUCCESS, new QGOrderInfo(), "P1", "7.5");
        new OnPayPlugin().callPlugin(game, PluginStatus.SUCCESS, new QGOrderInfo(), "P2", "6.99");
        assertEquals(Arrays.asList("event purchase [P1, P1, P1, 1, channel_pay, ¥, true, 7]"),
                Game.logs(TOUTIAO, "event purchase"));
        assertEquals(2, Game.logs(TOUTIAO, "event check_out").size());
        assertEquals(Arrays.asList("payment P1 quickgame CNY 7.0", "payment P2 quickgame CNY 6.0"),
                Game.logs("Reyun", "payment"));
    }

    @Test
    public void aTrackerWhoseKeyIsZeroGetsNothing() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Bundle metaData = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData;
        // A key of "0" switches that tracker off, which is also what QGConfig answers for an
        // absent key. The keys are set before the game starts, so every plug-in call sees them.
        metaData.putString("tt_appid", "0");
        metaData.putString("reyun_appkey", "0");
        Game.start();
        Game.setPaid(true);
        SDKManager.getInstance().goLogin();
        SDKManager.getInstance().setOrderInfo("C3", "s9", 30);
        Game.idle();
        assertEquals(1, Game.sent("paySuccess").size());
        assertTrue(Game.logs(TOUTIAO, "").isEmpty());
        assertTrue(Game.logs("Reyun", "").isEmpty());
    }
}
