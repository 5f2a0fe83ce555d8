// Stand-in for AndEngine's camera (the engine is not rebuilt).
package org.andengine.b.a;

public class a_2 {
    public final float width;
    public final float height;

    public a_2(float width, float height) {
        this.width = width;
        this.height = height;
    }
}
