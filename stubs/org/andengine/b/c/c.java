// Stand-in for AndEngine's engine options (the engine is not rebuilt): the flags are kept, and
// orientation and resolution policy mean nothing without a screen.
package org.andengine.b.c;

public class c {
    /** Audio: a = music, b = sound. */
    public final b d = new b();
    /** Touch. */
    public final e c = new e();
    /** Wake lock. */
    public i f;
    public final org.andengine.b.a.a_2 camera;

    public c(f orientation, org.andengine.b.c.a.b resolutionPolicy, org.andengine.b.a.a_2 camera) {
        this.camera = camera;
    }
}
