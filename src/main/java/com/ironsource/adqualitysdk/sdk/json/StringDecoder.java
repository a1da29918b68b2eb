/*
 * Static scratch counters under two separate locks, plus a helper that puts four key chars in
 * front of a char array.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class StringDecoder {
    static final Object lock = new Object();
    static final Object sLock = new Object();
    static int index;
    static int step;
    static int sIndex;
    static int sOffset;

    // Four key chars made from the seed and shift, followed by the data.
    static char[] prepare(long seed, char[] data, int shift) {
        char[] result = new char[data.length + 4];
        for (int i = 0; i < 4; i++) {
            // Char i takes bits 16i and up of the seed, plus shift, and keeps the low 16 bits.
            // With seed 65537 and shift 1, the key chars are 2, 2, 1, 1.
            result[i] = (char) ((seed >>> (i << 4)) + shift);
        }
        System.arraycopy(data, 0, result, 4, data.length);
        return result;
    }
}
