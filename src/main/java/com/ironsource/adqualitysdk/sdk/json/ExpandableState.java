package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Base class of the reflection search options that can be read by name: the modifiers a member
 * must have and must not have, and whether and how far the search goes up the super classes.
 */
public abstract class ExpandableState extends BaseFunction implements Chainable {

  // Key used to decode the string literals of this class.
  private static long decodeKey = -2647068987984411281L;

  protected int requiredModifiers;
  protected int superclassDepth;
  protected int excludedModifiers;
  protected boolean includeSuperclasses;

  /**
   * Resets all internal properties.
   */
  protected void reset() {
    requiredModifiers = 0;
    excludedModifiers = 0;
    includeSuperclasses = false;
    superclassDepth = 0;
  }

  /**
   * Returns the modifiers a member must have.
   *
   * @return required modifiers
   */
  public final int getRequiredModifiers() {
    return requiredModifiers;
  }

  /**
   * Returns the modifiers a member must not have.
   *
   * @return excluded modifiers
   */
  public final int getExcludedModifiers() {
    return excludedModifiers;
  }

  /**
   * Returns whether the search goes up the super classes.
   *
   * @return whether super classes are searched
   */
  public final boolean includesSuperclasses() {
    return includeSuperclasses;
  }

  /**
   * Returns how many super classes the search goes up.
   *
   * @return super class depth
   */
  public final int getSuperclassDepth() {
    return superclassDepth;
  }

  /**
   * Sets the search options.
   *
   * @param requiredModifiers modifiers a member must have
   * @param excludedModifiers modifiers a member must not have
   * @param includeSuperclasses whether super classes are searched
   * @param superclassDepth how many super classes are searched
   */
  protected final void setSearchOptions(int requiredModifiers, int excludedModifiers, boolean includeSuperclasses, int superclassDepth) {
    this.requiredModifiers = requiredModifiers;
    this.excludedModifiers = excludedModifiers;
    this.includeSuperclasses = includeSuperclasses;
    this.superclassDepth = superclassDepth;
  }

  @Override
  public Object invoke(final String method, final List<Object> args, CallScope scope, final Arguments arguments) {
    // Selects by the hash of the requested name, then confirms with equals
    int index = -1;
    switch (method.hashCode()) {
      case 624599687:
        if (method.equals(decode("", -MotionEvent.axisFromString("")).intern())) {
          index = 0;
        }
        break;

      case 1655843769:
        if (method.equals(decode("", 1 - ExpandableListView.getPackedPositionGroup(0L)).intern())) {
          index = 1;
        }
        break;

      case 40343229:
        if (method.equals(decode("", -TextUtils.lastIndexOf("", '0', 0)).intern())) {
          index = 2;
        }
        break;

      case -1364618692:
        if (method.equals(decode("", Color.blue(0) + 1).intern())) {
          index = 3;
        }
        break;
    }
    switch (index) {
      case 0:
        return getRequiredModifiers();

      case 1:
        return getExcludedModifiers();

      case 2:
        return includesSuperclasses();

      case 3:
        return getSuperclassDepth();
    }
    return null;
  }

  private static String decode(String encoded, int shift) {
    char[] chars = encoded != null ? encoded.toCharArray() : null;
    String decoded;
    synchronized (CharCipher.lock) {
      char[] result = CharCipher.transform(decodeKey, chars, shift);
      CharCipher.index = 4;
      while (CharCipher.index < result.length) {
        CharCipher.step = CharCipher.index - 4;
        result[CharCipher.index] = (char) (result[CharCipher.index] ^ result[CharCipher.index % 4] ^ CharCipher.step * decodeKey);
        CharCipher.index++;
      }
      decoded = new String(result, 4, result.length - 4);
    }
    return decoded;
  }

  /**
   * Base class for functions of this kind.
   */
  public abstract static class Base extends BaseFunction {
  }

}
