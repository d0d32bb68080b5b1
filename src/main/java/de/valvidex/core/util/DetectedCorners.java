package de.valvidex.core.util;

import de.valvidex.ai.websocket.Corners;

/** The document's corners found in a frame (top-left, top-right, bottom-right, bottom-left), with their bounds. */
public class DetectedCorners {
    private final PointList points;

    public DetectedCorners(PointList points) {
        this.points = points;
    }

    private float x(int i) {
        return points.points.get(i).coords[0];
    }

    private float y(int i) {
        return points.points.get(i).coords[1];
    }

    public int left() {
        return (int) Math.min(x(0), x(3));
    }

    public int top() {
        return (int) Math.min(y(0), y(1));
    }

    public int right() {
        return (int) Math.max(x(1), x(2));
    }

    public int bottom() {
        return (int) Math.max(y(2), y(3));
    }

    public DetectedCorners copy() {
        PointList list = new PointList();
        for (Point2 p : points.points) list.points.add(p.copy());
        return new DetectedCorners(list);
    }

    public Corners toCorners() {
        return new Corners(x(0), y(0), x(1), y(1), x(3), y(3), x(2), y(2));
    }
}
