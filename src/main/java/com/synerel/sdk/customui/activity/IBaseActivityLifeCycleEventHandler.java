package com.synerel.sdk.customui.activity;

/**
 * Each hook runs before (true) and after (false) the activity's own lifecycle call; returning true
 * from the before call swallows the event.
 */
public interface IBaseActivityLifeCycleEventHandler {

    boolean onCreate(boolean before);

    boolean onStart(boolean before);

    boolean onRestart(boolean before);

    boolean onResume(boolean before);

    boolean onPause(boolean before);

    boolean onStop(boolean before);

    boolean onDestroy(boolean before);
}
