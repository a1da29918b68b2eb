/*
 * Sends a one-entry JSON payload to a callback supplied by the caller, and logs through Logger
 * when building that payload throws JSONException. report puts the description under a key
 * produced by decode, then hands the callback a second decoded string together with the object.
 * decode rebuilds each string from its numeric arguments by shifting characters, rotating them and
 * optionally reversing them. All of decode's working state sits in StringState behind one lock,
 * and the counters sequence and initialFlag are static and shared by every call.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorReports {


    /**
     * The callback runs only after the put succeeds, so a JSONException skips it and only the
     * error is logged. Each three-way comparison, such as the one on maxVolume, yields -1, 0 or 1,
     * and that result is added into a decode argument.
     */
    public static void report(String description, ResultCallback callback) {
        JSONObject data = new JSONObject();
        try {
            float maxVolume = AudioTrack.getMaxVolume();
            data.put(decode("",
                    152 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1), true,
                    AndroidCharacter.getMirror('0') - 46,
                    4 - (ViewConfiguration.getScrollBarFadeDuration()>> 16)).intern(), description);
            callback.onResult(decode("" ,
                            ExpandableListView.getPackedPositionType(0L) + 143, true,
                            Gravity.getAbsoluteGravity(0, 0) + 5, 6 -
                            TextUtils.indexOf("", '0')).intern(), data);

            // Advances the shared counter from initialFlag modulo 128, which keeps it in 0..127,
            // and its parity selects the branch below.
            sequence = (initialFlag + 109) % 128;
            if (sequence % 2 != 0) {
                try {
                    Object obj = null;
                    obj.hashCode();
                } catch (Throwable th) {
                    throw th;
                }
            }
        } catch (JSONException e) {
            // These platform readings only feed arithmetic into the decode arguments for the two
            // log strings.
            long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            float maxVolume = AudioTrack.getMaxVolume();
            Logger.error(decode(
                    "" ,
                    144 + TextUtils.lastIndexOf("", '0', 0),
                    true, 10 - (ViewConfiguration.getDoubleTapTimeout()>>16),
                    20 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1)).intern(),
                    decode("",
                            138 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            false, 12 + (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                            29 + Color.blue(0)).intern()
                    , e);
        }
    }

    /**
     * Subtracted from every character in decode after keyValue is added, so the net change per
     * character is keyValue minus this value.
     */
    private static int offset  = 41;

    private static int sequence = 0;

    private static int initialFlag= 1;


    // Decodes an obfuscated literal: shifts each char, rotates left, then optionally reverses.
    private static String decode(final String s, final int keyValue,
            final boolean reverse, final int shift, final int length) {
        // Each output char is the input char plus keyValue minus offset, so with offset 41 a
        // keyValue of 43 turns 'a' into 'c'. The array is then rotated left by shift, so length 4
        // and shift 1 turn "abcd" into "bcda". Reversal would then give "adcb".
        final char[] sChars = (s != null) ? s.toCharArray() : null;

        // The loop index, current char and shift live in the static StringState, so the lock keeps
        // concurrent decode calls from overwriting each other's values.
        synchronized (StringState.lock) {
            final char[] result = new char[length];

            StringState.index = 0;
            while (StringState.index < length) {
                StringState.current = sChars[StringState.index];
                result[StringState.index] = (char)(StringState.current + keyValue);

                result[StringState.index] = (char)(result[StringState.index] - offset);
                StringState.index = StringState.index + 1;
            }
            // The rotation copies through a temporary array because source and destination would
            // overlap. A shift of zero or less leaves the order as it is, and a shift above length
            // makes System.arraycopy throw IndexOutOfBoundsException.
            if (shift > 0) {
                StringState.shift = shift;
                final char[] leftShiftTemp = new char[length];
                System.arraycopy(result, 0, leftShiftTemp, 0,length);
                System.arraycopy(leftShiftTemp, 0, result, (length - StringState.shift),StringState.shift);
                System.arraycopy(leftShiftTemp, StringState.shift, result, 0,
                              (length - StringState.shift));
            }
            // Reversal runs after the rotation, so the two steps always apply in that order.
            if (reverse) {
                final char[] reversedResult = new char[length];
                StringState.index = 0;
                while (StringState.index < length) {
                    reversedResult[StringState.index] = result[(length - StringState.index) - 1];
                    StringState.index = StringState.index + 1;
                }
                return new String(reversedResult);
            }

            return new String(result);
        }
    }
}
