/*
 * Wraps an Android countdown so that it can be paused and resumed. On each tick the inner timer
 * stores the time left in remainingMillis. pause cancels the timer, and resume starts a new one
 * from that stored value. The listener is called only when a timer runs out.
 */
package app.data.provider;

import android.os.CountDownTimer;

public class CountdownHelper {
    /**
     * Callback interface for timer completion.
     */
    public interface TimerListener {
        void onFinished();
    }

    public final TimerListener listener;
    public InternalCountDownTimer timer;

    public long remainingMillis;

    public boolean paused;

    public CountdownHelper(TimerListener listener) {
        this.listener = listener;
    }

    public void pause() {
        if (timer != null) {
            paused = true;
            timer.cancel();
        } else {
            // Pausing before start has ever been called is treated as a caller error.
            throw new IllegalStateException("Attempting to pause a null timer.");
        }
    }

    public void start(long durationMillis) {
        startWithInterval(durationMillis, 500);
    }

    public void startWithInterval(final long duration, final long tickInterval) {
        timer = new InternalCountDownTimer(duration, tickInterval);
        timer.start();
    }

    public void resume() {
        // resume does nothing unless pause ran first. The restart uses the value from the last
        // tick: with 500 ms ticks, a pause 300 ms after a tick that reported 7000 ms resumes at
        // 7000 ms.
        if (paused) {
            paused = false;
            start(remainingMillis);
        }
    }

    public class InternalCountDownTimer extends CountDownTimer {
        public InternalCountDownTimer(long duration, long interval) {
            super(duration, interval);
        }

        @Override
        public void onFinish() {
            if (listener != null) {
                listener.onFinished();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            remainingMillis = millisUntilFinished;
        }
    }
}
