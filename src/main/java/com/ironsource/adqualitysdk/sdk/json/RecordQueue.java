/*
 * Pairs a DataStore with a name, and static accessors hand out both. LoadCallback returns loaded
 * records as a list.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.List;

// Records kept in a store under the queue's name.
final class RecordQueue {
    private DataStore store;
    private String name;

    RecordQueue(DataStore store, String name) {
        this.store = store;
        this.name = name;
    }

    static DataStore storeOf(RecordQueue queue) {
        return queue.store;
    }

    static String keyOf(RecordQueue queue, String key) {
        // The name is prepended with no separator, so name "queue" and key "7" give "queue7".
        return queue.name + key;
    }

    static String nameOf(RecordQueue queue) {
        return queue.name;
    }

    interface LoadCallback {
        void onData(List<JsonRecord> records);
    }
}
