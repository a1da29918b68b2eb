/*
 * Runs a tick every 50 ms on its own HandlerThread and turns the components a subclass passes to
 * onComponentChanged into foreground and background notifications. A component counts as tracked
 * when its class name equals one decoded constant, compared case-insensitively; matchesPackage
 * does the same against the app's own package name. Foreground is reported only after tracked
 * components have been seen for at least SdkConfig's poll interval, timed from lastCheckTime; an
 * untracked or null component while in foreground resets the timer and reports background.
 * Listener calls are handed to BackgroundExecutor, and start and stop toggle the running flag that
 * keeps the tick reposting.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;

public abstract class ForegroundPoller {
    // Counters driving opaque branch predicates.
    private static int flowState = 1;
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;
    private static int flowCounter;
    private static int charOffset = 175;
    private static char[] charTable = {};
    /**
     * May be null, in which case both notifications are skipped.
     */
    protected ForegroundStateListener listener;
    protected ActivityManager activityManager;
    /**
     * Guarded by this object's monitor through setRunning and isRunning, so the poll thread sees
     * changes made by start and stop.
     */
    private boolean running = false;
    /**
     * Changed only in onComponentChanged and handleForeground; start and stop leave it as it is.
     */
    private boolean inForeground = false;
    /**
     * Zero means no timing is in progress; otherwise it holds the wall-clock time of the first
     * tracked sighting since start or since the last background transition.
     */
    private long lastCheckTime;
    private HandlerThread pollThread;
    private Handler pollHandler;
    private Looper pollLooper;
    private BaseTask pollTask;
    private String packageName;

    /**
     * Runs on the poll thread once per tick, before the task checks whether to repost itself.
     */
    public abstract void onTick();

    public ForegroundPoller(Context context, ForegroundStateListener foregroundStateListener) {
        // The task reposts itself only while running, so after stop a tick already executing
        // finishes but is not scheduled again; the period is 50 ms plus onTick's own duration.
        this.pollTask = new BaseTask() {
            @Override
            public final void execute() throws Exception {
                ForegroundPoller.this.onTick();
                if (ForegroundPoller.this.isRunning()) {
                    ForegroundPoller.this.pollHandler.postDelayed(this, 50L);
                }
            }
        };
        // The looked-up service is cast to ActivityManager and kept in a protected field for
        // subclasses.
        this.activityManager = (ActivityManager) context.getSystemService(decodeString(126 - TextUtils.lastIndexOf("", '0', 0), null, null, "").intern());
        this.packageName = context.getPackageName();
        this.listener = foregroundStateListener;
        // The poll thread and its handler are created here, so start can post without any setup.
        initThread();
    }

    private boolean isIntervalElapsed() {
        // Example: interval 2000 ms and lastCheckTime 10 000; at 11 500 the gap of 1500 is too
        // short and this returns false, while at 12 000 it returns true.
        if (System.currentTimeMillis() - this.lastCheckTime < SdkConfig.getInstance().getPollIntervalMs()) {
            int i = flowState + 125;
            flowCounter = i % 128;
            return false;
        }
        int i3 = flowState + 101;
        flowCounter = i3 % 128;
        return true;
    }

    protected final void onComponentChanged(ComponentName componentName) {
        // Before foreground, only a tracked component does anything; untracked sightings neither
        // report nor reset lastCheckTime.
        if (!this.inForeground) {
            int i = flowState + 29;
            flowCounter = i % 128;
            if (isTrackedActivity(componentName)) {
                handleForeground();
                return;
            }
        }
        // In foreground, a tracked component keeps the state, and anything else, null included,
        // ends it.
        if (this.inForeground) {
            int i3 = flowCounter + 45;
            flowState = i3 % 128;
            if (i3 % 2 == 0) {
                boolean tracked = isTrackedActivity(componentName);
                ((ForegroundPoller) null).hashCode();
                if (tracked) {
                    return;
                }
            } else if (isTrackedActivity(componentName)) {
                return;
            }
            // Zeroing lastCheckTime makes the next tracked sighting restart the timing in
            // handleForeground.
            this.lastCheckTime = 0L;
            this.inForeground = false;
            notifyBackground();
        }
    }

    private void handleForeground() {
        int i = flowCounter + 101;
        flowState = i % 128;
        // The first tracked sighting stamps the current time, so with a positive interval
        // foreground is never reported on that same call; with an interval of 0 it is.
        if (i % 2 == 0 ? this.lastCheckTime == 1L : this.lastCheckTime == 0L) {
            this.lastCheckTime = System.currentTimeMillis();
        }
        // Until the interval passes, inForeground stays false, so each later tracked tick comes
        // back here and checks again against the same stamp.
        if (isIntervalElapsed()) {
            int i2 = flowState + 51;
            flowCounter = i2 % 128;
            this.inForeground = true;
            notifyForeground();
            int i4 = flowCounter + 1;
            flowState = i4 % 128;
        }
    }

    /**
     * Case-insensitive comparison with the package name taken from the constructor's context.
     */
    protected final boolean matchesPackage(String name) {
        int i = flowState + 17;
        flowCounter = i % 128;
        boolean equalsIgnoreCase;
        if (i % 2 != 0) {
            equalsIgnoreCase = this.packageName.equalsIgnoreCase(name);
            int i2 = 23 / 0;
        } else {
            equalsIgnoreCase = this.packageName.equalsIgnoreCase(name);
        }
        return equalsIgnoreCase;
    }

    /**
     * A null component is never tracked; otherwise its class name is compared case-insensitively
     * with one decoded constant.
     */
    private static boolean isTrackedActivity(ComponentName componentName) {
        int i = flowState + 21;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 62 / 0;
            if (componentName == null) {
                return false;
            }
        } else if (componentName == null) {
            return false;
        }
        boolean equalsIgnoreCase = decodeString(127 - Gravity.getAbsoluteGravity(0, 0), null, null, "").intern().equalsIgnoreCase(componentName.getClassName());
        int i3 = flowState + 5;
        flowCounter = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 38 / 0;
            return equalsIgnoreCase;
        }
        return equalsIgnoreCase;
    }

    private void initThread() {
        // All ticks run on this one thread's looper, so onTick calls never overlap each other.
        this.pollThread = new HandlerThread(decodeString(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern());
        this.pollThread.start();
        this.pollLooper = this.pollThread.getLooper();
        this.pollHandler = new Handler(this.pollLooper);
        int i = flowState + 79;
        flowCounter = i % 128;
    }

    /**
     * A second start while running returns without posting, so only one tick chain exists at a
     * time.
     */
    public final synchronized void start() {
        int i = flowCounter + 25;
        flowState = i % 128;
        if (i % 2 == 0) {
            boolean wasRunning = isRunning();
            int length = ((Object[]) null).length;
            if (wasRunning) {
                int i2 = flowCounter + 83;
                flowState = i2 % 128;
                return;
            }
        } else if (isRunning()) {
            int i2 = flowCounter + 83;
            flowState = i2 % 128;
            return;
        }
        int i4 = flowCounter + 117;
        flowState = i4 % 128;
        setRunning(true);
        // Clearing the stamp restarts foreground timing, while inForeground keeps its value from
        // before the stop.
        this.lastCheckTime = 0L;
        this.pollHandler.post(this.pollTask);
        int i6 = flowCounter + 83;
        flowState = i6 % 128;
    }

    /**
     * Stopping sends no background notification; removeCallbacks drops a tick still waiting in the
     * queue.
     */
    public final synchronized void stop() {
        int i = flowCounter + 103;
        flowState = i % 128;
        if (i % 2 != 0) {
            if (isRunning()) {
                setRunning(false);
                this.pollHandler.removeCallbacks(this.pollTask);
            }
        } else {
            boolean wasRunning = isRunning();
            int length = ((Object[]) null).length;
            if (wasRunning) {
                setRunning(false);
                this.pollHandler.removeCallbacks(this.pollTask);
            }
        }
        int i2 = flowCounter + 27;
        flowState = i2 % 128;
    }

    /**
     * Delivered through BackgroundExecutor so listener work does not run on the poll thread or
     * delay the next tick.
     */
    private void notifyForeground() {
        int i = flowCounter + 57;
        flowState = i % 128;
        if (i % 2 == 0) {
            ForegroundStateListener current = this.listener;
            ((ForegroundPoller) null).hashCode();
            if (current == null) {
                return;
            }
        } else if (this.listener == null) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                listener.onForeground();
            }
        });
        int i2 = flowState + 113;
        flowCounter = i2 % 128;
    }

    /**
     * Same hand-off as notifyForeground, used only when foreground ends in onComponentChanged.
     */
    private void notifyBackground() {
        int i = flowState + 51;
        flowCounter = i % 128;
        if (i % 2 == 0) {
            if (this.listener == null) {
                return;
            }
        } else {
            ForegroundStateListener current = this.listener;
            ((ForegroundPoller) null).hashCode();
            if (current == null) {
                return;
            }
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                listener.onBackground();
            }
        });
        int i2 = flowCounter + 53;
        flowState = i2 % 128;
    }

    private synchronized void setRunning(boolean running) {
        int i = flowCounter + 11;
        flowState = i % 128;
        this.running = running;
        int i3 = flowState + 103;
        flowCounter = i3 % 128;
    }

    /**
     * Read by the poll thread after every tick to decide whether to repost.
     */
    public final synchronized boolean isRunning() {
        int i = flowCounter + 25;
        flowState = i % 128;
        boolean running = this.running;
        int i3 = flowCounter + 97;
        flowState = i3 % 128;
        if (i3 % 2 == 0) {
            ((ForegroundPoller) null).hashCode();
            return running;
        }
        return running;
    }

    // Decodes an obfuscated string constant through the character table.
    private static String decodeString(int offset, int[] codes, String chars, String bytes) {
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;
            synchronized (StringTables.lock) {
                char[] table = charTable;
                int shift = charOffset;
                if (decodeFromBytes) {
                    char[] decoded = new char[StringTables.size = byteCodes.length];
                    StringTables.position = 0;
                    while (StringTables.position < StringTables.size) {
                        decoded[StringTables.position] = (char) (table[byteCodes[(StringTables.size - 1) - StringTables.position] + offset] - shift);
                        StringTables.position++;
                    }
                    return new String(decoded);
                }
                if (decodeFromChars) {
                    char[] decoded = new char[StringTables.size = charCodes.length];
                    StringTables.position = 0;
                    while (StringTables.position < StringTables.size) {
                        decoded[StringTables.position] = (char) (table[charCodes[(StringTables.size - 1) - StringTables.position] - offset] - shift);
                        StringTables.position++;
                    }
                    return new String(decoded);
                }
                char[] decoded = new char[StringTables.size = codes.length];
                StringTables.position = 0;
                while (StringTables.position < StringTables.size) {
                    decoded[StringTables.position] = (char) (table[codes[(StringTables.size - 1) - StringTables.position] - offset] - shift);
                    StringTables.position++;
                }
                return new String(decoded);
            }
        } catch (Throwable thrown) {
            // The throw keyword only satisfies the compiler, because sneakyThrow itself throws the
            // original Throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it cannot fail and the original object is thrown
        // unchanged.
        throw (T) thrown;
    }
}
