/*
 * Draws a horizontal bar split into a left and a right coloured segment whose widths follow two
 * integer values, with an optional thin divider between them and rounded corners from a clip path.
 * Values go from updateValues or updateValuesImmediately into the two Drawer holders.
 * updateInternal turns them into percentages, and updateCoordinates turns those into the split
 * position mDiagramMidst and the divider bounds that onDraw paints. onSizeChanged must run first,
 * because it sets the edges and the per-percent length and creates the DiagramAnimation that start
 * needs.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.search.jackson.ParticipantInfo;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.ui.compat.Compat;

public class LineDiagram extends View implements Animatable {
   public static final int BACKGROUND_COLOR = Color.argb(28, 124, 124, 124);
   /**
    * Initial colour of every Drawer; each constructor overwrites it for all three drawers.
    */
   public static final int EMPTY_COLOR = Color.argb(51, 255, 255, 255);
   private DiagramAnimation mAnimation;
   /**
    * Right end of the left segment and left end of the right segment; they sit mDividerMidst
    * either side of mDiagramMidst, and the divider fills the gap between them.
    */
   private float mBufferLeft;
   private float mBufferRight;
   /**
    * X position where the two segments meet; during an animation this holds the interpolated
    * position, not the final target.
    */
   private float mDiagramMidst;
   /**
    * Half the divider width in pixels: 1 dp when the divider is on, 0 when it is off.
    */
   private float mDividerMidst;
   /**
    * Outer ends of the bar, placed mDividerMidst beyond the view on each side so a divider pushed
    * to an edge lies fully outside the clip.
    */
   private float mLeftEdge;
   /**
    * Width in pixels of one percent of the bar, so a percentage times this gives a segment length.
    */
   private float mPercentLength;
   /**
    * Corner radii shared by the background shape and the clip stencil so both round the same way.
    */
   private float[] mRadii;
   private RectF mRectangle;
   private float mRightEdge;
   private RoundRectShape mShape;
   private int mWidth = 0;
   private int mHeight = 0;
   private Mode mMode = Mode.BOTH;
   private boolean mDrawDivider = true;
   private long mAnimDuration = 1000L;
   private final Drawer LEFT = new Drawer();
   private final Drawer RIGHT = new Drawer();
   private final Drawer DIVIDER = new Drawer();
   /**
    * One paint is shared by all three drawers; each Drawer.draw sets its own colour before
    * painting.
    */
   private final Paint mPaint;
   /**
    * Rounded-rectangle clip path rebuilt on every size change; clipping to it gives the segments
    * the same corners as the background.
    */
   @NonNull
   private final Path mStencil;

   /**
    * All four constructors repeat the same paint and colour setup before init, so a change to the
    * defaults has to be made in each of them.
    */
   public LineDiagram(Context context) {
      super(context);
      Drawer.setColor(this.LEFT, ParticipantInfo.DEFAULT_COLORS[0]);
      Drawer.setColor(this.RIGHT, ParticipantInfo.DEFAULT_COLORS[1]);
      Drawer.setColor(this.DIVIDER, Color.argb(28, 0, 0, 0));
      this.mPaint = new Paint();
      this.mPaint.setStrokeJoin(Paint.Join.ROUND);
      this.mPaint.setStrokeCap(Paint.Cap.ROUND);
      this.mPaint.setStyle(Paint.Style.FILL);
      this.mPaint.setAntiAlias(true);
      this.mPaint.setDither(true);
      this.mStencil = new Path();
      this.init(context, (AttributeSet) null);
   }

   public LineDiagram(Context context, AttributeSet attrs) {
      super(context, attrs);
      Drawer.setColor(this.LEFT, ParticipantInfo.DEFAULT_COLORS[0]);
      Drawer.setColor(this.RIGHT, ParticipantInfo.DEFAULT_COLORS[1]);
      Drawer.setColor(this.DIVIDER, Color.argb(28, 0, 0, 0));
      this.mPaint = new Paint();
      this.mPaint.setStrokeJoin(Paint.Join.ROUND);
      this.mPaint.setStrokeCap(Paint.Cap.ROUND);
      this.mPaint.setStyle(Paint.Style.FILL);
      this.mPaint.setAntiAlias(true);
      this.mPaint.setDither(true);
      this.mStencil = new Path();
      this.init(context, attrs);
   }

   public LineDiagram(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Drawer.setColor(this.LEFT, ParticipantInfo.DEFAULT_COLORS[0]);
      Drawer.setColor(this.RIGHT, ParticipantInfo.DEFAULT_COLORS[1]);
      Drawer.setColor(this.DIVIDER, Color.argb(28, 0, 0, 0));
      this.mPaint = new Paint();
      this.mPaint.setStrokeJoin(Paint.Join.ROUND);
      this.mPaint.setStrokeCap(Paint.Cap.ROUND);
      this.mPaint.setStyle(Paint.Style.FILL);
      this.mPaint.setAntiAlias(true);
      this.mPaint.setDither(true);
      this.mStencil = new Path();
      this.init(context, attrs);
   }

   @TargetApi(21)
   public LineDiagram(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
      super(context, attrs, defStyleAttr, defStyleRes);
      Drawer.setColor(this.LEFT, ParticipantInfo.DEFAULT_COLORS[0]);
      Drawer.setColor(this.RIGHT, ParticipantInfo.DEFAULT_COLORS[1]);
      Drawer.setColor(this.DIVIDER, Color.argb(28, 0, 0, 0));
      this.mPaint = new Paint();
      this.mPaint.setStrokeJoin(Paint.Join.ROUND);
      this.mPaint.setStrokeCap(Paint.Cap.ROUND);
      this.mPaint.setStyle(Paint.Style.FILL);
      this.mPaint.setAntiAlias(true);
      this.mPaint.setDither(true);
      this.mStencil = new Path();
      this.init(context, attrs);
   }

   /**
    * Static accessors let the inner DiagramAnimation and Drawer classes read and write this view's
    * private state.
    */
   public static long getAnimDuration(LineDiagram diagram) {
      return diagram.mAnimDuration;
   }

   public static float getDiagramMidst(LineDiagram diagram) {
      return diagram.mDiagramMidst;
   }

   public static float getDividerMidst(LineDiagram diagram) {
      return diagram.mDividerMidst;
   }

   public static int getDiagramHeight(LineDiagram diagram) {
      return diagram.mHeight;
   }

   public static void setBufferLeft(LineDiagram diagram, float bufferLeft) {
      diagram.mBufferLeft = bufferLeft;
   }

   public static void setBufferRight(LineDiagram diagram, float bufferRight) {
      diagram.mBufferRight = bufferRight;
   }

   public static void setDiagramMidst(LineDiagram diagram, float diagramMidst) {
      diagram.mDiagramMidst = diagramMidst;
   }

   /**
    * Seeds both values from the diagram_mode attribute and builds the rounded background.
    * updateInternal runs here while the view has no size and mDividerMidst is still 0, so
    * mPercentLength is 0 and the midst and both buffers come out as 0 until onSizeChanged
    * recomputes them.
    */
   private void init(Context context, AttributeSet attrs) {
      TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.LineDiagram, 0, 0);

      try {
         // An attribute value outside the Mode ordinals makes the array index throw; the default,
         // BOTH, seeds equal values and so gives a 50/50 split.
         this.mMode = Mode.values()[attributes.getInt(R.styleable.LineDiagram_diagram_mode, Mode.BOTH.ordinal())];
         Drawer.setValue(this.LEFT, this.mMode.mLeft);
         Drawer.setValue(this.RIGHT, this.mMode.mRight);
         this.updateInternal();
      } finally {
         attributes.recycle();
      }

      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      // Unit 1 is dp, so the corners get a 1.9 dp radius and the divider half-width is 1 dp, both
      // converted to pixels for this display.
      float radius = TypedValue.applyDimension(1, 1.9F, displayMetrics);
      this.mRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
      this.mDividerMidst = TypedValue.applyDimension(1, 1.0F, displayMetrics);
      // mRectangle is filled in onSizeChanged; the same object goes to the shape here and to the
      // stencil path there.
      this.mRectangle = new RectF();
      this.mShape = new RoundRectShape(this.mRadii, this.mRectangle, this.mRadii);
      ShapeDrawable background = new ShapeDrawable(this.mShape);
      background.getPaint().setAntiAlias(true);
      background.getPaint().setColor(BACKGROUND_COLOR);
      background.setDither(true);
      Compat.setViewBackground(this, background);
      Compat.setLayerType(this);
   }

   /**
    * Turns percentages into pixel lengths and the split position. With width 200 and values 3 and
    * 1, the percentages are 75 and 25 and mPercentLength is 2, so the lengths are 150 and 50;
    * their sum minus the width is 0, so the midst is 150. When exactly one side is 0, the midst
    * goes to the outer edge of that empty side, which puts the whole divider outside the view.
    */
   private void updateCoordinates() {
      float leftLength = Drawer.getPercentage(this.LEFT) * this.mPercentLength;
      float rightLength = this.mPercentLength * Drawer.getPercentage(this.RIGHT);
      if (leftLength == 0.0F && rightLength != 0.0F) {
         this.mDiagramMidst = this.mLeftEdge;
      } else if (rightLength == 0.0F && leftLength != 0.0F) {
         this.mDiagramMidst = this.mRightEdge;
      } else {
         // Because the percentages add up to 100, the lengths normally fill the width and the
         // absolute term is 0, leaving the midst at the end of the left length.
         this.mDiagramMidst = leftLength + rightLength - (float) this.mWidth;
         this.mDiagramMidst = Math.abs(this.mDiagramMidst) * 0.5F + leftLength;
      }

      this.mBufferLeft = this.mDiagramMidst - this.mDividerMidst;
      this.mBufferRight = this.mDiagramMidst + this.mDividerMidst;
   }

   /**
    * Equal values, including both 0, give 50/50, which keeps a zero total out of the division;
    * otherwise each value is divided by one percent of the total, e.g. 3 and 1 give onePercent
    * 0.04 and percentages 75 and 25.
    */
   private void updateInternal() {
      int leftValue = Drawer.getValue(this.LEFT);
      int rightValue = Drawer.getValue(this.RIGHT);
      if (leftValue == rightValue) {
         Drawer.setPercentage(this.LEFT, 50.0F);
         Drawer.setPercentage(this.RIGHT, 50.0F);
      } else {
         float onePercent = (float) (leftValue + rightValue) / 100.0F;
         Drawer.setPercentage(this.LEFT, (float) leftValue / onePercent);
         Drawer.setPercentage(this.RIGHT, (float) rightValue / onePercent);
      }

      this.updateCoordinates();
   }

   @Override
   public boolean isRunning() {
      // False before the view has been sized, since no animation exists until onSizeChanged
      // creates one.
      return this.mAnimation != null && this.mAnimation.hasStarted() && !this.mAnimation.hasEnded();
   }

   @Override
   public void onAttachedToWindow() {
      super.onAttachedToWindow();
   }

   @Override
   public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
   }

   @Override
   public void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // The clip must be set before any drawing, and the divider is drawn last over the gap
      // between the buffers.
      canvas.clipPath(this.mStencil);
      this.LEFT.draw(canvas, this.mPaint, this.mLeftEdge, this.mBufferLeft);
      this.RIGHT.draw(canvas, this.mPaint, this.mBufferRight, this.mRightEdge);
      if (this.mDrawDivider) {
         this.DIVIDER.draw(canvas, this.mPaint, this.mBufferLeft, this.mBufferRight);
      }

   }

   @Override
   public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
      super.onSizeChanged(width, height, oldWidth, oldHeight);
      if (this.mWidth != width || this.mHeight != height) {
         this.mWidth = width;
         this.mHeight = height;
         // Uses the mDividerMidst current at this moment; a later setDrawDivider does not move the
         // edges until the size changes again.
         this.mLeftEdge = 0.0F - this.mDividerMidst;
         this.mRightEdge = this.mDividerMidst + (float) width;
         this.mPercentLength = (float) width / 100.0F;
         this.mRectangle.set(this.mRectangle.left, this.mRectangle.top, (float) width, (float) height);
         this.mShape.resize((float) this.mWidth, (float) this.mHeight);
         // Rewind clears the previous rounded rectangle so the stencil holds only the current
         // size.
         this.mStencil.rewind();
         this.mStencil.addRoundRect(this.mRectangle, this.mRadii, Path.Direction.CW);
         this.updateCoordinates();
         if (this.mAnimation == null) {
            this.mAnimation = new DiagramAnimation();
         }

      }
   }

   /**
    * Applies to the existing animation now, and to one created later, whose constructor reads
    * mAnimDuration.
    */
   public void setAnimationDuration(long animDuration) {
      this.mAnimDuration = animDuration;
      if (this.mAnimation != null) {
         this.mAnimation.setDuration(this.mAnimDuration);
      }

   }

   public void setDividerColor(int color) {
      Drawer.setColor(this.DIVIDER, color);
   }

   /**
    * Edges are recomputed only in onSizeChanged and the buffers only in updateCoordinates or an
    * animation frame, so the new half-width shows only after one of those runs; nothing is
    * invalidated here.
    */
   public void setDrawDivider(boolean drawDivider) {
      this.mDrawDivider = drawDivider;
      float dividerMidst;
      if (drawDivider) {
         dividerMidst = TypedValue.applyDimension(1, 1.0F, this.getResources().getDisplayMetrics());
      } else {
         dividerMidst = 0.0F;
      }

      this.mDividerMidst = dividerMidst;
   }

   @Override
   public void start() {
      if (this.mAnimation != null) {
         if (this.isRunning()) {
            this.stop();
         }

         this.updateInternal();
         this.startAnimation(this.mAnimation);
      }
   }

   @Override
   public void stop() {
      if (this.mAnimation != null) {
         this.mAnimation.cancel();
         this.mAnimation.reset();
      }

   }

   /**
    * Redraws only when at least one colour actually differs.
    */
   public void updateColors(int leftColor, int rightColor) {
      if (Drawer.getColor(this.LEFT) != leftColor || Drawer.getColor(this.RIGHT) != rightColor) {
         Drawer.setColor(this.LEFT, leftColor);
         Drawer.setColor(this.RIGHT, rightColor);
         this.invalidate();
      }

   }

   /**
    * Without animate the values are only stored; the bar changes on the next updateInternal, run
    * by start or updateValuesImmediately.
    */
   public void updateValues(int leftValue, int rightValue, boolean animate) {
      Drawer.setValue(this.LEFT, leftValue);
      Drawer.setValue(this.RIGHT, rightValue);
      if (animate) {
         this.start();
      }

   }

   /**
    * Jumps straight to the new split. Copying the midst into mTo makes the next animated update
    * start from here rather than from the position reached before.
    */
   public void updateValuesImmediately(int leftValue, int rightValue) {
      Drawer.setValue(this.LEFT, leftValue);
      Drawer.setValue(this.RIGHT, rightValue);
      this.updateInternal();
      if (this.mAnimation != null) {
         this.mAnimation.mTo = this.mDiagramMidst;
      }
      this.invalidate();
   }

   /**
    * Animates only the split point: mFrom and mTo are x positions and mDistance is their
    * difference.
    */
   public final class DiagramAnimation extends Animation {
      private float mDistance;
      private float mFrom;
      private float mTo;

      private DiagramAnimation() {
         // Starts with mTo at the current midst, so the first animated run moves from the position
         // drawn before it.
         this.mTo = LineDiagram.getDiagramMidst(LineDiagram.this);
         this.setInterpolator(BwinAnimationUtils.DECELERATE_INTERPOLATOR);
         this.setDuration(LineDiagram.getAnimDuration(LineDiagram.this));
      }

      @Override
      public void applyTransformation(float interpolatedTime, Transformation transformation) {
         super.applyTransformation(interpolatedTime, transformation);
         // The decelerated time runs from 0 to 1; e.g. from 120 with distance -60, a time of 0.5
         // puts the split at 90, and the buffers follow it.
         LineDiagram.setDiagramMidst(LineDiagram.this, this.mFrom + this.mDistance * interpolatedTime);
         float dividerMidst = LineDiagram.getDividerMidst(LineDiagram.this);
         LineDiagram.setBufferLeft(LineDiagram.this, LineDiagram.getDiagramMidst(LineDiagram.this) - dividerMidst);
         LineDiagram.setBufferRight(LineDiagram.this, LineDiagram.getDiagramMidst(LineDiagram.this) + dividerMidst);
         LineDiagram.this.invalidate();
      }

      @Override
      public void cancel() {
         super.cancel();
         // Stores the interrupted position so that the next setStartTime uses it as the start.
         this.mTo = LineDiagram.getDiagramMidst(LineDiagram.this);
      }

      @Override
      public void setStartTime(long startTimeMillis) {
         super.setStartTime(startTimeMillis);
         this.mFrom = this.mTo;
         this.mTo = LineDiagram.getDiagramMidst(LineDiagram.this);
         this.mDistance = this.mTo - this.mFrom;
      }

      @Override
      public boolean willChangeBounds() {
         return false;
      }

      @Override
      public boolean willChangeTransformationMatrix() {
         return true;
      }
   }

   /**
    * Holds one segment's colour, raw value and computed percentage, and paints a full-height
    * rectangle between the two x positions it is given.
    */
   public final class Drawer {
      private int mColor;
      private float mPercentage;
      private int mValue;

      private Drawer() {
         this.mColor = LineDiagram.EMPTY_COLOR;
         this.mValue = 0;
         this.mPercentage = 50.0F;
      }

      public static int getColor(LineDiagram.Drawer drawer) {
         return drawer.mColor;
      }

      public static float getPercentage(LineDiagram.Drawer drawer) {
         return drawer.mPercentage;
      }

      public static int getValue(LineDiagram.Drawer drawer) {
         return drawer.mValue;
      }

      public static void setColor(LineDiagram.Drawer drawer, int color) {
         drawer.mColor = color;
      }

      public static void setPercentage(LineDiagram.Drawer drawer, float percentage) {
         drawer.mPercentage = percentage;
      }

      public static void setValue(LineDiagram.Drawer drawer, int value) {
         drawer.mValue = value;
      }

      public void draw(Canvas canvas, Paint paint, float left, float right) {
         paint.setColor(this.mColor);
         canvas.drawRect(left, 0.0F, right, (float) LineDiagram.getDiagramHeight(LineDiagram.this), paint);
      }
   }

   /**
    * Seed values applied in init: LEFT gives left 0 and right 100, RIGHT the reverse, and BOTH two
    * zeros, which updateInternal treats as 50/50.
    */
   public static enum Mode {
      LEFT(0, 100),
      RIGHT(100, 0),
      BOTH(0, 0);

      final int mLeft;
      final int mRight;

      private Mode(int left, int right) {
         this.mLeft = left;
         this.mRight = right;
      }
   }
}
