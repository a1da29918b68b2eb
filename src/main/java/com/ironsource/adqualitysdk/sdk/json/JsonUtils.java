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

    private static int cursor = 1;

    private static int offset;
    private static long seed = 8833331974724835432L;

    public static JSONObject copyJson(JSONObject jSONObject) {
        cursor = (offset + 91) % 128;
        JSONObject copyJson = copyJson(jSONObject, false);
        offset = (cursor + 121) % 128;
        return copyJson;
    }

    public static JSONObject copyJson(JSONObject jSONObject, boolean z) {
        int i2 = offset + 55;
        cursor = i2 % 128;
        if (i2 % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        if (jSONObject == null) {
            return new JSONObject();
        }
        try {
            JSONObject jSONObject2 = new JSONObject(jSONObject.toString());
            if (!z) {
                return jSONObject2;
            }
            jSONObject2.remove(StringDecryptor.strippedKey);
            cursor = (offset + 45) % 128;
            return jSONObject2;
        } catch (JSONException unused) {
            return new JSONObject();
        }
    }

    public static JSONObject merge(JSONObject jSONObject, JSONObject jSONObject2) {
        int i2 = offset + 83;
        cursor = i2 % 128;
        return mergeInto(jSONObject, jSONObject2, i2 % 2 == 0);
    }

    public static JSONObject mergeInto(JSONObject jSONObject, JSONObject jSONObject2, boolean z) {
        if (jSONObject2 != null) {
            Iterator<String> keys = jSONObject2.keys();
            while (keys.hasNext()) {
                cursor = (offset + 121) % 128;
                String next = keys.next();
                try {
                    jSONObject.put(next, jSONObject2.get(next));
                } catch (JSONException e2) {
                    Logger.error(decryptChars("", View.resolveSize(0, 0)).intern(),
                            decryptChars("", TextUtils.getTrimmedLength("")).intern(), e2);
                    continue;
                }
                cursor = (offset + 105) % 128;
            }
            if (z) {
                offset = (cursor + 15) % 128;
                jSONObject.remove(StringDecryptor.strippedKey);
                cursor = (offset + 81) % 128;
            }
        }
        return jSONObject;
    }

    private static List<String> toStringList(JSONArray jSONArray) {
        cursor = (offset + 33) % 128;
        if (jSONArray != null) {
            return toList(jSONArray);
        }
        offset = (cursor + 7) % 128;
        return null;
    }

    public static <T> List<T> toList(JSONArray jSONArray) {
        List<T> list = toList(jSONArray, new JsonArrayMapper<T>() {
            @Override
            public T map(JSONArray array, int index) {
                return (T) array.opt(index);
            }
        });
        offset = (cursor + 73) % 128;
        return list;
    }

    public interface JsonArrayMapper<T> {
        T map(JSONArray jSONArray, int i2);
    }

    public static <T> List<T> toList(JSONArray jSONArray, JsonArrayMapper<T> mapper) {
        if (jSONArray != null) {
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; (i2 < jSONArray.length() ? ';' : ']') == ';'; i2++) {
                offset = (cursor + 27) % 128;
                T map = mapper.map(jSONArray, i2);
                if ((map != null ? (char) 0 : '0') != '0') {
                    arrayList.add(map);
                    offset = (cursor + 35) % 128;
                }
            }
            return arrayList;
        }
        return null;
    }

    public static List<String> getStringList(JSONObject jSONObject, String str, List<String> list) {
        cursor = (offset + 3) % 128;
        JSONArray optJSONArray = jSONObject.optJSONArray(str);
        if (optJSONArray != null) {
            return toStringList(optJSONArray);
        }
        offset = (cursor + 47) % 128;
        int i2 = cursor + 37;
        offset = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return list;
    }

    private static void truncateValues(JSONObject jSONObject, int i2) {
        int i3 = offset + 25;
        cursor = i3 % 128;
        boolean z = i3 % 2 == 0;
        truncateStringValues(jSONObject, i2, null);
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
    public static void truncateStringValues(final JSONObject jSONObject, final int i2, List<String> list) {
        try {
            JSONArray names = jSONObject.names();
            if (names != null) {
                for (int i3 = 0; i3 < names.length(); i3++) {
                    final String optString = names.optString(i3);
                    if (list != null) {
                        offset = (cursor + 47) % 128;
                    }
                    if (list == null || !list.contains(optString)) {
                        truncateField(jSONObject, optString, i2);
                        offset = (cursor + 99) % 128;
                    }
                    offset = (cursor + 125) % 128;
                }
            }
        } catch (JSONException e2) {
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            String tag = decryptChars("", complexToFraction > 0.0f ? 1 : complexToFraction == 0.0f ? 0 : -1).intern();
            float maxVolume = AudioTrack.getMaxVolume();
            Logger.error(tag, decryptChars("", (maxVolume > 0.0f ? 1 : maxVolume == 0.0f ? 0 : -1) - 1).intern(), e2);
        }
    }

    private static void truncateField(JSONObject jSONObject, String str, int i2) throws JSONException {
        offset = (cursor + 35) % 128;
        String truncateValue = truncateValue(jSONObject.opt(str), i2);
        if (truncateValue != null) {
            // An empty value removes the key.
            if (truncateValue.equals("")) {
                offset = (cursor + 123) % 128;
                truncateValue = null;
            }
            jSONObject.put(str, truncateValue);
        }
    }

    private static void truncateArray(JSONArray jSONArray, int i2) throws JSONException {
        offset = (cursor + 75) % 128;
        cursor = (offset + 109) % 128;
        for (int i3 = 0; i3 < jSONArray.length(); i3++) {
            truncateArrayItem(jSONArray, i3, i2);
        }
    }

    private static void truncateArrayItem(JSONArray jSONArray, int i2, int i3) throws JSONException {
        int i4 = offset + 109;
        cursor = i4 % 128;
        String truncateValue = truncateValue(jSONArray.opt(i2), i3);
        if (i4 % 2 == 0) {
            int i5 = 94 / 0;
        }
        if (truncateValue != null) {
            jSONArray.put(i2, truncateValue);
        }
        cursor = (offset + 41) % 128;
    }

    private static String truncateValue(Object obj, int i2) throws JSONException {
        if (obj instanceof JSONObject) {
            truncateValues((JSONObject) obj, i2);
            cursor = (offset + 29) % 128;
            return null;
        }
        if (obj instanceof JSONArray) {
            cursor = (offset + 13) % 128;
            truncateArray((JSONArray) obj, i2);
            return null;
        } else if (!(obj instanceof String)) {
            return null;
        } else {
            String str = (String) obj;
            if (str.length() <= i2) {
                return str;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, i2));
            sb.append(decryptChars("", KeyEvent.getMaxKeyCode() >> 16).intern());
            return sb.toString();
        }
    }

    public static <T> Map<String, T> toMap(JSONObject jSONObject, JsonFieldMapper<T> jsonFieldMapper) {
        cursor = (offset + 27) % 128;
        if (jSONObject == null) {
            return null;
        }
        HashMap hashMap = new HashMap();
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            offset = (cursor + 9) % 128;
            String next = keys.next();
            hashMap.put(next, jsonFieldMapper.map(jSONObject, next));
        }
        return hashMap;
    }

    public static Map<String, String> toStringMap(JSONObject jSONObject) {
        Map<String, String> map = toMap(jSONObject, new JsonFieldMapper<String>() {
            @Override
            public String map(JSONObject jSONObject, String key) {
                return jSONObject.optString(key, null);
            }
        });
        offset = (cursor + 3) % 128;
        return map;
    }

    public interface JsonFieldMapper<T> {
        T map(JSONObject jSONObject, String str);
    }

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

    public static boolean matchesAny(String str, JSONArray jSONArray) {
        int i2 = cursor + 9;
        offset = i2 % 128;
        if (i2 % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        if (str != null) {
            if (!(jSONArray == null)) {
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    if (str.matches(jSONArray.optString(i3))) {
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

    public static String firstPresentKey(JSONObject jSONObject, JSONArray jSONArray) {
        offset = (cursor + 103) % 128;
        if ((jSONObject != null ? '8' : 'F') == '8') {
            cursor = (offset + 101) % 128;
            if (jSONArray != null) {
                int i3 = offset + 23;
                cursor = i3 % 128;
                int i2 = i3 % 2 == 0 ? 1 : 0;
                while (true) {
                    if (!(i2 < jSONArray.length())) {
                        return null;
                    }
                    String optString = jSONArray.optString(i2);
                    if ((jSONObject.has(optString) ? 'U' : 'T') == 'U') {
                        int i4 = offset + 121;
                        cursor = i4 % 128;
                        if (i4 % 2 == 0) {
                            int length = ((Object[]) null).length;
                        }
                        return optString;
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
        if (str != null) {
            charArray = str.toCharArray();
        } else {
            charArray = null;
        }
        synchronized (StringDecoder.lock) {
            char[] prepare = StringDecoder.prepare(seed, charArray, i2);
            StringDecoder.index = 4;
            while (StringDecoder.index < prepare.length) {
                StringDecoder.step = StringDecoder.index - 4;
                prepare[StringDecoder.index] = (char) (prepare[StringDecoder.index] ^ (prepare[StringDecoder.index % 4] ^ (StringDecoder.step * seed)));
                StringDecoder.index++;
            }
            str = new String(prepare, 4, prepare.length - 4);
        }
        return str;
    }
}
