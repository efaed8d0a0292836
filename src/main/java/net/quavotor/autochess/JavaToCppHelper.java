/*
 * Collects static helpers that read device and app details (Wi-Fi MAC or device ID, mobile and
 * Wi-Fi state, battery temperature, total RAM, CPU hardware line, version and package name), copy
 * assets to files, start APK installs and forward web view commands to the KWebView singleton.
 * Many methods read UnityPlayerActivity.context, so that field has to be set before they run. init
 * must run before copyAssetsToLocoal, toInstallApk or installApk, because it creates the shared
 * handler and stores applicationInfo. Asset copies run on a worker thread and report back through
 * that handler, which then calls the single shared listener on the activity's UI thread.
 */
package net.quavotor.autochess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JavaToCppHelper {
    private static Handler handler;
    /**
     * One listener is shared by all copies, and each copyAssetsToLocoal call replaces it, so a
     * completion goes to whichever listener was set last, not necessarily the one passed with that
     * copy.
     */
    private static FileCopyOverListener listerner;
    /**
     * Public and never written here; getHairSize returns whatever a caller stored, 0 by default.
     */
    public static int earSize;
    /**
     * Message.what codes dispatched by the handler built in init.
     */
    public static final int MSG_COPY_OVER = 1;
    public static final int MSG_TO_INSTALL_APK = 2;
    /**
     * Set by init; installApk reads its packageName to build the FileProvider authority.
     */
    public static ApplicationInfo applicationInfo;

    public static void setFileCopyOverLister(FileCopyOverListener l) {
        JavaToCppHelper.listerner = l;
    }

    @SuppressLint("HandlerLeak")
    public static void init(final Activity context) {
        applicationInfo = UnityPlayerActivity.context.getApplicationContext().getApplicationInfo();
        // The no-argument Handler binds to the Looper of the calling thread, so init has to be
        // called on a thread that has one, and messages are handled on that thread.
        handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case MSG_COPY_OVER:
                        // runOnUiThread runs the callback at once when already on the UI thread
                        // and posts it otherwise; listerner is read at that moment, not when the
                        // message was sent.
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listerner.onFileCopyOver((String) msg.obj);
                            }
                        });

                        break;
                    case MSG_TO_INSTALL_APK:
                        // Install requests go through the same handler, so installApk runs on
                        // init's thread rather than the caller's.
                        installApk((String) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static int getHairSize() {
        return earSize;
    }

    public static String getMacAddress() {
        WifiManager wifi = (WifiManager) UnityPlayerActivity.context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        String macAdd = info.getMacAddress();
        if (macAdd == null) {
            macAdd = getDevID();

        }
        if (macAdd.length() <= 0) {
            macAdd = getDevID();
        }

        // Last resort when the device ID fallback also produced null.
        if (macAdd == null) {
            macAdd = "00:00:00:00:00:00";
        }
        return macAdd;
    }


    public static boolean isconnect3G() {

        ConnectivityManager connectivity = (ConnectivityManager) UnityPlayerActivity.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only CONNECTED counts. CONNECTING or SUSPENDED give false, as does no mobile radio.
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
    }

    public static boolean isconnectWIFI() {

        ConnectivityManager connectivity = (ConnectivityManager) UnityPlayerActivity.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (info != null && info.getState() == NetworkInfo.State.CONNECTED);
    }


    public static int GetBatteryTemperature() {


        try {
            IntentFilter batIntentFilter = new IntentFilter(
                    Intent.ACTION_BATTERY_CHANGED);
            // Registering a null receiver only returns the last sticky ACTION_BATTERY_CHANGED
            // intent, so there is nothing to unregister.
            Intent batteryintent = UnityPlayerActivity.context.registerReceiver(null,
                    batIntentFilter);
            // While charging the method reports 0 instead of a reading; 0 also comes back when the
            // extra is missing or any step throws, so callers cannot tell these cases apart.
            if (batteryintent.getIntExtra("status", 0) == BatteryManager.BATTERY_STATUS_CHARGING) {
                return 0;
            }
            // The value is in tenths of a degree Celsius: 312 means 31.2 °C.
            return batteryintent.getIntExtra("temperature", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean createfile(String folderPath) {
        File file = new File(folderPath);
        try {
            // The path is treated as a directory; true is returned whenever nothing throws,
            // including when the path already exists as a file or mkdirs returns false.
            if (!file.exists()) {
                file.mkdirs();
            }
            return true;

        } catch (Exception e) {
            Log.e("createFile", e.getMessage());
            return false;
        }

    }

    public static int getRam() {
        String path = "/proc/meminfo";
        String firstLine = null;
        BufferedReader reader = null;
        try {
            // Only the first line, the MemTotal line, is read; the 8-char buffer just limits
            // read-ahead.
            reader = new BufferedReader(
                    new FileReader(path), 8);
            String line = reader.readLine();
            if (line != null) {
                firstLine = line;

            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Takes the text between the first ':' and the first 'k': for "MemTotal:  3887420 kB" that
        // is "  3887420 ", trimmed to 3887420.
        String ram = firstLine.substring(firstLine.indexOf(':') + 1,
                firstLine.indexOf('k'));
        String nram = ram.trim();
        // Float division then truncation: 3887420 / 1024 = 3796.3, returned as 3796.
        int megabytes = (int) (Integer.parseInt(nram) / 1024.0f);
        Log.e("menmery",
                nram + " " + megabytes + " M");
        return megabytes;
    }

    public static String getVersion() {
        PackageManager manager = UnityPlayerActivity.context.getPackageManager();
        PackageInfo info;
        String version;
        try {
            info = manager.getPackageInfo(UnityPlayerActivity.context.getPackageName(), 0);
            version = info.versionName;
            Log.e("msg", "version " + version);
            return version;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // A missing package yields the literal "error" instead of a version name.
            version = "error";
        }


        return version;
    }

    public static String getProductName() {
        return UnityPlayerActivity.context.getPackageName();
    }

    public static void update(String url) {
        Log.e("down", "down" + url);
    }

    public static void goUpUrl(String url) {
        Log.e("down", "down" + url);
    }

    public static String getDevID() {
        return new DeviceUuidFactory(UnityPlayerActivity.context).getDeviceUuid()
                .toString();
    }

    public static String getQDevid() {
        return new DeviceUuidFactory(UnityPlayerActivity.context).getQDevid(UnityPlayerActivity.context);
    }


    public static String mWritePath;

    public static String getWritePath() {
        // Recomputes the app-private files directory each call and caches it in mWritePath as a
        // side effect.
        mWritePath = UnityPlayerActivity.context.getApplicationContext().getFilesDir()
                .getAbsolutePath();

        return mWritePath;

    }

    /**
     * Returns the asset decoded as UTF-8. If reading stops with an exception, it
     * returns whatever text was gathered up to that point.
     */
    static String getFromAssets(String fileName) {
        String Result = "";
        try {
            InputStreamReader inputStream = new InputStreamReader(
                    UnityPlayerActivity.context.getAssets().open(fileName), "utf8");
            char buffer[] = new char[1024];

            int hasReaded = inputStream.read(buffer);
            while (hasReaded != -1) {
                // The reader decodes bytes itself, so a UTF-8 sequence split between two reads
                // still decodes correctly; chunks of up to 1024 chars are joined by concatenation.
                String readed = new String(buffer, 0, hasReaded);
                Result = Result + readed;
                hasReaded = inputStream.read(buffer);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result;
    }

    static long assetsSize(String fileName) {
        long size = 0;
        try {
            InputStream inputStream = UnityPlayerActivity.context.getAssets().open(fileName);
            // available() counts bytes readable without blocking, so it equals the asset length
            // only when the stream reports its whole remainder; any failure leaves 0.
            size = inputStream.available();
            inputStream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    public static void copyAssetsToLocoal(final String fileName, final String toFileName,
                                          FileCopyOverListener l) {
        setFileCopyOverLister(l);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream inputStream = UnityPlayerActivity.context.getAssets().open(fileName);
                    // Parent directories are created only when a '/' follows the first character:
                    // for "/data/x/a.bin" the index is 7 and "/data/x" is created, while "/a.bin"
                    // gives index 0 and is skipped.
                    int index = toFileName.lastIndexOf("/");
                    if (index > 0) {
                        createfile(toFileName.substring(0, index));
                    }
                    byte buffer[] = new byte[1024];
                    FileOutputStream fileOutputStream = new FileOutputStream(toFileName);
                    int hasReaded = inputStream.read(buffer);
                    while (hasReaded != -1) {
                        fileOutputStream.write(buffer, 0, hasReaded);
                        fileOutputStream.flush();
                        hasReaded = inputStream.read(buffer);
                    }
                    fileOutputStream.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The completion message is sent whether or not the copy succeeded, and carries
                // the asset name, not the target path.
                Message msg = new Message();
                msg.what = MSG_COPY_OVER;
                msg.obj = fileName;
                handler.sendMessage(msg);
            }
        }).start();


    }

    public static void toInstallApk(String apkPath) {
        Log.e("instalApk", apkPath);
        // Posting to the handler makes the install start on init's thread, so init must have run.
        Message msg = new Message();
        msg.what = MSG_TO_INSTALL_APK;
        msg.obj = apkPath;
        handler.sendMessage(msg);
    }

    public static void installApk(String apkPath) {
        Log.e("instalApk", "go" + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.addCategory("android.intent.category.DEFAULT");

        String packageName = applicationInfo.packageName;
        File file = new File(apkPath);
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            contentUri = FileProvider.getUriForFile(UnityPlayerActivity.context,
                    packageName + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        UnityPlayerActivity.context.startActivity(intent);
    }


    public static String getCpuName() {
        try {
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String text = "";
            while ((text = br.readLine()) != null) {
                // Returns the text after the first ':' of the first line containing "Hardware",
                // leading whitespace kept; null when no line matches or reading fails.
                if (text.contains("Hardware")) {
                    br.close();
                    return text.split(":")[1];
                }
            }
            br.close();
        } catch (IOException e) {

        }

        return null;
    }


    public static void createWebview(int x, int y, int width, int height) {
        // The activity is set before each display because KWebView posts all view work to that
        // activity's UI thread.
        KWebView.getKWebView().setActivity(UnityPlayerActivity.context);
        KWebView.getKWebView().displayWebView(x, y, width, height);
    }

    public static void loadURL(String url) {
        KWebView.getKWebView().updateURL(url);
    }

    public static void setWebviewVisible(int visible) {
        // 1 shows the view; any other value hides it with GONE.
        if (visible == 1) {
            KWebView.getKWebView().setVisible(true);
        } else {
            KWebView.getKWebView().setVisible(false);

        }
    }

    public static void removeWebview() {
        KWebView.getKWebView().removeWebView();
    }

    public static void loadHtml(String html) {
        KWebView.getKWebView().loadString(html);
    }
    public  static String getProjectID(){
        return "0";
    }

}
