/*
 * Subclasses implement invoke. getArgument casts an argument by index: a wrong type throws
 * ClassCastException, a short list throws IndexOutOfBoundsException, and null passes through as
 * null.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.util.List;

/**
 * A function that scripts call by name.
 */
public abstract class BaseFunction {

    public abstract Object invoke(String name, List<Object> args, CallScope scope, Arguments arguments);

    protected final <T> T getArgument(List<Object> args, int index, Class<T> type) {
        return type.cast(args.get(index));
    }
}
