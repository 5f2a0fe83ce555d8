// Stand-in for AndEngine's sprite (the engine is not rebuilt): a texture region centred at x, y
// with a size, an alpha and a blend source; no GL.
package org.andengine.c.d;

import org.andengine.opengl.b.c;
import org.andengine.opengl.util.d;

public class a_2 extends org.andengine.c.a_2 {
    public final float x;
    public final float y;
    public final c region;
    public float width;
    public float height;
    public float alpha = 1f;
    public int blendSource;

    public a_2(float x, float y, c region, org.andengine.opengl.c.e vertexBufferObjectManager) {
        this.x = x;
        this.y = y;
        this.region = region;
        width = region.texture.width;
        height = region.texture.height;
    }

    /** Blend function source. */
    public void a(int pBlendFunctionSource) {
        blendSource = pBlendFunctionSource;
    }

    /** Size. */
    public void b(float pWidth, float pHeight) {
        width = pWidth;
        height = pHeight;
    }

    /** Alpha. */
    public void b(float pAlpha) {
        alpha = pAlpha;
    }

    public float k() {
        return alpha;
    }

    /** A sprite can only be drawn from a loaded texture. */
    @Override
    public void a_(d pGLState, org.andengine.b.a.a_2 pCamera) {
        if (disposed || region.texture.bitmap == null)
            throw new IllegalStateException("Drawing a disposed sprite or an unloaded texture: " + region.texture.path);
    }
}
