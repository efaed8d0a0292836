package com.quicksdk.notifier;

/**
 * Channel SDK stand-in: receiver of the SDK's Exit results, called on the main looper.
 */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
