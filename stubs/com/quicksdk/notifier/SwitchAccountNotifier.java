package com.quicksdk.notifier;

import com.quicksdk.entity.UserInfo;

/**
 * Channel SDK stand-in: receiver of the SDK's SwitchAccount results, called on the main looper.
 */
public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String message, String trace);
}
