// Stand-in for an AndEngine game-creation callback (the engine is not rebuilt).
package org.andengine.g.a;

public interface b {
    /** Called with the created scene. */
    void a(org.andengine.c.b.e scene);
}
