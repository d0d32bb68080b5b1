/*
 * Wraps the given background executor in j and also exposes an executor that posts each Runnable
 * to a Handler on the main Looper. b hands work to the j wrapper, while a and d run it on the main
 * thread.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.work.impl.utils.j;

import java.util.concurrent.Executor;

public class b_2 implements a_2 {

    public final Handler b = new Handler(Looper.getMainLooper());
    /**
     * Forwards to d, so anything run through this executor goes onto the main thread's message
     * queue rather than running inline.
     */
    public final Executor c = new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
            d(command);
        }
    };
    public final j a;

    public b_2(@NonNull Executor backgroundExecutor) {
        a = new j(backgroundExecutor);
    }

    @Override
    public Executor a() {
        return c;
    }

    @Override
    public void b(Runnable command) {
        a.execute(command);
    }

    @NonNull
    @Override
    public j c() {
        return a;
    }

    public void d(Runnable command) {
        b.post(command);
    }
}
