package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** The border drawn around the tracked ID document: four corners and a colour. */
public class IDnowIDCardBorder extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] corners;
    private int[] edgeColors;

    public IDnowIDCardBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
    }

    public void setColor(int color) {
        edgeColors = null;
        paint.setColor(color);
        postInvalidate();
    }

    /**
     * Corners top-left, top-right, bottom-left, bottom-right (x, y each) and the colours of the top,
     * right, bottom and left edges.
     */
    public void setTrackingCoordinates(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4,
                                       int top, int right, int bottom, int left) {
        corners = new float[]{x1, y1, x2, y2, x3, y3, x4, y4};
        edgeColors = new int[]{top, right, bottom, left};
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (corners == null) return;
        int[] order = {0, 1, 3, 2, 0};
        for (int edge = 0; edge < 4; edge++) {
            int from = order[edge] * 2, to = order[edge + 1] * 2;
            if (edgeColors != null) paint.setColor(edgeColors[edge]);
            canvas.drawLine(corners[from], corners[from + 1], corners[to], corners[to + 1], paint);
        }
    }
}
