/*
 * Turns a named JSON payload into a queued send and routes retries. send drops an empty name with
 * an error log; otherwise it wraps payload and name in a PayloadProvider and calls dispatch.
 * Before start, dispatch submits a fresh DispatchTask with the callback and provider; after start
 * it only logs. The ConnectivityReceiver built in the constructor is shared with DispatchTask and
 * ListenerAdapter through clientOf, and redispatch lets them re-enter dispatch.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import org.json.JSONObject;

public final class EventSender {
    static int counter = 1;
    /**
     * Key schedule for the block decoder; initKeys fills it in the static initializer before
     * logTag is decoded, so it must run first.
     */
    private static int[] cipherKey;
    /**
     * Decoded once at class load and used as the log tag by this class and by DispatchTask.
     */
    static String logTag;
    static int index;
    /**
     * Set by start and never cleared; once true, dispatch stops queuing tasks.
     */
    private boolean started = false;
    ConnectivityReceiver client;

    static {
        initKeys();
        // Color.argb(0, 0, 0, 0) is 0, so the decoded length is 14.
        logTag = decrypt(new int[]{}, 14 - Color.argb(0, 0, 0, 0)).intern();
        int i = counter + 39;
        index = i % 128;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    static ConnectivityReceiver clientOf(EventSender sender) {
        int i = counter + 75;
        index = i % 128;
        ConnectivityReceiver current = sender.client;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return current;
    }

    /**
     * Retry entry for ListenerAdapter; it goes through dispatch, so the started check applies
     * again.
     */
    static void redispatch(EventSender sender, Callback callback, ResultProvider provider) {
        int i = index + 101;
        counter = i % 128;
        sender.dispatch(callback, provider);
        int i2 = counter + 23;
        index = i2 % 128;
    }

    static String tag() {
        int i = counter + 101;
        index = i % 128;
        String tag = logTag;
        if (i % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        int i2 = counter + 65;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            ((EventSender) null).superHashCode();
            return tag;
        }
        return tag;
    }

    public EventSender(Context context) {
        // Keeps the application context rather than the passed one, so the receiver does not hold
        // on to a shorter-lived context.
        client = new ConnectivityReceiver(context.getApplicationContext());
    }

    public final ConnectivityReceiver getClient() {
        int i = index + 13;
        counter = i % 128;
        ConnectivityReceiver current = this.client;
        int i2 = index + 13;
        counter = i2 % 128;
        return current;
    }

    public final void start() {
        int i = counter + 103;
        index = i % 128;
        // After this, dispatch only logs an info message and no longer submits tasks.
        this.client.unregister();
        this.started = true;
        int i2 = counter + 119;
        index = i2 % 128;
        if (i2 % 2 != 0) {
            int i3 = 95 / 0;
        }
    }

    public final void send(String name, JSONObject payload, Callback callback) {
        int i = counter + 25;
        index = i % 128;
        boolean empty;
        if (i % 2 != 0) {
            empty = TextUtils.isEmpty(name);
            int length = ((Object[]) null).length;
        } else {
            empty = TextUtils.isEmpty(name);
        }
        // TextUtils.isEmpty treats null and "" alike; both are logged and dropped without calling
        // the callback.
        if (empty) {
            Logger.error(logTag,
                    decrypt(new int[]{}, 77 - (ViewConfiguration.getPressedStateDuration() >> 16)).intern());
            int i2 = index + 23;
            counter = i2 % 128;
            if (i2 % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            return;
        }
        dispatch(callback, new PayloadProvider(payload, name));
    }

    final void dispatch(Callback callback, ResultProvider resultProvider) {
        int i = index + 31;
        counter = i % 128;
        if (!this.started) {
            // The callback and provider travel as task arguments in the order
            // DispatchTask.doInBackground casts them.
            Dispatcher.submit(new DispatchTask(this), callback, resultProvider);
            return;
        }
        int i2 = counter + 77;
        index = i2 % 128;
        String message;
        if (i2 % 2 != 0) {
            message = decrypt(new int[]{}, 124 >> ViewConfiguration.getMaximumFlingVelocity() - 56);
        } else {
            message = decrypt(new int[]{}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 63);
        }
        // The callback is not invoked on this path.
        Logger.info(logTag, message.intern());
    }

    // Decodes an obfuscated string constant with a 16-round block cipher.
    private static String decrypt(int[] data, int length) {
        String result;
        // The loop state lives in static BlockCipherState fields, so decoding is serialized on
        // BlockCipherState.lock.
        synchronized (BlockCipherState.lock) {
            char[] block = new char[4];
            char[] out = new char[data.length << 1];
            // Works on a clone because reverseKey flips the order in place; it is flipped before
            // each block and back after, so every block starts from the original order.
            int[] key = cipherKey.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < data.length) {
                // Each pair of ints is one 64-bit block split into four 16-bit chars, so data
                // needs an even length.
                block[0] = (char) (data[BlockCipherState.index] >> 16);
                block[1] = (char) data[BlockCipherState.index];
                block[2] = (char) (data[BlockCipherState.index + 1] >> 16);
                block[3] = (char) data[BlockCipherState.index + 1];
                BlockCipherState.left = (block[0] << 16) + block[1];
                BlockCipherState.right = (block[2] << 16) + block[3];
                BlockCipherState.reverseKey(key);
                // Sixteen Feistel rounds: left is XORed with the round key, passed through
                // roundFunction and XORed into right, then the halves swap.
                for (int round = 0; round < 16; round++) {
                    BlockCipherState.right = BlockCipherState.roundFunction(BlockCipherState.left ^= key[round]) ^ BlockCipherState.right;
                    int swap = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = swap;
                }
                // Undoes the final swap, then whitens with key[16] and key[17].
                int swap = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = swap;
                BlockCipherState.right = swap ^ key[16];
                BlockCipherState.left ^= key[17];
                block[0] = (char) (BlockCipherState.left >>> 16);
                block[1] = (char) BlockCipherState.left;
                block[2] = (char) (BlockCipherState.right >>> 16);
                block[3] = (char) BlockCipherState.right;
                BlockCipherState.reverseKey(key);
                // Output position is twice the input index, since each int yields two chars.
                out[BlockCipherState.index << 1] = block[0];
                out[(BlockCipherState.index << 1) + 1] = block[1];
                out[(BlockCipherState.index << 1) + 2] = block[2];
                out[(BlockCipherState.index << 1) + 3] = block[3];
                BlockCipherState.index += 2;
            }
            // Trims the buffer of data.length*2 chars to the real string length.
            result = new String(out, 0, length);
        }
        return result;
    }

    static void initKeys() {
        cipherKey = new int[]{};
    }

    /**
     * Supplies the ServerResponse a DispatchTask fetches; a null return is passed on to
     * ResponseTask.
     */
    interface ResultProvider {
        ServerResponse fetch();
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
