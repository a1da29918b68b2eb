/*
 * Every operation goes to disk. put and remove read the whole file, change one entry and write it
 * all back, and reads parse the file anew. One static lock serializes these steps across all
 * instances in the process, so two stores on one file never interleave a read-modify-write. I/O
 * failures are logged, never thrown.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * A string map kept in a properties file named after the store, in a private directory of the app.
 * Each call reads the file, so stores with the same name and directory share their entries.
 */
final class KeyValueStore {
    private static final Object lock = new Object();
    private final File file;

    KeyValueStore(Context context, String name, String directory) {
        // getDir creates the directory if needed; the file itself first appears on a put or
        // remove.
        file = new File(context.getDir(directory, Context.MODE_PRIVATE), name);
    }

    void put(String key, String value) {
        synchronized (lock) {
            Properties properties = load();
            properties.setProperty(key, value);
            save(properties);
        }
    }

    String getString(String key) {
        synchronized (lock) {
            return load().getProperty(key);
        }
    }

    int getInt(String key) {
        String value = getString(key);
        // A missing key gives 0, and a stored value that is not a decimal int throws
        // NumberFormatException.
        return value != null ? Integer.parseInt(value) : 0;
    }

    void remove(String key) {
        synchronized (lock) {
            Properties properties = load();
            properties.remove(key);
            save(properties);
        }
    }

    HashMap<String, String> getAll(String prefix, int max) {
        HashMap<String, String> result = new HashMap<>();
        synchronized (lock) {
            Properties properties = load();
            for (String key : properties.stringPropertyNames()) {
                // Checked before adding, so the result never exceeds max, and a max of 0 or less
                // gives an empty map. Which keys are kept once the limit is hit is not defined, as
                // the key set has no order.
                if (result.size() >= max) {
                    break;
                }
                if (key.startsWith(prefix)) {
                    result.put(key, properties.getProperty(key));
                }
            }
        }
        return result;
    }

    private Properties load() {
        Properties properties = new Properties();
        // A missing file reads as an empty map.
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Logger.error(file.getName(), String.valueOf(e), e);
            }
        }
        return properties;
    }

    private void save(Properties properties) {
        // FileOutputStream truncates the file, so the saved map replaces the old contents
        // entirely.
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        } catch (IOException e) {
            Logger.error(file.getName(), String.valueOf(e), e);
        }
    }
}
