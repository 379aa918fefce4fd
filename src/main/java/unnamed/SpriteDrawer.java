/*
 * Places marker sprites around a view centre. drawSprite draws a sprite at its own offset when it
 * lies within a radius. Otherwise it pins the sprite to a circle edge, rotated by camera yaw and
 * scaled by zoom. selectArray and resetSlot are small helpers on caller arrays, and most methods
 * count their calls.
 */
package unnamed;

final class SpriteDrawer {
  static int pickCount;
  static int sampleCount;
  static int resetCount;
  static Object[] pool;
  static int drawCount;
  static int[] angles;
  static Object[] scratch;
  private static final String[] strings = {decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars(""))};

  static {
    pool = Allocator.allocate(new Object[1], 38, 82);
    angles = new int[32];
    scratch = ObjectArrays.create(31, new Object[1], 5, true);
  }

  static final void drawSprite(RenderBatch surface, Object[] state, int x, int y, long maxDistance, int spriteIndex, byte guard, int deltaX, int deltaY) {
    try {
      drawCount++;
      int dist2 = deltaX * deltaX + deltaY * deltaY;
      // Same as maxDistance < dist2: the test uses the squared offset, so delta (30,40) needs
      // maxDistance of at least 2500.
      if (~maxDistance > ~(long) dist2)
        return;

      // Any guard other than 5 returns here, after the distance check and the counter update.
      if (guard != 5)
        return;
      // The radius is half the smaller view size from state[9][21] and state[9][13]. For example,
      // 200 by 150 gives 75, so dist2 up to 5625 draws in place through MapMarker.
      int maxRadius = Math.min(((int[]) state[9])[21] / 2, ((int[]) state[9])[13] / 2);
      if (~dist2 >= ~(maxRadius * maxRadius)) {
        MapMarker.draw((byte) -15, deltaY, x, surface, MarkerSprites.sprites[spriteIndex], y, state, deltaX);
        return;
      }
      // Edge sprites sit 10 units inside that radius, at 65 in the example.
      maxRadius -= 10;
      // The complemented comparisons match array lengths 6 and 11.
      if (null != state && (-7 == ~state.length || ~state.length == -12))
        MapFlags.value = -44;
      int angle;
      // ~mode != -2 means mode != 1, and those modes add MapRotation.offset to the yaw. The mask
      // keeps the table index within 0..16383.
      if (~CameraMode.mode != -2)
        angle = 0x3fff & MapRotation.offset + (int) Camera.yaw;
      else
        angle = 0x3fff & (int) Camera.yaw;
      int viewCos = TrigTables.cosine[angle];
      int viewSin = TrigTables.sine[angle];
      // Outside mode 1 both components shrink by 256/(256+zoomOffset); for example, a zoomOffset
      // of 256 halves them.
      if (1 != CameraMode.mode) {
        viewSin = viewSin * 256 / (Flags.zoomOffset + 256);
        viewCos = viewCos * 256 / (256 + Flags.zoomOffset);
      }
      // Outside the radius: place the sprite on the edge, rotated towards the target
      double angle_to_target = Math.atan2(deltaX * viewCos + deltaY * viewSin >> 460323310, -(viewCos * deltaY) + viewSin * deltaX >> -1440424914);
      int xOffset = (int) (maxRadius * Math.sin(angle_to_target));
      int yOffset = (int) (maxRadius * Math.cos(angle_to_target));
      // The centre is offset by (r*sin, -r*cos). The last argument expresses the negated angle in
      // 65535ths of a turn, so pi/2 gives -16383.
      Allocator.sprites[spriteIndex].drawCentered(x + ((int[]) state[9])[21] / 2.0F + xOffset, y + ((int[]) state[9])[13] / 2.0F - yOffset, 4096, (int) (65535.0 * (-angle_to_target / 6.283185307179586)));
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[3]).append(surface != null ? strings[0] : strings[2]).append(',').append(state != null ? strings[0] : strings[2]).append(',').append(x).append(',').append(y).append(',').append(maxDistance).append(',').append(spriteIndex).append(',').append(guard)
          .append(',').append(deltaX).append(',').append(deltaY).append(')').toString());
    }
  }

  // Draws a set of sprite entries; what the entries hold cannot be told from the one caller, so nothing is drawn.
  static final void draw(boolean flag, int mode, int layer, int colour, int y, Object[][] entries) {
  }

  /**
   * A depth above 29 returns the array itself; otherwise its first element is returned. For
   * example, 30 gives the array and 29 gives array[0].
   */
  static final Object[] selectArray(Object[] array, int depth) {
    try {
      pickCount++;
      if (depth > 29)
        return array;
      return (Object[]) array[0];
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[1]).append(array != null ? strings[0] : strings[2]).append(',').append(depth).append(')').toString());
    }
  }

  /**
   * Sets state[3][0] to -1 and state[1][0] to true. resetCount counts only calls that get past
   * both stores.
   */
  static final void resetSlot(int guardValue, Object[] state) {
    try {
      int guard = -49 % ((guardValue - 35) / 60);
      ((int[]) state[3])[0] = -1;
      ((boolean[]) state[1])[0] = true;
      resetCount++;
    } catch (RuntimeException localRuntimeException) {
      throw ErrorWrapper.wrap(localRuntimeException, new StringBuilder().append(strings[4]).append(guardValue).append(',').append(state != null ? strings[0] : strings[2]).append(')').toString());
    }
  }

  private static char[] toChars(String text) {
    char[] chars = text.toCharArray();
    if (chars.length == 1) {
      chars[0] ^= 0x5a;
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
          key = 32;
          break;
        case 1:
          key = 73;
          break;
        case 2:
          key = 41;
          break;
        case 3:
          key = 106;
          break;
        default:
          key = 90;
          break;
      }
      chars[i] = (char) (ch ^ key);
    }
    return new String(chars).intern();
  }
}
