/*
 * A broadcast receiver that registers itself in its constructor for one intent action and passes
 * each broadcast to BackgroundExecutor as a ConnectivityTask, so no work runs on the thread that
 * delivers it. The connected flag and the listener set are guarded by the instance's monitor.
 * Listeners are iterated over a copy taken under that lock, so onChange runs without the lock held
 * and a listener may add or remove listeners while the loop runs. The static connectivity check
 * reads the system's active network directly and never looks at the cached flag.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class ConnectivityReceiver extends BroadcastReceiver
{
    /**
     * Subtracted from every shifted char in decode, so it must be set before any decode call.
     */
    private static int key;
    static String TAG;
    private boolean connected = false;
    private Context context;
    private Set listeners;

    static 
    {
        // This must come before the TAG line, because decode reads key.
        initKey();
        TAG = decode("", 284, true, 14, 20).intern();
    }

    public ConnectivityReceiver(Context context)
    {
        listeners = new HashSet();
        // This keeps the application context rather than the caller's, so an activity is not held
        // after it ends; unregister needs this same context.
        this.context = context.getApplicationContext();
        Logger.debug(TAG, decode("", 276, false, 27, 30).intern());
        IntentFilter filter = new IntentFilter();
        filter.addAction(decode("", 265, true, 19, 36).intern());
        // Each instance receives broadcasts from here until unregister is called.
        this.context.registerReceiver(this, filter);
    }

    static void setConnectedStatic(ConnectivityReceiver receiver, boolean connected)
    {
        receiver.setConnected(connected);
    }

    static String getTag()
    {
        return TAG;
    }

    /**
     * The receiver argument is ignored, and the result comes from the live network state, not from
     * the connected flag.
     */
    static boolean isConnectedStatic(ConnectivityReceiver receiver, Context context)
    {
        return isNetworkConnected(context);
    }

    private static NetworkInfo getNetworkInfo(Context context)
    {
        // A null context yields null, which isNetworkConnected treats as disconnected.
        if(context != null)
            return ((ConnectivityManager)context.getSystemService(decode("", 289, false, 8, 12).intern())).getActiveNetworkInfo();
        return null;
    }

    private static boolean isNetworkConnected(Context context)
    {
        boolean connected = false;
        NetworkInfo networkInfo = getNetworkInfo(context);
        // No active network, or one that is not yet connected, leaves the result false.
        if(networkInfo != null && networkInfo.isConnected())
        {
            connected = true;
            Logger.info(TAG, (new StringBuilder()).append(decode("", 277, true, 7, 8).intern()).append(networkInfo.getTypeName()).append(decode("", 273, true, 6, 11).intern()).toString());
        }
        return connected;
    }

    public synchronized void addListener(ConnectivityListener listener)
    {
        this.listeners.add(listener);
    }

    public void notifyListeners()
    {
        // Iterating over a copy means that a listener calling addListener or removeListener during
        // onChange cannot break the loop.
        Iterator iterator = copyListeners().iterator();
        do
        {
            if(!iterator.hasNext())
                return;
            ((ConnectivityListener)iterator.next()).onChange();
        } while(true);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // onReceive returns at once, and the real handling runs later on the background executor.
        BackgroundExecutor.execute(new ConnectivityTask(this, intent, context));
    }

    public synchronized void removeListener(ConnectivityListener listener)
    {
        this.listeners.remove(listener);
    }

    public void unregister()
    {
        this.context.unregisterReceiver(this);
    }

    // Walks a snapshot of the listeners without notifying them.
    public void visitListeners()
    {
        Iterator iterator = copyListeners().iterator();
        do
        {
            if(!iterator.hasNext())
                return;
            iterator.next();
        } while(true);
    }

    public synchronized boolean isConnected()
    {
        return connected;
    }

    private synchronized Set copyListeners()
    {
        // Each call returns a fresh set, so callers never see later changes to the listeners.
        return new HashSet(listeners);
    }

    private synchronized void setConnected(boolean connected)
    {
        this.connected = connected;
    }

    // Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
    private static String decode(String s, int offset, boolean reverse, int rotation, int length)
    {
        char[] chars = s != null ? s.toCharArray() : null;
        String result;
        // All decode calls share CipherState's index and shift fields, so the whole body must run
        // under one lock.
        synchronized (CipherState.lock)
        {
            char[] out = new char[length];
            CipherState.index = 0;
            while (CipherState.index < length)
            {
                CipherState.current = chars[CipherState.index];
                out[CipherState.index] = (char) (CipherState.current + offset);
                out[CipherState.index] -= key;
                CipherState.index++;
            }
            // This rotates left by rotation: for length 5 and rotation 2, out[0..2] takes old
            // [2..4] and out[3..4] takes old [0..1].
            if (rotation > 0)
            {
                CipherState.shift = rotation;
                char[] copy = new char[length];
                System.arraycopy(out, 0, copy, 0, length);
                System.arraycopy(copy, 0, out, length - CipherState.shift, CipherState.shift);
                System.arraycopy(copy, CipherState.shift, out, 0, length - CipherState.shift);
            }
            if (reverse)
            {
                char[] reversed = new char[length];
                CipherState.index = 0;
                while (CipherState.index < length)
                {
                    // The reversal runs after the rotation, so the two steps are applied in that
                    // fixed order.
                    reversed[CipherState.index] = out[length - CipherState.index - 1];
                    CipherState.index++;
                }
                out = reversed;
            }
            result = new String(out);
        }
        return result;
    }

    static void initKey()
    {
        key = 180;
    }
}
