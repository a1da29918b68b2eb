/*
 * Static JSON helpers that deep-copy and merge objects, turn arrays and objects into lists and
 * maps, shorten long string values, build a four-field record, test text against regex lists and
 * find the first present key. Truncation runs truncateStringValues, then truncateField, then
 * truncateValue, which recurses into nested objects through truncateValues and into arrays through
 * truncateArray and truncateArrayItem, editing every container in place. Log tags, messages, the
 * truncation suffix and the record keys all come from decryptChars. The static counters cursor and
 * offset are overwritten by many methods.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    /**
     * cursor and offset are shared static counters, each rewritten as (the other + a constant) %
     * 128, so both stay in 0..127.
     */
    private static int cursor = 1;

    private static int offset;
    /**
     * Key handed to StringDecoder.prepare and mixed into every output char in decryptChars.
     */
    private static long seed = 8833331974724835432L;

    /**
     * Delegates with stripKey false, so the copy keeps every key, including
     * StringDecryptor.strippedKey.
     */
    public static JSONObject copyJson(JSONObject json) {
        cursor = (offset + 91) % 128;
        JSONObject copy = copyJson(json, false);
        offset = (cursor + 121) % 128;
        return copy;
    }

    /**
     * The copy is made by serializing to text and parsing it again, so nested objects and arrays
     * are new instances and edits to the copy leave json untouched. A null or unparsable input
     * yields an empty object, never null.
     */
    public static JSONObject copyJson(JSONObject json, boolean stripKey) {
        int i2 = offset + 55;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (json == null) {
            return new JSONObject();
        }
        try {
            JSONObject copy = new JSONObject(json.toString());
            if (!stripKey) {
                return copy;
            }
            // The key is removed only from the copy; removing an absent key does nothing.
            copy.remove(StringDecryptor.strippedKey);
            cursor = (offset + 45) % 128;
            return copy;
        } catch (JSONException unused) {
            return new JSONObject();
        }
    }

    public static JSONObject merge(JSONObject target, JSONObject source) {
        int i2 = offset + 83;
        cursor = i2 % 128;
        return mergeInto(target, source, i2 % 2 == 0);
    }

    /**
     * Copies each top-level entry of source into target, replacing entries with the same key, and
     * returns target itself. Values are put by reference, so nested objects end up shared by both.
     * A null source leaves target unchanged. target must be non-null whenever source has keys,
     * because nothing here guards the put.
     */
    public static JSONObject mergeInto(JSONObject target, JSONObject source, boolean stripKey) {
        if (source != null) {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                cursor = (offset + 121) % 128;
                String key = keys.next();
                try {
                    // A put that throws is logged and skipped, and the remaining keys are still
                    // merged.
                    target.put(key, source.get(key));
                } catch (JSONException e) {
                    Logger.error(decryptChars("", View.resolveSize(0, 0)).intern(),
                            decryptChars("", TextUtils.getTrimmedLength("")).intern(), e);
                    continue;
                }
                cursor = (offset + 105) % 128;
            }
            // Removal runs after the merge, so the key is gone even when source supplied it.
            if (stripKey) {
                offset = (cursor + 15) % 128;
                target.remove(StringDecryptor.strippedKey);
                cursor = (offset + 81) % 128;
            }
        }
        return target;
    }

    private static List<String> toStringList(JSONArray array) {
        cursor = (offset + 33) % 128;
        // A null array gives null rather than an empty list.
        if (array != null) {
            return toList(array);
        }
        offset = (cursor + 7) % 128;
        return null;
    }

    public static <T> List<T> toList(JSONArray array) {
        // The mapper passes each element through as stored, with an unchecked cast to T.
        List<T> list = toList(array, new JsonArrayMapper<T>() {
            @Override
            public T map(JSONArray array, int index) {
                return (T) array.opt(index);
            }
        });
        offset = (cursor + 73) % 128;
        return list;
    }

    public interface JsonArrayMapper<T> {
        T map(JSONArray array, int index);
    }

    /**
     * Calls the mapper once per index in order and keeps only non-null results, so the list can be
     * shorter than the array. For example, with [a, x, b] and a mapper returning null for x, the
     * result is [a, b]. A null array gives null and an empty array gives an empty list.
     */
    public static <T> List<T> toList(JSONArray array, JsonArrayMapper<T> mapper) {
        if (array != null) {
            ArrayList list = new ArrayList();
            for (int i = 0; (i < array.length() ? ';' : ']') == ';'; i++) {
                offset = (cursor + 27) % 128;
                T item = mapper.map(array, i);
                if ((item != null ? (char) 0 : '0') != '0') {
                    list.add(item);
                    offset = (cursor + 35) % 128;
                }
            }
            return list;
        }
        return null;
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> defaultList) {
        cursor = (offset + 3) % 128;
        // optJSONArray gives null for a missing key or a non-array value, and both fall back to
        // defaultList. A present but empty array gives an empty list, not the default. json itself
        // must be non-null.
        JSONArray array = json.optJSONArray(key);
        if (array != null) {
            return toStringList(array);
        }
        offset = (cursor + 47) % 128;
        int i2 = cursor + 37;
        offset = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return defaultList;
    }

    private static void truncateValues(JSONObject json, int maxLength) {
        int i3 = offset + 25;
        cursor = i3 % 128;
        boolean z = i3 % 2 == 0;
        // Nested objects get no exclusion list, so excluded keys are honoured only at the level
        // where truncateStringValues was first called.
        truncateStringValues(json, maxLength, null);
        if (z) {
            int i4 = 13 / 0;
        }
        int i5 = offset + 5;
        cursor = i5 % 128;
        if (i5 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    // Truncates the string values of all keys except those in the given exclusion list.
    public static void truncateStringValues(final JSONObject json, final int maxLength, List<String> excludedKeys) {
        // A JSONException from any key stops the loop, so later keys stay unshortened; the error
        // is only logged.
        try {
            // names() returns null for an object with no keys, hence the guard.
            JSONArray names = json.names();
            if (names != null) {
                for (int i = 0; i < names.length(); i++) {
                    final String key = names.optString(i);
                    if (excludedKeys != null) {
                        offset = (cursor + 47) % 128;
                    }
                    if (excludedKeys == null || !excludedKeys.contains(key)) {
                        truncateField(json, key, maxLength);
                        offset = (cursor + 99) % 128;
                    }
                    offset = (cursor + 125) % 128;
                }
            }
        } catch (JSONException e) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            String tag = decryptChars("", complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            Logger.error(tag, decryptChars("", (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1) - 1).intern(), e);
        }
    }

    private static void truncateField(JSONObject json, String key, int maxLength) throws JSONException {
        offset = (cursor + 35) % 128;
        // truncateValue returns null for nested containers, which it has already shortened in
        // place, and for non-string values, so those keys are not rewritten.
        String truncated = truncateValue(json.opt(key), maxLength);
        if (truncated != null) {
            // An empty value removes the key.
            if (truncated.equals("")) {
                offset = (cursor + 123) % 128;
                truncated = null;
            }
            // Strings within the limit are written back unchanged, and longer ones are replaced by
            // their shortened form.
            json.put(key, truncated);
        }
    }

    /**
     * Walks every index and edits the array in place.
     */
    private static void truncateArray(JSONArray array, int maxLength) throws JSONException {
        offset = (cursor + 75) % 128;
        cursor = (offset + 109) % 128;
        for (int i = 0; i < array.length(); i++) {
            truncateArrayItem(array, i, maxLength);
        }
    }

    private static void truncateArrayItem(JSONArray array, int index, int maxLength) throws JSONException {
        int i4 = offset + 109;
        cursor = i4 % 128;
        // Unlike truncateField, an empty string is written back as is, so array slots are never
        // cleared.
        String truncated = truncateValue(array.opt(index), maxLength);
        if (i4 % 2 == 0) {
            int i5 = 94 / 0;
        }
        if (truncated != null) {
            array.put(index, truncated);
        }
        cursor = (offset + 41) % 128;
    }

    /**
     * Strings longer than maxLength become their first maxLength chars plus a suffix from
     * decryptChars. For example, maxLength 5 turns "abcdefgh" into "abcde" followed by the suffix.
     * Numbers, booleans and other non-string values give null and stay untouched. maxLength must
     * not be negative when a string is longer than it, or substring throws.
     */
    private static String truncateValue(Object value, int maxLength) throws JSONException {
        if (value instanceof JSONObject) {
            truncateValues((JSONObject) value, maxLength);
            cursor = (offset + 29) % 128;
            return null;
        }
        if (value instanceof JSONArray) {
            cursor = (offset + 13) % 128;
            truncateArray((JSONArray) value, maxLength);
            return null;
        } else if (!(value instanceof String)) {
            return null;
        } else {
            String text = (String) value;
            if (text.length() <= maxLength) {
                return text;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(text.substring(0, maxLength));
            sb.append(decryptChars("", KeyEvent.getMaxKeyCode() >> 16).intern());
            return sb.toString();
        }
    }

    /**
     * Builds one entry per key, storing the mapper's result even when it is null. A null json
     * gives null and an empty object gives an empty map.
     */
    public static <T> Map<String, T> toMap(JSONObject json, JsonFieldMapper<T> mapper) {
        cursor = (offset + 27) % 128;
        if (json == null) {
            return null;
        }
        HashMap map = new HashMap();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            offset = (cursor + 9) % 128;
            String key = keys.next();
            map.put(key, mapper.map(json, key));
        }
        return map;
    }

    public static Map<String, String> toStringMap(JSONObject json) {
        Map<String, String> map = toMap(json, new JsonFieldMapper<String>() {
            @Override
            public String map(JSONObject json, String key) {
                // Non-string values come back in their string form, and null is used only when the
                // key is missing.
                return json.optString(key, null);
            }
        });
        offset = (cursor + 3) % 128;
        return map;
    }

    public interface JsonFieldMapper<T> {
        T map(JSONObject json, String key);
    }

    /**
     * When j2 is above -1 (for example 0), the four arguments i2, i3, j2 and j3 are stored under
     * four keys. When j2 is -1 or lower, -1 is stored under four keys instead. A JSONException is
     * logged and the partly filled object is still returned, so callers may get fewer than four
     * entries.
     */
    public static JSONObject buildDiagnostics(int i2, int i3, long j2, long j3) {
        JSONObject jSONObject = new JSONObject();
        if (j2 > -1) {
            offset = (cursor + 57) % 128;
            try {
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                jSONObject.put(decryptChars("",
                        packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1).intern(), i2);
                jSONObject.put(decryptChars("", -1 - TextUtils.lastIndexOf("", '0', 0)).intern(), i3);
                jSONObject.put(decryptChars("", Gravity.getAbsoluteGravity(0, 0)).intern(), j2);
                jSONObject.put(decryptChars("", ViewConfiguration.getJumpTapTimeout() >> 16).intern(), j3);
                offset = (cursor + 21) % 128;
            } catch (JSONException e2) {
                String tag = decryptChars("", View.MeasureSpec.getMode(0)).intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Logger.error(tag, decryptChars("",
                        -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(), e2);
            }
        } else {
            try {
                jSONObject.put(decryptChars("", android.os.Process.getThreadPriority(0) + 20 >> 6).intern(), -1);
                jSONObject.put(decryptChars("", Drawable.resolveOpacity(0, 0)).intern(), -1);
                jSONObject.put(decryptChars("", View.MeasureSpec.getMode(0)).intern(), -1);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                jSONObject.put(decryptChars("",
                        1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), -1);
            } catch (JSONException e3) {
                String tag = decryptChars("", View.MeasureSpec.getMode(0)).intern();
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Logger.error(tag, decryptChars("",
                        -1 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)).intern(), e3);
            }
        }
        return jSONObject;
    }

    /**
     * Each entry is read as a Java regex that must match the whole text, because String.matches is
     * a full match. For example, "abc" matches "a.*" but not "b". A null text or pattern array
     * gives false. An invalid pattern throws PatternSyntaxException, which is not caught here.
     */
    public static boolean matchesAny(String text, JSONArray patterns) {
        int i2 = cursor + 9;
        offset = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (text != null) {
            if (!(patterns == null)) {
                for (int i = 0; i < patterns.length(); i++) {
                    // Returns on the first matching pattern without checking the rest.
                    if (text.matches(patterns.optString(i))) {
                        return true;
                    }
                }
            }
        }
        int i4 = offset + 21;
        cursor = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 67 / 0;
        }
        return false;
    }

    /**
     * Returns the first entry of keys that json has, scanning in array order. It gives null when
     * json or keys is null or when no entry is present.
     */
    public static String firstPresentKey(JSONObject json, JSONArray keys) {
        offset = (cursor + 103) % 128;
        if ((json != null ? '8' : 'F') == '8') {
            cursor = (offset + 101) % 128;
            if (keys != null) {
                int i3 = offset + 23;
                cursor = i3 % 128;
                int i2 = i3 % 2 == 0 ? 1 : 0;
                while (true) {
                    if (!(i2 < keys.length())) {
                        return null;
                    }
                    String key = keys.optString(i2);
                    if ((json.has(key) ? 'U' : 'T') == 'U') {
                        int i4 = offset + 121;
                        cursor = i4 % 128;
                        if (i4 % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        return key;
                    }
                    i2++;
                    cursor = (offset + 31) % 128;
                }
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    // Decodes an obfuscated string constant.
    private static String decryptChars(String str, int i2) {
        char[] charArray;
        // A null input passes a null array to StringDecoder.prepare.
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        // The lock is needed because StringDecoder.index and StringDecoder.step are shared static
        // fields, so two decodes running at once would corrupt each other's loop.
        synchronized (StringDecoder.lock) {
            char[] prepare = StringDecoder.prepare(seed, charArray, i2);
            StringDecoder.index = 4;
            while (StringDecoder.index < prepare.length) {
                StringDecoder.step = StringDecoder.index - 4;
                // Each char from index 4 on is XORed with one of the first four chars (chosen by
                // index % 4) and with step times seed, narrowed to a char.
                prepare[StringDecoder.index] = (char) (prepare[StringDecoder.index] ^ (prepare[StringDecoder.index % 4] ^ (StringDecoder.step * seed)));
                StringDecoder.index++;
            }
            // The first four chars only feed the XOR, so they are left out of the returned string.
            str = new String(prepare, 4, prepare.length - 4);
        }
        return str;
    }
}
