/*
 * Plane-geometry helpers that the pattern view uses for arrow placement and for touch hit tests.
 */
package com.android.passwordui;

// 提供几何工具方法，便于点位计算
public abstract class GeometryUtils {
    public static double distance(double x1, double y1, double x2, double y2) {
        double dx = x1 - x2;
        double dy = y1 - y2;
        return Math.sqrt(dx * dx + dy * dy);
    }

    public static boolean isPointInCircle(double cx, double cy, double radius, double px, double py) {
        double dx = px - cx;
        double dy = py - cy;
        // Compares squared lengths, so no square root is needed; a point exactly on the circle
        // counts as outside.
        return dx * dx + dy * dy < radius * radius;
    }
}
