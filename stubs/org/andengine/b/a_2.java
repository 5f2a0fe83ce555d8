// Stand-in for AndEngine's engine (not rebuilt): the update-thread queue, the scene and the loaded
// textures; no GL.
package org.andengine.b;

import org.andengine.opengl.util.d;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class a_2 {
    /** The update thread's queue, run at the start of each frame. */
    public final org.andengine.b.b.a d = new org.andengine.b.b.a();
    public final Set<org.andengine.opengl.b.a> textures = new LinkedHashSet<>();
    public final org.andengine.b.a.a_2 camera;
    public org.andengine.c.b.e scene;

    public a_2(org.andengine.b.c.c options) {
        camera = options.camera;
    }

    /** One frame: the queued runnables, then the scene's update, then the drawing of its tree. */
    public void onDrawFrame(float secondsElapsed, d glState) {
        d.run();
        if (scene != null) {
            scene.a(secondsElapsed);
            scene.draw(glState, camera);
        }
    }

    /** A new surface has lost what was loaded: every loaded texture is read again. */
    public void reloadTextures() {
        for (org.andengine.opengl.b.a texture : new ArrayList<>(textures))
            texture.k();
    }
}
