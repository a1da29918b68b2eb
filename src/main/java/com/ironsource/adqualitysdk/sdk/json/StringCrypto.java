/*
 * The static index and seed are shared process-wide; callers must hold sLock while using them.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class StringCrypto {
    static final Object sLock = new Object();
    static int sIndex;
    static int sSeed;
}
