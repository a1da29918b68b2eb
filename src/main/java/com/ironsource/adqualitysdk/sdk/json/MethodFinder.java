/*
 * Finds methods of a class by reflection that fit a MethodDescriptor. Each lookup builds a fresh
 * MethodFilter primed with the descriptor's skip count. It then gathers candidate methods: either
 * this class's declared methods, or the declared and public methods of the class and some of its
 * super classes. It keeps those the filter accepts, in list order, and findMethod returns the
 * first kept method or null while findMethods returns them all.
 */
package com.ironsource.adqualitysdk.sdk.json;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Class to find methods by type using reflection.
 */
public final class MethodFinder {

  public final Method findMethod(final Class clazz, final MethodDescriptor options) {
    final List<Method> methods = new ArrayList<>();
    collectMethods(
        clazz,
        options,
        methods
    );

    return methods.isEmpty() ? null : methods.get(0);
  }

  public final List<Method> findMethods(final Class clazz, final MethodDescriptor options) {
    final List<Method> methods = new ArrayList<>();
    collectMethods(
        clazz,
        options,
        methods
    );

    return methods;
  }

  private void collectMethods(final Class clazz, final MethodDescriptor options, final List<Method> methods) {
    // A new filter per lookup keeps the skip counter from carrying over between calls.
    final MethodFilter filter = new MethodFilter();
    filter.setOptions(options);
    collectMatching(
        clazz,
        filter,
        methods
    );
  }

  private void collectMatching(final Class clazz, final MethodFilter filter, final List<Method> methods) {
    List<Method> clazzMethodList;
    MethodDescriptor options = filter.getOptions();
    // Without the super class option only this class's declared methods are searched, so inherited
    // methods are never found.
    if (options == null || !options.includesSuperclasses()) {
      clazzMethodList = Arrays.asList(clazz.getDeclaredMethods());
    } else {
      clazzMethodList = getAllMethods(
          clazz,
          options.includesSuperclasses(),
          options.getSuperclassDepth()
      );
    }
    for (Method method : clazzMethodList) {
      if (filter.matches(method)) {
        methods.add(method);
      }
    }
  }

  private static List<Method> getAllMethods(Class clazz, final boolean needSuper, final int depthLevel) {
    int level = 0;
    Method[] methods = new Method[0];
    if (clazz != null) {
      methods = ReflectionUtils.concatMethods(
          clazz.getDeclaredMethods(),
          clazz.getMethods()
      );
      if (needSuper) {
        clazz = clazz.getSuperclass();
        // The depth counts super classes added: depth 2 adds the parent and grandparent, and a
        // negative depth never equals the counter, so the walk goes up to the root.
        while (clazz != null && level != depthLevel) {
          methods = ReflectionUtils.concatMethods(
              ReflectionUtils.concatMethods(
                  methods,
                  clazz.getDeclaredMethods()
              ),
              clazz.getMethods()
          );
          clazz = clazz.getSuperclass();
          level++;
        }
      }
    }

    return Arrays.asList(methods);
  }

  /**
   * Filter to find methods by different parameters.
   */
  final class MethodFilter {

    private MethodDescriptor options;

    // Number of matching methods still to skip before one is accepted
    private int remaining;

    private MethodFilter() {
    }

    public final void setOptions(final MethodDescriptor options) {
      this.options = options;
      remaining = options.getSkipCount();
    }

    public final MethodDescriptor getOptions() {
      return options;
    }

    public final boolean matches(final Method method) {
      if (options == null) {
        return false;
      }
      if (((method.getModifiers() & options.getRequiredModifiers()) != options.getRequiredModifiers()) || ((method.getModifiers() & options.getExcludedModifiers()) != 0)) {
        return false;
      }
      if (options.getExcludedReturnTypes().contains(method.getReturnType())) {
        return false;
      }

      Class<?>[] params = method.getParameterTypes();
      // A parameter count of -1 accepts any number of parameters.
      if (options.getParameterCount() != -1 && options.getParameterCount() != params.length) {
        return false;
      }
      final List<Class> types = options.getParameterTypes();
      // A null type list skips this check; otherwise each type must equal the parameter type at
      // the same position, with no subtype matching.
      if (types != null) {
        if (types.size() != params.length) {
          return false;
        }

        for (int i = 0; i < types.size(); i++) {
          if (!types
              .get(i)
              .equals(params[i])
          ) {
            return false;
          }
        }
      }

      // With no target class any return type passes; otherwise the return type must equal the
      // target or be assignable to it, as the descriptor's exact flag chooses.
      if (options.getTargetClass() != null) {
        if (!(options.isExactType() ?
                method
                  .getReturnType()
                  .equals(options.getTargetClass()) :
                options
                  .getTargetClass()
                  .isAssignableFrom(method.getReturnType()))
        ) {
          return false;
        }
      }

      // The first skip-count matches are rejected, and once the counter reaches zero every later
      // match is accepted; a skip count of 2 lets the third and later matches pass.
      if (remaining == 0) {
        return true;
      } else {
        remaining--;
        return false;
      }
    }

  }

}
