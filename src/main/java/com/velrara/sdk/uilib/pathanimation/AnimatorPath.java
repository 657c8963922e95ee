/*
 * Records points in call order: moveTo adds a plain point and curveTo a point carrying two cubic
 * control points. getPoints returns the internal list itself, so changes made through it change
 * the path.
 */
package com.velrara.sdk.uilib.pathanimation;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A path of points to animate along with a PathEvaluator.
 */
public class AnimatorPath {
    private final ArrayList<PathPoint> mPoints = new ArrayList<PathPoint>();

    public void moveTo(float x, float y) {
        mPoints.add(new PathPoint(x, y));
    }

    public void curveTo(float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mPoints.add(new PathPoint(PathPoint.CURVE, c0X, c0Y, c1X, c1Y, x, y));
    }

    public Collection<PathPoint> getPoints() {
        return mPoints;
    }
}
