package com.velvetec.precheck.client;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The worker thread of the running check. quit() ends it; the next getInstance() starts a new one.
 */
public class VelveTecPreCheckHandlerThread extends HandlerThread {

    private static VelveTecPreCheckHandlerThread instance;
    private final Handler handler;

    private VelveTecPreCheckHandlerThread() {
        super("PreCheckSDK.Worker");
        start();
        handler = new Handler(getLooper());
    }

    public static synchronized VelveTecPreCheckHandlerThread getInstance() {
        if (instance == null) {
            instance = new VelveTecPreCheckHandlerThread();
        }
        return instance;
    }

    public void doWork(Runnable work) {
        handler.post(work);
    }

    @Override
    public boolean quit() {
        synchronized (VelveTecPreCheckHandlerThread.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return quitSafely();
    }
}
