package de.valvidex.core;

import android.app.Application;
import android.widget.Toast;

import de.valvidex.render.ResourceStringIds;

/**
 * Installs a default uncaught exception handler that shows a Toast message
 * before handing the exception to the previous handler.
 */
public final class CrashToastHandler {

  public Thread.UncaughtExceptionHandler previousHandler;

  /**
   * Installs the crash handler on the default UncaughtExceptionHandler chain.
   */
  public final void install(Application app) {
    previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
      try {
        String message = app.getString(ResourceStringIds.idnow_platform_crash_mesasge);
        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
      } catch (Exception ignored) {}

      if (previousHandler != null) {
        previousHandler.uncaughtException(thread, throwable);
      }
    });
  }
}
