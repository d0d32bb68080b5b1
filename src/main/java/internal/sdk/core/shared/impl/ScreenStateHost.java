package internal.sdk.core.shared.impl;

/** A screen that follows the flow's screen state. */
public interface ScreenStateHost {
    void onScreenStateChanged(boolean active);
}
