/*
 * Forwards key and round operations to BlockCipherState, so both classes give the same results,
 * and keeps its own block scratch fields.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class BlockDecoderState {
    static final Object lock = new Object();
    static int blockIndex;
    static int left;
    static int right;

    static void transformKey(int[] key) {
        BlockCipherState.reverseKey(key);
    }

    static int feistel(int value) {
        return BlockCipherState.roundFunction(value);
    }
}
