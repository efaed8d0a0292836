/*
 * Splash screen on a white background that opens UnityPlayerActivity once the inherited splash
 * sequence stops, then finishes itself so Back does not return to it.
 */
package com.quavotor.dk;

import android.content.Intent;
import android.graphics.Color;

import com.quicksdk.QuickSdkSplashActivity;

import net.quavotor.autochess.UnityPlayerActivity;

public class SplashActivity extends QuickSdkSplashActivity {
	@Override
	public void onSplashStop() {
		startActivity(new Intent(this, UnityPlayerActivity.class));
		finish();
	}
    
	@Override
	public int getBackgroundColor () {
		return Color.WHITE;
	}
}
