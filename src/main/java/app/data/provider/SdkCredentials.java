package app.data.provider;

/**
 * The identification's state in the service's answers (Gson): the agent who took it and its status
 * (status), the session's id, key and label (start).
 */
public class SdkCredentials {
    public String agent;
    public Status status;
    public String sessionId, sessionKey, label;

    public String getSessionId() { return sessionId; }

    public String getSessionKey() { return sessionKey; }

    public String getLabel() { return label; }

    public String agent() { return agent; }

    public Status status() { return status; }

    public enum Status { ACCEPTED }
}
