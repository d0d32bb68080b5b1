package de.valvidex.core.ui.views;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import de.valvidex.ai.websocket.Corners;
import de.valvidex.ai.websocket.DocumentType;
import de.valvidex.ai.websocket.SessionState;
import de.valvidex.core.ui.main.IDnowActivity;
import de.valvidex.core.ui.main.automatic_capture.IDnowLNFragment;
import de.valvidex.core.util.Logger2;

/** The tracking side of the session screen: the document border, its cutout and the step's success. */
public class IDnowTrackingViewController {
    private final IDnowActivity activity;
    private Corners borderCorners;
    private float heightRatio = 0.63f;
    private boolean instructionVisible = true, flashLightOn;

    public IDnowTrackingViewController(IDnowActivity activity) {
        this.activity = activity;
    }

    public void setBorderCorners(Corners corners) {
        borderCorners = corners;
    }

    public RectF getBorderRectF() {
        if (borderCorners == null) return null;
        return new RectF(borderCorners.topLeftX, borderCorners.topLeftY, borderCorners.bottomRightX, borderCorners.bottomRightY);
    }

    /** ID cards are 85.6 x 54 mm, passports open 125 x 88 mm. */
    public void setOverlayRatio(DocumentType documentType) {
        heightRatio = documentType == DocumentType.PASSPORT ? 0.70f : 0.63f;
    }

    public void renderTracking(IDnowIDCardBorder border, Corners c, int color) {
        border.setTrackingCoordinates(c.topLeftX, c.topLeftY, c.topRightX, c.topRightY, c.bottomLeftX, c.bottomLeftY,
                c.bottomRightX, c.bottomRightY, color, color, color, color);
    }

    public void handleFlashLight(boolean on) {
        flashLightOn = on;
    }

    public void showInstructionMessage(boolean show) {
        instructionVisible = show;
    }

    /** While not tracking, the step's instruction shows. */
    public void updateView(boolean notTracking) {
        instructionVisible = notTracking;
    }

    /** The side was read: the success screen, then the next state. */
    public void showSuccessView(SessionState nextState) {
        Logger2.trackEvent("Tracking success");
        IDnowLNFragment fragment = IDnowLNFragment.findMe(activity);
        if (fragment != null) fragment.refreshProcessingState(12, nextState, null);
        else new Handler(Looper.getMainLooper()).postDelayed(() -> activity.handleNextState(nextState), 1500);
    }
}
