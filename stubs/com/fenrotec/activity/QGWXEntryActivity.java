package com.fenrotec.activity;

import android.app.Activity;
import android.os.Bundle;

import com.quicksdk.Sdk;

/**
 * Stand-in for the plug-in host's WeChat entry: it hands WeChat's result on to the channel SDK
 * and finishes.
 */
public class QGWXEntryActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sdk.getInstance().onNewIntent(getIntent());
        finish();
    }
}
