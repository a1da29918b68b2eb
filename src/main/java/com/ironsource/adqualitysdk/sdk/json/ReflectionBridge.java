/*
 * Holds a reflective member-search setup: a target class, a skip count, an exact-type flag and a
 * list of excluded types, layered over the modifier and superclass options kept by
 * ExpandableState. Callers reach it by name through invoke, which switches on the name's hash code
 * and then confirms with an equals check against a string built by decryptString before running
 * the matching getter or configure; names it does not match go to the superclass. The nested
 * builder writes straight into one bridge that build hands back. Both string helpers share static
 * index and length fields, so each runs under its own lock.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ReflectionBridge extends ExpandableState {
    /**
     * Null until configure or the builder sets it, and reset returns it to null.
     */
    private Class targetClass;
    private int skipCount;
    /**
     * Defaults to true; reset restores true, not false.
     */
    private boolean exactType;
    /**
     * Never replaced, only cleared or appended to, so a reference handed out by getExcludedTypes
     * stays tied to this object.
     */
    private List<Class> excludedTypes = new ArrayList<>();

    public ReflectionBridge() {
        super();
        // Runs after the field initializers, so a new bridge starts with the same state that a
        // later reset would give it.
        reset();
    }

    @Override
    protected final void reset() {
        super.reset();
        targetClass = null;
        skipCount = 0;
        exactType = true;
        excludedTypes.clear();
    }

    public final void configure(Class targetClass, int skipCount, boolean exactType, int requiredModifiers, int excludedModifiers, boolean includeSuperclasses, int superclassDepth) {
        // Runs first so that every field is back to its default before the new values land;
        // configure never adds excluded types, so the list is always empty when it returns.
        reset();
        super.setSearchOptions(requiredModifiers, excludedModifiers, includeSuperclasses, superclassDepth);
        this.targetClass = targetClass;
        this.skipCount = skipCount;
        this.exactType = exactType;
    }

    public final Class getTargetClass() {
        return targetClass;
    }

    public final int getSkipCount() {
        return skipCount;
    }

    public final boolean isExactType() {
        return exactType;
    }

    public final List<Class> getExcludedTypes() {
        // Returns the field itself, so adding to or clearing the result changes this bridge.
        return excludedTypes;
    }

    @Override
    public final Object invoke(String name, List<Object> args, CallScope scope, Arguments arguments) {
        // Several names can share a hash code, so every case also checks equals and falls through
        // to the superclass on a mismatch.
        switch (name.hashCode()) {
            case 206689723:
                if (name.equals(decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 128, null, null, "").intern())) {
                    // Arguments are read by position, 0 through 6, in the same order as the
                    // configure parameters.
                    configure(
                            getArgument(args, 0, Class.class),
                            getArgument(args, 1, Integer.class),
                            getArgument(args, 2, Boolean.class),
                            getArgument(args, 3, Integer.class),
                            getArgument(args, 4, Integer.class),
                            getArgument(args, 5, Boolean.class),
                            getArgument(args, 6, Integer.class)
                    );
                    return null;
                }
                break;

            case -1697766748:
                if (name.equals(decryptString(127 - Drawable.resolveOpacity(0, 0), null, null, "").intern())) {
                    return getTargetClass();
                }
                break;

            case -514282226:
                if (name.equals(decryptString(127 - View.getDefaultSize(0, 0), null, null, "").intern())) {
                    return getSkipCount();
                }
                break;

            case -1694235413:
                if (name.equals(decryptString((ViewConfiguration.getFadingEdgeLength() >> 16) + 127, null, null, "").intern())) {
                    return isExactType();
                }
                break;

            case 463659024: {
                float minVolume = AudioTrack.getMinVolume();
                // The sign of the minimum volume becomes -1, 0 or 1 and is added to 127 to form
                // the first argument to decryptString.
                if (name.equals(decryptString((minVolume > 0.0f ? 1 : minVolume == 0.0f ? 0 : -1) + 127, null, null, "").intern())) {
                    return getExcludedTypes();
                }
                break;
            }
        }
        // Reached for any name with no case, and for a name whose hash code matches but whose
        // equals check fails.
        return super.invoke(name, args, scope, arguments);
    }

    // Decodes an obfuscated string by reverse lookup in the static key table.
    private static String decryptString(final int i, int[] codes, String text, String encoded) {
        try {
            byte[] bytes = encoded != null ? encoded.getBytes("") : null;
            final char[] charArray = text != null ? text.toCharArray() : null;
            // The loop counters live in static fields of StringTables, so this lock stops two
            // callers from moving the same index at once.
            synchronized (StringTables.lock) {
                char[] table = keyTable;
                final int shift = keyOffset;
                if (useReverseDecode) {
                    StringTables.length = bytes.length;
                    char[] decoded = new char[StringTables.length];
                    StringTables.index = 0;
                    while (StringTables.index < StringTables.length) {
                        decoded[StringTables.index] = (char) (table[i + (bytes[(StringTables.length - 1) - StringTables.index])] - shift);
                        StringTables.index++;
                    }
                    return new String(decoded);
                } else if (useForwardDecode) {
                    StringTables.length = charArray.length;
                    char[] decoded = new char[StringTables.length];
                    StringTables.index = 0;
                    while (StringTables.index < StringTables.length) {
                        // In the char and code branches the offset is subtracted from the input
                        // value, while the byte branch adds it.
                        decoded[StringTables.index] = (char) (table[charArray[(StringTables.length - 1) - StringTables.index] - i] - shift);
                        StringTables.index++;
                    }
                    return new String(decoded);
                } else {
                    StringTables.length = codes.length;
                    char[] decoded = new char[StringTables.length];
                    StringTables.index = 0;
                    while (StringTables.index < StringTables.length) {
                        decoded[StringTables.index] = (char) (table[codes[(StringTables.length - 1) - StringTables.index] - i] - shift);
                        StringTables.index++;
                    }
                    return new String(decoded);
                }
            }
        } catch (Throwable thrown) {
            // Any failure, including a checked one, leaves unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Nothing in this class assigns either flag after initialization, so decryptString takes its
     * first branch.
     */
    private static boolean useReverseDecode = true;
    private static boolean useForwardDecode = true;
    private static final char[] keyTable;
    private static final int keyOffset;


    static {
        keyTable = new char[]{};
        keyOffset = 296;
    }

    /**
     * Setters write directly into the bridge created in the constructor, and build returns that
     * same instance each time. Builder calls made after build therefore still change the bridge
     * already handed out.
     */
    public static final class ReflectionBridgeBuilder extends ExpandableState.Base implements Chainable {
        private ReflectionBridge bridge;

        public ReflectionBridgeBuilder() {
            super();
            this.bridge = new ReflectionBridge();
        }

        public final ReflectionBridgeBuilder setTargetClass(Class targetClass) {
            bridge.targetClass = targetClass;
            return this;
        }

        private ReflectionBridgeBuilder setSkipCount(int skipCount) {
            bridge.skipCount = skipCount;
            return this;
        }

        private ReflectionBridgeBuilder setExactType(boolean exactType) {
            bridge.exactType = exactType;
            return this;
        }

        public final ReflectionBridgeBuilder withSuperclassDepth(int depth) {
            // ORs the value in instead of replacing it: an existing 2 combined with 1 gives 3, and
            // an earlier bit can't be cleared this way.
            bridge.superclassDepth |= depth;
            return this;
        }

        public final ReflectionBridgeBuilder withExcludedModifiers(int modifiers) {
            bridge.excludedModifiers |= modifiers;
            return this;
        }

        private ReflectionBridgeBuilder setSuperclassSearch(boolean includeSuperclasses, int requiredModifiers) {
            // Sets both fields together; when invoke calls this with no second argument,
            // requiredModifiers becomes -1.
            bridge.includeSuperclasses = includeSuperclasses;
            bridge.requiredModifiers = requiredModifiers;
            return this;
        }

        private ReflectionBridgeBuilder addExcludedType(Class type) {
            // A plain list add, so the same type can appear more than once.
            bridge.excludedTypes.add(type);

            return this;
        }

        private ReflectionBridgeBuilder resetConfig() {
            // Also empties the excluded-type list and restores the superclass state, because it
            // runs the bridge's full reset.
            bridge.reset();
            return this;
        }

        public final ReflectionBridge build() {
            return bridge;
        }

        /**
         * Unlike the outer invoke, an unmatched name here returns null rather than being passed to
         * a superclass.
         */
        @Override
        public final Object invoke(String name, List<Object> args, CallScope scope, Arguments arguments) {
            switch (name.hashCode()) {
                case -1347544616:
                    if (name.equals(decryptLookup("", 18 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern())) {
                        return setExactType(
                                getArgument(args, 0, Boolean.class)
                        );
                    }
                    break;

                case -923635536: {
                    float fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f);
                    if (name.equals(decryptLookup("", (fraction > 0.0f ? 1 : fraction == 0.0f ? 0 : -1) + 13).intern())) {
                        return setTargetClass(
                                getArgument(args, 0, Class.class)
                        );
                    }
                    break;
                }

                case -216533736:
                    if (name.equals(decryptLookup("", TextUtils.lastIndexOf("", '0') + 11).intern())) {
                        return setSkipCount(
                                getArgument(args, 0, Integer.class)
                        );
                    }
                    break;

                case 94094958:
                    if (name.equals(decryptLookup("", 4 - TextUtils.lastIndexOf("", '0', 0))
                            .intern())) {
                        return build();
                    }
                    break;

                case 108404047:
                    if (name.equals(decryptLookup("", 5 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern())) {
                        return resetConfig();
                    }
                    break;

                case 387034026:
                    if (name.equals(decryptLookup("", 18 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern())) {
                        return setSuperclassSearch(
                                getArgument(args, 0, Boolean.class),
                                args.size() > 1 ? getArgument(args, 1, Integer.class) : -1
                        );
                    }
                    break;

                case 391966482:
                    if (name.equals(decryptLookup("", 21 - (ViewConfiguration.getScrollBarSize() >> 8)).intern())) {
                        return withSuperclassDepth(
                                getArgument(args, 0, Integer.class)
                        );
                    }
                    break;

                case 1067445448:
                    if (name.equals(decryptLookup("", 14 - TextUtils.lastIndexOf("", '0', 0, 0)).intern())) {
                        return addExcludedType(
                                getArgument(args, 0, Class.class)
                        );
                    }
                    break;

                case 1423210564:
                    if (name.equals(decryptLookup("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 21).intern())) {
                        return withExcludedModifiers(
                                getArgument(args, 0, Integer.class)
                        );
                    }
                    break;
            }
            return null;
        }

        // Decodes an obfuscated string two characters at a time with a 16-round block cipher.
        private static String decryptLookup(String encoded, int i) {
            char[] charArray = encoded != null ? encoded.toCharArray() : null;
            // The pair position lives in the static BlockDecodeState.index, so callers are
            // serialized on its lock.
            synchronized (BlockDecodeState.lock) {
                char[] decoded = new char[charArray.length];
                BlockDecodeState.index = 0;
                char[] block = new char[2];
                while (BlockDecodeState.index < charArray.length) {
                    block[0] = charArray[BlockDecodeState.index];
                    block[1] = charArray[BlockDecodeState.index + 1];
                    int sum = 58224;
                    for (int round = 0; round < 16; round++) {
                        // The result is cast to char, so each subtraction wraps modulo 65536
                        // instead of going negative.
                        block[1] = (char) (block[1] - ((block[0] + sum) ^ ((block[0] << 4) + keyTwo) ^ ((block[0] >>> 5) + keyThree)));
                        block[0] = (char) (block[0] - ((block[1] + sum) ^ ((block[1] << 4) + keyFour) ^ ((block[1] >>> 5) + keyOne)));
                        // The sum starts at 58224 and falls by 40503 per round: round 0 uses
                        // 58224, round 1 uses 17721, round 2 uses -22782.
                        sum -= 40503;
                    }
                    decoded[BlockDecodeState.index] = block[0];
                    decoded[BlockDecodeState.index + 1] = block[1];
                    BlockDecodeState.index += 2;
                }
                return new String(decoded, 0, i);
            }
        }

        /**
         * keyTwo and keyThree feed the update of the pair's second char, and keyFour and keyOne
         * feed the update of the first.
         */
        private static char keyOne = 10470;
        private static char keyFour = 34743;
        private static char keyTwo = 8960;
        private static char keyThree = 15289;
    }
}
