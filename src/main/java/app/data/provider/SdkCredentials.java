package app.data.provider;

/**
 * The identification's state in the service's answers (Gson): the agent who took it and its status
 * (status), the session's id, key and label (start).
 */
public class SdkCredentials {
    public String agent;
    public Status status;
    public String sessionId, sessionKey, label;

    /** The waiting list: the state, the position in the queue and the wait time, and whether the service set the position. */
    public String state;
    public int positionInQueue = -1, waitingTime = -1;
    public boolean positionInitializedByResponse;
    public String getState() { return state; }
    public int getPositionInQueue() { return positionInQueue; }
    public int getWaitingTime() { return waitingTime; }
    public boolean isPositionInitializedByResponse() { return positionInitializedByResponse; }
    public String getSessionId() { return sessionId; }

    public String getSessionKey() { return sessionKey; }

    public String getLabel() { return label; }

    public String agent() { return agent; }

    public Status status() { return status; }

    public enum Status { ACCEPTED }
}
