// Stand-in for an AndEngine game-creation callback (the engine is not rebuilt).
package org.andengine.g.a;

public interface a_2 {
    /** Called when the resources are created. */
    void a();
}
