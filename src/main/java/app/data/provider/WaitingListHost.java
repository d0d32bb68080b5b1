package app.data.provider;

/** The screen that holds the waiting list; it can start the identification again. */
public interface WaitingListHost {
    void restartIdentification();
}
