/*
 * Paint subclass whose constructors can install a PorterDuff transfer mode on top of the normal
 * flags. Its alpha setter clamps the value before applying it.
 */
package com.airbnb.lottie.animation;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Build;
import android.os.LocaleList;

import androidx.annotation.NonNull;

import com.airbnb.lottie.utils.MiscUtils;

/**
 * A {@link Paint} whose alpha is clamped to 0..255 and which ignores text locale changes.
 */
public class a_2 extends Paint {
  public a_2() {
    super();
  }

  public a_2(int flags) {
    super(flags);
  }

  /**
   * Builds a PorterDuffXfermode from the mode and sets it right after the default Paint is
   * created.
   */
  public a_2(PorterDuff.Mode xfermodeMode) {
    super();
    setXfermode(new PorterDuffXfermode(xfermodeMode));
  }

  public a_2(int flags, PorterDuff.Mode xfermodeMode) {
    super(flags);
    setXfermode(new PorterDuffXfermode(xfermodeMode));
  }

  /**
   * Below API R, alpha is written into the top byte of the colour and the RGB bits are kept. For
   * example, colour 0x80FF0000 with a=300 clamps to 255 and becomes 0xFFFF0000.
   */
  @Override public void setAlpha(int a) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
      int color = getColor();
      color = color & 0x00FFFFFF;
      color = color | (MiscUtils.clamp(a, 0, 255) << 24);
      setColor(color);
    } else {
      super.setAlpha(MiscUtils.clamp(a, 0, 255));
    }
  }

  @Override
  public void setTextLocales(@NonNull LocaleList locales) {
  }
}
