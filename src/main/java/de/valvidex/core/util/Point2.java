package de.valvidex.core.util;

/** A point in homogeneous coordinates (x, y, w). */
public class Point2 {
    public final float[] coords = new float[3];

    public static Point2 create() {
        return new Point2();
    }

    public Point2 copy() {
        Point2 p = new Point2();
        System.arraycopy(coords, 0, p.coords, 0, 3);
        return p;
    }

    /** The point with w = 1. */
    public Point2 normalized() {
        Point2 p = new Point2();
        float w = coords[2] == 0f ? 1f : coords[2];
        p.coords[0] = coords[0] / w;
        p.coords[1] = coords[1] / w;
        p.coords[2] = 1f;
        return p;
    }
}
