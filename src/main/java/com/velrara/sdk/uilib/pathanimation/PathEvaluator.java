package com.velrara.sdk.uilib.pathanimation;

import android.animation.TypeEvaluator;

/**
 * The point at a fraction of the way from one PathPoint to the next, along the next one's cubic
 * curve or in a straight line.
 */
public class PathEvaluator implements TypeEvaluator<PathPoint> {
    @Override
    public PathPoint evaluate(float t, PathPoint start, PathPoint end) {
        if (end.mOperation == PathPoint.CURVE) {
            float u = 1 - t;
            float x = u * u * u * start.mX + 3 * u * u * t * end.mControl0X + 3 * u * t * t * end.mControl1X + t * t * t * end.mX;
            float y = u * u * u * start.mY + 3 * u * u * t * end.mControl0Y + 3 * u * t * t * end.mControl1Y + t * t * t * end.mY;
            return new PathPoint(x, y);
        }
        return new PathPoint(start.mX + t * (end.mX - start.mX), start.mY + t * (end.mY - start.mY));
    }
}
