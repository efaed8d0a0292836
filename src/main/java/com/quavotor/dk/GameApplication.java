/*
 * Application subclass whose onCreate just runs the inherited QuickSdkApplication startup.
 */
package com.quavotor.dk;

import com.quicksdk.QuickSdkApplication;

public class GameApplication extends QuickSdkApplication {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
