package com.fenrotec.constant;

/**
 * Stand-in for the plug-in host's constants. CHANNEL_ID is the app's channelID meta-data, set when
 * the channel SDK initialises.
 */
public class Constant {
    public static String CHANNEL_ID = "0";
}
