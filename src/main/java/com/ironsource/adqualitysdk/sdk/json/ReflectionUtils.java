/*
 * Set helpers for reflection results: two arrays of fields or methods are merged without repeats,
 * and a class is tested against an optional list of class names. The helpers keep no state.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ReflectionUtils {

    // Joins two arrays, keeping each member once.
    static Field[] concatFields(Field[] first, Field[] second) {
        // A LinkedHashSet keeps the first array's order and drops later equal members, so [a, b]
        // joined with [b, c] gives [a, b, c].
        Set<Field> fields = new LinkedHashSet<>(Arrays.asList(first));
        fields.addAll(Arrays.asList(second));
        return fields.toArray(new Field[0]);
    }

    static Method[] concatMethods(Method[] first, Method[] second) {
        // Same merge as concatFields, so duplicates are found with Method.equals.
        Set<Method> methods = new LinkedHashSet<>(Arrays.asList(first));
        methods.addAll(Arrays.asList(second));
        return methods.toArray(new Method[0]);
    }

    // True where no names are given or the names hold the class.
    static boolean matchesClass(Class clazz, List<String> names) {
        // A null list matches every class, but an empty list matches none, because contains is
        // then always false.
        return names == null || names.contains(clazz.getName());
    }
}
