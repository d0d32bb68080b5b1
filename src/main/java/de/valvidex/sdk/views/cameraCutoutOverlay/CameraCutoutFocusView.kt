/*
 * Dims the whole view with a grey fill, made partly transparent by the view's alpha, everywhere
 * except a cutout hole. The hole is a rounded rectangle for PictureType.Document and an oval for
 * every other type. Callers set the type, then the bounds, then invalidate. onDraw clips the
 * stored path out of the canvas and fills what remains.
 */
package de.valvidex.sdk.views.cameraCutoutOverlay

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import app.data.provider.camera.overlay.PictureType

internal class CameraCutoutFocusView : View {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, defStyleAttr
  )

  constructor(
      context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
  ) : super(context, attrs, defStyleAttr, defStyleRes)

  private val paint = Paint()
  private var overlayType = PictureType.Document
  /**
   * Starts empty, so until setFocusBounds is first called nothing is clipped and the whole view is
   * dimmed.
   */
  private var path = Path()

  init {
    paint.run {
      color = Color.parseColor("#777777")
    }

    this.alpha = 0.651f
  }

  private fun drawCutout(canvas: Canvas) {
    // Forces this view to fill its parent on every draw, so the dim rectangle covers the parent's
    // full area.
    this.layoutParams = (this.layoutParams as ViewGroup.LayoutParams).apply {
      this.width = ViewGroup.LayoutParams.MATCH_PARENT
      this.height = ViewGroup.LayoutParams.MATCH_PARENT
    }

    // Everything outside the cutout path is dimmed
    canvas.clipOutPath(path)

    canvas.drawRect(
        0F,
        0F,
        canvas.width.toFloat(),
        canvas.height.toFloat(),
        paint,
    )
  }

  /**
   * The shape is picked from overlayType at call time, so a later type change only affects the
   * cutout after this is called again. The new path is not drawn until the view is invalidated,
   * which the overlay view does right after calling this.
   */
  fun setFocusBounds(left: Float, top: Float, right: Float, bottom: Float, radius: Float) {
    val newPath = Path().apply {
      run {
        if (overlayType == PictureType.Document) {
          addRoundRect(
              left,
              top,
              right,
              bottom,
              radius,
              radius,
              Path.Direction.CW
          )
        } else {
          addOval(
              left,
              top,
              right,
              bottom,
              Path.Direction.CW
          )
        }
      }
    }

    this.path = newPath
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)

    drawCutout(canvas)
  }

  fun setOverlayType(type: PictureType) {
    // An unchanged type returns early and skips the redraw.
    if(type == this.overlayType) {
      return
    }
    this.overlayType = type
    invalidate()
  }
}
