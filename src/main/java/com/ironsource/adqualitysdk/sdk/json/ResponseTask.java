/*
 * Reports a fetched ServerResponse to a Callback as a background task. execute reads the
 * response's status code, or uses -1 when the response is null, and passes the response plus a
 * decoded prefix followed by that code to onResult.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.text.TextUtils;
import android.view.KeyEvent;

final class ResponseTask extends BaseTask {
    private static int index;
    private static int counter = 1;
    private static char seedChar = '\u647e';
    private static long seedLong;
    private static int seedInt;
    private ServerResponse response;
    private Callback callback;

    ResponseTask(ServerResponse response, Callback callback) {
        this.response = response;
        this.callback = callback;
    }

    @Override
    public final void execute() throws Exception {
        int i = index + 53;
        counter = i % 128;
        boolean hasResponse;
        if (i % 2 == 0) {
            ServerResponse current = this.response;
            ((ResponseTask) null).superHashCode();
            hasResponse = current != null;
        } else {
            hasResponse = this.response != null;
        }
        int code;
        if (hasResponse) {
            int i2 = counter + 39;
            index = i2 % 128;
            code = this.response.getStatus().getCode();
        } else {
            // -1 marks the missing-response case; the callback still receives the null response
            // itself.
            code = -1;
            int i2 = index + 85;
            counter = i2 % 128;
        }
        // The message is the prefix followed by the code, so status 200 yields the prefix plus
        // "200".
        this.callback.onResult(this.response,
                new StringBuilder()
                .append(decrypt("",
                "", "\0\0\0\0", -1750763856 - (KeyEvent.getMaxKeyCode() >> 16),
                (char) (60881 - TextUtils.getTrimmedLength(""))).intern()).append(code).toString());
    }

    // Decodes an obfuscated string constant.
    private static String decrypt(String data, String key, String state, int offset, char mask) {
        char[] stateChars = state != null ? state.toCharArray() : null;
        char[] keyChars = key != null ? key.toCharArray() : null;
        char[] dataChars = data != null ? data.toCharArray() : null;
        String result;
        // Guards the static CharCipher index and value that every caller shares.
        synchronized (CharCipher.lock) {
            // Key and state are cloned so the caller's arrays stay intact; key[0] is XORed with
            // mask and state[2] shifted by offset before the loop.
            char[] keyCopy = keyChars.clone();
            char[] stateCopy = stateChars.clone();
            keyCopy[0] = (char) (mask ^ keyCopy[0]);
            stateCopy[2] += (char) offset;
            int length = dataChars.length;
            char[] out = new char[length];
            CharCipher.index = 0;
            while (CharCipher.index < length) {
                // Key and state are four-slot rings: step i reads slot (i+2)%4 and rewrites slot
                // (i+3)%4, so i=0 reads 2 and writes 3, and i=1 reads 3 and writes 0.
                int next = (CharCipher.index + 2) % 4;
                int target = (CharCipher.index + 3) % 4;
                // Multiply-with-carry step: the new value is (key[i%4]*32718 + state) mod 65535,
                // while the carry, from key[(i+3)%4], is divided by 65535 into the state slot.
                CharCipher.value = (char) ((keyCopy[CharCipher.index % 4] * 32718 + stateCopy[next]) % 65535);
                stateCopy[target] = (char) ((keyCopy[target] * 32718 + stateCopy[next]) / 65535);
                keyCopy[target] = CharCipher.value;
                int position = CharCipher.index;
                char current = dataChars[CharCipher.index];
                // Each output char XORs the fresh key value with the input char and the three
                // static seeds.
                out[position] = (char) (keyCopy[target] ^ current ^ seedLong ^ seedInt ^ seedChar);
                CharCipher.index++;
            }
            result = new String(out);
        }
        return result;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
