// Stand-in for the channel's sign-in and billing SDK (not part of this project).
package com.quicksdk.notifier;

public interface InitNotifier {

    void onSuccess();

    void onFailed(String message, String code);
}
