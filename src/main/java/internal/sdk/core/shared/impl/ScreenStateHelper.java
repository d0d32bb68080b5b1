package internal.sdk.core.shared.impl;

import android.content.Context;

/** Hands the screen state to its host and keeps it in the SDK's preferences. */
public class ScreenStateHelper {
    public static void update(ScreenStateHost host, Context context, Boolean state) {
        context.getSharedPreferences("de.valvidex.sdk", Context.MODE_PRIVATE).edit().putBoolean("screenState", state).apply();
        host.onScreenStateChanged(state);
    }
}
