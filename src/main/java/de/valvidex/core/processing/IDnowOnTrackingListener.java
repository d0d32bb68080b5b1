package de.valvidex.core.processing;

import de.valvidex.core.data.CaptureFrame;
import de.valvidex.core.util.Homography;

/** Hears each tracked frame's result: whether the document was found and where (target to frame). */
public interface IDnowOnTrackingListener {
    void onTracking(CaptureFrame frame, Result result);

    class Result {
        public final boolean successful;
        public final Homography homography;

        public Result(boolean successful, Homography homography) {
            this.successful = successful;
            this.homography = homography;
        }

        public boolean successful() {
            return successful;
        }

        public Homography getHomography() {
            return homography;
        }
    }
}
