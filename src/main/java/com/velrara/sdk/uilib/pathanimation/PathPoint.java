package com.velrara.sdk.uilib.pathanimation;

/**
 * A point of an AnimatorPath: reached by a jump (MOVE) or by a cubic curve (CURVE) whose control
 * points are (mControl0X, mControl0Y) and (mControl1X, mControl1Y).
 */
public class PathPoint {
    static final int MOVE = 0;
    static final int CURVE = 1;
    public final float mX;
    public final float mY;
    final int mOperation;
    final float mControl0X, mControl0Y, mControl1X, mControl1Y;

    PathPoint(int operation, float c0X, float c0Y, float c1X, float c1Y, float x, float y) {
        mOperation = operation;
        mControl0X = c0X;
        mControl0Y = c0Y;
        mControl1X = c1X;
        mControl1Y = c1Y;
        mX = x;
        mY = y;
    }

    PathPoint(float x, float y) {
        this(MOVE, 0, 0, 0, 0, x, y);
    }
}
