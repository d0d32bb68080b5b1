package de.valvidex.core.capture.tensorflow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the document detection over the preview: the detected corners, coloured by how far each is
 * from its target corner (the corners of the capture border).
 */
public class IDnowTFOverlayView extends View {
    public PointF targetTopLeft, targetBottomLeft, targetTopRight, targetBottomRight;
    public PointF detectedTopLeft, detectedBottomLeft, detectedTopRight, detectedBottomRight;
    public int topLeftIndicator, bottomLeftIndicator, topRightIndicator, bottomRightIndicator;
    public boolean topLeftValid, bottomLeftValid, topRightValid, bottomRightValid;
    private UiFeedbackListener feedbackListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IDnowTFOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Green within 40 px of the target, amber within 120 px, else red. */
    public static int distanceIndicator(double distance) {
        return distance <= 40 ? Color.GREEN : distance <= 120 ? Color.YELLOW : Color.RED;
    }

    public void setCorners(PointF topLeft, PointF bottomLeft, PointF topRight, PointF bottomRight) {
        targetTopLeft = topLeft;
        targetBottomLeft = bottomLeft;
        targetTopRight = topRight;
        targetBottomRight = bottomRight;
    }

    public void setUiFeedbackListener(UiFeedbackListener listener) {
        feedbackListener = listener;
    }

    public void redraw() {
        postInvalidate();
    }

    public void clear() {
        detectedTopLeft = detectedBottomLeft = detectedTopRight = detectedBottomRight = null;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        draw(canvas, detectedTopLeft, topLeftIndicator);
        draw(canvas, detectedBottomLeft, bottomLeftIndicator);
        draw(canvas, detectedTopRight, topRightIndicator);
        draw(canvas, detectedBottomRight, bottomRightIndicator);
    }

    private void draw(Canvas canvas, PointF point, int color) {
        if (point == null) return;
        paint.setColor(color);
        canvas.drawCircle(point.x, point.y, 12f, paint);
    }
}
