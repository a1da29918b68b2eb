package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.media.AudioTrack;
import android.os.Build;
import android.os.Process;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {
    private Context mContext;
    private DeviceData mDeviceData;

    public DeviceInfoBuilder(Context context, DeviceData deviceData) {
        mContext = context;
        mDeviceData = deviceData;
        new PackageInfoProvider(context);
    }

    public JSONObject buildDeviceJson(JSONObject deviceJson, boolean consentInformationReceived, boolean includeDetails, boolean isFaceBookAnonymousIdEnabled) throws JSONException {
        int counter = sCounter + 65;
        sIndex = counter % 128;
        if (deviceJson == null) {
            deviceJson = new JSONObject();
        }
        deviceJson = JsonUtils.copyJson(deviceJson);
        deviceJson.put(decodeString("\ub122\u30ad\ud7f6\u827f\u51fa\uc822", TextUtils.indexOf("", '0') + 7).intern(), mDeviceData.getBaseValue());
        if ((includeDetails ? 2 : 35) != 35) {
            int i = sCounter + 9;
            sIndex = i % 128;
            long elapsedCpuTime = Process.getElapsedCpuTime();
            deviceJson.put(decodeString("\ua71a\u41c4\u6513\u605f",
                    4 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1))
                    .intern(), mDeviceData.getDetailValue());
            float complexToFloat = TypedValue.complexToFloat(0);
            deviceJson.put(decodeString("\ua5ee\u6a53", 2 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1))
                    .intern(), mDeviceData.getExtraValue());
            int maxCacheShift = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            deviceJson.put(decryptWithKey("\ueebd\u70e6", "\udbcc\u967a\ub37b\u037b", "\u0000\u0000\u0000\u0000", maxCacheShift,
                    (char) (31668 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1))).intern(), Calendar.getInstance().getTimeZone().getRawOffset() / 3600000.0);
            int measuredSize = View.MeasureSpec.getSize(0) - 1635919631;
            long elapsedCpuTime1 = Process.getElapsedCpuTime();
            deviceJson.put(decryptWithKey("\u10fb\u7fd7\u707d\u24a5\u3990", "\uf197\u7dd8\u4a9e\u775f", "\u0000\u0000\u0000\u0000", measuredSize,
                    (char) ((elapsedCpuTime1 < 0L ? -1 : elapsedCpuTime1 == 0L ? 0 : 1) + 24393)).intern(),
                    decryptWithKey("\uc461\u85b2\uc797\ua1c1\ua0ba\u6e1f", "\u5510\ub737\u48fc\u12a3", "\u0000\u0000\u0000\u0000",
                            TextUtils.getCapsMode("", 0, 0),
                            (char) (41800 - (Process.myPid() >> 22))).intern());
            int mirrorOffset = 1008347296 - AndroidCharacter.getMirror('0');
            float maxVolume = AudioTrack.getMaxVolume();
            deviceJson.put(decryptWithKey("\ufb13", "\u708e\u1a28\uce3c\ucb16", "\u0000\u0000\u0000\u0000", mirrorOffset,
                    (char) (5839 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1))).intern(), SystemInfo.getValue());
            deviceJson.put(decryptWithKey("\u1a67\ueda7\u0899\ub0d5\u7291", "\uc080\u384e\ud0bf\uaf1d", "\u0000\u0000\u0000\u0000",
                    -1086828865 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (char) (TextUtils.lastIndexOf("", '0', 0) + 7633)).intern(),
                    ContextInfo.getValue(mContext));
            deviceJson.put(decodeString("\u46bc\u8a25\u3a1f\u4c54\u698c\ubefe", Process.getGidForName("") + 6).intern(), Build.MODEL);
            deviceJson.put(decodeString("\uc0cb\u35d1\u72e8\u4c96\u8cdc\u47d2\ue0a1\u8225\u1a88\u2662\u902f\u1b20",
                    12 - ExpandableListView.getPackedPositionType(0L)).intern(), Build.MANUFACTURER);
            float complexToFloat1 = TypedValue.complexToFloat(0);
            String key = decodeString("\ub2ea\ud5bb\u6348\u0188\ueaba\u52b4\u2659\u28b2",
                    (complexToFloat1 > 0.0F ? 1 : complexToFloat1 == 0.0F ? 0 : -1) + 8).intern();
            float complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
            deviceJson.put(key,
                    decryptWithKey("\u46b6\u84d3\ub40a\uafb8\uffc5\u9560\u9426", "\u612c\uc7a9\u1227\u711f", "\u0000\u0000\u0000\u0000",
                            667396449 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (char) (-1 - TextUtils.lastIndexOf("", '0'))).intern());
            long elapsedCpuTime2 = Process.getElapsedCpuTime();
            float scrollFriction = ViewConfiguration.getScrollFriction();
            deviceJson.put(decryptWithKey("\u017e\u6005\u3c1c", "\u9eec\u863f\u0d1c\udec3", "\u0000\u0000\u0000\u0000",
                    (elapsedCpuTime2 < 0L ? -1 : elapsedCpuTime2 == 0L ? 0 : 1) + 478560157,
                    (char) (49934 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1))).intern(),
                    DeviceDetails.getStaticValue());
            deviceJson.put(decodeString("\u9063\u0164", 2 - (Process.myPid() >> 22)).intern(), DeviceDetails.getContextValue(mContext));
            SystemInfo.addTo(mContext, deviceJson);
            DeviceDetails.addContextInfo(mContext, deviceJson);
            DeviceDetails.addIdentifiers(mContext, deviceJson, isFaceBookAnonymousIdEnabled);
            DeviceDetails.addStaticInfo(deviceJson);
            DeviceDetails.addRuntimeInfo(deviceJson);
            deviceJson.put(decryptWithKey("\u0f71\u400c\uc25c\u86c7", "\uf577\u73c8\u1beb\u7a76", "\u0000\u0000\u0000\u0000", KeyEvent.getDeadChar(0, 0),
                    (char) (30235 - (ViewConfiguration.getWindowTouchSlop() >> 8))).intern(), consentInformationReceived);
            DeviceDetails.addEnvironmentInfo(mContext, deviceJson);
            DeviceDetails.addSettingsInfo(mContext, deviceJson);
            DeviceDetails.addExtraInfo(deviceJson);
        }
        return deviceJson;
    }

    public final DeviceData getDeviceData() {
        int i = sCounter + 103;
        sIndex = i % 128;
        DeviceData deviceData = mDeviceData;
        i = sIndex + 99;
        sCounter = i % 128;
        if ((i % 2 == 0 ? 33 : 94) != 33) {
            return deviceData;
        } else {
            try {
                int trap = 33 / 0;
                return deviceData;
            } finally {
                ;
            }
        }
    }

    // Bookkeeping counters and keys of the string decoders below.
    private static int sCounter = 1;
    private static long sSalt;
    private static char sKeyA = '\u2974';
    private static char sKeyB = '\uc56e';
    private static char sKeyC = '\u999b';
    private static char sKeyD = '\u502e';
    private static char sKeyE = '\u8ef3';
    private static int sIndex = 0;
    private static int sSeed;

    // Decodes an obfuscated string with a 16-round TEA-style block decryption.
    private static String decodeString(String input, int length) {
        char[] inCharArray = input != null ? input.toCharArray() : null;
        synchronized (TeaDecoderState.lock) {
            char[] out = new char[inCharArray.length];
            char[] block = new char[2];
            for (TeaDecoderState.index = 0; TeaDecoderState.index < inCharArray.length; TeaDecoderState.index += 2) {
                block[0] = inCharArray[TeaDecoderState.index];
                block[1] = inCharArray[TeaDecoderState.index + 1];

                int sum = 0xe390;
                for (int i = 0; i < 16; i++) {
                    block[1] -= (block[0] + sum) ^ ((block[0] << 4) + sKeyB) ^ ((block[0] >>> 5) + sKeyA);
                    block[0] -= (block[1] + sum) ^ ((block[1] << 4) + sKeyD) ^ ((block[1] >>> 5) + sKeyE);
                    sum -= 0x9e37;
                }
                out[TeaDecoderState.index] = block[0];
                out[TeaDecoderState.index + 1] = block[1];
            }
            return new String(out, 0, length);
        }
    }

    // Decodes an obfuscated string with a key stream derived from the seed and salt.
    private static String decryptWithKey(String data, String seed, String salt, int iterations, char offset) {
        char[] tempCharSalt = salt != null ? salt.toCharArray() : null;
        char[] tempCharKey = seed != null ? seed.toCharArray() : null;
        char[] tempCharData = data != null ? data.toCharArray() : null;

        synchronized (StreamDecoderState.lock) {
            char[] keyChars = tempCharKey.clone();
            char[] saltChars = tempCharSalt.clone();
            keyChars[0] ^= offset;
            saltChars[2] += iterations;
            char[] output = new char[tempCharData.length];
            for (StreamDecoderState.index = 0; StreamDecoderState.index < tempCharData.length; StreamDecoderState.index++) {
                int mixIndex = (StreamDecoderState.index + 2) % 4;
                int slotIndex = (StreamDecoderState.index + 3) % 4;
                StreamDecoderState.current = (char) ((keyChars[StreamDecoderState.index % 4] * 0x7FCE + saltChars[mixIndex]) % 0xFFFF);
                saltChars[slotIndex] = (char) ((keyChars[slotIndex] * 0x7FCE + saltChars[mixIndex]) / 0xFFFF);
                keyChars[slotIndex] = StreamDecoderState.current;
                output[StreamDecoderState.index] = (char) (keyChars[slotIndex] ^ tempCharData[StreamDecoderState.index] ^ sSalt ^ sSeed ^ sKeyC);
            }
            return new String(output);
        }
    }
}
