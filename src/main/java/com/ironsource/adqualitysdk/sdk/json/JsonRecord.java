/*
 * Pairs a JSON payload with a string id and serializes both into a two-field JSONObject through
 * toJson. The field names come from the private decode routine, which XOR-transforms a char array
 * using cipherKey and shared XorCipher state.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.PointF;
import android.view.ViewConfiguration;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonRecord {
    private static long cipherKey = -4486758391072717165L;
    private JSONObject data;
    private String id;

    JsonRecord(JSONObject data) {
        // A random UUID gives each new record its own id, while the two-argument constructor keeps
        // a given id, as RecordLoadTask does when it rebuilds records from storage.
        this(data, UUID.randomUUID().toString());
    }

    JsonRecord(JSONObject data, String id) {
        this.data = data;
        this.id = id;
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(decode("", 1 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern(), data);
        float length = PointF.length(0.0F, 0.0F);
        json.put(decode("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 1).intern(), id);
        return json;
    }

    public final JSONObject getData() {
        return data;
    }

    public final String getId() {
        return id;
    }

    // Decodes an obfuscated string constant.
    private static String decode(String data, int shift) {
        char[] chars = data != null ? data.toCharArray() : null;
        String result;
        // Holds XorCipher.lock because index and offset are static fields shared by every caller.
        synchronized (XorCipher.lock) {
            // XorCipher.prepare fills the working array, and its first four chars serve only as
            // mixing values and are cut from the result.
            char[] decoded = XorCipher.prepare(cipherKey, chars, shift);
            XorCipher.index = 4;
            while (XorCipher.index < decoded.length) {
                XorCipher.offset = XorCipher.index - 4;
                // Each char past the fourth is XORed with one of the first four (index mod 4) and
                // with its zero-based position times cipherKey, truncated to a char.
                decoded[XorCipher.index] = (char) (decoded[XorCipher.index] ^ decoded[XorCipher.index % 4] ^ XorCipher.offset * cipherKey);
                XorCipher.index++;
            }
            result = new String(decoded, 4, decoded.length - 4);
        }
        return result;
    }

}
