// Stand-in for AndEngine's screen orientation (the engine is not rebuilt).
package org.andengine.b.c;

public enum f {
    LANDSCAPE_FIXED
}
