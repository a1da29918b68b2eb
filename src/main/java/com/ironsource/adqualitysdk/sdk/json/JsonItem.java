/*
 * Wraps one int and can be created only through of. toJson returns the int boxed as an Integer,
 * ready to be a JSON value.
 */
package com.ironsource.adqualitysdk.sdk.json;

// A numbered item that a bridge command reports.
final class JsonItem {
    private final int value;

    private JsonItem(int value) {
        this.value = value;
    }

    static JsonItem of(int value) {
        return new JsonItem(value);
    }

    Object toJson() {
        return value;
    }
}
