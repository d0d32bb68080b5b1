/*
 * Process-wide singleton that tracks whether the user is authorized and owns the current
 * PosSession with its tokens. Authorizing records an elapsed-realtime timestamp and starts a Timer
 * that asks PosManager to refresh the session token every five minutes. clear and expire reset the
 * flag, timestamp and timer and clear the PosSession. onResumeActivity restarts the timer with no
 * initial delay while authorized. Public methods synchronize on the instance, but the timer task
 * runs on the Timer's own thread and rechecks validity on each tick.
 */
package com.dalmenia.betdroid_lib.login;

import android.os.SystemClock;

import com.dalmenia.betdroid_lib.AppState;
import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.pos.PosManager;

import java.util.Timer;
import java.util.TimerTask;

public class Session
{

    /**
     * 5 * 60 * 1000 = 300000 ms, used both as the first delay after authorization and as the
     * repeat period.
     */
    private static final int TIMER_INTERVAL = 5 * 60 * 1000;    //5 mins
    private static final Session instance = new Session();
    private PosSession posSession;
    private Timer mSessionTimer;
    /**
     * caching the time of valid authorization (as elapsed realtime) to count login duration
     */
    private long authorizedAtMilliSeconds;
    private boolean isAuthorized;

    private Session()
    {
        // -1 means not authorized; needLoginDurationTime requires a value above 0, so this hides
        // the login duration.
        authorizedAtMilliSeconds = -1;
        posSession = new PosSession();
    }

    public static Session instance()
    {
        return instance;
    }

    private void startRefreshSTTimer(long delay)
    {
        // Cancels any earlier timer so that repeated calls leave only one refresh schedule
        // running.
        stopRefreshSTTimer();

        mSessionTimer = new Timer();

        TimerTask mTimerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                // Checked on every tick, so a tick with no active activity, or after the session
                // stopped being valid, does nothing.
                if (AppState.appHasActiveActivity.get() && Session.instance().isValid() && PosManager.instance() != null)
                {
                    PosManager.instance().refreshSessionToken();
                }
            }
        };

        // First run after delay, then repeats with each run spaced TIMER_INTERVAL after the
        // previous run's actual start.
        mSessionTimer.schedule(mTimerTask, delay, TIMER_INTERVAL);
    }

    private void stopRefreshSTTimer()
    {
        if (mSessionTimer != null)
        {
            mSessionTimer.cancel();

            mSessionTimer = null;
        }
    }

    public synchronized void clear()
    {
        this.authorizedAtMilliSeconds = -1;
        isAuthorized = false;

        stopRefreshSTTimer();

        posSession.clear();
    }

    /**
     * Sets the session not valid
     */
    public synchronized void expire()
    {
        clear();
    }

    public synchronized long getAuthorizedAtMilliSeconds()
    {
        return authorizedAtMilliSeconds;
    }

    public synchronized PosSession getPosSession()
    {
        return posSession;
    }

    public synchronized String getSsoTokenString()
    {
        return posSession.getSsoTokenString();
    }

    public synchronized boolean isValid()
    {
        // Both the flag and the PosSession must report valid; a valid PosSession alone returns
        // false.
        return isAuthorized && posSession.isValid();
    }

    /** How long the user has been signed in (since authorization), in milliseconds. */
    public synchronized long getLoginDurationMillis()
    {
        // Meaningful only after setAuthorized(true); with the -1 default, the result is the
        // current uptime plus 1 ms.
        return SystemClock.elapsedRealtime() - authorizedAtMilliSeconds;
    }

    public synchronized boolean needLoginDurationTime()
    {
        return authorizedAtMilliSeconds > 0 && AppConfig.instance().getFeaturesConfig().isDisplayLoginDuration();
    }

    public synchronized void onResumeActivity()
    {
        if (isAuthorized)
        {
            startRefreshSTTimer(0);
        }
    }

    public synchronized void setAuthorized(boolean authorized)
    {
        // Reset first so that setAuthorized(false) leaves -1 and needLoginDurationTime then
        // returns false.
        authorizedAtMilliSeconds = -1;
        if (authorized)
        {
            // The first refresh here waits a full interval, whereas onResumeActivity refreshes at
            // once.
            startRefreshSTTimer(TIMER_INTERVAL);

            authorizedAtMilliSeconds = SystemClock.elapsedRealtime();
        }
        isAuthorized = authorized;
    }

    public synchronized void setPosSession(PosSession posSession)
    {
        this.posSession = posSession;
    }

    public synchronized void setSsoTokenString(String ssoTokenString)
    {
        posSession.setSsoTokenString(ssoTokenString);
    }

    /**
     * @param ssoToken     new ssoToken
     * @param refreshToken new refreshToken
     */
    public synchronized void updateTokens(String ssoToken, String refreshToken)
    {
        posSession.updateTokens(ssoToken, refreshToken);
    }

}
