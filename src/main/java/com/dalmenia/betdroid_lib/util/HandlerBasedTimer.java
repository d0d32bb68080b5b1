package com.dalmenia.betdroid_lib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A repeating timer whose ticks always run on the main thread, whichever thread starts it.
 */
public class HandlerBasedTimer {

  private final Handler uiThreadHandler;
  private final Runnable scheduleNextTimerTask;
  private final Runnable timerTickTask;
  private int timerInterval;
  private boolean isStarted;

  public HandlerBasedTimer(int timerInterval, Runnable timerTickTask) {

    // Timer initialization:
    uiThreadHandler = new Handler(Looper.getMainLooper());
    // Each run posts the tick as its own message and then reschedules itself with the current
    // interval. The period is measured between reschedules, not from the end of a tick.
    scheduleNextTimerTask = new Runnable() {

      @Override
      public void run() {
        synchronized (HandlerBasedTimer.this) {
          if (!isStarted) {
            return;
          }
          // perform timer tick, if it doesn't have to be skipped
          if (!skipTimerTick()) {
            uiThreadHandler.post(HandlerBasedTimer.this.timerTickTask);
          }

          // schedule next timer task
          scheduleNextTimerTask(HandlerBasedTimer.this.timerInterval);
        }
      }
    };
    this.timerTickTask = timerTickTask;
    this.timerInterval = timerInterval;
  }

  // --- PUBLIC BEHAVIOUR ---

  public int getInterval() {
    return timerInterval;
  }

  public void reset(boolean performTimerTickImmediately) {
    stop();
    start(performTimerTickImmediately);
  }

  /**
   * Setting the same interval does nothing. A stopped timer keeps the new interval for its next
   * start.
   */
  public void setInterval(int interval, boolean shouldResetImmediate) {
    if (this.timerInterval != interval) {
      this.timerInterval = interval;
      if (isStarted) {
        stop();
        start(shouldResetImmediate);
      }
    }
  }

  /**
   * Call stop first: each start adds one more self-rescheduling chain to the handler.
   */
  public void start(boolean performTimerTickImmediately) {
    // set started flag:
    isStarted = true;

    // schedule next timer task (plus a starting timer tick if required)
    scheduleNextTimerTask(performTimerTickImmediately ? 0 : timerInterval);
  }

  /**
   * Also drops a tick that was posted but has not run yet.
   */
  public void stop() {
    synchronized (this) {
      // reset started flag:
      isStarted = false;

      // discard all messages and callbacks stored in handler message queue
      uiThreadHandler.removeCallbacksAndMessages(null);
    }
  }

  // --- PRIVATE BEHAVIOUR ---

  /**
   * Returns {@code true} if the current timer tick should be skipped, {@code false} otherwise
   *
   * @return {@code true} if the current timer tick should be skipped, {@code false} otherwise
   */
  private boolean skipTimerTick() {
    return false;
  }

  private void scheduleNextTimerTask(int delay) {
    uiThreadHandler.postDelayed(scheduleNextTimerTask, delay);
  }
}
