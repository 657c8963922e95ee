/*
 * Holds a single long like count in a public field.
 */
package com.syradex.jalsalia.model.entity;

public class PraiseMode {
    public long likeCount;
}
