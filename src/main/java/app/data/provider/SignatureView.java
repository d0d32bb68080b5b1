package app.data.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad. Each finished stroke is painted into an off-screen bitmap, and the stroke in
 * progress is drawn from path on top of it.
 */
public class SignatureView extends View {

    public final Paint bitmapPaint;
    public final Paint strokePaint;
    public final Path path;
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    public Context context;

    // minimum pixel movement before a move extends the path
    private static final float TOLERANCE = 4;

    // most recent (x, y) coordinates of the pen during a stroke
    public float lastX;
    public float lastY;

    public SignatureView(Context context) {
        super(context);
        this.context= context;

        // initialize instance variables
        path = new Path();
        // Used only to copy the bitmap to the screen, unscaled at the origin.
        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeWidth(10);
    }

    // create a new Bitmap and its associated Canvas
    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Recreated on every size change, so strokes drawn before a resize are dropped. w and h
        // must be positive for createBitmap.
        bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);
    }

    // called whenever the contents of the SignatureView need to be displayed
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw the Bitmap representing the signature
        canvas.drawBitmap(bitmap, 0, 0, bitmapPaint);

        // draw the path representing the signature as it is being drawn
        canvas.drawPath(path, strokePaint);
    }

    // handle user touch and move gestures
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // get the x and y coordinates of the user's finger on the canvas
        float x = event.getX();
        float y = event.getY();

        // call method specific to user gesture
        switch (event.getAction()) {
            // DOWN resets path, so at most one stroke is pending. UP paints that stroke into the
            // bitmap.
            case MotionEvent.ACTION_DOWN -> startStroke(x, y);  // user touched the screen
            case MotionEvent.ACTION_MOVE -> continueStroke(x, y); // user moved his or her finger
            case MotionEvent.ACTION_UP -> endStroke();  // user lifted his or her finger
            default -> {
                // Other actions skip invalidate. Returning true still keeps the gesture coming to
                // this view.
                return true;  // other actions need no redraw
            }
        }

        invalidate();  // schedule a redraw to see updates
        return true;  // event is handled
    }

    // called when the user touches the screen on the signature capture line
    public final void startStroke(float x, float y) {
        // erase any drawing on the path from previous user strokes
        path.reset();

        // start a new path at current (x, y) coordinates
        path.moveTo(x, y);

        // set the most recent (x, y) coordinate
        lastX = x;
        lastY = y;
    }

    // called when the user moves his or her finger on the screen
    public final void continueStroke(float x, float y) {
        // difference between new and previous (x, y) coordinates
        float deltaX = Math.abs(x - lastX);
        float deltaY = Math.abs(y - lastY);

        // if the distance between the new and previous coordinates meet
        // the TOLERANCE at which touches are considered movements
        if (deltaX >= TOLERANCE || deltaY >= TOLERANCE) {
            // use a path quadratic Bezier curve from
            // last point to the midpoint between last and current points
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);

            // Only accepted moves advance the last point. For example, from (10,10) a move to
            // (16,12) passes because dx is 6, and it curves toward the midpoint (13,11). Smaller
            // moves accumulate until one axis reaches 4.
            lastX = x; // update lastX to current x coordinate
            lastY = y; // update lastY to current y coordinate
        }
    }

    // called when the user moves his or her finger off the screen
    public final void endStroke() {
        // quadTo only reaches midpoints, so this line closes the stroke at the last accepted
        // point. bitmapCanvas exists only after onSizeChanged.
        path.lineTo(lastX, lastY);  // draw to the last recorded point
        bitmapCanvas.drawPath(path, strokePaint);  // draw current path
        // Cleared after painting so onDraw does not draw the finished stroke twice.
        path.reset();
    }
}
