/*
 * Holds a static index, rotation and current char, with their lock.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class DecoderState {
    static final Object lock = new Object();
    static int index;
    static int rotation;
    static char current;
}
