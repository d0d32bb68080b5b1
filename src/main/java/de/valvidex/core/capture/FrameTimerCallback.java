package de.valvidex.core.capture;

import de.valvidex.core.util.TimerListener;

/** Asks the converter for a preview frame on each tick of the frame timer. */
public class FrameTimerCallback implements TimerListener {
    private final FrameConverter converter;

    public FrameTimerCallback(FrameConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        converter.requestFrame();
    }

    @Override
    public void onFinish() {
    }
}
