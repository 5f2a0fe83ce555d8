// Stand-in for an AndEngine game-creation callback (the engine is not rebuilt).
package org.andengine.g.a;

public interface c {
    /** Called when the scene is populated. */
    void a();
}
