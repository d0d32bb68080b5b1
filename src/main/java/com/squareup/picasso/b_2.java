/*
 * Serves w requests whose field d is a file Uri starting with the android_asset segment. It opens
 * the asset named by the rest of the Uri through the Context's AssetManager and returns it as an
 * Okio Source tagged t.e_2.DISK.
 */
package com.squareup.picasso;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

import okio.Okio;
import okio.Source;

public class b_2 extends y {
  public final Context a;
  // Length of the "file:///android_asset/" prefix
  public static final int d = 22;

  public AssetManager c;
  public final Object b = new Object();

  public b_2(Context context) {
    this.a = context;
  }

  @Override public boolean c(w data) {
    Uri uri = data.d;
    return ("file".equals(uri.getScheme())
            && !uri.getPathSegments().isEmpty()
            && "android_asset".equals(uri.getPathSegments().get(0)));
  }

  /**
   * Returns the path portion of a Uri without leading slash
   */
  public static String j(w data) {
    return data.d.toString().substring(d);
  }

  @Override public y.a_2 f(w request, int networkPolicy) throws IOException {
    // Fetches the AssetManager lazily on first use, with the lock on b so that concurrent first
    // calls assign it once.
    if (c == null) {
      synchronized (b) {
        if (c == null) {
          c = a.getAssets();
        }
      }
    }

    Source source = Okio.source(c.open(j(request)));
    return new y.a_2(source, t.e_2.DISK);
  }
}
