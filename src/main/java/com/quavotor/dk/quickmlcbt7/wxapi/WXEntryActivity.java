/*
 * Activity that takes all of its behavior from QGWXEntryActivity and adds nothing.
 */
package com.quavotor.dk.quickmlcbt7.wxapi;

import com.fenrotec.activity.QGWXEntryActivity;

public class WXEntryActivity extends QGWXEntryActivity {
}
