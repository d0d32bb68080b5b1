package de.valvidex.core.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Darkens the preview outside the oval where the face goes. */
public class IDnowFaceTecOverlay extends View {
    private final Paint clear = new Paint();

    public IDnowFaceTecOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** An oval 70% of the width, 1.3 times as high, centred. */
    public RectF getFaceRect(float width, float height) {
        float w = width * 0.7f, h = w * 1.3f;
        float left = (width - w) / 2, top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(153, 0, 0, 0));
        canvas.drawOval(getFaceRect(getWidth(), getHeight()), clear);
    }
}
