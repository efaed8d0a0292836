package com.quicksdk.notifier;

/**
 * Channel SDK stand-in: receiver of the SDK's Logout results, called on the main looper.
 */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
