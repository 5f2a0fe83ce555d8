/*
 * A plain mutable pair whose public floats are read and set directly, with no checks.
 */
package com.melretor.utils.math;

/**
 * A width and height, as computed by ScreenResolution.
 */
public final class ResolutionSize {
    public float width;
    public float height;
}
