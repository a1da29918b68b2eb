/*
 * Sends one request off the main thread. doInBackground takes a Callback and a ResultProvider, and
 * execute checks the owner's connectivity receiver before any network work. When offline, it
 * registers a ListenerAdapter so the same callback and provider are dispatched again through the
 * owning EventSender after a connectivity change. When online, it fetches a ServerResponse, logs
 * its body and hands it to a background task that reports to the callback. A thrown exception goes
 * straight to the callback with a null response.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.os.AsyncTask;

final class DispatchTask extends AsyncTask<Object, Object, Object> {
    private static int counter = 1;
    private static int index;
    private static char[] cipherTable = {};
    /**
     * Sender that owns this task; its connectivity receiver gates the send, and its dispatch path
     * is reused when ListenerAdapter retries.
     */
    final EventSender owner;

    DispatchTask(EventSender eventSender) {
        this.owner = eventSender;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        int i = counter + 17;
        index = i % 128;
        // params must hold a Callback at index 0 and a ResultProvider at index 1, in that order,
        // or the casts throw ClassCastException.
        execute((Callback) params[0], (EventSender.ResultProvider) params[1]);
        int i2 = counter + 13;
        index = i2 % 128;
        return null;
    }

    private void execute(Callback callback, EventSender.ResultProvider resultProvider) {
        int i = index + 11;
        counter = i % 128;
        // Offline: fetch is never called; the request is parked on a connectivity listener
        // instead.
        if (!EventSender.clientOf(this.owner).isConnected()) {
            fallback(callback, resultProvider);
            int i2 = index + 5;
            counter = i2 % 128;
            if (i2 % 2 != 0) {
                return;
            }
            ((DispatchTask) null).superHashCode();
            return;
        }
        try {
            ServerResponse response = resultProvider.fetch();
            // A null response is still forwarded, to ResponseTask, which reports it with code -1
            // instead of reading a status.
            if (response == null) {
                BackgroundExecutor.execute(new ResponseTask(response, callback));
                return;
            }
            String responseBody = JsonHttpSender.responseBody(response);
            Logger.debug(EventSender.tag(),
                    new StringBuilder()
                    .append(decrypt(new int[]{},
                    "",
                    true).intern()).append(responseBody).toString());
            // Only a non-null response reaches ResultTask.
            BackgroundExecutor.execute(new ResultTask(callback, response));
        } catch (Exception e) {
            callback.onResult(null,
                    new StringBuilder()
                    .append(decrypt(new int[]{},
                    "",
                    false).intern()).append(e.getLocalizedMessage()).toString());
            return;
        }
        int i2 = counter + 41;
        index = i2 % 128;
    }

    // Waits for connectivity and dispatches again once it changes.
    private void fallback(Callback callback, EventSender.ResultProvider resultProvider) {
        // The adapter keeps this task, callback and provider so onChange can remove itself and
        // dispatch again; one listener is added per offline attempt.
        EventSender.clientOf(this.owner).addListener(new ListenerAdapter(this, callback, resultProvider));
        int i = index + 123;
        counter = i % 128;
    }

    // Decodes an obfuscated string constant from the cipher table.
    private static String decrypt(int[] params, String mask, boolean reverse) {
        // Copies params[1] chars from cipherTable starting at params[0], then applies in order:
        // mask-driven expansion, rotation by params[3], optional reversal, and subtraction of
        // params[2] from each char.
        try {
            byte[] maskBytes = mask != null ? mask.getBytes("") : null;
            String result;
            // MaskCipher.index is a static loop variable, so the whole decode is held under
            // MaskCipher.lock to keep concurrent callers from interleaving.
            synchronized (MaskCipher.lock) {
                int offset = params[0];
                int length = params[1];
                int shift = params[2];
                int rotation = params[3];
                char[] table = cipherTable;
                char[] chars = new char[length];
                System.arraycopy(table, offset, chars, 0, length);
                if (maskBytes != null) {
                    char[] decoded = new char[length];
                    MaskCipher.index = 0;
                    char previous = '\0';
                    while (MaskCipher.index < length) {
                        if (maskBytes[MaskCipher.index] == 1) {
                            // Each char becomes twice the stored char, plus one where the mask
                            // byte is 1, minus the previously decoded char; stored 5, mask 1,
                            // previous 3 gives 10+1-3=8.
                            decoded[MaskCipher.index] = (char) ((chars[MaskCipher.index] << 1) + 1 - previous);
                        } else {
                            decoded[MaskCipher.index] = (char) ((chars[MaskCipher.index] << 1) - previous);
                        }
                        previous = decoded[MaskCipher.index];
                        MaskCipher.index++;
                    }
                    chars = decoded;
                }
                if (rotation > 0) {
                    char[] copy = new char[length];
                    System.arraycopy(chars, 0, copy, 0, length);
                    // Moves the first rotation chars to the end; length 5, rotation 2 turns
                    // "abcde" into "cdeab".
                    int split = length - rotation;
                    System.arraycopy(copy, 0, chars, split, rotation);
                    System.arraycopy(copy, rotation, chars, 0, split);
                }
                if (reverse) {
                    char[] reversed = new char[length];
                    MaskCipher.index = 0;
                    while (MaskCipher.index < length) {
                        reversed[MaskCipher.index] = chars[length - MaskCipher.index - 1];
                        MaskCipher.index++;
                    }
                    chars = reversed;
                }
                if (shift > 0) {
                    MaskCipher.index = 0;
                    while (MaskCipher.index < length) {
                        chars[MaskCipher.index] = (char) (chars[MaskCipher.index] - params[2]);
                        MaskCipher.index++;
                    }
                }
                result = new String(chars);
            }
            return result;
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown as is, without wrapping.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets a checked Throwable escape a method that declares none; the
     * return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
