/*
 * Loads up to limit stored records for a RecordQueue, parses each stored string as JSON into a
 * JsonRecord, and delivers the list to a LoadCallback through CallbackExecutor. Entries that fail
 * to parse are logged and skipped, so the list can be shorter than the number of stored entries.
 * onError delivers null instead of a list, which lets a caller tell a failure apart from an empty
 * result.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

final class RecordLoadTask extends BaseTask {
    private static char keyChar;
    private static int keyInt = 1129941742;
    private static long keyLong;
    private RecordQueue owner;
    private int limit;

    RecordLoadTask(RecordQueue owner, int limit, RecordQueue.LoadCallback callback) {
        this.owner = owner;
        this.limit = limit;
        this.callback = callback;
    }

    final RecordQueue.LoadCallback callback;

    @Override
    public final void safeRun() {
        final List<JsonRecord> records = new ArrayList<JsonRecord>();
        // getAll matches keys by prefix, here built through RecordQueue.keyOf, and returns at most
        // limit entries.
        HashMap<String, String> data = RecordQueue.storeOf(owner).getAll(RecordQueue.keyOf(owner,
                decode("", "", "\0\0\0\0", -1221854533 - Color.argb(0, 0, 0, 0),
                        (char) (36153 - Color.green(0))).intern()), limit);
        // HashMap values come in no defined order, so records are not guaranteed to be in the
        // order they were stored.
        for (String str : data.values()) {
            try {
                JSONObject json = new JSONObject(str);
                // Each entry must hold a nested object and a string field; if either is missing, a
                // JSONException is thrown and handled below.
                records.add(new JsonRecord(json.getJSONObject(decode("", "", "\0\0\0\0", Color.blue(0),
                        (char) (KeyEvent.getMaxKeyCode() >> 16)).intern()),
                        json.getString(decode("", "", "\0\0\0\0", Color.alpha(0),
                                (char) (48715 - TextUtils.getTrimmedLength(""))).intern())));
            } catch (Exception e) {
                // A bad entry is logged under the queue's name with its raw text appended, then
                // skipped; it is not removed from storage here.
                String tag = RecordQueue.nameOf(owner);
                long threadTime = SystemClock.currentThreadTimeMillis();
                Logger.log(tag,
                        decode("", "", "\0\0\0\0",
                                1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                                (char) (ViewConfiguration.getTouchSlop() >> 8)).intern(),
                        decode("", "", "\0\0\0\0", Color.blue(0),
                                (char) (23191 - View.MeasureSpec.getMode(0))).intern() + str, true);
            }
        }
        
        // The list is built completely on the worker thread before being handed over, so the
        // callback receives a finished list.
        CallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onData(records);
            }
        });

        }

    @Override
    public final void onError(Throwable t) {
        // The inherited handler runs first, and then the callback is still answered so a waiting
        // caller always gets a reply.
        super.onError(t);
        CallbackExecutor.execute(new Runnable() {
            @Override
            public void run() {
                callback.onData(null);
            }
        });

    }

    // Decodes an obfuscated string constant.
    private static String decode(String data, String key, String state, int shift, char mask) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        String result;
        // ShuffleCipher.lock is needed because index and value are static fields shared across
        // calls.
        synchronized (ShuffleCipher.lock) {
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) shift;
            int length = dataChars.length;
            char[] out = new char[length];
            ShuffleCipher.index = 0;
            while (ShuffleCipher.index < length) {
                int next = (ShuffleCipher.index + 2) % 4;
                int prev = (ShuffleCipher.index + 3) % 4;
                // Each step mixes key[i mod 4] with state[(i+2) mod 4] as key*32718+state, keeps
                // the remainder mod 65535 as the new key char and carries the quotient into state.
                ShuffleCipher.value = (char) ((keyCopy[ShuffleCipher.index % 4] * 32718 + stateCopy[next]) % 65535);
                stateCopy[prev] = (char) ((keyCopy[prev] * 32718 + stateCopy[next]) / 65535);
                keyCopy[prev] = ShuffleCipher.value;
                int position = ShuffleCipher.index;
                char current = dataChars[ShuffleCipher.index];
                // The freshly mixed key char is XORed with the data char and the three static key
                // fields to give one output char.
                out[position] = (char) (keyCopy[prev] ^ current ^ keyLong ^ keyInt ^ keyChar);
                ShuffleCipher.index++;
            }
            result = new String(out);
        }
        return result;
    }

}
