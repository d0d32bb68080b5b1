/*
 * Gives typed access to the nine views of the camera cutout overlay layout. inflate builds the
 * view tree and hands its root to bind. bind finds each required child by id and passes them, with
 * the root, to the constructor. The resulting object only holds final references and never looks
 * anything up again.
 */
package app.data.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import de.valvidex.sdk.R;
import de.valvidex.sdk.views.cameraCutoutOverlay.CameraCutoutFocusView;

/**
 * A view binding object that exactly matches the XML bindings as declared in the provided layout resource.
 */
public final class CameraOverlayBinding {
  /**
   * The layout root itself; bind casts the given view to FrameLayout, so a root of any other class
   * fails at that cast.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Guideline bottomGuideLine;

  @NonNull
  public final CameraCutoutFocusView cameraView;

  @NonNull
  public final Guideline endGuideLine;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Guideline middleGuideLine;

  @NonNull
  public final Guideline startGuideLine;

  @NonNull
  public final Guideline topGuideLine;

  public CameraOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Guideline bottomGuideLine,
      @NonNull CameraCutoutFocusView cameraView, @NonNull Guideline endGuideLine,
      @NonNull ImageView image, @NonNull Guideline middleGuideLine,
      @NonNull Guideline startGuideLine, @NonNull Guideline topGuideLine) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bottomGuideLine = bottomGuideLine;
    this.cameraView = cameraView;
    this.endGuideLine = endGuideLine;
    this.image = image;
    this.middleGuideLine = middleGuideLine;
    this.startGuideLine = startGuideLine;
    this.topGuideLine = topGuideLine;
  }

  /**
   * Inflates without attaching, then adds the root to parent only when asked; attachToParent set
   * to true needs a non-null parent.
   */
  @NonNull
  public static CameraOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater build the root's layout params from
    // parent, while the attach step stays under control here.
    View root = inflater.inflate(R.layout.camera_overlay_cutout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraOverlayBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one ends in an exception naming its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried.
    // For example, if animation and bottomGuideLine are found but cameraView is not, the message
    // names cameraView.
    missingId: {
      id = R.id.animation;
      // The generic lookup casts to the variable's type, so a child of the wrong class throws
      // ClassCastException here rather than the missing-view exception.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottomGuideLine;
      Guideline bottomGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideLine == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraCutoutFocusView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.endGuideLine;
      Guideline endGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (endGuideLine == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.middleGuideLine;
      Guideline middleGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideLine == null) {
        break missingId;
      }

      id = R.id.startGuideLine;
      Guideline startGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (startGuideLine == null) {
        break missingId;
      }

      id = R.id.topGuideLine;
      Guideline topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      // Reached only when all eight children were found; the root cast happens last, after every
      // lookup.
      return new CameraOverlayBinding((FrameLayout) rootView, animationView, bottomGuideLine,
          cameraView, endGuideLine, image, middleGuideLine, startGuideLine, topGuideLine);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
