package com.dalmenia.betdroid_lib.pos;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorServiceHelper {

    Runnable runnable;
    Callable callable;

    public interface InitCompletionCallback {
        void onInitCompleted(boolean success, String message);
        void onInitFailed(String message);
    }

    // Public constructor for runnable
    public ExecutorServiceHelper(Runnable runnable) {
        this.runnable = runnable;
    }

    // Public constructor for callable
    public ExecutorServiceHelper(Callable callable) {
        this.callable = callable;
    }

    // Public constructor for runnable with callback (Runnable has no return type)
    public ExecutorServiceHelper(Runnable runnable, InitCompletionCallback callback) {
        this.runnable = runnable;
        this.callable = null;
        this.callback = callback;
    }

    // Public constructor for callable with callback
    public ExecutorServiceHelper(Callable<?> callable, InitCompletionCallback callback) {
        this.runnable = null;
        this.callable = callable;
        this.callback = callback;
    }

    /**
     * One static single-thread executor is shared by every instance. Tasks therefore run one at a
     * time in submission order, across all helpers.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    InitCompletionCallback callback;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shutdown is process-wide and final. After it, every later submit from any instance throws
     * RejectedExecutionException.
     */
    public static void shutdown() {
        if (!executor.isShutdown()) executor.shutdown();
    }

    /**
     * Executes task in background
     */
    public void executeTask() {
        // Fire-and-forget: the returned Future is dropped, so an exception thrown by the task is
        // never reported.
        if (runnable != null) executor.submit(runnable);
        else executor.submit(callable);
    }

    /**
     * Executes task in background and calls callback on MainThread
     */
    public void executeTaskWithCallback(InitCompletionCallback callback) {

            executor.submit(() -> {
                    try {
                        // Run the actual task
                        if (runnable != null) runnable.run();
                        else callable.call();

                        // Notify success on the UI thread (MainLooper)
                        if (callback != null) {
                            // Posting to the main looper lets the callback touch UI. It runs after
                            // the task finishes, never on the executor thread.
                            mainHandler.post(() -> callback.onInitCompleted(true, "dynacon_init_completed"));
                        }
                    } catch (Exception e) {

                        // Notify failure on the UI thread
                        if (callback != null) {
                            // The message may be null when the exception carries none.
                            mainHandler.post(() -> callback.onInitFailed(e.getMessage()));
                        }
                    }
            });
    }
}
