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

/** Darkens the preview outside the document cutout; the cutout is a share of the width and a height ratio. */
public class IDnowLNIDcardOverlay extends View {
    private float widthShare = 0.92f, heightRatio = 0.65f;
    private final Paint clear = new Paint();

    public IDnowLNIDcardOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setRatio(float widthShare, float heightRatio) {
        this.widthShare = widthShare;
        this.heightRatio = heightRatio;
        invalidate();
    }

    public RectF getBorderRect(float width, float height) {
        float w = width * widthShare, h = w * heightRatio;
        float left = (width - w) / 2, top = (height - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.argb(153, 0, 0, 0));
        canvas.drawRoundRect(getBorderRect(getWidth(), getHeight()), 24f, 24f, clear);
    }
}
