/*
 * Static index, shift and current char, shared by every caller that holds lock.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class StringState {
    static final Object lock = new Object();
    static int index;
    static int shift;
    static char current;
}
