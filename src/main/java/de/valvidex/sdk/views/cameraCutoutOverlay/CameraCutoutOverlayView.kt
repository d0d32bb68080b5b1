/*
 * A FrameLayout that inflates the camera overlay layout, made of a guide image, the dimming focus
 * view and an animation view, and keeps the focus view's cutout fitted to the guide image. The
 * picture type and four margin fractions come from XML attributes at construction, or later from
 * setType, setMargins and setCutoutMargins. The margins position the layout guidelines. Every
 * layout and size change reruns updateCutoutLayout, which sizes the cutout from the measured views
 * and the drawable's aspect ratio. Animations are loaded with showAnimation and then started with
 * playAnimationThen.
 */
package de.valvidex.sdk.views.cameraCutoutOverlay

import android.animation.Animator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import app.data.provider.CameraOverlayBinding
import app.data.provider.camera.overlay.PictureType

import de.valvidex.sdk.R

import kotlin.math.min

@Suppress("unused")
internal class CameraCutoutOverlayView : FrameLayout {

  constructor(context: Context) : super(context) {
    initialize(null)
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initialize(attrs)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, defStyleAttr
  ) {
    initialize(attrs)
  }

  constructor(
      context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
  ) : super(context, attrs, defStyleAttr, defStyleRes) {
    initialize(attrs)
  }

  private var overlayType: PictureType = PictureType.Document

  /**
   * Fractions of the root view's measured size, for example 0.1 means 10 percent of the width or
   * height.
   */
  var marginTopPercent = 0f
  var marginBottomPercent = 0f
  var marginStartPercent = 0f
  var marginEndPercent = 0f

  /**
   * The type and margins are read before inflating, so the focus view and the image start with the
   * resolved values. binding is lateinit, so it must be assigned before updateOverlayImage runs.
   */
  private fun initialize(attrs: AttributeSet?) {
    readOverlayType(attrs)
    readMargins(attrs)

    binding = CameraOverlayBinding.inflate(LayoutInflater.from(context), this, true).apply {
      cameraView.setOverlayType(overlayType)
    }

    updateOverlayImage()

    binding.cameraView.invalidate()
    binding.cameraView.requestLayout()
  }

  /**
   * Recomputes the cutout right away but does not move the guidelines, unlike setMargins.
   */
  fun setCutoutMargins(top: Float, bottom: Float, start: Float, end: Float) {
    marginTopPercent = top
    marginBottomPercent = bottom
    marginStartPercent = start
    marginEndPercent = end
    updateCutoutLayout()
  }

  private fun readMargins(attrs: AttributeSet?) {
    val theme = context.theme
    // With null attrs, as in the one-argument constructor, the margins keep their defaults of 0. A
    // missing attribute falls back to the current field value.
    attrs?.let {
      val typedArray =
          theme.obtainStyledAttributes(attrs, R.styleable.CameraCutoutOverlayView, 0, 0)

      try {
        marginTopPercent =
            typedArray.getFloat(R.styleable.CameraCutoutOverlayView_marginTopPercent, marginTopPercent)
        marginBottomPercent =
            typedArray.getFloat(R.styleable.CameraCutoutOverlayView_marginBottomPercent, marginBottomPercent)
        marginStartPercent =
            typedArray.getFloat(R.styleable.CameraCutoutOverlayView_marginStartPercent, marginStartPercent)
        marginEndPercent =
            typedArray.getFloat(R.styleable.CameraCutoutOverlayView_marginEndPercent, marginEndPercent)
      } finally {
        typedArray.recycle()
      }
    }
  }

  private fun readOverlayType(attrs: AttributeSet?) {
    val theme = context.theme
    attrs?.let {
      val typedArray =
          theme.obtainStyledAttributes(attrs, R.styleable.CameraCutoutOverlayView, 0, 0)

      try {
        // The stored integer is used as an index into PictureType.values(), and it defaults to
        // Document's ordinal. An integer outside that range throws ArrayIndexOutOfBoundsException.
        val resolvedType = typedArray.getInt(
            R.styleable.CameraCutoutOverlayView_pictureType,
            PictureType.Document.ordinal
        )
        overlayType = PictureType.values()[resolvedType]
      } finally {
        typedArray.recycle()
      }
    }
  }

  private lateinit var binding: CameraOverlayBinding

  fun playAnimationThen(onFinished: () -> Unit) {
    val animationView = binding.animationView

    // Removes earlier listeners so only this callback runs. onFinished runs only when the
    // animation ends, not when it is cancelled.
    animationView.removeAllAnimatorListeners()
    animationView.addAnimatorListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animation: Animator) {}
      override fun onAnimationEnd(animation: Animator) {
        binding.animationView.visibility = View.GONE
        onFinished()
      }

      override fun onAnimationCancel(animation: Animator) {}
      override fun onAnimationRepeat(animation: Animator) {}
    })
    animationView.visibility = View.VISIBLE
    animationView.playAnimation()
  }

  private fun updateOverlayImage() {
    val overlayImage = if (overlayType == PictureType.Document) {
      R.drawable.camera_overlay_document_cutout
    } else {
      R.drawable.camera_overlay_selfie_cutout
    }

    binding.image.setImageResource(overlayImage)
  }

  /**
   * Prepares the animation without playing it: it stops any running one, hides the view, loads
   * from path and scales both axes evenly.
   */
  fun showAnimation(path: String, scale: Float = 1.0f) {
    val animationView = binding.animationView
    animationView.removeAllAnimatorListeners()
    animationView.cancelAnimation()
    animationView.visibility = View.GONE
    animationView.setAnimation(path)
    animationView.scaleX = scale
    animationView.scaleY = scale
  }

  private fun updateCutoutLayout() {
    binding.cameraView.setOverlayType(overlayType)

    // Example: a root of 1000x2000 with start and end margins of 0.1 and top and bottom margins of
    // 0.2 gives startX 100, endX 900, startY 400 and endY 1600.
    val startX = marginStartPercent * binding.rootView.measuredWidth
    val startY = marginTopPercent * binding.rootView.measuredHeight
    val endX = binding.rootView.measuredWidth - (binding.rootView.measuredWidth * marginEndPercent)
    val endY = binding.rootView.measuredHeight - (binding.rootView.measuredHeight * marginBottomPercent)

    val targetRatio = binding.image.drawable.intrinsicWidth.toFloat() / binding.image.drawable.intrinsicHeight
    val targetHeightRatio = binding.image.drawable.intrinsicHeight.toFloat() / binding.image.drawable.intrinsicWidth

    var width = binding.image.measuredWidth.toFloat()
    var height = binding.image.measuredHeight.toFloat()
    var ratio = width / height
    var heightRatio = height / width

    // Shrink the measured image size until it matches the drawable's aspect ratio, at most 100 rounds
    var numTries = 0
    // Example: an image measured at 800x1200 with a 400x300 drawable gives targets of 1.333 and
    // 0.75. The first pass sets height = min(800*0.75, 1200) = 600, which makes the ratio 1.333,
    // so the loop stops. The loop depends on exact float equality, which is why the round cap
    // exists.
    while (ratio != targetRatio || heightRatio != targetHeightRatio) {
      numTries++
      if (heightRatio != targetHeightRatio) {
        height = min(width * targetHeightRatio, binding.image.measuredHeight.toFloat())
        heightRatio = height / width
        ratio = width / height
      }

      if (ratio != targetRatio) {
        width = min(height * targetRatio, binding.image.measuredWidth.toFloat())
        heightRatio = height / width
        ratio = width / height
      }

      if (numTries == 100) {
        break
      }
    }

    // Centres the fitted size inside the margin box, using integer division. Continuing the
    // example, the box is 800x1200 and the image 800x600, so offsetX is 0 and offsetY is 300.
    val offsetX = ((endX.toInt() - startX.toInt() - width.toInt()) / 2).toFloat()
    val offsetY = ((endY.toInt() - startY.toInt() - height.toInt()) / 2).toFloat()

    // Each edge is pulled in by 2.5, so the example gives a top of 400+300+2.5 = 702.5 and a
    // bottom of 1297.5. The radius of 40 only matters for the Document rounded rectangle.
    binding.cameraView.setFocusBounds(
        left = startX + offsetX + 2.5f,
        top = startY + offsetY + 2.5f,
        right = endX - offsetX - 2.5f,
        bottom = endY - offsetY - 2.5f,
        radius = 40f
    )

    binding.cameraView.invalidate()
  }

  /**
   * The default arguments keep the current values, so named arguments can change one margin alone.
   * The cutout is recomputed on the next layout pass, not here.
   */
  fun setMargins(
    marginTopPercent: Float = this.marginTopPercent,
    marginBottomPercent: Float = this.marginBottomPercent,
    marginStartPercent: Float = this.marginStartPercent,
    marginEndPercent: Float = this.marginEndPercent
  ) {
    this.marginTopPercent = marginTopPercent
    this.marginBottomPercent = marginBottomPercent
    this.marginStartPercent = marginStartPercent
    this.marginEndPercent = marginEndPercent

    binding.updateGuidelines()
  }

  /**
   * The bottom and end guidelines sit at 1 minus their margin, and the middle guideline sits
   * halfway between top and bottom. With top and bottom at 0.2 the guidelines sit at 0.2, 0.8 and
   * 0.5.
   */
  private fun CameraOverlayBinding.updateGuidelines() {
    this.topGuideLine.setGuidelinePercent(marginTopPercent)
    this.bottomGuideLine.setGuidelinePercent(1 - marginBottomPercent)
    this.startGuideLine.setGuidelinePercent(marginStartPercent)
    this.endGuideLine.setGuidelinePercent(1 - marginEndPercent)
    this.middleGuideLine.setGuidelinePercent(marginTopPercent + (1 - marginBottomPercent - marginTopPercent) / 2)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Applies the margins read from XML in initialize once the view is attached.
    binding.updateGuidelines()
  }

  override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
    super.onLayout(changed, left, top, right, bottom)
    // Runs after every layout because the measured sizes that updateCutoutLayout reads only hold
    // after measurement.
    updateCutoutLayout()
  }

  override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
    super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
    updateCutoutLayout()
  }

  fun setType(type: PictureType) {
    overlayType = type
    // The image is swapped before the cutout is recomputed, so updateCutoutLayout reads the new
    // drawable's aspect ratio.
    updateOverlayImage()
    updateCutoutLayout()
  }
}
