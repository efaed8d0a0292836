/*
 * Keeps one shared web view for the app: a singleton holds a WebView inside a full-screen
 * LinearLayout laid over the activity's content, and the display, load, visibility and removal
 * methods post their view work to that activity's UI thread. setActivity has to come first, since
 * those methods run through the static activity. displayWebView builds the layout and view lazily
 * and reapplies position, size, settings and clients on every call; removeWebView destroys only
 * the view, so a later display builds a fresh one in the kept layout. File-chooser requests open
 * an image picker, and the activity must forward its result to onActivityResult so the pending
 * callback is answered.
 */
package net.quavotor.autochess;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

public class KWebView {
    private WebView m_webView;
    private static KWebView m_instance;
    /**
     * Static and shared; setActivity swaps it for every later call.
     */
    private static Activity m_activity;
    private LinearLayout m_webLayout;

    public static void setActivity(Activity activity) {
        m_activity = activity;
    }

    public static KWebView getKWebView() {
        if (m_instance == null) {
            m_instance = new KWebView();
        }
        return m_instance;
    }

    /**
     * Request code of the image pick, matched in onActivityResult.
     */
    static final int CHOOSE_REQUEST_CODE = 0x9001;
    /**
     * Pending callback from onShowFileChooser, answered and cleared in onActivityResult.
     */
    private ValueCallback<Uri[]> uploadFiles;
    private ValueCallback<Uri> uploadFile;
    public void displayWebView(final int x, final int y, final int width, final int height) {

        // A negative height returns without doing anything, so MATCH_PARENT (-1) and WRAP_CONTENT
        // (-2) cannot be passed as the height.
        if(height<0)return;
        if(m_activity == null) Log.e("KINET", "showWebView m_activity is null.");
        else Log.e("KINET", "showWebView m_activity is ok." + x + " " + y + " " + width + " " + height);
        m_activity.runOnUiThread(new Runnable() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                m_activity.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                if(m_webLayout == null)
                {
                    // The data directory suffix can only be set before the first WebView of the
                    // process exists, so the lock fix runs before the layout and view are built.
                    fixWebviewDataDirLock(m_activity);
                    m_webLayout = new LinearLayout(m_activity);
                    m_activity.addContentView(m_webLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                }
                if(m_webView == null)
                {
                    m_webView = new WebView(m_activity);
                    m_webLayout.addView(m_webView);
                }
                // addView into a LinearLayout gives LinearLayout.LayoutParams, so the cast holds;
                // with x=100, y=50, width=600, height=400 the view sits 100 px from the left and
                // 50 px from the top, 600 by 400 px.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)m_webView.getLayoutParams();
                params.leftMargin = x;
                params.topMargin = y;
                params.width = width;
                params.height = height;
                m_webView.setLayoutParams(params);

                // Color 0 is fully transparent, so what lies under the layout shows where the page
                // has no background.
                m_webView.setBackgroundColor(0);
                m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                m_webView.getSettings().setAppCacheEnabled(false);
                m_webView.setHorizontalScrollBarEnabled(false);
                WebSettings settings = m_webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setPluginState(WebSettings.PluginState.ON);
                settings.setUseWideViewPort(true);
                settings.setAllowFileAccess(true);
                settings.setSupportZoom(true); //支持缩放
                settings.setLoadWithOverviewMode(true); //自适应屏幕
                settings.setDisplayZoomControls(false);//不显示缩放控件
                settings.setDomStorageEnabled(true);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Compatibility mode lets an HTTPS page load some HTTP subresources, such as
                    // images, while blocking others.
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
                }
                m_webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                        // fb:// links are handed to the installed app
                        if (url.startsWith("fb://")) {
                            // startActivity throws when no app handles the URI, which is caught
                            // and shown as a toast; both branches return true, so other URLs are
                            // loaded through loadUrl in this same view.
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                                webView.getContext().startActivity(intent);
                                return true;
                            } catch (Exception e) {
                                Toast.makeText(m_activity,"Pelease install faceback",Toast.LENGTH_SHORT).show();
                                return true;
                            }
                        } else
                            webView.loadUrl(url);

                        return true;
                    }

                    @Override
                    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                        // Cancelling refuses any page whose certificate fails instead of
                        // proceeding.
                        handler.cancel();
                    }
                });

                m_webView.setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onProgressChanged(WebView view, int newProgress) {
                    }
                    @Override
                    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                        // Returning true promises the WebView that the callback will be answered;
                        // a new request overwrites a callback still pending.
                        uploadFiles = filePathCallback;
                        openFileChooseProcess();
                        return true;
                    }
                    private void openFileChooseProcess() {
                        // Always picks from external images, regardless of the accept types in
                        // fileChooserParams.
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        m_activity.startActivityForResult(pickIntent, CHOOSE_REQUEST_CODE);
                    }
                });

            }
        });
    }
    private static void fixWebviewDataDirLock(Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            //android 9以下就没这问题
            return;
        }
        try {
            String suffix = "";
            String currentPid = Application.getProcessName();
            String packageName = context.getPackageName();
            // A process named differently from the package, for example
            // "net.quavotor.autochess:web", gets its name as suffix and uses
            // app_webview_net.quavotor.autochess:web, apart from the main process, which keeps an
            // empty suffix.
            if (!TextUtils.equals(packageName, currentPid)) {
                //非默认进程名/包名，需要加后缀
                if (TextUtils.isEmpty(currentPid)) {
                    currentPid = packageName;
                }
                //主动设置WebView数据目录后缀
                WebView.setDataDirectorySuffix(currentPid);
                suffix = "_" + currentPid;
            }
            //测试该路径是否可用
            ensureSuffixLock(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private static void ensureSuffixLock(Context context, String suffix) {
        // Lock file of the chosen WebView directory; nothing happens when it does not exist yet.
        String fileName = context.getDataDir().getAbsolutePath()    //WebView数据目录
                + "/app_webview" + suffix   //默认app_webview目录名再拼上设置的后缀
                + "/webview_data.lock";
        File file = new File(fileName);
        if (file.exists()) {
            //文件路径可以读取
            try {
                final RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                FileChannel channel = randomAccessFile.getChannel();
                // tryLock returns null when another process holds the lock and throws when this
                // process already holds it; both cases delete and recreate the file, while a lock
                // taken here is released at once.
                FileLock lock = channel.tryLock();
                if (lock != null) {
                    //文件锁已失效
                    lock.close();
                } else {
                    //文件锁仍然占用中，需要删除重新创建
                    boolean result = file.delete();
                    createFile(file, result);
                }
            } catch (Exception e) {
                e.printStackTrace();
                //删除失败或者被锁住时会抛出此异常
                boolean result = false;
                if (file.exists()) { //再次判断删除
                    result = file.delete();
                }
                createFile(file, result);
            }
        }
    }
    private static void createFile(File file, boolean result) {
        try {
            // Recreates the file only when the delete succeeded and the path is still empty;
            // failures are only printed.
            if (result && !file.exists()) {
                file.createNewFile();
            }
        } catch (Exception e) {   //各种异常
            e.printStackTrace();
        }
    }
    public void updateURL(final String url)
    {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after earlier displayWebView posts on the UI queue, so a URL sent right
                // after display finds the view built.
                m_webView.loadUrl(url);

            }
        });
    }
    public void loadString(final String content){
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.e("WebView",content);
                    // Relative links resolve against about:blank; any exception is swallowed.
                    m_webView.loadDataWithBaseURL("about:blank", content, "text/html", "utf-8", "");
                } catch (Exception e) {

                }
            }
        });
    }

    public void removeWebView()
    {
        // This check runs on the caller's thread, so the UI runnable checks m_webView again. The
        // layout is kept, so the next displayWebView call builds a new WebView inside it.
        if(m_webLayout == null || m_webView == null)return;
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(m_webView == null)return;
                m_webLayout.removeView(m_webView);
                m_webView.destroy();
                m_webView = null;
            }
        });
    }

    public void setVisible(final boolean visible) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(visible) {
                    m_webView.setVisibility(android.view.View.VISIBLE);
                }
                else {
                    // GONE also frees the view's space in the layout, unlike INVISIBLE.
                    m_webView.setVisibility(android.view.View.GONE);
                }
            }
        });

    }
    /**
     * Must be called from the activity's onActivityResult. RESULT_OK with another request code
     * leaves callbacks pending, while any other result code answers both with null, which the
     * WebView treats as a cancelled chooser.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if(resultCode == Activity.RESULT_OK){
            if(requestCode == CHOOSE_REQUEST_CODE) {
                if (uploadFile != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    uploadFile.onReceiveValue(result);
                    uploadFile = null;
                }
                if (uploadFiles != null) {
                    Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                    // The multi-file callback gets a one-element array, or null when the intent
                    // carried no data.
                    uploadFiles.onReceiveValue(result == null ? null : new Uri[]{result});
                    uploadFiles = null;
                }
            }
        }else{
            if (uploadFile != null) {
                uploadFile.onReceiveValue(null);
                uploadFile = null;
            }
            if (uploadFiles != null) {
                uploadFiles.onReceiveValue(null);
                uploadFiles = null;
            }
        }
    }
}
