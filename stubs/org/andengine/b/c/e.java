// Stand-in for one AndEngine option that is needed or not (the engine is not rebuilt).
package org.andengine.b.c;

public class e {
    public boolean a;
}
