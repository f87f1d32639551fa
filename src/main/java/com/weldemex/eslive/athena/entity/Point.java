/*
 * Scaled by the view size when drawn: x 0.25 on an 800-pixel-wide board lands at 200 pixels.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;

/**
 * One point of a BrushPath, as fractions (0..1) of the board's width and height.
 */
public class Point implements Serializable {
    public float x;
    public float y;
}
