/*
 * All fields are static, so every user shares one index and one char across threads.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class ShuffleCipher {
    static final Object lock = new Object();
    static int index;
    static char value;
}
