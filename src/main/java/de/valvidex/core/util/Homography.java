package de.valvidex.core.util;

/** A 3x3 projective transform, row-major. */
public class Homography {
    public final float[] values;

    public Homography(float a, float b, float c, float d, float e, float f, float g, float h, float i) {
        values = new float[]{a, b, c, d, e, f, g, h, i};
    }

    /** The point (x, y) moved by the transform. */
    public Point2 transform(Point2 point) {
        Point2 p = point.copy();
        p.coords[2] = 1f;
        return multiply(p);
    }

    public Point2 multiply(Point2 point) {
        Point2 out = Point2.create();
        for (int row = 0; row < 3; row++)
            for (int column = 0; column < 3; column++) out.coords[row] += values[row * 3 + column] * point.coords[column];
        return out.normalized();
    }
}
