/*
 * Pairs a value getter with the reflective Field it concerns.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.lang.reflect.Field;

public interface Accessor<T> {
    T get();

    Field getField();
}
