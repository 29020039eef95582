package com.almera.tools;

import android.graphics.Point;

/**
 * Plane geometry for the drawn progress ring.
 */
public class MathUtils {
    public static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The point at radius r from center, at angleDegrees clockwise from the x axis. */
    public static Point round_point(Point center, float r, float angleDegrees) {
        double rad = Math.toRadians(angleDegrees);
        return new Point((int) Math.round(center.x + r * Math.cos(rad)), (int) Math.round(center.y + r * Math.sin(rad)));
    }
}
