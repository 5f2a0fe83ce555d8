/*
 * Shares one Random; the +1 makes max reachable, so randomInt(2) gives 0, 1 or 2.
 */
package com.melretor.utils.math;

import java.util.Random;

public final class RandomUtils {
    private static final Random random = new Random();

    /**
     * Returns a random int from 0 to max, both included.
     */
    public static int randomInt(int max) {
        return random.nextInt(max + 1);
    }
}
