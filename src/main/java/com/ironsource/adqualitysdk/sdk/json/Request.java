/*
 * Holds a two-part lookup key and builds a store key from the two parts and a suffix that each
 * subclass supplies. Entry and Alt differ only in that suffix, so the same pair gives two separate
 * store keys.
 */
package com.ironsource.adqualitysdk.sdk.json;

// A lookup by a primary and a secondary key.
abstract class Request {
    private String primary;
    private String secondary;

    Request(String primary, String secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    final String getPrimary() {
        return primary;
    }

    final String getSecondary() {
        return secondary;
    }

    final String getStoreKey() {
        // For primary "p" and secondary "s", an Entry gives "p.s.entry" and an Alt gives
        // "p.s.alt". A null part is concatenated as the text "null".
        return primary + '.' + secondary + '.' + getSuffix();
    }

    abstract String getSuffix();

    static final class Entry extends Request {
        Entry(String primary, String secondary) {
            super(primary, secondary);
        }

        @Override
        final String getSuffix() {
            return "entry";
        }
    }

    static final class Alt extends Request {
        Alt(String primary, String secondary) {
            super(primary, secondary);
        }

        @Override
        final String getSuffix() {
            return "alt";
        }
    }
}
