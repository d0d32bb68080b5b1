package app.data.provider;

/** The identification's state in the service's status answer (Gson): the agent who took it and its status. */
public class SdkCredentials {
    public String agent;
    public Status status;

    public String agent() { return agent; }

    public Status status() { return status; }

    public enum Status { ACCEPTED }
}
