package com.fenrotec.plugin;

/**
 * Stand-in for the plug-in host's status of the moment a plug-in is called at.
 */
public enum PluginStatus {
    SUCCESS
}
