package com.quicksdk;

import android.app.Application;
import android.util.Log;

/**
 * Channel SDK stand-in: the application class that the SDK wants the game's application to extend.
 */
public class QuickSdkApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(Sdk.TAG, "application created: " + getPackageName());
    }
}
