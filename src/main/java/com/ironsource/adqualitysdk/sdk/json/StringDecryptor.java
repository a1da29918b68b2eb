/*
 * Two static string slots that start as null; this class never assigns them.
 */
package com.ironsource.adqualitysdk.sdk.json;

// Strings decoded elsewhere in the SDK; their values are hidden and not part of this copy.
final class StringDecryptor {
    static String eventName;
    static String strippedKey;
}
