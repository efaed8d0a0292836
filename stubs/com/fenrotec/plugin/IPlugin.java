package com.fenrotec.plugin;

/**
 * Stand-in for the plug-in host's plug-in type: the host calls it with the moment's values.
 */
public interface IPlugin {
    void callPlugin(Object... values);
}
