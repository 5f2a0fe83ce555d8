// Stand-in for an AndEngine texture region (the engine is not rebuilt): here always the whole
// texture.
package org.andengine.opengl.b;

public class c {
    public final a texture;

    public c(a texture) {
        this.texture = texture;
    }
}
