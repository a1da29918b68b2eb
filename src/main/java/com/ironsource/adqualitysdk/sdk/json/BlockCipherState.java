/*
 * Static key helpers and scratch fields for block decoding: prepareKey is a single reversal of the
 * key, and roundFunction mixes one int.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class BlockCipherState {
    static final Object lock = new Object();
    static int index;
    static int blockIndex;
    static int left;
    static int right;

    // Reverses the key in place; called before and after each block, so the key is restored.
    static void reverseKey(int[] key) {
        // For [1, 2, 3, 4], two swaps give [4, 3, 2, 1]. The middle of an odd-length key stays
        // put, and an empty or one-element key is unchanged.
        for (int i = 0, j = key.length - 1; i < j; i++, j--) {
            int swap = key[i];
            key[i] = key[j];
            key[j] = swap;
        }
    }

    static void prepareKey(int[] key) {
        reverseKey(key);
    }

    // A plain mixing of the value.
    static int roundFunction(int value) {
        // The product wraps modulo 2^32 and >>> shifts in zeros, so every int input gives a
        // defined result.
        return (value * 0x9E3779B1) ^ (value >>> 16);
    }
}
