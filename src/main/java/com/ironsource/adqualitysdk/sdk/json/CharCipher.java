/*
 * Keeps scratch fields and a lock. transform passes its three arguments unchanged to
 * StringDecoder.prepare and returns that result.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class CharCipher {
    static final Object lock = new Object();
    static int index;
    static int step;
    static char value;

    static char[] transform(long seed, char[] data, int shift) {
        return StringDecoder.prepare(seed, data, shift);
    }
}
