// Stand-in for AndEngine's audio options (the engine is not rebuilt).
package org.andengine.b.c;

public class b {
    public final e a = new e();
    public final e b = new e();
}
