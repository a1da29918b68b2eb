/*
 * Describes which methods to pick out of a class when searching by reflection. The criteria are a
 * target class, a skip count, an exact-type flag, excluded return types, parameter types and a
 * parameter count, plus modifier masks and superclass options stored by ExpandableState. Callers
 * reach everything by name: invoke hashes the name, confirms it against a decoded literal, and
 * then runs the matching setter or getter. MethodDescriptor can be filled in one call through
 * initialize. The nested builder fills the same fields one at a time and returns itself for
 * chaining. Both classes update static counters modulo 128 on most calls, so that state is shared
 * across all instances.
 */
package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Criteria are kept in instance fields and read back through the final getters or through invoke.
 * Inherited search options go through super.setSearchOptions, or the builder writes them directly.
 */
public class MethodDescriptor extends ExpandableState {

    // Counters driving opaque predicates; sSeed2 always stays odd and sCounter even,
    // so the guarded failing branches never run.
    private static int sCounter;

    /**
     * This is static and updated without locking on every getter, reset and initialize call, so
     * every instance shares it.
     */
    private static int sSeed2;

    /**
     * Key mixed into every decoded character by decryptName. It is assigned once in the static
     * initializer.
     */
    private static long sKey2;

    /**
     * Null after reset, so getTargetClass returns null until initialize or the builder sets it.
     */
    private Class targetClass;

    private int skipCount;

    private boolean exactType;

    /**
     * Starts as an empty list owned by this instance. initialize replaces it with the caller's
     * list, so a later reset clears that caller's list in place.
     */
    private List<Class> excludedReturnTypes = new ArrayList();

    /**
     * Null after reset, unlike excludedReturnTypes, which is emptied instead of dropped. Readers
     * must expect null here.
     */
    private List<Class> parameterTypes;

    /**
     * Set to -1 by reset, a value no real parameter count can take.
     */
    private int parameterCount;

    public MethodDescriptor() {
        // Every default comes from reset, so the starting state and the reset state cannot drift
        // apart.
        reset();
    }

    @Override
    protected final void reset() {
        // reset clears the fields declared here, and super.reset clears the inherited search
        // state. The counter steps around them touch only static fields.
        sCounter = (sSeed2 + 1) % 128;
        super.reset();
        this.targetClass = null;
        this.skipCount = 0;
        this.exactType = true;
        // Clears the existing list instead of allocating a new one, so a reference obtained
        // earlier from getExcludedReturnTypes now sees an empty list.
        this.excludedReturnTypes.clear();
        this.parameterTypes = null;
        this.parameterCount = -1;
        sSeed2 = (sCounter + 15) % 128;
        if ((sSeed2 % 2) == 0) {
            try {
                ((MethodDescriptor) null).superHashCode();
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
    }

    /**
     * Runs reset before assigning anything, so inherited state that setSearchOptions does not
     * cover starts from its defaults. Every field is then overwritten from the arguments, and both
     * lists are stored by reference, not copied.
     */
    private void initialize(Class targetClass, int skipCount, boolean exactType, List<Class> excludedReturnTypes,
            List<Class> parameterTypes, int parameterCount, int requiredModifiers, int excludedModifiers, boolean includeSuperclasses, int superclassDepth) {
        sSeed2 = (sCounter + 43) % 128;
        // Both branches make the same assignments in the same order. They differ only in the step
        // after the assignments.
        if ((sSeed2 % 2) == 0) {
            reset();
            this.targetClass = targetClass;
            this.skipCount = skipCount;
            this.exactType = exactType;
            this.excludedReturnTypes = excludedReturnTypes;
            this.parameterTypes = parameterTypes;
            this.parameterCount = parameterCount;
            // The modifier masks and the superclass settings belong to ExpandableState, so they
            // are handed up instead of stored here.
            super.setSearchOptions(requiredModifiers, excludedModifiers, includeSuperclasses, superclassDepth);
            try {
                ((MethodDescriptor) null).superHashCode();
            } catch (Throwable runtime) {
                throw runtime;
            }
        } else {
            reset();
            this.targetClass = targetClass;
            this.skipCount = skipCount;
            this.exactType = exactType;
            this.excludedReturnTypes = excludedReturnTypes;
            this.parameterTypes = parameterTypes;
            this.parameterCount = parameterCount;
            super.setSearchOptions(requiredModifiers, excludedModifiers, includeSuperclasses, superclassDepth);
        }
        // This counter step follows the assignments, so the descriptor is fully populated before
        // it runs.
        sSeed2 = (sCounter + 49) % 128;
        if ((sSeed2 % 2) == 0) {
            try {
                ((MethodDescriptor) null).superHashCode();
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
    }

    /**
     * Returns the stored class unchanged, which is null right after reset.
     */
    public final Class getTargetClass() {
        sCounter = (sSeed2 + 61) % 128;
        Class targetClass = this.targetClass;
        sSeed2 = (sCounter + 47) % 128;
        return targetClass;
    }

    /**
     * Returns the stored skip count as is. It is 0 after reset, and no range is enforced here or
     * by the builder's setter.
     */
    public final int getSkipCount() {
        sCounter = (sSeed2 + 109) % 128;
        if ((sCounter % 2) != 0) {
            int result = this.skipCount;
            try {
                int trap = 0 / 0;
                return result;
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
        return this.skipCount;
    }

    /**
     * True after reset. It becomes false only through initialize or the builder's setExactType.
     */
    public final boolean isExactType() {
        sSeed2 = (sCounter + 103) % 128;
        boolean exactType = this.exactType;
        if ((sSeed2 % 2) == 0) {
            try {
                int trap = 59 / 0;
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
        return exactType;
    }

    /**
     * Returns the live list, not a copy, so a caller that adds to the result changes this
     * descriptor's exclusions. The list is empty after reset.
     */
    public final List<Class> getExcludedReturnTypes() {
        sCounter = (sSeed2 + 87) % 128;
        List<Class> excludedReturnTypes = this.excludedReturnTypes;
        sSeed2 = (sCounter + 29) % 128;
        if ((sSeed2 % 2) == 0) {
            try {
                int trap = 8 / 0;
                return excludedReturnTypes;
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
        return excludedReturnTypes;
    }

    /**
     * May return null, which is the reset state. Both counter lines here assign sSeed2 from
     * sCounter and leave sCounter untouched.
     */
    public final List<Class> getParameterTypes() {
        sSeed2 = (sCounter + 85) % 128;
        List<Class> parameterTypes = this.parameterTypes;
        sSeed2 = (sCounter + 35) % 128;
        if ((sSeed2 % 2) == 0) {
            try {
                int trap = ((Object[]) null).length;
                return parameterTypes;
            } catch (Throwable runtime) {
                throw runtime;
            }
        }
        return parameterTypes;
    }

    /**
     * Returns -1 until a count is supplied, because reset stores that value.
     */
    public final int getParameterCount() {
        sSeed2 = (sCounter + 23) % 128;
        int parameterCount = this.parameterCount;
        sSeed2 = (sCounter + 85) % 128;
        return parameterCount;
    }

    @Override
    public final Object invoke(String method, List<Object> args, CallScope callScope, Arguments arguments) {
        int i = -1;
        switch (method.hashCode()) {
            case -1459300997:
                // getPressedStateDuration is shifted right by 16, which yields 0 for any duration
                // below 65536 milliseconds, leaving the seed at 49199.
                if (method.equals(
                        decryptName("",
                                49199 - (ViewConfiguration.getPressedStateDuration() >> 16))
                                .intern())) {
                    i = 3;
                    break;
                }
                break;
            case -1241061379:
                if (method.equals(
                        decryptName("",
                                36913 - (android.os.Process.myPid() >> 22))
                                .intern())) {
                    sCounter = (sSeed2 + 23) % 128;
                    i = 2;
                    break;
                }
                break;
            case -1088102080:
                if (method.equals(
                        decryptName("",
                                21731 - AndroidCharacter.getMirror('0'))
                                .intern())) {
                    i = 4;
                    break;
                }
                break;
            case 206689723:
                if (method.equals(
                        decryptName("",
                                8387 - (ViewConfiguration.getDoubleTapTimeout() >> 16))
                                .intern())) {
                    sSeed2 = (sCounter + 101) % 128;
                    i = 0;
                    break;
                }
                break;
            case 853613177: {
                // The length of the zero vector is 0, so the ternary below picks 0 and the seed
                // stays 25301.
                float length = PointF.length(0.0f, 0.0f);
                if (method.equals(
                        decryptName("",
                                25301 - (length > 0.0f ? 1 : length == 0.0f ? 0 : -1))
                                .intern())) {
                    sCounter = (sSeed2 + 41) % 128;
                    i = 5;
                    break;
                }
                break;
            }
            case 1891399424:
                if (method.equals(
                        decryptName("", View.resolveSize(0, 0) + 13873).intern())) {
                    sSeed2 = (sCounter + 39) % 128;
                    i = 6;
                    break;
                }
                break;
            case 1937715060:
                if (method.equals(
                        decryptName("",
                                18341 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24))
                                .intern())) {
                    i = 1;
                    break;
                }
                break;
        }
        // The action index is separate from the name lookup, so each call site appears once.
        // Primitive getter results are boxed because invoke returns Object.
        switch (i) {
            case 0:
                // Expects ten positional arguments in this order: class, skip count, exact flag,
                // excluded return types, parameter types, parameter count, required modifiers,
                // excluded modifiers, include-superclasses flag and superclass depth.
                initialize(
                        getArgument(args, 0, Class.class),
                        getArgument(args, 1, Integer.class).intValue(),
                        getArgument(args, 2, Boolean.class).booleanValue(),
                        getArgument(args, 3, List.class),
                        getArgument(args, 4, List.class),
                        getArgument(args, 5, Integer.class).intValue(),
                        getArgument(args, 6, Integer.class).intValue(),
                        getArgument(args, 7, Integer.class).intValue(),
                        getArgument(args, 8, Boolean.class).booleanValue(),
                        getArgument(args, 9, Integer.class).intValue());
                // initialize produces no value, so the caller receives null.
                return null;
            case 1:
                return getTargetClass();
            case 2:
                return Integer.valueOf(getSkipCount());
            case 3:
                return Boolean.valueOf(isExactType());
            case 4:
                return getExcludedReturnTypes();
            case 5:
                return getParameterTypes();
            case 6:
                return Integer.valueOf(getParameterCount());
            default:
                // Names not handled here are passed to ExpandableState, so its own operations stay
                // reachable through the same entry point.
                return super.invoke(method, args, callScope, arguments);
        }
    }

    /**
     * Wraps one MethodDescriptor created with the builder. Each setter mutates that descriptor and
     * returns the builder, so calls made by name through invoke can chain. build hands back the
     * same instance, so setter calls made after build still change the object that build returned,
     * and resetDescriptor returns it to reset's defaults.
     */
    public static final class MethodDescriptorBuilder extends Base implements Chainable {

        // Counters driving opaque predicates; sCounterC always stays odd and sCounterB even.
        private static int sCounterB;

        /**
         * Starts at 1. It is advanced together with sCounterB on each builder call.
         */
        private static int sCounterC = 1;

        /**
         * Key used by decryptMember.
         */
        private static long sKeyB = -1148097306253483890L;

        /**
         * Key used by decryptLookup.
         */
        private static long sKeyC = 3947736385401071321L;

        /**
         * Created once with the builder. build returns this exact object every time.
         */
        private MethodDescriptor descriptor = new MethodDescriptor();

        /**
         * Writes straight into the descriptor's private field. This works because the builder is
         * nested inside MethodDescriptor.
         */
        private MethodDescriptorBuilder setTargetClass(Class targetClass) {
            sCounterC = (sCounterB + 85) % 128;
            this.descriptor.targetClass = targetClass;
            sCounterB = (sCounterC + 55) % 128;
            if ((sCounterB % 2) != 0) {
                try {
                    int trap = ((Object[]) null).length;
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        private MethodDescriptorBuilder setSkipCount(int skipCount) {
            sCounterC = (sCounterB + 19) % 128;
            // The value is stored unchecked, so negative counts are kept as given.
            this.descriptor.skipCount = skipCount;
            sCounterB = (sCounterC + 97) % 128;
            if ((sCounterB % 2) != 0) {
                try {
                    ((MethodDescriptorBuilder) null).superHashCode();
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        private MethodDescriptorBuilder setExactType(boolean exactType) {
            sCounterC = (sCounterB + 17) % 128;
            // Overwrites the flag. The last call before use wins.
            this.descriptor.exactType = exactType;
            sCounterB = (sCounterC + 123) % 128;
            if ((sCounterB % 2) != 0) {
                try {
                    int trap = 48 / 0;
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        /**
         * ORs into the mask, so calls accumulate: adding 1 and then 8 leaves 9. No method in this
         * builder removes bits.
         */
        private MethodDescriptorBuilder addRequiredModifiers(int modifiers) {
            sCounterC = (sCounterB + 121) % 128;
            this.descriptor.requiredModifiers |= modifiers;
            sCounterB = (sCounterC + 117) % 128;
            return this;
        }

        /**
         * Accumulates the same way as addRequiredModifiers. Nothing here stops one bit from
         * appearing in both the required and the excluded masks.
         */
        private MethodDescriptorBuilder addExcludedModifiers(int modifiers) {
            sCounterB = (sCounterC + 83) % 128;
            this.descriptor.excludedModifiers |= modifiers;
            sCounterB = (sCounterC + 75) % 128;
            if ((sCounterB % 2) != 0) {
                try {
                    int trap = 29 / 0;
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        /**
         * Sets both superclass options together. When invoke gets only one argument, the depth is
         * -1.
         */
        private MethodDescriptorBuilder setSuperclassSearch(boolean includeSuperclasses, int superclassDepth) {
            sCounterB = (sCounterC + 39) % 128;
            this.descriptor.includeSuperclasses = includeSuperclasses;
            this.descriptor.superclassDepth = superclassDepth;
            sCounterC = (sCounterB + 107) % 128;
            if ((sCounterC % 2) == 0) {
                try {
                    int trap = 97 / 0;
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        /**
         * Appends to the descriptor's list. A plain list is used, so the same class can be added
         * more than once.
         */
        private MethodDescriptorBuilder addExcludedReturnType(Class type) {
            sCounterB = (sCounterC + 13) % 128;
            if ((sCounterB % 2) == 0) {
                this.descriptor.excludedReturnTypes.add(type);
                return this;
            }
            try {
                this.descriptor.excludedReturnTypes.add(type);
                int trap = 81 / 0;
                return this;
            } catch (Throwable runtime) {
                throw runtime;
            }
        }

        /**
         * Stores the caller's list by reference. Passing null returns the field to its reset
         * state.
         */
        private MethodDescriptorBuilder setParameterTypes(List<Class> parameterTypes) {
            sCounterC = (sCounterB + 1) % 128;
            this.descriptor.parameterTypes = parameterTypes;
            if ((sCounterC % 2) == 0) {
                try {
                    int trap = 20 / 0;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        private MethodDescriptorBuilder setParameterCount(int parameterCount) {
            sCounterB = (sCounterC + 61) % 128;
            // No range check is made, so any int, including -1, is stored as given.
            this.descriptor.parameterCount = parameterCount;
            sCounterB = (sCounterC + 79) % 128;
            if ((sCounterB % 2) != 0) {
                try {
                    int trap = ((Object[]) null).length;
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        /**
         * Reuses the same descriptor object instead of creating a new one, so a descriptor
         * returned earlier by build is reset as well.
         */
        private MethodDescriptorBuilder resetDescriptor() {
            sCounterC = (sCounterB + 25) % 128;
            this.descriptor.reset();
            sCounterC = (sCounterB + 75) % 128;
            if ((sCounterC % 2) == 0) {
                try {
                    ((MethodDescriptorBuilder) null).superHashCode();
                    return this;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            }
            return this;
        }

        /**
         * Returns the builder's own descriptor, not a snapshot. Calling build twice yields the
         * same object.
         */
        private MethodDescriptor build() {
            MethodDescriptor descriptor;
            sCounterC = (sCounterB + 45) % 128;
            if ((sCounterC % 2) == 0) {
                descriptor = this.descriptor;
                try {
                    int trap = ((Object[]) null).length;
                } catch (Throwable runtime) {
                    throw runtime;
                }
            } else {
                descriptor = this.descriptor;
            }
            sCounterC = (sCounterB + 89) % 128;
            return descriptor;
        }

        @Override
        public final Object invoke(String name, List<Object> args, CallScope scope,
                Arguments runArgs) {
            // Every case of the second switch returns, so the loop body finishes on its first
            // pass.
            while (true) {
                int ret;
                switch (name.hashCode()) {
                    case -2020212392:
                        if (name.equals(
                                decryptMember("", ViewConfiguration.getJumpTapTimeout() >> 16)
                                        .intern())) {
                            ret = 8;
                            break;
                        }
                        ret = -1;
                        break;
                    case -600792781: {
                        float length = PointF.length(0.0f, 0.0f);
                        if (name.equals(
                                decryptMember("",
                                        length > 0.0f ? 1 : length == 0.0f ? 0 : -1)
                                        .intern())) {
                            sCounterC = (sCounterB + 1) % 128;
                            ret = 3;
                            break;
                        }
                        ret = -1;
                        break;
                    }
                    case 94094958:
                        if (name.equals(
                                decryptMember("",
                                        ViewConfiguration.getMaximumFlingVelocity() >> 16)
                                        .intern())) {
                            ret = 10;
                            break;
                        }
                        ret = -1;
                        break;
                    case 108404047:
                        if (name.equals(
                                decryptLookup("", Color.red(0) + 60017).intern())) {
                            sCounterC = (sCounterB + 31) % 128;
                            ret = (sCounterC % 2) == 0 ? 29 : 9;
                            break;
                        }
                        ret = -1;
                        break;
                    case 132643084:
                        if (name.equals(
                                decryptLookup("",
                                        32233 - (ViewConfiguration.getFadingEdgeLength() >> 16))
                                        .intern())) {
                            sCounterC = (sCounterB + 29) % 128;
                            ret = 2;
                            break;
                        }
                        ret = -1;
                        break;
                    case 200590504:
                        if (name.equals(
                                decryptMember("", Color.green(0))
                                        .intern())) {
                            ret = 4;
                            break;
                        }
                        ret = -1;
                        break;
                    case 387034026:
                        if (name.equals(
                                decryptMember("", android.os.Process.getThreadPriority(0) + 20 >> 6)
                                        .intern())) {
                            ret = 7;
                            break;
                        }
                        ret = -1;
                        break;
                    case 391966482:
                        if (name.equals(
                                decryptLookup("", Color.blue(0) + 13159)
                                        .intern())) {
                            sCounterB = (sCounterC + 61) % 128;
                            ret = (sCounterB % 2) != 0 ? 3 : 5;
                            break;
                        }
                        ret = -1;
                        break;
                    case 393987200:
                        if (name.equals(
                                decryptLookup("",
                                        (ViewConfiguration.getTouchSlop() >> 8) + 38149)
                                        .intern())) {
                            ret = 0;
                            break;
                        }
                        ret = -1;
                        break;
                    case 1423210564:
                        if (name.equals(
                                decryptLookup("",
                                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22469)
                                        .intern())) {
                            sCounterC = (sCounterB + 41) % 128;
                            ret = (sCounterC % 2) == 0 ? 17 : 6;
                            break;
                        }
                        ret = -1;
                        break;
                    case 1773646829:
                        if (name.equals(
                                decryptLookup("",
                                        48187 - (ViewConfiguration.getKeyRepeatTimeout() >> 16))
                                        .intern())) {
                            sCounterB = (sCounterC + 75) % 128;
                            ret = 1;
                            break;
                        }
                        ret = -1;
                        break;
                    default:
                        ret = -1;
                        break;
                }
                switch (ret) {
                    case 0:
                        return setTargetClass(
                                getArgument(args, 0, Class.class));
                    case 1:
                        return setParameterTypes(
                                getArgument(args, 0, List.class));
                    case 2:
                        return setParameterCount(
                                getArgument(args, 0, Integer.class).intValue());
                    case 3:
                        return setSkipCount(
                                getArgument(args, 0, Integer.class).intValue());
                    case 4:
                        return setExactType(
                                getArgument(args, 0, Boolean.class).booleanValue());
                    case 5:
                        return addRequiredModifiers(
                                getArgument(args, 0, Integer.class).intValue());
                    case 6:
                        return addExcludedModifiers(
                                getArgument(args, 0, Integer.class).intValue());
                    case 7:
                        return setSuperclassSearch(
                                getArgument(args, 0, Boolean.class).booleanValue(),
                                args.size() > 1 ? getArgument(args, 1, Integer.class).intValue() : -1);
                    case 8:
                        return addExcludedReturnType(
                                getArgument(args, 0, Class.class));
                    case 9:
                        return resetDescriptor();
                    case 10:
                        return build();
                    default:
                        // Unknown names yield null here, unlike MethodDescriptor.invoke, which
                        // defers to its superclass.
                        return null;
                }
            }
        }

        // Decodes an obfuscated string literal with a position-dependent XOR key.
        private static String decryptLookup(String encoded, int seed) {
            // Each output char is the input char XOR (sKeyC XOR index*seed), cut to its low 16
            // bits by the cast. For example, with seed 2, index 0 uses sKeyC alone and index 3
            // uses sKeyC XOR 6. A null input reaches chars.length and throws NullPointerException.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            // StringCrypto.sSeed and sIndex are static and shared with decryptName. Holding sLock
            // keeps concurrent decodes from overwriting each other's index and seed mid-loop.
            synchronized (StringCrypto.sLock) {
                StringCrypto.sSeed = seed;
                char[] decoded = new char[chars.length];
                StringCrypto.sIndex = 0;
                while (StringCrypto.sIndex < chars.length) {
                    decoded[StringCrypto.sIndex] = (char) (chars[StringCrypto.sIndex] ^ (sKeyC
                            ^ (StringCrypto.sIndex * StringCrypto.sSeed)));
                    StringCrypto.sIndex++;
                }
                result = new String(decoded);
            }
            return result;
        }

        // Decodes an obfuscated string literal; the first four prepared chars act as the key.
        private static String decryptMember(String encoded, int shift) {
            // StringDecoder.prepare builds the working array. Positions 0 to 3 act as the key and
            // are never rewritten, because the loop starts at 4, so prepared[i % 4] stays stable.
            // The returned string omits those four chars, so its length is prepared.length - 4.
            char[] chars = encoded != null ? encoded.toCharArray() : null;
            String result;
            synchronized (StringDecoder.sLock) {
                char[] prepared = StringDecoder.prepare(sKeyB, chars, shift);
                StringDecoder.sIndex = 4;
                while (StringDecoder.sIndex < prepared.length) {
                    // sOffset counts from zero over the payload. At index 4 the product with sKeyB
                    // is 0, so that char is XORed only with prepared[0]. At index 5 it uses sKeyB
                    // XOR prepared[1].
                    StringDecoder.sOffset = StringDecoder.sIndex - 4;
                    prepared[StringDecoder.sIndex] = (char) (prepared[StringDecoder.sIndex] ^ (
                            (StringDecoder.sOffset * sKeyB) ^ prepared[StringDecoder.sIndex % 4]));
                    StringDecoder.sIndex++;
                }
                result = new String(prepared, 4, prepared.length - 4);
            }
            return result;
        }

        /**
         * Exposes the hashCode inherited from Base. It is referenced only inside the
         * counter-guarded blocks of this builder.
         */
        private int superHashCode() {
            return super.hashCode();
        }
    }

    static {
        // sSeed2 starts at 1, and the first reset in the constructor advances the counters from
        // that value.
        sSeed2 = 1;
        sKey2 = 6363336602473142277L;
    }

    // Decodes an obfuscated string literal with a position-dependent XOR key.
    private static String decryptName(String encoded, int seed) {
        // Uses the same scheme as decryptLookup but with sKey2 as the key. It shares
        // StringCrypto.sLock with decryptLookup because both write the same static seed and index
        // fields.
        char[] chars = encoded != null ? encoded.toCharArray() : null;
        String result;
        synchronized (StringCrypto.sLock) {
            StringCrypto.sSeed = seed;
            char[] decoded = new char[chars.length];
            StringCrypto.sIndex = 0;
            while (StringCrypto.sIndex < chars.length) {
                decoded[StringCrypto.sIndex] = (char) (chars[StringCrypto.sIndex] ^ (sKey2
                        ^ (StringCrypto.sIndex * StringCrypto.sSeed)));
                StringCrypto.sIndex++;
            }
            result = new String(decoded);
        }
        return result;
    }

    /**
     * Exposes the hashCode inherited from ExpandableState. It is referenced only inside the
     * counter-guarded blocks of this class.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
