// Stand-in for AndEngine's fixed-size resolution policy (the engine is not rebuilt).
package org.andengine.b.c.a;

public class c implements b {
    public final float width;
    public final float height;

    public c(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
