package com.dalmenia.betdroid_lib.tracking;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.util.Logger;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;

/**
 * Class to handle google analytics requests.
 */
public class GoogleAnalyticsTracker {

  // ********** Singleton Section ********** //
  private static GoogleAnalyticsTracker instance;
  
  private final com.google.android.gms.analytics.Tracker tracker;

  /**
   * This is read by the constructor, so it must be set before the first getInstance call.
   */
  private static String mGoogle_analytics_tracking_id_test;

  private GoogleAnalyticsTracker(Context context) {
    tracker = GoogleAnalytics.getInstance(context)
            .newTracker(mGoogle_analytics_tracking_id_test);
    Logger.e(Logger.Type.Tracker,"mGoogle_analytics_tracking_id_test" + mGoogle_analytics_tracking_id_test);
    tracker.enableExceptionReporting(true);
  }

  /**
   * Factory for GoogleAnalyticsTracker
   * 
   * @param context
   *          The context to use
   * @return Singleton instance of GoogleAnalyticsTracker
   */
  public static GoogleAnalyticsTracker getInstance(@NonNull Context context) {
    // Calling this before init builds the tracker with a null tracking id. Only the first context
    // is used.
    if (instance == null) {
      instance = new GoogleAnalyticsTracker(context);
    }
    return instance;
  }

  /**
   * Once the instance exists, later calls update the static id but keep the tracker built with the
   * earlier id.
   */
  public static void init(Context context , String trackingID)
  {
    // the tracking id must be set before the tracker is created
    mGoogle_analytics_tracking_id_test = trackingID;
    getInstance(context);
  }
  /**
   * Method to be called to track screen names
   * 
   * @param name
   *          The name of the screen to be logged.
   */
  public void trackPageName(String name) {
    tracker.setScreenName(name);
    tracker.send(new HitBuilders.ScreenViewBuilder().build());
  }
}
