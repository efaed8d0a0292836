package com.quicksdk.notifier;

/**
 * Channel SDK stand-in: receiver of the SDK's Init results, called on the main looper.
 */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
