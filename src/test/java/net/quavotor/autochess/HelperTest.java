/*
 * Checks the static JavaToCppHelper and SDKManager entry points the game calls, each against a
 * freshly started game activity. Robolectric shadows supply the device state (Wi-Fi MAC, network
 * info, battery broadcast) and record started activities, so each test sets an input, calls a
 * helper and reads the effect. Work the helpers post to the main looper lands only after
 * Game.idle, which is why most calls are followed by it. The asset copy finishes asynchronously,
 * so its listener calls are polled.
 */
package net.quavotor.autochess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The static helpers that the game's scripts call.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {
    private UnityPlayerActivity game;

    @Before
    public void startGame() {
        // A new activity per test also points UnityPlayerActivity.context at this instance.
        game = Game.start();
    }

    @Test
    public void clipboardGivesBackWhatWasCopied() {
        SDKManager sdk = SDKManager.getInstance();
        // The clipboard starts empty, and getClipper answers "" rather than null.
        assertEquals("", sdk.getClipper());
        sdk.setClipper("abc");
        assertEquals("abc", sdk.getClipper());
    }

    @Test
    public void deviceInfoComesFromTheDevice() throws Exception {
        WifiManager wifi = (WifiManager) game.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Set on the application context's WifiManager, which is the instance the helper is
        // expected to read.
        shadowOf(wifi.getConnectionInfo()).setMacAddress("aa:bb:cc:dd:ee:ff");
        assertEquals("aa:bb:cc:dd:ee:ff", JavaToCppHelper.getMacAddress());
        shadowOf(wifi.getConnectionInfo()).setMacAddress("");
        // An empty MAC makes getMacAddress fall back to the device id.
        assertEquals(JavaToCppHelper.getDevID(), JavaToCppHelper.getMacAddress());

        ConnectivityManager connectivity = (ConnectivityManager) game.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is connected while mobile is only connecting, so isconnect3G must answer false for
        // a CONNECTING state, not merely when the info is absent.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTING, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTING));
        assertTrue(JavaToCppHelper.isconnectWIFI());
        assertFalse(JavaToCppHelper.isconnect3G());
        // With both network infos removed, both checks must answer false rather than fail on a
        // null.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        assertFalse(JavaToCppHelper.isconnectWIFI());
        assertFalse(JavaToCppHelper.isconnect3G());

        // No battery broadcast has been sent yet, so the temperature is 0.
        assertEquals(0, JavaToCppHelper.GetBatteryTemperature());
        // 315 is in tenths of a degree, the BatteryManager unit, and it must come back unchanged.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 315);
        game.sendStickyBroadcast(battery);
        assertEquals(315, JavaToCppHelper.GetBatteryTemperature());
        // Adding the charging status turns the answer back to 0, so the temperature is only
        // reported while the battery is not charging.
        game.sendStickyBroadcast(battery.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        assertEquals(0, JavaToCppHelper.GetBatteryTemperature());

        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first line of /proc/meminfo is the total in kB. Stripping the non-digits leaves
            // that number, and getRam must give it in whole MB, so 4000000 kB gives 3906.
            long kB = Long.parseLong(meminfo.readLine().replaceAll("\\D", ""));
            assertEquals(kB / 1024, JavaToCppHelper.getRam());
        }
        assertEquals("1.0", JavaToCppHelper.getVersion());
        assertEquals("com.quavotor.dk.quickmlcbt7", JavaToCppHelper.getProductName());

        // The device id must parse as a UUID and stay the same across calls.
        String devID = JavaToCppHelper.getDevID();
        UUID.fromString(devID);
        assertEquals(devID, JavaToCppHelper.getDevID());
        assertEquals(devID, new DeviceUuidFactory(game).getDeviceUuid().toString());
        // This only holds when the environment's ANDROID_ID is empty, because
        // DeviceUuidFactory.getQDevid returns the ANDROID_ID whenever it is set and otherwise the
        // stored UUID.
        assertEquals(devID, JavaToCppHelper.getQDevid());
        assertEquals(JavaToCppHelper.earSize, JavaToCppHelper.getHairSize());
        assertEquals(game.getFilesDir().getAbsolutePath(), JavaToCppHelper.getWritePath());
    }

    @Test
    public void filesAreMadeReadAndCopiedFromAssets() throws Exception {
        File nested = new File(game.getFilesDir(), "a/b/c");
        // createfile makes all three missing directory levels and reports true.
        assertTrue(JavaToCppHelper.createfile(nested.getPath()));
        assertTrue(nested.isDirectory());

        // game.txt is "level=1\n", and its size of 8 is a byte count.
        assertEquals("level=1\n", JavaToCppHelper.getFromAssets("game.txt"));
        assertEquals(8, JavaToCppHelper.assetsSize("game.txt"));
        // Read as UTF-8, the two bytes of "é" must come back as one character.
        assertTrue(JavaToCppHelper.getFromAssets("utf8.txt").endsWith("aé\n"));
        // A missing asset gives "" and size 0 instead of throwing.
        assertEquals("", JavaToCppHelper.getFromAssets("missing.txt"));
        assertEquals(0, JavaToCppHelper.assetsSize("missing.txt"));

        final List<String> over = new ArrayList<>();
        FileCopyOverListener listener = new FileCopyOverListener() {
            @Override
            public void onFileCopyOver(String fileName) {
                // The listener must run on the main looper even though the copy completes off it.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                over.add(fileName);
            }
        };
        File copy = new File(game.getFilesDir(), "copies/x/game.txt");
        // The copy also creates the missing "copies/x" directories.
        JavaToCppHelper.copyAssetsToLocoal("game.txt", copy.getPath(), listener);
        waitFor(over, 1);
        assertEquals("level=1\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        // A missing asset still reports completion under its own name but leaves no file behind.
        JavaToCppHelper.copyAssetsToLocoal("missing.txt", copy.getPath() + ".2", listener);
        waitFor(over, 2);
        assertEquals("missing.txt", over.get(1));
        // Names arrive in completion order, one per copy.
        assertEquals("game.txt", over.get(0));
        assertFalse(new File(copy.getPath() + ".2").exists());
    }

    private static void waitFor(List<String> over, int count) throws InterruptedException {
        // Polls up to 500 times at 10 ms, about five seconds in all, idling the main looper each
        // round so a posted listener call can run; the assertion then fails with the count
        // reached.
        for (int i = 0; i < 500 && over.size() < count; i++) {
            Thread.sleep(10);
            Game.idle();
        }
        assertEquals(count, over.size());
    }

    @Test
    public void installApkOpensTheInstallerWithAContentUri() throws Exception {
        File apk = new File(game.getFilesDir(), "update/game.apk");
        // The apk need not exist, because only the intent built from its path is checked.
        JavaToCppHelper.toInstallApk(apk.getPath());
        Game.idle();
        Intent install = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // A path under getFilesDir maps to the package's ".fileprovider" authority with the
        // "files" root, so the installer gets a content URI rather than a file path.
        assertEquals("content://com.quavotor.dk.quickmlcbt7.fileprovider/files/update/game.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void webViewIsPlacedLoadedShownRemovedAndAnswersTheFileChooser() {
        // A height of -1 is refused, and only the player view stays in the content.
        JavaToCppHelper.createWebview(10, 20, 300, -1);
        Game.idle();
        ViewGroup content = game.findViewById(android.R.id.content);
        assertEquals(1, content.getChildCount());

        // Valid sizes add a LinearLayout as the second content child, with the WebView placed by
        // its margins and sized exactly.
        JavaToCppHelper.createWebview(10, 20, 300, 200);
        Game.idle();
        LinearLayout layout = (LinearLayout) content.getChildAt(1);
        assertEquals(1, layout.getChildCount());
        WebView web = (WebView) layout.getChildAt(0);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) web.getLayoutParams();
        assertEquals(10, params.leftMargin);
        assertEquals(20, params.topMargin);
        assertEquals(300, params.width);
        assertEquals(200, params.height);

        JavaToCppHelper.loadURL("https://x.test/notice");
        Game.idle();
        assertEquals("https://x.test/notice", shadowOf(web).getLastLoadedUrl());
        JavaToCppHelper.loadHtml("<p>hi</p>");
        Game.idle();
        ShadowWebView.LoadDataWithBaseURL html = shadowOf(web).getLastLoadDataWithBaseURL();
        assertEquals("<p>hi</p>", html.data);

        JavaToCppHelper.setWebviewVisible(0);
        Game.idle();
        assertEquals(View.GONE, web.getVisibility());
        JavaToCppHelper.setWebviewVisible(1);
        Game.idle();
        assertEquals(View.VISIBLE, web.getVisibility());

        final List<Uri[]> answers = new ArrayList<>();
        ValueCallback<Uri[]> callback = new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                answers.add(value);
            }
        };
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The chrome client's file chooser starts an image pick for a result, with a fixed request
        // code.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(36865, pick.requestCode);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        // The result travels through the activity. OK hands the callback an array holding the
        // picked URI; cancel hands it null, and each pick answers exactly once.
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, callback, null);
        pick = shadowOf(game).getNextStartedActivityForResult();
        shadowOf(game).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, answers.size());
        assertEquals(picked, answers.get(0)[0]);
        assertNull(answers.get(1));

        // Removing empties the layout but keeps it in place. The next createWebview reuses that
        // layout with a new WebView.
        JavaToCppHelper.removeWebview();
        Game.idle();
        assertEquals(0, layout.getChildCount());
        JavaToCppHelper.createWebview(0, 0, 100, 100);
        Game.idle();
        assertEquals(1, layout.getChildCount());
        assertNotEquals(web, layout.getChildAt(0));
    }
}
