/*
 * Static scene bookkeeping: counters updated by the helpers, plus a dirty flag and cursor reset at
 * class load. setFlags raises three booleans, resetEntry resets one entry through Entry.update,
 * and lookupInt reads an int from a ShaderState found by key. Each helper rethrows runtime
 * failures wrapped in a message listing its arguments.
 */
package unnamed;

final class SceneState {
  static int flushCount;
  static int lookupCount;
  static Object[] buffer;
  static boolean dirty;
  static int updateCount;
  static int drawCount;
  static int cursor;
  private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars(""))};

  static {
    dirty = false;
    buffer = Flags.build(27, "", new Object[1], (byte) -118);
    cursor = 0;
  }

  /**
   * state[8] must be a boolean array of at least three elements, or the cast or store throws and
   * is wrapped.
   */
  static final void setFlags(Object[] state, int guardValue) {
    try {
      ((boolean[]) state[8])[2] = true;
      ((boolean[]) state[8])[1] = true;
      updateCount++;
      int guard = -115 % ((56 - guardValue) / 44);
      ((boolean[]) state[8])[0] = true;
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[4]).append(state != null ? strings[2] : strings[0]).append(',').append(guardValue).append(')').toString());
    }
  }

  static final void resetEntry(int index, int guardValue, Object[] state) {
    try {
      // drawCount only increases if Entry.update returns normally.
      Entry.update(false, index, 0, state, 1, 0);
      int guard = -67 % ((-29 - guardValue) / 63);
      drawCount++;
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[1]).append(index).append(',').append(guardValue).append(',').append(state != null ? strings[2] : strings[0]).append(')').toString());
    }
  }

  /**
   * Returns null when the slot is empty, no node matches the key, or the node is not a ShaderState
   * with data. For example, a matching ShaderState whose data[1] is {7, ...} yields 7. Each call
   * builds a new Integer, so compare results with equals.
   */
  static final Integer lookupInt(int key, int slot, Object[] state) {
    try {
      lookupCount++;
      if (null == state[slot]) {
        return null;
      }
      LinkedNode localEntry = EntryLookup.find(-5561, key, (Object[]) state[slot]);
      if (null == localEntry) {
        return null;
      }
      if (!(localEntry instanceof ShaderState) || null == ((ShaderState) localEntry).data) {
        return null;
      }
      return new Integer(((int[]) ((ShaderState) localEntry).data[1])[0]);
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[3]).append(key).append(',').append(slot).append(',').append(state != null ? strings[2] : strings[0]).append(')').toString());
    }
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x48;
    }
    return chars;
  }

  /**
   * Each character is XORed with a key chosen by index modulo 5, then the string is interned.
   */
  private static String decode(char[] chars) {
    int length = chars.length;
    for (int i = 0; length > i; i++) {
      char ch = chars[i];
      int key;
      switch (i % 5) {
        case 0:
          key = 68;
          break;
        case 1:
          key = 57;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 78;
          break;
        default:
          key = 72;
          break;
      }
      chars[i] = (char) (ch ^ key);
    }
    return new String(chars).intern();
  }
}
