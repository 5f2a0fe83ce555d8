// Stand-in for AndEngine's scene (the engine is not rebuilt): the root entity the engine updates
// and draws.
package org.andengine.c.b;

public class e extends org.andengine.c.a_2 {
}
