package com.quicksdk;

/**
 * Channel SDK stand-in: the answer of an extended function call, called on the main looper.
 */
public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
