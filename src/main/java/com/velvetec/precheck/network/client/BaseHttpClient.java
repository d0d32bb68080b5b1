package com.velvetec.precheck.network.client;

import java.util.Observable;
import java.util.Observer;

/**
 * Results are published through java.util.Observable. Each observer receives a single result.
 */
public abstract class BaseHttpClient<Request, Response> extends Observable implements HttpClient<Request, Response> {

    /**
     * Base HTTP client
     */
    public BaseHttpClient() {
    }

    /**
     * Base HTTP client
     *
     * @param observer  An observer
     */
    public BaseHttpClient(Observer observer) {
        if (observer != null) {
            addObserver(observer);
        }
    }

    /**
     * Indicate to observers (and deletes observers) that this object has changed
     *
     * @param response  response to be broadcasted to all observers
     */
    public void notifyResult(Response response){
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(response);
        // Observers are dropped after the first result, so each new request needs a fresh
        // observer.
        deleteObservers();
    }
}
