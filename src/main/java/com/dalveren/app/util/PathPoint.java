/*
 * Point on an animation path for BezierEvaluator: an end point plus, for curves, two control
 * points, with a type saying how to reach it. cubicBezier makes CURVE points, while ofPoint makes
 * type 0 points, which the evaluator treats as a jump.
 */
package com.dalveren.app.util;

public class PathPoint {
    public static final int LINE = 1;
    public static final int CURVE = 2;

    public float endX;
    public float endY;
    float control1X;
    float control1Y;
    float control2X;
    float control2Y;
    /**
     * LINE, CURVE or 0; the evaluator reads this from the target point only.
     */
    int type;

    private PathPoint(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        control1X = c0x;
        control1Y = c0y;
        control2X = c1x;
        control2Y = c1y;
        endX = x;
        endY = y;
        type = CURVE;
    }

    private PathPoint(int type, float x, float y) {
        this.type = type;
        endX = x;
        endY = y;
    }

    public static PathPoint cubicBezier(float c0x, float c0y, float c1x, float c1y, float x, float y) {
        return new PathPoint(c0x, c0y, c1x, c1y, x, y);
    }

    public static PathPoint ofPoint(float x, float y) {
        return new PathPoint(0, x, y);
    }

}
