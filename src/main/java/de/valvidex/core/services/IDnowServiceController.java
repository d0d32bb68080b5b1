package de.valvidex.core.services;

/** Runs the services of a session's steps. */
public class IDnowServiceController {

    public void stopAllServices() {
    }
}
