/*
 * Fans out one main-thread tick, fired every 5000 ms by a HandlerBasedTimer, to subscriptions that
 * each fire their callback once their own interval has built up. The timer does not run until
 * resume() or reset() is called, and pause() stops it without clearing the counters. Callbacks are
 * held weakly, so the caller must keep its own reference for them to keep firing.
 */
package com.dalmenia.betdroid_lib.util;

import com.dalmenia.betdroid_lib.AppState;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for having interval callbacks.
 */
public class IntervalTimer {

	private static final int TIMER_INTERVAL = 5000;
    private static final String TAG = IntervalTimer.class.getSimpleName();

	public interface Callback {
		public void actionPerformed();
	}

	public class Subscription {
		private final int interval;
		private int current;
		private final WeakReference<Callback> callback;

		public Subscription(int intervall, Callback callback) {
			this.interval = intervall;
			this.current = 0;
			this.callback = new WeakReference<Callback>(callback);
		}

		public void update(int delta) {
            if (AppState.applicationAlive.get()) {
                // not time for a call?
                current += delta;
                // Counts whole ticks only: with interval 12000 the counter reads 5000, 10000,
                // 15000, so the callback fires on the third tick and the 3000 overshoot is
                // dropped; any interval up to 5000 fires on every tick.
                if (current < interval) {
                    return;
                }
                // call time!
                current = 0;
                notifyCallback();
            } else {
                // While the application is not alive no callback fires and progress restarts from
                // zero.
                current = 0;
            }
		}

		public void notifyCallback() {
			@SuppressWarnings("ConstantConditions")
			Callback listener = callback.get();
			if (null != listener) {
				listener.actionPerformed();
			}
		}
	}

	private final List<Subscription> mSubscriptions = new LinkedList<Subscription>();
	private final HandlerBasedTimer mTimer;

	public IntervalTimer() {
		// Timer initialization:
		Runnable timerTickTask = new Runnable() {

			@Override
			public void run() {
				onTimerUpdate(TIMER_INTERVAL);
			}
		};

		mTimer = new HandlerBasedTimer(TIMER_INTERVAL, timerTickTask);
	}

	public void reset() {
		mTimer.reset(false);
	}

	public void pause() {
		mTimer.stop();
	}

	public void resume() {
		mTimer.start(false);
	}

	private void onTimerUpdate(final int time) {
		for (Subscription s : mSubscriptions) {
			s.update(time);
		}
	}

	public void subscribe(int interval, Callback callback) {
		mSubscriptions.add(new Subscription(interval, callback));
	}

	/**
	 * Removes every subscription whose callback equals the given one; entries whose callback was
	 * already collected are not matched and stay in the list.
	 */
	public void unsubscribe(Callback callback) {
		Iterator<Subscription> sit = mSubscriptions.iterator();
		while (sit.hasNext()) {
			Subscription next = sit.next();
			@SuppressWarnings("ConstantConditions")
			Callback referenced = next.callback.get();
			if (null != referenced) {
				if (referenced.equals(callback)) {
					sit.remove();
				}
			}
		}
	}
}
