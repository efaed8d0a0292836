package com.bytedance.applog;

/**
 * Stand-in for ByteDance AppLog's logger: receives AppLog's log lines when logging is on.
 */
public interface ILogger {
    void log(String message, Throwable throwable);
}
