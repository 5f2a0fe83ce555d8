// Stand-in for AndEngine's wake-lock options (the engine is not rebuilt).
package org.andengine.b.c;

public enum i {
    SCREEN_ON
}
