package com.quicksdk.notifier;

/**
 * Channel SDK stand-in: receiver of the SDK's Pay results, called on the main looper.
 */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onCancel(String cpOrderID);

    void onFailed(String cpOrderID, String message, String trace);
}
