/*
 * a_2 holds the fixed settings of one load and keeps its target only through a_3, a WeakReference
 * that also carries its a_2 in field a. The reference is registered on the queue held in field j
 * of the first constructor argument. Once the target is collected, the reference is enqueued there
 * and still leads back to its a_2. Subclasses take a bitmap through b or an exception through c,
 * and a() sets flag l, which l() reports.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Represents a request and the target it is loaded into.
 *
 * @param <T> The target type, held weakly.
 */
public abstract class a_2<T> {

  public static class a_3<M> extends WeakReference<M> {
    public final a_2 a;

    public a_3(a_2 action, M referent, ReferenceQueue<? super M> q) {
      super(referent, q);
      this.a = action;
    }
  }

  public final t a;
  public final w b;
  public final WeakReference<T> c;
  public final boolean d;
  public final int e;
  public final int f;
  public final int g;
  public final Drawable h;
  public final String i;
  public final Object j;

  public boolean l;
  public boolean k;

  public a_2(t picasso, T target, w request, int memoryPolicy, int networkPolicy,
         int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
    this.a = picasso;
    this.b = request;
    // A null target gives a null c, so k() then returns null.
    this.c = target == null ? null : new a_3<>(this, target, picasso.j);
    this.e = memoryPolicy;
    this.f = networkPolicy;
    this.d = noFade;
    this.g = errorResId;
    this.h = errorDrawable;
    this.i = key;
    // With no tag given, the action is its own tag, so j() never returns null.
    this.j = (tag != null ? tag : this);
  }

  public abstract void b(Bitmap result, t.e_2 from);

  public abstract void c(Exception e);

  public void a() {
    l = true;
  }

  public String d() {
    return i;
  }

  public int e() {
    return e;
  }

  public int f() {
    return f;
  }

  public t g() {
    return a;
  }

  public t.f_2 h() {
    return b.t_2;
  }

  public w i() {
    return b;
  }

  public T k() {
    return c == null ? null : c.get();
  }

  public Object j() {
    return j;
  }

  public boolean l() {
    return l;
  }

  public boolean m() {
    return k;
  }
}
