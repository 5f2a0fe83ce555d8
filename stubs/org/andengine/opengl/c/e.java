// Stand-in for AndEngine's vertex-buffer manager (the engine is not rebuilt): with no GL there
// are no buffers to manage.
package org.andengine.opengl.c;

public class e {
}
