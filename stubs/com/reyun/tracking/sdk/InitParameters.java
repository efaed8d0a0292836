package com.reyun.tracking.sdk;

/**
 * Stand-in for the Reyun tracker's start settings.
 */
public class InitParameters {
    public String appKey;
    public String channelId;
}
