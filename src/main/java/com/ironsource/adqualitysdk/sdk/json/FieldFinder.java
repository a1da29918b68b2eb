package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Class to find fields by type using reflection.
 */
public final class FieldFinder {

  private Rect visibleRect = new Rect();
  private ReflectionBridge fieldOptions;
  private FieldFilter filter;
  private List<Field> cachedFields;

  /**
   * Finds a static required String field in the specified class based on the required pattern.
   *
   * @param clazz   class to find the field in
   * @param pattern required field value pattern
   *
   * @return found string constant or <code>null</code> if nothing found
   */
  public static String findStaticStringField(final Class clazz, final String pattern) {
    return searchStringField(null, clazz, pattern);
  }

  /**
   * Finds a required String field in the specified object based on the required pattern.
   *
   * @param object  object to find the field in
   * @param pattern required field value pattern
   *
   * @return found string constant or <code>null</code> if nothing found
   */
  public static String findStringField(final Object object, final String pattern) {
    return searchStringField(object, object.getClass(), pattern);
  }

  private static String searchStringField(final Object object, final Class clazz, final String pattern) {
    final Field[] fields = clazz.getDeclaredFields();
    for (int i = 0; i < fields.length; i++) {
      if (fields[i].getType().equals(String.class)) {
        fields[i].setAccessible(true);
        try {
          final String value = (String) fields[i].get(object);
          if (value != null && Pattern
                  .compile(pattern)
                  .matcher(value)
                  .matches()
          ) {
            return value;
          }
        } catch (Exception e) {
          //nothing to do
        }
      }
    }

    return null;
  }

  /**
   * Find a field of the specified class by type name.
   *
   * @param clazz    class to find the field in
   * @param typeName required type name, case is ignored and {@link String#startsWith(String)} is used to compare with the field type name
   *
   * @return found field or <code>null</code> if nothing found
   */
  public final Field findFieldByTypeName(final Class clazz, final String typeName) {
    FieldFilter typeFilter = new FieldFilter() {
      @Override
      public final boolean matches(final Field field) {
        return field.getType()
            .getName()
            .toLowerCase()
            .startsWith(
                typeName.toLowerCase()
            );
      }
    };
    synchronized (Dispatcher.class) {
      if (cachedFields == null) {
        cachedFields = new ArrayList<>();
      }
      cachedFields.clear();
      collectFields(
          clazz,
          typeFilter,
          cachedFields
      );

      return cachedFields.isEmpty() ? null : cachedFields.get(0);
    }
  }

  /**
   * Searches for a field in the provided class based on the provided type.
   *
   * @param clazz           Class to search for the field.
   * @param type            The type of the field to search for.
   * @param superClassLevel Specifies the level of the superclass hierarchy to search.
   *
   * @return The found field if it exists, otherwise null.
   */
  public final <T> Field findFieldByType(final Class clazz, final Class<T> type, final boolean strictlyAssignable,
          final int superClassLevel, final int modifiers) {
    synchronized (Dispatcher.class) {
      if (fieldOptions == null) {
        fieldOptions = new ReflectionBridge();
      }
      fieldOptions.configure(
          type,
          0,
          true,
          superClassLevel,
          0,
          false,
          0
      );

      return findField(
          clazz,
          fieldOptions
      );
    }
  }

  public final Field findField(final Class clazz, final ReflectionBridge options) {
    synchronized (Dispatcher.class) {
      if (cachedFields == null) {
        cachedFields = new ArrayList<>();
      }
      cachedFields.clear();
      collectByOptions(
          clazz,
          options,
          cachedFields
      );

      return cachedFields.isEmpty() ? null : cachedFields.get(0);
    }
  }

  public final List<Field> listFields(final Class clazz, final ReflectionBridge options) {
    List<Field> list = new ArrayList<>();
    collectByOptions(
        clazz,
        options,
        list
    );

    return list;
  }

  private void collectByOptions(final Class clazz, final ReflectionBridge options, List<Field> fields) {
    synchronized (Dispatcher.class) {
      if (filter == null) {
        filter = new FieldFilter();
      }
      filter.setOptions(options);
      collectFields(
          clazz,
          filter,
          fields
      );
    }
  }


  private void collectFields(final Class clazz, FieldFilter filter, List<Field> result) {
    Field[] clazzFields;
    ReflectionBridge options = filter.getOptions();
    if (options == null || !options.includesSuperclasses()) {
      clazzFields = clazz.getDeclaredFields();
    } else {
      clazzFields = getAllFields(
              clazz,
              options.includesSuperclasses(),
              options.getSuperclassDepth(),
              null
      );
    }
    for (Field field : clazzFields) {
      if (filter.matches(field)) {
        field.setAccessible(true);
        result.add(field);
      }
    }
  }

  public final boolean isViewVisible(View view) {
    view.getHitRect(visibleRect);

    return view.getGlobalVisibleRect(visibleRect);
  }

  public static Field[] getAllFields(Class clazz, final boolean includeSuperclasses, final int maxDepth, List<String> startClassNames) {
    while (clazz != null && !ReflectionUtils.matchesClass(clazz, startClassNames)) {
      clazz = clazz.getSuperclass();
    }
    Field[] result;
    if (clazz != null) {
      result = ReflectionUtils.concatFields(
              clazz.getDeclaredFields(),
              clazz.getFields()
      );
      if (includeSuperclasses) {
        Class superClass = clazz.getSuperclass();
        int i = 0;
        while (superClass != null && i != maxDepth) {
          result = ReflectionUtils.concatFields(
                  ReflectionUtils.concatFields(
                          result,
                          superClass.getDeclaredFields()
                  ),
                  superClass.getFields()
          );
          superClass = superClass.getSuperclass();
          i++;
        }
      }
    } else {
      result = new Field[0];
    }

    return result;
  }

  /**
   * Filter to find fields by different parameters.
   */
  class FieldFilter {

    private ReflectionBridge options;

    // Number of matching fields still to skip before one is accepted
    private int remaining;

    private FieldFilter() {
    }

    public final void setOptions(final ReflectionBridge options) {
      this.options = options;
      this.remaining = options.getSkipCount();
    }

    public final ReflectionBridge getOptions() {
      return options;
    }

    /**
     * Whether this field matches the requirements.
     *
     * @param field field
     *
     * @return whether this field matches the requirements
     */
    public boolean matches(final Field field) {
      if (options == null) {
        return false;
      }
      if (((field.getModifiers() & options.getRequiredModifiers()) != options.getRequiredModifiers()) || ((field.getModifiers() & options.getExcludedModifiers()) != 0)) {
        return false;
      }

      if (options.getExcludedTypes().contains(field.getType())) {
        return false;
      }
      if (!(options.isExactType() ?
              field
                .getType()
                .equals(options.getTargetClass()) :
              options
                .getTargetClass()
                .isAssignableFrom(field.getType()))
      ) {
        return false;
      }

      if (remaining == 0) {
        return true;
      } else {
        remaining--;
        return false;
      }
    }

  }

}
