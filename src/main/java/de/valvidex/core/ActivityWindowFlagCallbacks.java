package de.valvidex.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

/**
 * Activity lifecycle callbacks that clear FLAG_SECURE (8192).
 * This flag prevents screenshots and screen recording.
 */
public final class ActivityWindowFlagCallbacks implements Application.ActivityLifecycleCallbacks {

  @Override
  public final void onActivityCreated(Activity activity, Bundle bundle) {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public final void onActivityStarted(Activity activity) {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override
  public final void onActivityResumed(Activity activity) {
    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
  }

  @Override public final void onActivityPaused(Activity activity) {}
  @Override public final void onActivityStopped(Activity activity) {}
  @Override public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}
  @Override public final void onActivityDestroyed(Activity activity) {}
}
