// Stand-in for an AndEngine holder of one static string (the engine is not rebuilt).
package org.andengine.f;

public class a {
    public static String a;
}
