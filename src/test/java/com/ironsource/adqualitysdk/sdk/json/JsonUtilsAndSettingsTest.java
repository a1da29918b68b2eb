/*
 * Unit tests for JsonUtils and Settings. They check copying, merging, list and map conversion,
 * string truncation, regex matching and key lookup, each with its null cases. They also pin how
 * Settings.Builder setters and build arguments turn into thresholds, priorities and equal Options.
 */
package com.ironsource.adqualitysdk.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilsAndSettingsTest {

    @Test
    public void copyAndMerge() throws Exception {
        JSONObject source = new JSONObject().put("a", 1).put("n", new JSONObject().put("x", "y"));
        JSONObject copy = JsonUtils.copyJson(source);
        // Only the top-level object is shown to be a separate instance; the equal text shows the
        // nested values were copied.
        assertNotSame(source, copy);
        assertEquals(source.toString(), copy.toString());
        // A null source gives an empty object, not null.
        assertEquals(0, JsonUtils.copyJson(null).length());

        JSONObject target = new JSONObject().put("a", 0).put("b", 2);
        // merge changes and returns the target. Source keys win, so a becomes 1, b stays 2, and n
        // is added, for 3 keys.
        assertSame(target, JsonUtils.merge(target, source));
        assertEquals(1, target.get("a"));
        assertEquals(2, target.get("b"));
        assertEquals(3, target.length());
        assertSame(target, JsonUtils.merge(target, null));
    }

    @Test
    public void listsAndMaps() throws Exception {
        // The JSON null in the middle is kept, so toList of this array has 3 entries.
        JSONArray array = new JSONArray().put("a").put(JSONObject.NULL).put("b");
        List<Object> list = JsonUtils.toList(new JSONArray().put("a").put(2));
        assertEquals(Arrays.asList("a", 2), list);
        assertNull(JsonUtils.toList(null));
        JSONObject json = new JSONObject().put("names", new JSONArray().put("x").put("y"));
        assertEquals(Arrays.asList("x", "y"), JsonUtils.getStringList(json, "names", null));
        List<String> fallback = Collections.singletonList("z");
        // A missing key returns the given fallback instance itself, not a copy.
        assertSame(fallback, JsonUtils.getStringList(json, "missing", fallback));
        assertEquals(3, JsonUtils.toList(array).size());

        Map<String, String> map = JsonUtils.toStringMap(new JSONObject().put("k", "v").put("n", 5));
        assertEquals("v", map.get("k"));
        // Values that are not strings are turned into text, so 5 becomes "5".
        assertEquals("5", map.get("n"));
        assertNull(JsonUtils.toStringMap(null));
    }

    @Test
    public void truncateStringValuesCutsNestedValuesExceptExcluded() throws Exception {
        JSONObject json = new JSONObject()
                .put("long", "abcdefgh")
                .put("short", "ab")
                .put("empty", "")
                .put("kept", "abcdefgh")
                .put("number", 12345678)
                .put("nested", new JSONObject().put("inner", "abcdefgh"))
                .put("array", new JSONArray().put("abcdefgh").put("ab"));
        // Limit 3: "abcdefgh" keeps "abc" and loses "d", and any marker after it is allowed. "ab"
        // is unchanged, the empty string's key is removed, and "kept" is skipped. Numbers are
        // untouched, and nested objects and arrays are cut too.
        JsonUtils.truncateStringValues(json, 3, Collections.singletonList("kept"));
        assertTrue(json.getString("long").startsWith("abc"));
        assertFalse(json.getString("long").contains("d"));
        assertEquals("ab", json.getString("short"));
        assertFalse(json.has("empty"));
        assertEquals("abcdefgh", json.getString("kept"));
        assertEquals(12345678, json.getInt("number"));
        assertFalse(json.getJSONObject("nested").getString("inner").contains("d"));
        assertFalse(json.getJSONArray("array").getString(0).contains("d"));
        assertEquals("ab", json.getJSONArray("array").getString(1));
    }

    @Test
    public void matchesAnyAndFirstPresentKey() throws Exception {
        JSONArray patterns = new JSONArray().put("ab.*").put("x\\d");
        // "x5" matches the pattern x\d; "y5" matches neither pattern.
        assertTrue(JsonUtils.matchesAny("x5", patterns));
        assertFalse(JsonUtils.matchesAny("y5", patterns));
        // Null text or null patterns give false rather than throwing.
        assertFalse(JsonUtils.matchesAny(null, patterns));
        assertFalse(JsonUtils.matchesAny("x5", null));

        JSONObject json = new JSONObject().put("b", 1).put("c", 2);
        // The key list is searched in order, so "b" is found before "c"; the order of the object's
        // own keys does not matter.
        assertEquals("b", JsonUtils.firstPresentKey(json, new JSONArray().put("a").put("b").put("c")));
        assertNull(JsonUtils.firstPresentKey(json, new JSONArray().put("a")));
        // No match, or a null object, gives null.
        assertNull(JsonUtils.firstPresentKey(null, new JSONArray().put("b")));
    }

    @Test
    public void settingsThresholds() {
        SettingsHandler handler = new SettingsHandler() {
        };
        // With default settings, meetsMinMedium is true at -1 and false at -2, so the default
        // minimum medium is -1. The limit comes from build's last argument, 7.
        Settings defaults = new Settings.Builder().build(handler, null, 7);
        assertTrue(defaults.meetsMinMedium(-1));
        assertFalse(defaults.meetsMinMedium(-2));
        assertFalse(defaults.reachedMaxLevel(1000));
        assertFalse(defaults.isEnabled());
        assertEquals(7, defaults.getLimit());
        assertSame(handler, defaults.getHandler());

        Listener listener = new Listener() {
        };
        List<String> values = Arrays.asList("a", "b");
        Settings settings = new Settings.Builder()
                .setTimeout(10).setPriority(4).setMinLevel(2).setMaxLevel(5).setLimit(8)
                .setMaxRetries(3).setEnabled(true).build(handler, listener, values, 9);
        assertTrue(settings.isEnabled());
        assertEquals(9, settings.getLimit());
        // With timeout 10 and priority 4, getPriority gives 4 for 10 and 0 for 9.
        assertEquals(4, settings.getPriority(10));
        assertEquals(0, settings.getPriority(9));
        // The minimum level of 2 is inclusive: 2 passes and 1 fails.
        assertTrue(settings.meetsMinLevel(2));
        assertFalse(settings.meetsMinLevel(1));
        // The setters fill the fields they fill: setMaxRetries the minimum medium, setMaxLevel the
        // maximum retries, setLimit the maximum level.
        assertTrue(settings.meetsMinMedium(3));
        assertFalse(settings.meetsMinMedium(2));
        // Each threshold is inclusive: the minimum medium passes at 3, maximum retries is reached
        // at 5, and the maximum level at 8. One step below fails each time.
        assertTrue(settings.reachedMaxRetries(5));
        assertFalse(settings.reachedMaxRetries(4));
        assertTrue(settings.reachedMaxLevel(8));
        assertFalse(settings.reachedMaxLevel(7));
        // The values list and the listener are kept as the same instances that were passed in.
        assertSame(values, settings.getValues());
        assertSame(listener, settings.getListener());

        // This build overload takes no listener. Priority is unlimited here, so getPriority gives
        // 0 even for 1000, although priority is set to 6.
        Settings unlimited = new Settings.Builder().setTimeoutUnlimited(false).setMinLevelUnlimited(true)
                .setMaxLevelUnlimited(true).setPriorityUnlimited(true).setPriority(6).build(handler, values, 1);
        assertEquals(0, unlimited.getPriority(1000));
        // With the unlimited flags, -1 passes the minimum level check and counts as reaching both
        // the maximum level and maximum retries.
        assertTrue(unlimited.meetsMinLevel(-1));
        assertTrue(unlimited.reachedMaxLevel(-1));
        assertTrue(unlimited.reachedMaxRetries(-1));
        Settings.Options options = unlimited.getOptionsFor(String.class);
        // Options compare by value: two builds with the same setters give equal Options for the
        // same class.
        assertEquals(options, new Settings.Builder().setTimeoutUnlimited(false).setMinLevelUnlimited(true)
                .setMaxLevelUnlimited(true).setPriorityUnlimited(true).setPriority(6).build(handler, values, 1)
                .getOptionsFor(String.class));
        // The default settings' Options differ from the unlimited ones.
        assertFalse(options.equals(defaults.getOptionsFor(String.class)));
    }
}
