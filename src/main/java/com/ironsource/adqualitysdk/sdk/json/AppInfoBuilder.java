/*
 * Builds a JSON object about the host app: install and last-update times from PackageInfoProvider,
 * flags for initialization status and the DeviceData enabled state, and the uuid, with
 * AppInfoData's base and extra JSON merged in afterwards. Every key and log text is produced at
 * run time by decodeString, which turns int pairs into chars through a 16-round Feistel decryption
 * keyed by sKeyTable. The static counters sCounter and sTempIndex are recomputed from each other
 * between steps, and their parity picks which of two puts runs in some steps.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoBuilder {
    /**
     * Each update reduces a small positive sum modulo 128, so after the first update both counters
     * stay in 0..127.
     */
    private static int sCounter = 1;
    private static int sTempIndex = 0;
    /**
     * Eighteen entries: decodeString uses 0..15 as round keys and 16 and 17 as final XOR keys,
     * always on a clone so this table itself is not changed.
     */
    private static int[] sKeyTable = new int[] { -2028518009, 115265969, -982053969,
            114372093, -1103389359, -824876298, 2079541751, -613302440, 286197583, -2123716581,
            176612207, 1932763052, 1174485663, 1588975599, 1740841882, 1141404039, -956870807,
            -1979490705 };

    public static JSONObject buildAppJson(String uuid, AppInfoData appInfoData,
                                          PackageInfoProvider packageInfoProvider, Context context,
                                          boolean initializationStatus, DeviceData deviceData) {

        JSONObject jsonObject = new JSONObject();

        // Both lookups use the app's own package name, and a value of zero or below counts as
        // absent, so its key is left out.
        long firstInstallTime = packageInfoProvider.getFirstInstallTime(context.getPackageName());
        long lastUpdateTime = packageInfoProvider.getLastUpdateTime(context.getPackageName());
        try {
            if (firstInstallTime > 0) {
                int counter = sCounter + 35;
                sTempIndex = counter % 128;
                counter %= 2;
                // View.MeasureSpec.getMode(0) is 0, so the length is 3, keeping the first three of
                // the four chars decoded from two ints.
                jsonObject.put(decodeString(new int[] { -994148181, -834922727 }, View.MeasureSpec.getMode(0) + 3).intern(), firstInstallTime);
                counter = sCounter + 7;
                sTempIndex = counter % 128;
                counter %= 2;
            }
            if (lastUpdateTime > 0) {
                int counter = sCounter + 39;
                sTempIndex = counter % 128;
                counter %= 2;
                jsonObject.put((counter != 0
                        ? decodeString(new int[] { -1852096545, 1581394860 }, 5 << TextUtils.getCapsMode("", 0, 0)).intern()
                        : decodeString(new int[] { -1852096545, 1581394860 }, TextUtils.getCapsMode("", 0, 0) + 3).intern()), lastUpdateTime);
            }
            // The ternary compares 94 with 94 only when initializationStatus is true, so a false
            // status adds nothing.
            if ((initializationStatus ? 94 : 6) == 94) {
                int counter = sTempIndex + 5;
                sCounter = counter % 128;
                counter %= 2;
                // The stored flag follows parity: for example, sTempIndex 0 gives 5, which is odd,
                // so true is stored under a 2-char key; an even sum stores false under a 3-char
                // key.
                if (counter == 0) {
                    jsonObject.put(decodeString(new int[] { 1634779066, -332619830 },
                            3 >> ExpandableListView.getPackedPositionGroup(1L)).intern(),
                            false);
                } else {
                    jsonObject.put(decodeString(new int[] { 1634779066, -332619830 },
                            ExpandableListView.getPackedPositionGroup(0L) + 2).intern(),
                            true);
                }

            }
            if (deviceData.isEnabled()) {
                int counter = sTempIndex + 81;
                sCounter = counter % 128;
                counter %= 2;
                // TextUtils.indexOf("", "") returns 0, so both branches use a 5-char key from
                // eight decoded chars; only the boolean value depends on the parity of sTempIndex
                // + 81.
                if (counter == 0) {
                    jsonObject.put(decodeString(new int[] { -1328356740, -1541911828, -1467202485, -149724014 },
                            TextUtils.indexOf("", "") + 5).intern(),
                            false);
                } else {
                    jsonObject.put(decodeString(new int[] { -1328356740, -1541911828, -1467202485, -149724014 },
                            TextUtils.indexOf("", "") + 5).intern(),
                            true);
                }
            }
            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
            // Thread CPU time is not negative, so the sign term is 1 and the key length is 4.
            jsonObject.put(decodeString(new int[] { 1822138679, 459066766 },
                    5 - (currentThreadTimeMillis < -1L ? -1
                            : (currentThreadTimeMillis == -1L ? 0 : 1)))
                            .intern(),
                    uuid);
            int counter = sTempIndex + 89;
            sCounter = counter % 128;
            counter %= 2;

        } catch (JSONException ex) {
            // Both the tag and the message are decoded. Since getWindowTouchSlop() is below 256,
            // the shift yields 0 and the message length is 51 of 52 decoded chars.
            Logger.error(decodeString(new int[] { 244532875, -1469765687, 255137123, -984189150, 2069514116, 1545944376, -857033790,
                    -1801189601, -2116138579, -1066875960, 1619615287, 1760186527, 1697063361, -538687103 },
                    26 + View.MeasureSpec.getMode(0)).intern(), decodeString(
                    new int[] { 2077415242, 15316906, 935858530, -2012112192, -133990066, -1800670884, 1110702739, -1440087012,
                            -1031814398, 1746964425, 820118879, 1050933748, -1434546437, 31671922, 312961401, -1710284477,
                            719972534, 947668286, -2093441891, 1242121206, -58395887, 1680172331, -1039594210, -174927454,
                            1313191794, 575192991 },
                    51 - ( ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), ex);
        }
        // Runs after the try block, so both app JSON parts are merged even if a put failed; base
        // is merged before extra.
        JsonUtils.merge(jsonObject, appInfoData.getBaseJson());
        JsonUtils.merge(jsonObject, appInfoData.getExtraJson());
        return jsonObject;
    }

    // Decodes an obfuscated string with a 16-round Feistel block decryption keyed by sKeyTable.
    private static String decodeString(int[] input, int length) {
        // blockIndex, left and right live in shared static fields of BlockDecoderState, so this
        // lock keeps concurrent decodes from overwriting each other's state.
        synchronized (BlockDecoderState.lock) {
            char[] tempEncryptedChars = new char[4];
            // Each block reads two ints, so input needs an even length; each int yields two chars,
            // and length must not exceed input.length * 2.
            char[] output = new char[input.length << 1];
            int[] keyCopy = sKeyTable.clone();

            for (BlockDecoderState.blockIndex = 0; BlockDecoderState.blockIndex < input.length; BlockDecoderState.blockIndex += 2) {
                tempEncryptedChars[0] = (char) (input[BlockDecoderState.blockIndex] >> 16);
                tempEncryptedChars[1] = (char) input[BlockDecoderState.blockIndex];
                tempEncryptedChars[2] = (char) (input[BlockDecoderState.blockIndex + 1] >> 16);
                tempEncryptedChars[3] = (char) input[BlockDecoderState.blockIndex + 1];
                // Rebuilding the int from its high and low chars restores it, giving the left and
                // right 32-bit halves.
                BlockDecoderState.left = (tempEncryptedChars[0] << 16) + tempEncryptedChars[1];
                BlockDecoderState.right = (tempEncryptedChars[2] << 16) + tempEncryptedChars[3];

                // The key schedule is advanced on the copy before and after every block, so each
                // block of a string decodes with a different key state.
                BlockDecoderState.transformKey(keyCopy);
                for (int round = 0; round < 16; round++) {
                    BlockDecoderState.right = BlockDecoderState.feistel(BlockDecoderState.left ^= keyCopy[round]) ^ BlockDecoderState.right;
                    int swap = BlockDecoderState.left;
                    BlockDecoderState.left = BlockDecoderState.right;
                    BlockDecoderState.right = swap;
                }
                // Undoes the swap made by the last round before the final key XORs.
                int swap = BlockDecoderState.left;
                BlockDecoderState.left = BlockDecoderState.right;
                BlockDecoderState.right = swap;
                BlockDecoderState.right ^= keyCopy[16];
                BlockDecoderState.left ^= keyCopy[17];
                tempEncryptedChars[0] = (char) (BlockDecoderState.left >>> 16);
                tempEncryptedChars[1] = (char) BlockDecoderState.left;
                tempEncryptedChars[2] = (char) (BlockDecoderState.right >>> 16);
                tempEncryptedChars[3] = (char) BlockDecoderState.right;

                BlockDecoderState.transformKey(keyCopy);
                // Ints 2k and 2k+1 become output chars 4k to 4k+3, which is why the index is
                // doubled.
                output[BlockDecoderState.blockIndex << 1] = tempEncryptedChars[0];
                output[(BlockDecoderState.blockIndex << 1) + 1] = tempEncryptedChars[1];
                output[(BlockDecoderState.blockIndex << 1) + 2] = tempEncryptedChars[2];
                output[(BlockDecoderState.blockIndex << 1) + 3] = tempEncryptedChars[3];

            }
            // Truncates the padded output; for example, two ints give four chars, and a length of
            // 3 keeps the first three.
            return new String(output, 0, length);
        }
    }
}
