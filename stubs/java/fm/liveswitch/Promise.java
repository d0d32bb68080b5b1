// Stand-in for the LiveSwitch WebRTC SDK (fm.liveswitch), which no package registry serves: only the members this app calls; no media server.
package fm.liveswitch;

import java.util.ArrayList;
import java.util.List;

/** A result that arrives later: then-actions run with the value, fail-actions with the exception. */
public class Promise<T> {
    private final List<IAction1<T>> thens = new ArrayList<>();
    private final List<IAction1<Exception>> fails = new ArrayList<>();
    private T value;
    private Exception error;
    private boolean done;

    public synchronized Promise<T> then(IAction1<T> action) {
        if (done && error == null) action.invoke(value); else thens.add(action);
        return this;
    }

    public synchronized Promise<T> fail(IAction1<Exception> action) {
        if (done && error != null) action.invoke(error); else fails.add(action);
        return this;
    }

    public synchronized boolean resolve(T result) {
        if (done) return false;
        done = true;
        value = result;
        for (IAction1<T> action : thens) action.invoke(result);
        return true;
    }

    public synchronized boolean reject(Exception exception) {
        if (done) return false;
        done = true;
        error = exception;
        for (IAction1<Exception> action : fails) action.invoke(exception);
        return true;
    }
}
