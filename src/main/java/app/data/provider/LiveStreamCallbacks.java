package app.data.provider;

/** What a video screen's media implementation does for the screen: media, agent session, camera and torch. */
public interface LiveStreamCallbacks {
    void initMedia();

    void startAgentSession();

    void pauseConference();

    void resetCameraMode();

    void updateCamera(int value);

    void turnFlashlightOn();

    void turnFlashlightOff();

    void enableTorch();
}
