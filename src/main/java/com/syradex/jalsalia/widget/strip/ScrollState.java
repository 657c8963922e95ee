package com.syradex.jalsalia.widget.strip;

/**
 * Direction of the last drag, reported when the finger leaves a scrolling view.
 */
public enum ScrollState {
    STOP, UP, DOWN
}
