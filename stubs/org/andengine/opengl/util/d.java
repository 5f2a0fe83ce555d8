// Stand-in for AndEngine's GL state (the engine is not rebuilt): no GL, the switches are kept.
package org.andengine.opengl.util;

public class d {
    public boolean dither;

    /** Enables dithering. */
    public void c() {
        dither = true;
    }
}
