/*
 * Keeps a texture and its region together; only this package can build one, and unload() calls l()
 * on the texture they share.
 */
package com.melretor.utils.texture;

import org.andengine.opengl.b.a;
import org.andengine.opengl.b.c;

/**
 * A texture read from the assets and the region of it that a sprite draws.
 */
public final class LoadedTexture {
    public final a texture;
    public final c region;

    LoadedTexture(a texture, c region) {
        this.texture = texture;
        this.region = region;
    }

    public void unload() {
        texture.l();
    }
}
