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

    static DataStore access$28800(RecordQueue queue) {
        return queue.store;
    }

    static String access$28900(RecordQueue queue, String key) {
        return queue.name + key;
    }

    static String access$29000(RecordQueue queue) {
        return queue.name;
    }

    interface LoadCallback {
        void onData(List<JsonRecord> records);
    }
}
