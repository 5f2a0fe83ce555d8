/*
 * Declares one static StringBuilder and no methods.
 */
package com.melretor.utils.dialog;

public final class DialogHelper {

    private static StringBuilder builder = new StringBuilder();

}
