package com.ironsource.adqualitysdk.sdk.json;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.ExpandableListView;

import java.util.List;

/**
 * Base class exposing position properties that can be read by name.
 */
public abstract class ExpandableState extends BaseFunction implements Chainable {

  // Key used to decode the string literals of this class.
  private static long decodeKey = -2647068987984411281L;

  protected int groupIndex;
  protected int childIndex;
  protected int flatIndex;
  protected boolean expanded;

  /**
   * Resets all internal properties.
   */
  protected void reset() {
    groupIndex = 0;
    flatIndex = 0;
    expanded = false;
    childIndex = 0;
  }

  /**
   * Returns the group index.
   *
   * @return group index
   */
  public final int getGroupIndex() {
    return groupIndex;
  }

  /**
   * Returns the flat index.
   *
   * @return flat index
   */
  public final int getFlatIndex() {
    return flatIndex;
  }

  /**
   * Returns whether is expanded.
   *
   * @return whether is expanded
   */
  public final boolean isExpanded() {
    return expanded;
  }

  /**
   * Returns the child index.
   *
   * @return child index
   */
  public final int getChildIndex() {
    return childIndex;
  }

  /**
   * Sets the current position.
   *
   * @param groupIndex group index
   * @param flatIndex flat index
   * @param expanded whether is expanded
   * @param childIndex child index
   */
  protected final void setPosition(int groupIndex, int flatIndex, boolean expanded, int childIndex) {
    this.groupIndex = groupIndex;
    this.flatIndex = flatIndex;
    this.expanded = expanded;
    this.childIndex = childIndex;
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
        return getGroupIndex();

      case 1:
        return getFlatIndex();

      case 2:
        return isExpanded();

      case 3:
        return getChildIndex();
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
