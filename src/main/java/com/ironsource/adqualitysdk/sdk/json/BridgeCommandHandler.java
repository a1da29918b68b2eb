/*
 * Collects strings into seven ordered lists that hold no duplicates, plus two optional items,
 * through named commands sent to invoke, and can return all of it as one JSONObject. invoke maps
 * each command to an action. Actions 0 to 13 add a single value or a whole list to one of the
 * lists, and actions 14 and 15 set the two items from an integer. Action 16 calls toJson, which
 * writes only the keys that have data. The add and set commands must come before the toJson
 * command for their data to appear. Command names, the log tag and the log message are decoded
 * from static tables that initStatics fills; the two decoders share static state guarded by locks.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps its own lists and items. The static fields are shared by every instance and
 * every thread.
 */
public final class BridgeCommandHandler extends BaseFunction implements Chainable {
    /**
     * Stays null until setPrimaryItem receives a non-null item; while null, toJson writes no key
     * for it.
     */
    private JsonItem primaryItem;
    /**
     * Follows the same rules as primaryItem, through setSecondaryItem.
     */
    private JsonItem secondaryItem;
    /**
     * All seven lists are filled only through addIfAbsent, so each keeps insertion order and holds
     * no null, empty or repeated string.
     */
    private List<String> stringIds = new ArrayList();
    /**
     * toJson writes the first entry as a single value and adds the whole list as an array only
     * when there are two or more entries.
     */
    private List<String> listItems = new ArrayList();
    /**
     * Written by toJson the same way as listItems: the first entry alone, then the full array when
     * the size exceeds one.
     */
    private List<String> singleNames = new ArrayList();
    /**
     * This list and the three below are written as arrays whenever they are non-empty.
     */
    private List<String> groupNames = new ArrayList();
    private List<String> tagNames = new ArrayList();
    private List<String> pathNames = new ArrayList();
    private List<String> extraNames = new ArrayList();
    /**
     * Both counters are updated as (other counter + positive constant) % 128, so once set they
     * stay in the range 0 to 127.
     */
    private static int stateCounter;
    private static int stateIndex = 1;
    /**
     * decodeStrings reads its input from the byte path when useReverse is set, from the char path
     * when only useForward is set, and from the int codes otherwise.
     */
    private static boolean useForward;
    private static boolean useReverse;
    /**
     * decodeStrings subtracts this from every table character it looks up.
     */
    private static int charShift;
    private static char[] charTable;
    /**
     * decryptBlocks clones this on every call; it reads entries 0 to 17, so the array needs at
     * least 18 of them.
     */
    private static int[] keyInts;
    /**
     * Computed once in the static initializer and used as the tag when toJson logs a
     * JSONException.
     */
    private static String logTag;

    static {
        // Has to run before the next line, because decodeStrings reads the flags, charTable and
        // charShift that initStatics assigns; reversed, it would read unset fields.
        initStatics();
        // Interned, so every use shares one String instance.
        logTag = decodeStrings((android.os.Process.myTid() >> 22) + 127, null, null, "").intern();
        int counter = stateIndex + 73;
        stateCounter = counter % 128;
        if(counter % 2 != 0) {
            ;
        }

    }

    /**
     * Adds one value through addIfAbsent, so a null, empty or already present value leaves
     * stringIds unchanged.
     */
    private void addToStringIds(String value) {
        int counter = stateCounter + 111;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        addIfAbsent(value, this.stringIds);
    }

    /**
     * Merges a list into stringIds. For example, stringIds ["a"] merged with ["a","b","","b"]
     * gives ["a","b"]. A null list is ignored by copyInto.
     */
    private void addAllStringIds(List<String> values) {
        int counter = stateCounter + 87;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        copyInto(values, this.stringIds);
        int nextCounter = stateCounter + 11;
        stateIndex = nextCounter % 128;
        if(nextCounter % 2 != 0) {
            ;
        }

    }

    /**
     * Both branches of the parity check make the same addIfAbsent call, so the result does not
     * depend on the counter.
     */
    private void addToListItems(String value) {
        int counter = stateIndex + 37;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            addIfAbsent(value, this.listItems);
        } else {
            addIfAbsent(value, this.listItems);
        }

        counter = stateIndex + 101;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Merges values into listItems in their order, skipping entries already present. The first
     * list entry overall stays first, and that entry is the one toJson writes under LIST_ITEM.
     */
    private void addAllListItems(List<String> values) {
        int counter = stateCounter + 65;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        copyInto(values, this.listItems);
        int nextCounter = stateCounter + 125;
        stateIndex = nextCounter % 128;
        if(nextCounter % 2 == 0) {
            ;
        }

    }

    /**
     * Whichever string lands here first becomes the SINGLE_NAME value in toJson; later additions
     * only appear in the SINGLE_NAMES array.
     */
    private void addToSingleNames(String value) {
        int counter = stateCounter + 61;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            addIfAbsent(value, this.singleNames);
        } else {
            addIfAbsent(value, this.singleNames);
        }

    }

    /**
     * A null list leaves singleNames as it is; other entries are added one by one through
     * addIfAbsent.
     */
    private void addAllSingleNames(List<String> values) {
        int counter = stateCounter + 25;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        copyInto(values, this.singleNames);
        counter = stateIndex + 35;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Adds one group name under the same null, empty and duplicate rules as the other single-value
     * adders.
     */
    private void addToGroupNames(String value) {
        int counter = stateIndex + 81;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            addIfAbsent(value, this.groupNames);
        } else {
            addIfAbsent(value, this.groupNames);
        }

    }

    /**
     * Both branches run the same copyInto call, so groupNames ends up the same either way.
     */
    private void addAllGroupNames(List<String> values) {
        int counter = stateCounter + 63;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            copyInto(values, this.groupNames);
        } else {
            copyInto(values, this.groupNames);
        }

        counter = stateIndex + 1;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Adds one value to tagNames through addIfAbsent.
     */
    private void addToTagNames(String value) {
        int counter = stateIndex + 77;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        addIfAbsent(value, this.tagNames);
        counter = stateIndex + 95;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Merges a list into tagNames without creating duplicates.
     */
    private void addAllTagNames(List<String> values) {
        int counter = stateIndex + 87;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        copyInto(values, this.tagNames);
        counter = stateIndex + 69;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Adds one value to pathNames through addIfAbsent.
     */
    private void addToPathNames(String value) {
        int counter = stateIndex + 53;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        addIfAbsent(value, this.pathNames);
        counter = stateCounter + 125;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Merges a list into pathNames; the call is the same in both branches.
     */
    private void addAllPathNames(List<String> values) {
        int counter = stateCounter + 61;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            copyInto(values, this.pathNames);
        } else {
            copyInto(values, this.pathNames);
        }

        counter = stateCounter + 35;
        stateIndex = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * Adds one value to extraNames through addIfAbsent.
     */
    private void addToExtraNames(String value) {
        int counter = stateIndex + 121;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            addIfAbsent(value, this.extraNames);
        } else {
            addIfAbsent(value, this.extraNames);
        }

        counter = stateIndex + 59;
        stateCounter = counter % 128;
        if(counter % 2 != 0) {
            ;
        }

    }

    /**
     * Merges a list into extraNames without creating duplicates.
     */
    private void addAllExtraNames(List<String> values) {
        int counter = stateIndex + 45;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        copyInto(values, this.extraNames);
        counter = stateIndex + 17;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

    }

    /**
     * A null argument keeps the current primaryItem; a non-null one replaces it, so the last
     * non-null item set wins.
     */
    private void setPrimaryItem(JsonItem item) {
        int counter = stateIndex + 1;
        stateCounter = counter % 128;
        if(counter % 2 == 0) {
            ;
        }

        if(item == null) {
            return;
        }

        this.primaryItem = item;
        counter = stateIndex + 101;
        stateCounter = counter % 128;
        if(counter % 2 != 0) {
            ;
        }

    }

    /**
     * Like setPrimaryItem: null is ignored, and a non-null item overwrites any earlier
     * secondaryItem.
     */
    private void setSecondaryItem(JsonItem item) {
        if(item != null) {
            int counter = stateIndex + 47;
            stateCounter = counter % 128;
            if(counter % 2 == 0) {
                ;
            }

            this.secondaryItem = item;
        }

        int nextCounter = stateCounter + 33;
        stateIndex = nextCounter % 128;
        if(nextCounter % 2 == 0) {
            ;
        }

    }

    /**
     * The one gate for every list: it ignores a null target, ignores values that TextUtils.isEmpty
     * rejects (null or zero length), and skips values equal to one already held. contains scans
     * the list, so each add costs time in proportion to the list size.
     */
    private static void addIfAbsent(String value, List<String> target) {
        if(target != null && !TextUtils.isEmpty(value)) {
            int counter = stateCounter + 55;
            stateIndex = counter % 128;
            if(counter % 2 == 0) {
                if(target.contains(value)) {
                    return;
                }
            } else if(target.contains(value)) {
                return;
            }

            // Appended at the end, which keeps the lists in first-seen order.
            target.add(value);
            counter = stateIndex + 33;
            stateCounter = counter % 128;
            if(counter % 2 != 0) {
                ;
            }

        }
    }

    /**
     * A null source does nothing. Each element is cast to String, so a non-String element throws
     * ClassCastException partway through the merge and leaves the earlier elements added.
     */
    private static void copyInto(List<String> source, List<String> target) {
        if(source != null) {
            int counter = stateCounter + 7;
            stateIndex = counter % 128;
            if(counter % 2 != 0) {
                ;
            }

            // A raw Iterator is used because callers pass lists obtained as a raw List.
            Iterator iterator = source.iterator();
            while(iterator.hasNext()) {
                int loopCounter = stateCounter + 11;
                stateIndex = loopCounter % 128;
                if(loopCounter % 2 != 0) {
                    addIfAbsent((String)iterator.next(), target);
                } else {
                    addIfAbsent((String)iterator.next(), target);
                }
            }
        }

    }

    /**
     * Builds a new JSONObject on every call without clearing any state, so repeated calls return
     * the same content plus anything added in between.
     */
    private JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if(this.primaryItem != null) {
                int counter = stateCounter + 57;
                stateIndex = counter % 128;
                if(counter % 2 != 0) {
                    ;
                }

                // The item is nested as its own JSON value, produced by its toJson method.
                json.put(JsonKeys.PRIMARY_ITEM, this.primaryItem.toJson());
                counter = stateCounter + 63;
                stateIndex = counter % 128;
                if(counter % 2 != 0) {
                    ;
                }

            }

            if(this.secondaryItem != null) {
                int counter = stateCounter + 95;
                stateIndex = counter % 128;
                if(counter % 2 == 0) {
                    ;
                }

                json.put(JsonKeys.SECONDARY_ITEM, this.secondaryItem.toJson());
            }

            if(this.stringIds.size() > 0) {
                // new JSONArray(Collection) builds the array from the list's current contents.
                json.put(JsonKeys.STRING_IDS, new JSONArray(this.stringIds));
                int counter = stateIndex + 119;
                stateCounter = counter % 128;
                if(counter % 2 != 0) {
                    ;
                }
            }

            if(this.listItems.size() > 0) {
                int counter = stateCounter + 7;
                stateIndex = counter % 128;
                if(counter % 2 == 0) {
                    // Example: listItems ["x"] gives only LIST_ITEM "x"; ["x","y"] gives LIST_ITEM
                    // "x" and also LIST_ITEMS ["x","y"], where the array repeats the first entry.
                    json.put(JsonKeys.LIST_ITEM, this.listItems.get(0));
                } else {
                    json.put(JsonKeys.LIST_ITEM, this.listItems.get(0));
                }

                if(this.listItems.size() > 1) {
                    json.put(JsonKeys.LIST_ITEMS, new JSONArray(this.listItems));
                }
            }

            if(this.singleNames.size() > 0) {
                // Same pattern as listItems: the first entry alone, then the whole list when it
                // has more than one entry.
                json.put(JsonKeys.SINGLE_NAME, this.singleNames.get(0));
                if(this.singleNames.size() > 1) {
                    json.put(JsonKeys.SINGLE_NAMES, new JSONArray(this.singleNames));
                }
            }

            if(this.groupNames.size() > 0) {
                json.put(JsonKeys.GROUP_NAMES, new JSONArray(this.groupNames));
            }

            if(this.tagNames.size() > 0) {
                json.put(JsonKeys.TAG_NAMES, new JSONArray(this.tagNames));
            }

            if(this.pathNames.size() > 0) {
                json.put(JsonKeys.PATH_NAMES, new JSONArray(this.pathNames));
            }

            if(this.extraNames.size() > 0) {
                json.put(JsonKeys.EXTRA_NAMES, new JSONArray(this.extraNames));
            }
        } catch (JSONException exception) {
            // A JSONException stops the remaining puts; the error is logged with logTag and the
            // exception.
            Logger.error(logTag, decodeStrings(126 - android.os.Process.getGidForName(""), null, null, "").intern(), exception);
        }

        // Returned even after an exception, holding whatever keys were put before the failure.
        return json;
    }

    // Dispatches a named command: the first switch maps the command name to an action, the second runs it.
    @Override
    public final Object invoke(String command, List<Object> params, CallScope scope, Arguments arguments) {
        // Counter updates in this method do not affect which action is chosen.
        int counter = stateCounter + 49;
        stateIndex = counter % 128;
        int action;
        if(counter % 2 != 0) {
            ;
        }

        // The hash only narrows the search. The equals check in each case sets action -1 when
        // another string has the same hash.
        switch(command.hashCode()) {
            case -1836320845:
                // The expected command text is decoded anew each time this case is reached rather
                // than kept in a field.
                if(command.equals(decodeStrings(Color.green(0) + 127, null, null, "").intern())) {
                    counter = stateCounter + 29;
                    stateIndex = counter % 128;
                    if(counter % 2 == 0) {
                        ;
                    }
                    action = 0;
                    break;
                }
                // A command with this hash but different text falls through to no action and a
                // null return.
                action = -1;
                break;
            case -1833890347: {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if(command.equals(decryptBlocks(new int[]{}, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 11).intern())) {
                    action = 6;
                    break;
                }
                action = -1;
                break;
            }
            case -1790951405:
                if(command.equals(decryptBlocks(new int[]{}, Drawable.resolveOpacity(0, 0) + 15).intern())) {
                    action = 7;
                    break;
                }
                action = -1;
                break;
            case -1655555110:
                if(command.equals(decodeStrings(Gravity.getAbsoluteGravity(0, 0) + 127, null, null, "").intern())) {
                    action = 4;
                    break;
                }
                action = -1;
                break;
            case -1255404982:
                if(command.equals(decodeStrings(127 - (ViewConfiguration.getWindowTouchSlop() >> 8), null, null, "").intern())) {
                    action = 3;
                    break;
                }
                action = -1;
                break;
            case -1071125348: {
                float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                if(command.equals(decryptBlocks(new int[]{}, (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 22).intern())) {
                    counter = stateIndex + 29;
                    stateCounter = counter % 128;
                    if(counter % 2 == 0) {
                        ;
                    }
                    action = 9;
                    break;
                }
                action = -1;
                break;
            }
            case -829387892:
                if(command.equals(decodeStrings(127 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), null, null, "").intern())) {
                    action = 2;
                    break;
                }
                action = -1;
                break;
            case -747967915:
                if(command.equals(decodeStrings(Color.alpha(0) + 127, null, null, "").intern())) {
                    action = 10;
                    break;
                }
                action = -1;
                break;
            case -270474344:
                if(command.equals(decryptBlocks(new int[]{}, 15 - TextUtils.getTrimmedLength("")).intern())) {
                    counter = stateIndex + 79;
                    stateCounter = counter % 128;
                    if(counter % 2 != 0) {
                        ;
                    }
                    action = 5;
                    break;
                }
                action = -1;
                break;
            case -189277037:
                if(command.equals(decodeStrings(127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), null, null, "").intern())) {
                    action = 11;
                    break;
                }
                action = -1;
                break;
            case -138999055:
                if(command.equals(decryptBlocks(new int[]{}, (ViewConfiguration.getTouchSlop() >> 8) + 16).intern())) {
                    action = 1;
                    break;
                }
                action = -1;
                break;
            case 20418827:
                if(command.equals(decodeStrings(126 - TextUtils.lastIndexOf("", '0', 0, 0), null, null, "").intern())) {
                    action = 14;
                    break;
                }
                action = -1;
                break;
            case 177098421:
                if(command.equals(decodeStrings(127 - Color.alpha(0), null, null, "").intern())) {
                    action = 12;
                    break;
                }
                action = -1;
                break;
            case 213978610:
                if(command.equals(decryptBlocks(new int[]{}, TextUtils.indexOf("", '0', 0) + 23).intern())) {
                    action = 15;
                    break;
                }
                action = -1;
                break;
            case 1758597363:
                if(command.equals(decodeStrings(127 - (ViewConfiguration.getMaximumFlingVelocity() >> 16), null, null, "").intern())) {
                    action = 13;
                    break;
                }
                action = -1;
                break;
            case 1947965186:
                if(command.equals(decryptBlocks(new int[]{}, (ViewConfiguration.getFadingEdgeLength() >> 16) + 12).intern())) {
                    action = 16;
                    break;
                }
                action = -1;
                break;
            case 2104387294: {
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                if(command.equals(decryptBlocks(new int[]{}, (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17).intern())) {
                    action = 8;
                    break;
                }
                action = -1;
                break;
            }
            // Unknown commands leave action at -1, so invoke changes nothing and returns null.
            default:
                action = -1;
                break;
        }

        // Actions come in pairs per list, a single String then a whole List: 0 and 1 for stringIds
        // up to 12 and 13 for extraNames. 14 and 15 set the items, and 16 returns the JSON.
        switch(action) {
            case 0:
                // The first parameter is requested as a String.
                this.addToStringIds(this.getArgument(params, 0, String.class));
                break;
            case 1:
                // The first parameter is requested as a raw List; its elements are only cast to
                // String inside copyInto.
                this.addAllStringIds(this.getArgument(params, 0, List.class));
                break;
            case 2:
                this.addToListItems(this.getArgument(params, 0, String.class));
                break;
            case 3:
                this.addAllListItems(this.getArgument(params, 0, List.class));
                break;
            case 4:
                this.addToSingleNames(this.getArgument(params, 0, String.class));
                break;
            case 5:
                this.addAllSingleNames(this.getArgument(params, 0, List.class));
                break;
            case 6:
                this.addToGroupNames(this.getArgument(params, 0, String.class));
                break;
            case 7:
                this.addAllGroupNames(this.getArgument(params, 0, List.class));
                break;
            case 8:
                this.addToTagNames(this.getArgument(params, 0, String.class));
                break;
            case 9:
                this.addAllTagNames(this.getArgument(params, 0, List.class));
                break;
            case 10:
                this.addToPathNames(this.getArgument(params, 0, String.class));
                break;
            case 11:
                this.addAllPathNames(this.getArgument(params, 0, List.class));
                break;
            case 12:
                this.addToExtraNames(this.getArgument(params, 0, String.class));
                break;
            case 13:
                this.addAllExtraNames(this.getArgument(params, 0, List.class));
                break;
            case 14:
                // The Integer is unboxed with intValue, so a null from getArgument throws
                // NullPointerException before setPrimaryItem is reached.
                this.setPrimaryItem(JsonItem.of(this.getArgument(params, 0, Integer.class).intValue()));
                break;
            case 15:
                // Same unboxing step as action 14, but the result goes to setSecondaryItem.
                this.setSecondaryItem(JsonItem.of(this.getArgument(params, 0, Integer.class).intValue()));
                break;
            case 16:
                // The only action that returns a value; the JSON reflects every command received
                // before this one.
                return this.toJson();
            default:
                break;
        }

        // Every mutating action and every unknown command ends here.
        return null;
    }

    // Decodes a string by running 64-bit blocks through a 16-round Feistel network keyed with keyInts.
    private static String decryptBlocks(int[] blocks, int length) {
        // The lock keeps BlockCipherState's static fields (left, right and blockIndex) from being
        // shared by overlapping decodes on different threads.
        synchronized(BlockCipherState.lock) {
            char[] halves = new char[4];
            // Each int yields two 16-bit chars, so the buffer is twice the array length.
            char[] output = new char[blocks.length << 1];
            // A copy of keyInts is what gets passed to prepareKey, so keyInts itself is never
            // handed to it.
            int[] key = keyInts.clone();
            // blockIndex is static, so it must be reset, or a later call would start where the
            // last one stopped.
            BlockCipherState.blockIndex = 0;

            while(true) {
                // Only the first length chars are returned, which drops trailing chars of the last
                // block that the string does not use.
                if(BlockCipherState.blockIndex >= blocks.length) {
                    return new String(output, 0, length);
                }

                // Each step reads two ints: blockIndex and blockIndex + 1. blocks therefore needs
                // an even length, or the second read goes out of bounds.
                halves[0] = (char)(blocks[BlockCipherState.blockIndex] >> 16);
                halves[1] = (char)blocks[BlockCipherState.blockIndex];
                halves[2] = (char)(blocks[BlockCipherState.blockIndex + 1] >> 16);
                halves[3] = (char)blocks[BlockCipherState.blockIndex + 1];
                // Shifting a char promotes it to int, so each half is rebuilt as a full 32-bit
                // value from two 16-bit parts.
                BlockCipherState.left = (halves[0] << 16) + halves[1];
                BlockCipherState.right = (halves[2] << 16) + halves[3];
                // prepareKey runs on the key copy before the rounds and again after each block.
                BlockCipherState.prepareKey(key);

                int index;
                int temp;
                // Each round XORs left with key[index], feeds that into roundFunction, XORs the
                // result into right, then swaps the halves; rounds 0 to 15 use key[0] to key[15].
                for(index = 0; index < 16; BlockCipherState.right = BlockCipherState.right ^ BlockCipherState.roundFunction(BlockCipherState.left ^= key[index]), temp = BlockCipherState.left, BlockCipherState.left = BlockCipherState.right, ++index, BlockCipherState.right = temp) {
                    ;
                }

                // The final swap is undone and the halves are whitened with key[17] and key[16],
                // which is why the key needs 18 entries.
                index = BlockCipherState.left;
                temp = BlockCipherState.right;
                BlockCipherState.left = temp;
                BlockCipherState.left ^= key[17];
                BlockCipherState.right = index ^ key[16];
                index = BlockCipherState.left;
                temp = BlockCipherState.right;
                // The unsigned shift >>> keeps the upper 16 bits free of sign extension when the
                // halves are split back into chars.
                halves[0] = (char)(BlockCipherState.left >>> 16);
                halves[1] = (char)BlockCipherState.left;
                halves[2] = (char)(BlockCipherState.right >>> 16);
                halves[3] = (char)BlockCipherState.right;
                BlockCipherState.prepareKey(key);
                // Output position is blockIndex * 2. For example, blockIndex 2 writes output[4] to
                // output[7], just after the first block's four chars.
                output[BlockCipherState.blockIndex << 1] = halves[0];
                output[(BlockCipherState.blockIndex << 1) + 1] = halves[1];
                output[(BlockCipherState.blockIndex << 1) + 2] = halves[2];
                output[(BlockCipherState.blockIndex << 1) + 3] = halves[3];
                // Advances by two ints, one 64-bit block.
                BlockCipherState.blockIndex += 2;
            }
        }
    }

    // Decodes a string by reading codes in reverse order and mapping them through charTable, shifted by charShift.
    private static String decodeStrings(int offset, int[] codes, String chars, String bytes) {
        // Any Throwable, checked ones included, is rethrown through sneakyThrow without being
        // wrapped.
        try {
            byte[] byteCodes = bytes != null ? bytes.getBytes("") : null;
            char[] charCodes = chars != null ? chars.toCharArray() : null;

            // StringTables.length and StringTables.index are static, so the lock keeps concurrent
            // decodes from overwriting each other's loop state.
            synchronized(StringTables.lock) {
                char[] table = charTable;
                int shift = charShift;
                char[] result;
                // initStatics sets both flags to true, so with that setup the byte branch is the
                // one that runs.
                if(useReverse) {
                    StringTables.length = byteCodes.length;
                    result = new char[StringTables.length];

                    for(StringTables.index = 0; StringTables.index < StringTables.length; ++StringTables.index) {
                        // Input is read from its last element backwards. The byte path adds offset
                        // to each code, while the two other paths subtract it. For example, with
                        // offset 10 a byte of -3 indexes table[7], and the output char is table[7]
                        // - shift.
                        result[StringTables.index] = (char)(table[byteCodes[StringTables.length - 1 - StringTables.index] + offset] - shift);
                    }

                    return new String(result);
                } else if(useForward) {
                    StringTables.length = charCodes.length;
                    result = new char[StringTables.length];

                    for(StringTables.index = 0; StringTables.index < StringTables.length; ++StringTables.index) {
                        // The char path subtracts offset from each char code before indexing
                        // charTable, still reading from the end.
                        result[StringTables.index] = (char)(table[charCodes[StringTables.length - 1 - StringTables.index] - offset] - shift);
                    }

                    return new String(result);
                } else {
                    StringTables.length = codes.length;
                    result = new char[StringTables.length];

                    for(StringTables.index = 0; StringTables.index < StringTables.length; ++StringTables.index) {
                        // The int path works like the char path, reading from codes instead.
                        result[StringTables.index] = (char)(table[codes[StringTables.length - 1 - StringTables.index] - offset] - shift);
                    }

                    return new String(result);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called from the static initializer before any decoding. It has package access, so it can be
     * called again, and it assigns the same values.
     */
    static void initStatics() {
        useForward = true;
        useReverse = true;
        charShift = 92;
        charTable = new char[]{};
        keyInts = new int[]{};
    }

    /**
     * T is inferred as an unchecked type at the call site, so checked exceptions escape without a
     * throws clause. The RuntimeException return type lets callers write throw sneakyThrow(...)
     * even though the method itself never returns.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
