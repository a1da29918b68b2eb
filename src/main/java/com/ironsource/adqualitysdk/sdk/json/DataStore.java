package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * This class is a wrapper around {@link KeyValueStore}.
 * <p>
 *  It adds writes with a timestamp and a check of a key for expiration.
 * <p>
 *  It also allows to run reads and writes asynchronously.
 *
 * */
public class DataStore {

    private static boolean useBytes = true;
    private static boolean useChars = true;
    private static int charOffset = 80;
    private static char[] charTable = {};
    
    private KeyValueStore storage;

    /**
     * {@link DataStore} -- create a new store managed by this object.
     *
     * @param context          - A {@link android.content.Context} object.
     * @param storageName      - A name for the storage.
     * @param storageDirectory - The storage directory passed to the underlying store.
     */
    public DataStore(Context context, String storageName, String storageDirectory) {
        storage = new KeyValueStore(context, storageName, storageDirectory);
    }
    
    /**
     * {@link #getInt(String)} -- get an integer value by key
     *
     * @param key - A {@link String} with key.
     * @return The integer value.
     */
    public final int getInt(String key) {
        return storage.getInt(key);
    }

    /**
     * {@link #getAll(String, int)} -- get multiple String values by key prefix
     *
     * @param keyPrefix - A {@link String} with key prefix.
     * @param maxResults - An int with max entries to return.
     *
     * @return Returns map of key, value as String
     */
    public final HashMap<String, String> getAll(String keyPrefix, int maxResults) {
        return storage.getAll(keyPrefix, maxResults);
    }

    /**
     * {@link #getString(String)} -- get a String value by key
     *
     * @param key - A {@link String} with key.
     * @return The String value.
     */
    public final String getString(String key) {
        return storage.getString(key);
    }

    /**
     * {@link #getStringAsync(String, StringCallback)} -- get a String value by key asynchronously.
     *
     * Operations in this method will run on a worker thread.
     *
     * @param key - A {@link String} with key.
     */
    public final void getStringAsync(final String key, final StringCallback callback) {
        getHandler().post(new StringReadTask(this, key, callback));
    }

    /**
     * {@link #remove(String)} -- remove a key and its associated value
     *
     * @param key - A {@link String} with key.
     */
    public final void remove(String key) {
        storage.remove(key);
    }

    /**
     * {@link #put(String, String)} -- put a key value pair to the store
     *
     * @param key   - A {@link String} with key.
     * @param value - A {@link String} with value.
     */
    public final void put(String key, String value) {
        storage.put(key, value);
    }


    /**
     * {@link #putAsync(String, String, DoneCallback)} -- put a key value pair to the store asynchronously.
     *
     * Operations in this method will run on a worker thread.
     *
     * @param key      - A {@link String} with key.
     * @param value    - A {@link String} with value.
     * @param callback - Result callback.
     */
    public final void putAsync(final String key, final String value, final DoneCallback callback) {
        getHandler().post(new BaseTask() {
            @Override
            public final void safeRun() {
                put(key, value);
                notifyDone(callback);
            }
        });
    }

    /**
     * {@link #putWithTimestamp(String, String)} -- put a key value to the store and record current time
     * <p>
     * To retrieve the value use {@link #getString(String)} or {@link #getAll(String, int)} as usual.
     * To check the timestamp use the {@link #isExpired(String, long)} method.
     *
     * @param key   - A {@link String} with key.
     * @param value - A {@link String} with value.
     */
    public final void putWithTimestamp(String key, String value) {
        put(key, value);
        put(toKey(key), Long.toString(Dispatcher.now()));
    }

    /**
     * {@link #putWithTimestampAsync(String, String, DoneCallback)} -- put a key value to the store and record current time asynchronously.
     *
     * Operations in this method will run on a worker thread.
     *
     * @param key   - A {@link String} with key.
     * @param value - A {@link String} with value.
     */
    public final void putWithTimestampAsync(final String key, final String value, final DoneCallback callback) {
        getHandler().post(new BaseTask() {
            @Override
            public final void safeRun() {
                putWithTimestamp(key, value);
                notifyDone(callback);
            }
        });
    }

    /**
     * {@link #isExpired(String, long)} -- check a key to see if expired.
     * <p>
     * This method will return true if no timestamp is found for the given key.
     * When {@link #putWithTimestamp(String, String)} is used a key is inserted in a separate namespace and the user key can now be deleted freely.
     *
     * @param key          - A {@link String} with key.
     * @param expirestInMs - Expiration time in milliseconds.
     * @return A boolean, as described.
     */
    public final boolean isExpired(String key, long expirestInMs) {
        String result = getString(toKey(key));
        if (result != null) {
            long ts = Long.parseLong(result);
            long delta = Dispatcher.now() - ts;
            return delta >= expirestInMs;
        }
        return true;
    }

    /**
     * {@link #isExpiredAsync(String, long, BoolCallback)} -- check a key to see if expired asynchronously.
     *
     * Operations in this method will run on a worker thread.
     *
     * @param key - A {@link String} with key.
     * @param expirestInMs - Expiration time in milliseconds.
     * @param callback - Result callback.
     */
    public final void isExpiredAsync(String key, long expirestInMs, BoolCallback callback) {
        getHandler().post(new ExpiryCheckTask(this, key, expirestInMs, callback));
        }

    private static String toKey(String key) {
        return key + decode(127 - TextUtils.indexOf("", "", 0, 0), null, null, "").intern();
    }

    private void notifyDone(final DoneCallback callback) {
        if (callback != null) {
            CallbackExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onDone();
                }
            });
        }
    }

    // Decodes an obfuscated string constant.
    private static String decode(int shift, int[] codes, String chars, String bytes) {
        try {
            byte[] byteData = bytes != null ? bytes.getBytes("") : null;
            char[] charData = chars != null ? chars.toCharArray() : null;
            String result;
            synchronized (TableCipher.lock) {
                char[] table = charTable;
                int offset = charOffset;
                if (useBytes) {
                    char[] out = new char[TableCipher.length = byteData.length];
                    TableCipher.index = 0;
                    while (TableCipher.index < TableCipher.length) {
                        out[TableCipher.index] = (char) (table[byteData[TableCipher.length - 1 - TableCipher.index] + shift] - offset);
                        TableCipher.index++;
                    }
                    return new String(out);
                }
                if (useChars) {
                    char[] out = new char[TableCipher.length = charData.length];
                    TableCipher.index = 0;
                    while (TableCipher.index < TableCipher.length) {
                        out[TableCipher.index] = (char) (table[charData[TableCipher.length - 1 - TableCipher.index] - shift] - offset);
                        TableCipher.index++;
                    }
                    return new String(out);
                }
                char[] out = new char[TableCipher.length = codes.length];
                TableCipher.index = 0;
                while (TableCipher.index < TableCipher.length) {
                    out[TableCipher.index] = (char) (table[codes[TableCipher.length - 1 - TableCipher.index] - shift] - offset);
                    TableCipher.index++;
                }
                result = new String(out);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Called once the data is written to the store.
     * */
    public interface DoneCallback {
        void onDone();
    }

    /**
     * Called with the result of {@link #isExpired(String, long)}.
     */
    public interface BoolCallback {
        void onResult(boolean value);
    }

    /**
     * This callback will be called once the data is read from the store and converted to a string value.
     */
    public interface StringCallback {
        void onResult(String value);
    }

    private static Handler handler;

    /**
     * This is a shared Handler for this class, it runs on a separate thread that is used by {@link #putAsync(String, String, DoneCallback)}, {@link #putWithTimestampAsync(String, String, DoneCallback)}, {@link #getStringAsync(String, StringCallback)} and {@link #isExpiredAsync(String, long, BoolCallback)}.
     *
     * @return The shared Handler object.
     */
    public static Handler getHandler() {
        synchronized (DataStore.class) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread(decode(127 - TextUtils.getCapsMode("", 0, 0), null, null, "").intern());
                thread.start();
                handler = new Handler(thread.getLooper());
            }
        }
        return handler;
    }

     }
