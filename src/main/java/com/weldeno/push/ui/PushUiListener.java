package com.weldeno.push.ui;

/**
 * No implementation ever calls onDismissed, so nothing can rely on this callback firing.
 */
public interface PushUiListener {

    void onDismissed(PushUi ui, int reason);

}
