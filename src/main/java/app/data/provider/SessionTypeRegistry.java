/*
 * A shared set of SessionType values reached through getInstance, which creates the instance on
 * first use; add, remove and contains are synchronized on the instance.
 */
package app.data.provider;

import androidx.annotation.NonNull;

import de.valvidex.sdk.IDnowSDK;

import java.util.HashSet;

//singleton
public class SessionTypeRegistry {

    public static SessionTypeRegistry instance = null;

    public final HashSet<IDnowSDK.SessionType> sessionTypes;

    public SessionTypeRegistry() {
        this.sessionTypes = new HashSet<>();
    }

    /**
     * The class lock makes the null check and creation atomic, so concurrent first calls get the
     * same instance.
     */
    public static synchronized SessionTypeRegistry getInstance() {
        if (null == instance) {
            instance = new SessionTypeRegistry();
        }

        return instance;
    }

    public synchronized void addSessionType(@NonNull IDnowSDK.SessionType sessionType) {
        // A type already present leaves the set unchanged; removing an absent type is a no-op.
        sessionTypes.add(sessionType);
    }

    public synchronized void removeSessionType(@NonNull IDnowSDK.SessionType sessionType) {
        sessionTypes.remove(sessionType);
    }

    public synchronized boolean containsSessionType(@NonNull IDnowSDK.SessionType sessionType) {
        return sessionTypes.contains(sessionType);
    }
}
