/*
 * Animator evaluator that moves a point along one path segment: the start is the previous
 * PathPoint's end, and the target PathPoint's type picks a cubic curve, a straight line or a jump.
 */
package com.dalveren.app.util;

import android.animation.TypeEvaluator;

public class BezierEvaluator implements TypeEvaluator<PathPoint> {


    @Override
    public PathPoint evaluate(float fraction, PathPoint startValue,
                              PathPoint endValue) {
        float x, y;
        // Cubic Bezier from the start point through the target's two control points; fraction 0
        // gives the start and 1 gives the target's end.
        if (endValue.type == PathPoint.CURVE) {
            float oneMinusT = 1 - fraction;
            x = oneMinusT * oneMinusT * oneMinusT * startValue.endX
                    + 3f * oneMinusT * oneMinusT * fraction * endValue.control1X
                    + 3f * oneMinusT * fraction * fraction * endValue.control2X
                    + fraction * fraction * fraction * endValue.endX;
            y = oneMinusT * oneMinusT * oneMinusT * startValue.endY
                    + 3f * oneMinusT * oneMinusT * fraction * endValue.control1Y
                    + 3f * oneMinusT * fraction * fraction * endValue.control2Y
                    + fraction * fraction * fraction * endValue.endY;
        } else if (endValue.type == PathPoint.LINE) {
            // Linear blend; e.g. start (0,0), end (10,20) and fraction 0.5 give (5,10).
            x = startValue.endX + (endValue.endX - startValue.endX) * fraction;
            y = startValue.endY + (endValue.endY - startValue.endY) * fraction;
        } else {
            // Any other type, such as the 0 that ofPoint sets, jumps straight to the end point.
            x = endValue.endX;
            y = endValue.endY;
        }
        return PathPoint.ofPoint(x, y);
    }

}
