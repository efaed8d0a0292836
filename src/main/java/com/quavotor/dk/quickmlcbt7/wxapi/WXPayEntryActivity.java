/*
 * Second activity in this package that inherits QGWXEntryActivity unchanged, with no code.
 */
package com.quavotor.dk.quickmlcbt7.wxapi;

import com.fenrotec.activity.QGWXEntryActivity;

public class WXPayEntryActivity extends QGWXEntryActivity {
}
