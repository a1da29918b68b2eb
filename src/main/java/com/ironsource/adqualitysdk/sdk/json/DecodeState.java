/*
 * Static scratch fields shared under one lock: an index, two chars, and several row and column
 * ints.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Scratch state shared by the string decoders; guarded by its lock.
final class DecodeState {
    static final Object lock = new Object();
    static int index;
    static int row1;
    static int col1;
    static int row2;
    static int col2;
    static int firstRow;
    static int firstColumn;
    static int secondRow;
    static int secondColumn;
    static char first;
    static char second;
}
