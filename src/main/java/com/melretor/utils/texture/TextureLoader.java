/*
 * Builds a LoadedTexture whose region spans the whole texture, taking the engine and asset manager
 * from GameManager at each call, so every call makes a fresh texture and region.
 */
package com.melretor.utils.texture;

import com.melretor.utils.GameManager;

import org.andengine.opengl.b.a;
import org.andengine.opengl.b.c;

public final class TextureLoader {
    /**
     * Prepares a width x height texture of the asset image, for example "1/5.jpg", with one region
     * covering all of it. Nothing is read until texture.k() loads it.
     */
    public static LoadedTexture load(String assetPath, int width, int height) {
        a texture = new a(GameManager.getEngine(), GameManager.getContext().getAssets(), assetPath, width, height);
        return new LoadedTexture(texture, new c(texture));
    }
}
