/*
 * Turns option text into ConsentOptions case-insensitively; null stays null, unknown names throw.
 */
package com.telnemex;

public final class ConsentOptionsParser {
    public static ConsentOptions parse(String value) {
        if (value == null) {
            return null;
        }

        return ConsentOptions.valueOf(value.toUpperCase());
    }
}
