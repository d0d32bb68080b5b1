package de.valvidex.core.util;

import java.util.ArrayList;
import java.util.List;

/** Points of a quadrilateral; ofSize gives the corners of a w x h rectangle. */
public class PointList {
    public final List<Point2> points = new ArrayList<>();

    /** Top-left, top-right, bottom-right, bottom-left of the rectangle. */
    public static PointList ofSize(int width, int height) {
        PointList list = new PointList();
        float[][] xy = {{0, 0}, {width - 1, 0}, {width - 1, height - 1}, {0, height - 1}};
        for (float[] c : xy) {
            Point2 p = Point2.create();
            p.coords[0] = c[0];
            p.coords[1] = c[1];
            p.coords[2] = 1f;
            list.points.add(p);
        }
        return list;
    }
}
