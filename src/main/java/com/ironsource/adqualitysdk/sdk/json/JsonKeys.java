/*
 * Key names kept in one place, so the writer and any reader use the same spellings. Each value is
 * its constant's name in lower camel case, as PRIMARY_ITEM is "primaryItem".
 */
package com.ironsource.adqualitysdk.sdk.json;

// Keys of the JSON that BridgeCommandHandler builds.
final class JsonKeys {
    static final String PRIMARY_ITEM = "primaryItem";
    static final String SECONDARY_ITEM = "secondaryItem";
    static final String STRING_IDS = "stringIds";
    static final String LIST_ITEM = "listItem";
    static final String LIST_ITEMS = "listItems";
    static final String SINGLE_NAME = "singleName";
    static final String SINGLE_NAMES = "singleNames";
    static final String GROUP_NAMES = "groupNames";
    static final String TAG_NAMES = "tagNames";
    static final String PATH_NAMES = "pathNames";
    static final String EXTRA_NAMES = "extraNames";
}
