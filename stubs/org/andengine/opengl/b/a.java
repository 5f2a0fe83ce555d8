// Stand-in for an AndEngine bitmap texture (the engine is not rebuilt): k() reads the asset image,
// l() drops it; no GL.
package org.andengine.opengl.b;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class a {
    private final org.andengine.b.a_2 engine;
    private final AssetManager assets;
    public final String path;
    public final int width;
    public final int height;
    public Bitmap bitmap;

    public a(org.andengine.b.a_2 engine, AssetManager assets, String path, int width, int height) {
        this.engine = engine;
        this.assets = assets;
        this.path = path;
        this.width = width;
        this.height = height;
    }

    /** Loads the image; a missing or unreadable asset throws. */
    public void k() {
        // The image is decoded at once and a failure throws, while AndEngine only queues the
        // texture for loading on its GL thread.
        try (InputStream in = assets.open(path)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot load texture " + path, e);
        }
        if (bitmap == null)
            throw new IllegalStateException("Not an image: " + path);
        engine.textures.add(this);
    }

    /** Unloads the image. */
    public void l() {
        bitmap = null;
        engine.textures.remove(this);
    }
}
