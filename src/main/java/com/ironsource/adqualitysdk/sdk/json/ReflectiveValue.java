/*
 * Wraps one source of a value, either a reflected Field on a target object or a Collection or Map
 * paired with an object, together with a delegate Accessor. Callers reach it by action name
 * through invoke. invoke matches the action string against decoded names and routes it to get,
 * set, the has* presence checks or the plain getters. get reads the field reflectively, returns
 * the paired object when a collection or map was given, and returns null otherwise. The static
 * counters sequence and lastSequence are shared across instances and rewritten by the accessors
 * and invoke, and their parity chooses branches.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public final class ReflectiveValue<T> extends BaseFunction implements Chainable, Accessor<T> {
    /**
     * Each constructor sets exactly one of field, collection or map, and the other two stay null.
     */
    private Field field;
    private Object target;
    private Collection collection;
    private Map map;
    private Accessor delegate;

    // Rolling counters whose parity selects the guard branches below.
    private static int sequence = 1;
    private static int lastSequence = 0;

    /**
     * Lookup grid for decode, read as rows scratchChar characters wide.
     */
    private static char[] charTable =  {};

    /**
     * Grid width that decode uses for its row and column division and remainder.
     */
    private static char scratchChar =5;

    /**
     * Field-backed form: get and set go through field on target, and target may be null when the
     * field is static.
     */
    ReflectiveValue(Field field, Object target, Accessor delegate) {
        this.field = field;
        this.target = target;
        this.delegate = delegate;
    }

    /**
     * Collection-backed form: the collection is only reported by hasCollection and getCollection,
     * while get returns obj itself.
     */
    ReflectiveValue(Collection collection, Object obj, Accessor delegate) {
        this.collection = collection;
        this.target = obj;
        this.delegate = delegate;
    }

    /**
     * Map-backed form: the map is only reported by hasMap and getMap, while get returns obj
     * itself.
     */
    ReflectiveValue(Map map, Object obj, Accessor delegate) {
        this.map = map;
        this.target = obj;
        this.delegate = delegate;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
        // The labelled block lets both the no-source case and a failed reflective read fall
        // through to the shared null return below.
        fallback:
        {
            if (!hasField()) {
                if (!hasCollection()) {
                    int next = sequence + 1;
                    lastSequence = next % 128;
                    if (next % 2 != 0) {
                        boolean mapPresent = hasMap();
                        int guard = 49 / 0;
                        if (!mapPresent) {
                            break fallback;
                        }
                    } else if (!hasMap()) {
                        break fallback;
                    }
                }
                // Reached when a collection or map is present. The paired object itself is
                // returned, not an element taken from the collection or map.
                Object value = target;
                sequence = (lastSequence + 29) % 128;
                return (T) value;
            }
            // Any exception from Field.get, such as IllegalAccessException or a target of the
            // wrong type, is swallowed and null is returned instead.
            try {
                return (T) field.get(target);
            } catch (Exception ex) {
                // falls back to null
            }
        }
        // Counter update on the null path, where the parity again picks the branch.
        int next = lastSequence + 117;
        sequence = next % 128;
        if (next % 2 == 0) {
            ((ReflectiveValue) null).superHashCode();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void set(T value) {

            // Writes value only when a field is held. The collection and map forms ignore it, and
            // a failed Field.set returns quietly without reporting anything.
            if (hasField()) {
                int next = sequence + 29;
                lastSequence = next % 128;
                try {
                    field.set(target, value);
                } catch (Exception ex) {
                    return;
                }
                next = lastSequence + 97;
                sequence = next % 128;
                if (next % 2 != 0) {
                    return;
                }
                int length = ((Object[]) null).length;
            }

    }

    /**
     * Returns field, which is null for the collection and map forms. Only the counter update
     * differs between the branches.
     */
    @Override
    public final Field getField() {
        int next = lastSequence + 89;
        sequence = next % 128;
        Field result;
        if (next % 2 == 0) {
            result = field;
            int guard = 68 / 0;
        } else {
            result = field;
        }

        return result;
    }

    /**
     * Checks only that a field was supplied, not whether it is accessible or matches target.
     */
    private boolean hasField() {
        sequence = (lastSequence + 11) % 128;
        if (field != null) {
            lastSequence = (sequence + 77) % 128;
            return true;
        }
        return false;
    }

    /**
     * True when a collection was passed to the constructor. The counter parity only changes which
     * branch performs the check.
     */
    private boolean hasCollection() {
        int next = sequence + 11;
        lastSequence = next % 128;
        if (next % 2 != 0) {
            Collection current = collection;
            ((ReflectiveValue) null).superHashCode();
            if (current != null) {
                return true;
            }
        } else if (collection != null) {
            return true;
        }
        next = lastSequence + 121;
        sequence = next % 128;
        if (next % 2 != 0) {
            return false;
        }
        int length = ((Object[]) null).length;
        return false;
    }

    /**
     * True only for the map-backed form, and the counter is advanced either way.
     */
    private boolean hasMap() {
        lastSequence = (sequence + 25) % 128;
        if (map != null) {
            sequence = (lastSequence + 77) % 128;
            sequence = (lastSequence + 17) % 128;
            return true;
        }
        return false;
    }

    /**
     * Returns the held reference itself, so changes made through it reach the wrapped collection.
     */
    private Collection getCollection() {
        Collection collection;
        sequence = (lastSequence + 1) % 128;

        collection = this.collection;

        lastSequence = (sequence + 73) % 128;

        return collection;
    }

    /**
     * Returns the held map reference, which is null unless the map constructor was used.
     */
    private Map getMap() {
        Map map;
        int next = sequence + 67;
        lastSequence = next % 128;

        if (next % 2 != 0) {
            map = this.map;
            ((ReflectiveValue) null).superHashCode();
        } else {
            map = this.map;
        }
        return map;
    }

    /**
     * Returns the delegate given at construction, which may be null.
     */
    private Accessor getAccessor() {
        Accessor accessor;
        int next = lastSequence + 91;
        sequence = next % 128;

        if (next % 2 != 0) {
            accessor = delegate;
        } else {
            accessor = delegate;
            int length = ((Object[]) null).length;
        }

        return accessor;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object invoke(String action, List<Object> params, CallScope scope, Arguments args) {
        sequence = (lastSequence + 27) % 128;

        // actionIndex stays -1 unless both the hash case and the exact equals check match. A hash
        // collision alone cannot select an action, and unknown names end in the default null
        // return.
        int actionIndex = -1;
        // Each case compares against a name that decode produces at call time. The result is
        // interned, so equal decoded names share one instance.
        switch (action.hashCode()) {
            case -2039060844:
                if (action.equals(decode("",
                        View.resolveSizeAndState(0, 0, 0) + 13, (byte) (Color.red(0) + 23)).intern())) {
                    actionIndex = 5;
                }
                break;
            case -1249356250:
                if (action.equals(decode("", View.resolveSize(0, 0) + 6,
                        (byte) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 100)).intern())) {
                    actionIndex = 7;
                }
                break;
            case 100472786: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (action.equals(decode("",
                        (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 4,
                        (byte) (120 - TextUtils.getOffsetBefore("", 0))).intern())) {
                    actionIndex = 6;
                }
                break;
            }
            case 429960040:
                if (action.equals(decode("",
                        KeyEvent.keyCodeFromString("") + 12,
                        (byte) (73 - (ViewConfiguration.getTouchSlop() >> 8))).intern())) {
                    sequence = (lastSequence + 69) % 128;
                    actionIndex = 4;
                }
                break;
            case 700591008:
                if (action.equals(decode("",
                        KeyEvent.keyCodeFromString("") + 9,
                        (byte) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 121)).intern())) {
                    lastSequence = (sequence + 109) % 128;
                    actionIndex = 8;
                }
                break;
            case 1406685743: {
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                if (action.equals(decode("",
                        9 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        (byte) (58 - ImageFormat.getBitsPerPixel(0))).intern())) {
                    actionIndex = 1;
                }
                break;
            }
            case 1953253188:
                if (action.equals(decode("",
                        8 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (byte) (ExpandableListView.getPackedPositionType(0L) + 7)).intern())) {
                    actionIndex = 3;
                }
                break;
            case 1967798203: {
                int length = 8 - View.combineMeasuredStates(0, 0);
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if (action.equals(decode("", length,
                        (byte) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 93)).intern())) {
                    lastSequence = (sequence + 117) % 128;
                    actionIndex = 0;
                }
                break;
            }
            case 2058833392:
                if (action.equals(decode("", (ViewConfiguration.getKeyRepeatDelay() >> 16) + 7,
                        (byte) (ExpandableListView.getPackedPositionChild(0L) + 87)).intern())) {
                    actionIndex = 2;
                }
                break;
            default:
                break;
        }

        // Indices 0 to 8 route to get, set, hasField, getField, hasCollection, getCollection,
        // hasMap, getMap and getAccessor. set receives the value getArgument extracts from params
        // at position 0, and it yields null.
        switch (actionIndex) {
            case 0: {
                T value = get();
                sequence = (lastSequence + 7) % 128;
                return value;
            }
            case 1:
                set((T) getArgument(params, 0, Object.class));
                return null;
            case 2:
                // Presence checks come back as boxed Boolean values because invoke returns Object.
                return hasField();
            case 3:
                return getField();
            case 4:
                return hasCollection();
            case 5:
                return getCollection();
            case 6:
                return hasMap();
            case 7:
                return getMap();
            case 8:
                return getAccessor();
            default:
                return null;
        }
    }

    // Decodes an obfuscated literal using a digraph substitution over charTable.
    private static String decode(final String s, final int length, final byte key) {
        // Decodes pairs of characters against a square grid held in charTable, whose width is
        // scratchChar. Each pair of different characters is replaced by two table entries chosen
        // from the pair's row and column positions.
        final char[] charArray = (s != null) ? s.toCharArray() : null;

        // All loop and grid variables live in the shared DecodeState, so the lock serialises
        // concurrent decode calls.
        synchronized (DecodeState.lock) {
            final char[] table = charTable;
            final char zc = scratchChar;
            final char[] r = new char[length];

            // An odd length leaves a final character with no partner, so it is only shifted down
            // by key and the pair loop covers the even prefix.
            int i = length;
            if (i % 2 != 0) {
                r[--i] = (char)(charArray[i] - key);
            }

            if (i > 1) {
                DecodeState.index = 0;
                while (DecodeState.index < i) {
                    DecodeState.first = charArray[DecodeState.index];
                    DecodeState.second = charArray[DecodeState.index + 1];

                    // An identical pair is not looked up, and each of its characters is shifted
                    // down by key instead.
                    if (DecodeState.first == DecodeState.second) {
                        r[DecodeState.index] = (char)(DecodeState.first - key);
                        r[DecodeState.index + 1] = (char)(DecodeState.second - key);
                    } else {
                        // Splits each character into a row and a column of a grid zc wide. For
                        // example, with zc 5, char 7 is row 1 column 2 and char 12 is row 2 column
                        // 2.
                        DecodeState.row1 = DecodeState.first / zc;
                        DecodeState.col1 = DecodeState.first % zc;
                        DecodeState.row2 = DecodeState.second / zc;
                        DecodeState.col2 = DecodeState.second % zc;

                        int stringXLoc = 0;

                        // Same column: each row moves up by one with wraparound. With the example
                        // above, rows 1 and 2 become 0 and 1, giving table indexes 2 and 7.
                        if (DecodeState.col1 == DecodeState.col2) {
                            DecodeState.row1 = (DecodeState.row1 + zc - 1) % zc;
                            DecodeState.row2 = (DecodeState.row2 + zc - 1) % zc;
                            stringXLoc = DecodeState.row1 * zc + DecodeState.col1;
                            int stringYLoc = DecodeState.row2 * zc + DecodeState.col2;
                            r[DecodeState.index] = table[stringXLoc];
                            r[DecodeState.index + 1] = table[stringYLoc];
                        } else if (DecodeState.row1 == DecodeState.row2) {
                            DecodeState.col1 = (DecodeState.col1 + zc - 1) % zc;
                            DecodeState.col2 = (DecodeState.col2 + zc - 1) % zc;
                            stringXLoc = DecodeState.row1 * zc + DecodeState.col1;
                            int stringYLoc = DecodeState.row2 * zc + DecodeState.col2;
                            r[DecodeState.index] = table[stringXLoc];
                            r[DecodeState.index + 1] = table[stringYLoc];
                        } else {
                            stringXLoc = DecodeState.row1 * zc + DecodeState.col2;
                            int stringYLoc = DecodeState.row2 * zc + DecodeState.col1;
                            r[DecodeState.index] = table[stringXLoc];
                            r[DecodeState.index + 1] = table[stringYLoc];
                        }
                    }

                    DecodeState.index = DecodeState.index + 2;
                }
            }

            return new String(r);
        }
    }

    /**
     * Returns the hash code inherited from BaseFunction.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
