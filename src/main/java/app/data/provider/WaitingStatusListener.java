package app.data.provider;

public interface WaitingStatusListener {
    void onStatusChanged(app.data.provider.ApplicantProfile profile);
    void onQueueUpdated(ApplicantProfile profile);
}
