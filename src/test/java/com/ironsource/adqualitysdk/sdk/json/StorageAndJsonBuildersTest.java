/*
 * Checks that DataStore keeps string entries in storage shared by every instance made with the
 * same two names, and checks the JSON built by AppInfoBuilder and DeviceInfoBuilder, with install
 * and update times set through Robolectric's shadow package manager. Most JSON keys are not
 * asserted; the values helper gathers the top-level values so the tests can look for them whatever
 * their keys.
 */
package com.ironsource.adqualitysdk.sdk.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageAndJsonBuildersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static List<Object> values(JSONObject json) {
        List<Object> values = new ArrayList<>();
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            values.add(json.opt(keys.next()));
        }
        return values;
    }

    @Test
    public void dataStoreKeepsEntriesAcrossObjects() {
        DataStore store = new DataStore(context, "records", "quality");
        store.put("record.1", "one");
        store.put("record.2", "two");
        store.put("other", "x");
        store.put("count", "42");

        // A new instance over the same names sees the earlier puts, so the data lives in storage,
        // not in the object.
        DataStore again = new DataStore(context, "records", "quality");
        assertEquals("one", again.getString("record.1"));
        // getInt parses the stored "42"; a missing key gives 0 from getInt and null from
        // getString.
        assertEquals(42, again.getInt("count"));
        assertEquals(0, again.getInt("missing"));
        assertNull(again.getString("missing"));
        // getAll picks the keys under "record." up to the limit: record.1 and record.2, not other
        // or count; a limit of 1 returns one entry.
        Map<String, String> records = again.getAll("record.", 10);
        assertEquals(2, records.size());
        assertEquals("two", records.get("record.2"));
        assertEquals(1, again.getAll("record.", 1).size());

        again.remove("record.1");
        // A removal through again is seen through store.
        assertNull(store.getString("record.1"));
        // Another first name gives a separate store.
        assertNull(new DataStore(context, "other", "quality").getString("record.2"));
    }

    @Test
    public void appJsonHoldsTimesFlagsUuidAndMergedData() throws Exception {
        // The shadow hands back the package manager's own PackageInfo, so these assignments change
        // what the builders read.
        PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        info.firstInstallTime = 1111L;
        info.lastUpdateTime = 2222L;
        JSONObject base = new JSONObject().put("a", 1).put("b", 2);
        JSONObject extra = new JSONObject().put("b", 3).put("c", 4);
        DeviceData deviceData = new DeviceData(true, "base", "detail", "extra");

        JSONObject json = AppInfoBuilder.buildAppJson("uuid-1", new AppInfoData(base, extra),
                new PackageInfoProvider(context), context, true, deviceData);
        // Two times, two flags, the uuid, then a, b and c.
        assertEquals(8, json.length());
        List<Object> values = values(json);
        assertTrue(values.contains(1111L));
        assertTrue(values.contains(2222L));
        assertTrue(values.contains("uuid-1"));
        assertEquals(1, json.get("a"));
        // On a clash the second data object wins: b is 3 from extra, not 2 from base.
        assertEquals(3, json.get("b"));
        assertEquals(4, json.get("c"));

        // Times of zero are left out, and so are the flags when unset.
        info.firstInstallTime = 0L;
        info.lastUpdateTime = 0L;
        JSONObject bare = AppInfoBuilder.buildAppJson("uuid-2", new AppInfoData(null, null),
                new PackageInfoProvider(context), context, false, new DeviceData(false, null, null, null));
        assertEquals(1, bare.length());
        // With both times 0, the flags off and no data objects, the uuid is the only entry.
        assertEquals("uuid-2", values(bare).get(0));
    }

    @Test
    public void deviceJsonAddsDetailsOnlyWhenAsked() throws Exception {
        JSONObject input = new JSONObject().put("given", "kept");
        DeviceInfoBuilder builder = new DeviceInfoBuilder(context, new DeviceData(true, "base", "detail", "extra"));

        // With the second boolean false, details stay out: only the given entry and DeviceData's
        // "base" value, two entries.
        JSONObject plain = builder.buildDeviceJson(input, true, false, false);
        assertEquals(2, plain.length());
        assertTrue(values(plain).contains("base"));
        assertFalse(values(plain).contains("detail"));

        // Turning the second boolean on adds DeviceData's detail and extra values plus build,
        // locale, screen and processor data.
        JSONObject detailed = builder.buildDeviceJson(input, true, true, false);
        List<Object> values = values(detailed);
        assertTrue(values.contains("detail"));
        assertTrue(values.contains("extra"));
        assertTrue(values.contains(Build.MODEL));
        assertTrue(values.contains(Build.MANUFACTURER));
        // Raw zone offset in hours as a double: 19800000 ms gives 5.5.
        assertTrue(values.contains(TimeZone.getDefault().getRawOffset() / 3600000.0));
        assertTrue(values.contains(Boolean.TRUE));
        assertTrue(values.contains(Build.BRAND));
        assertTrue(values.contains(Build.VERSION.RELEASE));
        assertTrue(values.contains(context.getPackageName()));
        assertTrue(detailed.has("sdkInt"));
        assertTrue(detailed.has("screenWidth"));
        assertTrue(detailed.has("processors"));
        assertTrue(detailed.has("language"));
        assertEquals("kept", detailed.get("given"));
        // The JSON passed in is copied, not changed.
        assertEquals(1, input.length());
    }
}
