// Stand-in for AndEngine's resolution policy (the engine is not rebuilt).
package org.andengine.b.c.a;

public interface b {
}
