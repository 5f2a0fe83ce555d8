// Stand-in for AndEngine's entity (the engine is not rebuilt): a node of the scene tree; no GL.
package org.andengine.c;

import org.andengine.opengl.util.d;

import java.util.ArrayList;
import java.util.List;

public class a_2 {
    public a_2 parent;
    public final List<a_2> children = new ArrayList<>();
    public boolean disposed;

    /** Attaches a child. */
    public void b(a_2 child) {
        // There is no check that the child has no parent, unlike AndEngine, which throws when it
        // attaches an entity that already has one.
        child.parent = this;
        children.add(child);
    }

    /** Detaches this entity from its parent. */
    public boolean m() {
        if (parent == null)
            return false;
        parent.children.remove(this);
        parent = null;
        return true;
    }

    /** Disposes this entity. */
    public void q() {
        disposed = true;
    }

    /** Per-frame update, passed on to the children. */
    public void a(float pSecondsElapsed) {
        for (a_2 child : new ArrayList<>(children))
            child.a(pSecondsElapsed);
    }

    /** Draw hook of this entity alone. */
    public void a_(d pGLState, org.andengine.b.a.a_2 pCamera) {
    }

    /** Draws this entity, then its children. */
    public void draw(d pGLState, org.andengine.b.a.a_2 pCamera) {
        a_(pGLState, pCamera);
        for (a_2 child : children)
            child.draw(pGLState, pCamera);
    }
}
