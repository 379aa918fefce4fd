/*
 * Keeps per-frame client state moving: ensureLoaded pulls sprite groups and a cache from two
 * archives into shared static fields, applyState and updateFrame pass a slot array on to
 * SlotWriter or RenderQueue, and stepMovement moves one entity through a timed tile-to-tile step,
 * snaps it back to its tile when it strays too near the map edge, then refreshes its pose,
 * animation, appearance and transform. Each method bumps its own static counter and rethrows any
 * RuntimeException through ErrorWrapper.wrap, with its arguments appended to a prefix from the
 * string table. ensureLoaded returns false until every group is available, so repeated calls
 * complete the loading.
 */
package unnamed;

final class FrameUpdater {
    /**
     * Call counters, one per method: checkCount for ensureLoaded, reloadCount for applyState,
     * updateCount for stepMovement, syncCount for updateFrame and flagCount for checkRange.
     */
    static int checkCount;
    static int reloadCount;
    static int updateCount;
    static int syncCount;
    static int flagCount;
    /**
     * Message prefixes for the error wrappers below; entries 1 and 2 are chosen by whether an
     * array argument was non-null or null.
     */
    private static final String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Returns true only when all five shared resources are non-null. Any resource still missing is
     * loaded if its archive group reports ready.
     */
    static final boolean ensureLoaded(boolean skip) {
        try {
            ++checkCount;
            // With skip set, nothing is checked or loaded and the caller is told everything is
            // ready.
            if (skip)
                return true;
            // A group that is not ready clears this flag, but the later groups are still tried, so
            // one call can make progress on several loads.
            boolean ready = true;
            if (null == PrimarySprites.sprites) {
                if (ArchiveCheck.isReady(PrimarySpriteId.value, SpriteArchive.archive, 1)) {
                    PrimarySprites.sprites = IndexedSprite.loadSpritesFromGroup(SpriteArchive.archive, PrimarySpriteId.value);
                } else {
                    ready = false;
                }
            }
            if (null == SecondarySprites.sprites) {
                if (ArchiveCheck.isReady(SecondarySpriteId.value, SpriteArchive.archive, 1)) {
                    SecondarySprites.sprites = IndexedSprite.loadSpritesFromGroup(SpriteArchive.archive, SecondarySpriteId.value);
                } else {
                    ready = false;
                }
            }
            if (null == TertiarySprites.sprites) {
                if (ArchiveCheck.isReady(TertiarySpriteId.value, SpriteArchive.archive, 1)) {
                    TertiarySprites.sprites = IndexedSprite.loadSpritesFromGroup(SpriteArchive.archive, TertiarySpriteId.value);
                } else {
                    ready = false;
                }
            }
            if (null == FrameUtil.cache) {
                if (ArchiveCheck.isReady(SharedSpriteId.value, AuxArchive.archive, 1)) {
                    FrameUtil.cache = Sleeper.load(SharedSpriteId.value, AuxArchive.archive, -70);
                } else {
                    ready = false;
                }
            }
            // The frame sprite is checked last, so its early return never stops the other four
            // loads from being attempted on this call.
            if (Logger.frame == null) {
                if (ArchiveCheck.isReady(SharedSpriteId.value, SpriteArchive.archive, 1)) {
                    Logger.frame = IndexedSprite.loadSpriteFromGroup(SpriteArchive.archive, SharedSpriteId.value);
                } else {
                    return false;
                }
            }
            return ready;
        } catch (RuntimeException ex) {
            // Any exception is rethrown with the skip flag appended to the message, so a failure
            // can be traced to the call that caused it.
            throw ErrorWrapper.wrap(ex, strings[5] + skip + ')');
        }
    }

    static final void applyState(int state, Object[] slots, int mark) {
        try {
            // The write runs on every call; the mark only decides whether the call is counted.
            SlotWriter.write(slots, (byte) -54, state, false);
            // reloadCount rises only when mark is exactly -11222.
            if (mark != -11222)
                return;
            ++reloadCount;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    strings[3] + state + ',' + (slots != null ? strings[1] : strings[2])
                            + ',' + mark + ')'
            );
        }
    }
    
    static final void updateFrame(Object[] slots, byte mark, int mode) {
        try {
            ++syncCount;
            // throws ArithmeticException for mark values from -78 to 4
            int guard = 108 / ((mark - -37) / 42);
            // Modes 0 to 4 each submit the slots with that mode's value in both value positions;
            // any other mode submits nothing, but the call is still counted.
            switch (mode) {
                case 0:
                    RenderQueue.submit(-15903, ModeZero.value, slots, ModeZero.value);
                    break;
                case 1:
                    RenderQueue.submit(-15903, ModeOne.value, slots, ModeOne.value);
                    break;
                case 2:
                    RenderQueue.submit(-15903, ModeTwo.value, slots, ModeTwo.value);
                    break;
                case 3:
                    RenderQueue.submit(-15903, ModeThree.value, slots, ModeThree.value);
                    break;
                case 4:
                    RenderQueue.submit(-15903, ModeFour.value, slots, ModeFour.value);
                    break;
                default:
                    break;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    strings[4] + (slots != null ? strings[1] : strings[2])
                            + ',' + mark + ',' + mode + ')'
            );
        }
    }

    /**
     * The result is always true when the division succeeds. A byte mark that makes the divisor
     * zero throws ArithmeticException, which the catch below wraps like any other
     * RuntimeException.
     */
    static final boolean checkRange(Object[] slots, byte mark) {
        try {
            // throws ArithmeticException for mark values from -68 to 44
            int guard = 40 % ((mark - -12) / 57);
            ++flagCount;
            return true;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, strings[6] + (slots != null ? strings[1] : strings[2]) + ',' + mark + ')');
        }
    }

    static final void stepMovement(boolean option, int mark, Object[] entity) {
        try {
            ++updateCount;
            int angle = -1;
            int flags = 0;
            // ~a > ~b holds exactly when a < b, so this tests whether the clock is still before
            // the cycle stored at [21]. Before that cycle the entity only idles. Up to the cycle
            // at [10] it is interpolated. After that cycle Tracker2 takes over.
            if (~GameClock.cycle > ~((int[]) entity[9])[21]) {
                Pathing.idle(entity, -122);
            } else if (GameClock.cycle <= ((int[]) entity[9])[10]) {
                Object[] state = (Object[]) entity[34];
                // On the final cycle the position is always written. On earlier cycles it is
                // written only when the state test fails or the flag test passes.
                if (((int[]) entity[9])[10] == GameClock.cycle
                        || !StateTest.check(state, (byte) 76) || FlagTest.check(state, (byte) 27, 1)) {
                    // interpolate between the start and end tiles over the movement's duration
                    int duration = -((int[]) entity[9])[21] + ((int[]) entity[9])[10];
                    int elapsed = -((int[]) entity[9])[21] + GameClock.cycle;
                    // Tile coordinates become fine units at 512 per tile, plus half the entity
                    // size so the point sits at the centre of its footprint. Size 1 at tile 10
                    // gives 5120 + 256 = 5376.
                    int startX = ((int[]) entity[9])[20] * 512 + 256 * EntitySize.get(false, entity);
                    int startY = ((int[]) entity[9])[31] * 512 + EntitySize.get(false, entity) * 256;
                    int endX = 512 * ((int[]) entity[9])[12] - -(EntitySize.get(false, entity) * 256);
                    int endY = ((int[]) entity[9])[16] * 512 - -(EntitySize.get(false, entity) * 256);
                    // This is a linear blend weighted by elapsed cycles. With startX 5376, endX
                    // 5888, duration 4 and elapsed 1, the result is (3*5376 + 1*5888)/4 = 5504.
                    // The height component at index 0 is kept unchanged.
                    DrawBatch.add(66, ModelBuilder.setPosition(
                            (int) ((float[]) ((Object[]) SlotLookup.get(entity, 31233)[1])[1])[0],
                            ((-elapsed + duration) * startX - -(elapsed * endX)) / duration,
                            (elapsed * endY + (-elapsed + duration) * startY) / duration,
                            new Object[2], (byte) 77), entity);
                }
                ((int[]) entity[9])[29] = 0;
                // ~x == -1 means x == 0, so the direction codes 0, 1, 2 and 3 pick facings 8192,
                // 12288, 0 and 4096 in turn. Any other code leaves the facing alone.
                if (-1 == ~((int[]) entity[9])[32]) {
                    Facing.set(-1, entity, 8192, false);
                }

                if (-2 == ~((int[]) entity[9])[32]) {
                    Facing.set(-1, entity, 12288, false);
                }

                if (-3 == ~((int[]) entity[9])[32]) {
                    Facing.set(-1, entity, 0, false);
                }

                if (3 == ((int[]) entity[9])[32]) {
                    Facing.set(-1, entity, 4096, false);
                }
            } else {
                // Once the timed step has ended, Tracker2 supplies the step, and its angle and
                // flags are read back from StepAngle and StepFlag.
                Tracker2.advance(option, -55, entity);
                angle = StepAngle.value;
                flags = StepFlag.value;
            }

            // This is the same position record the interpolation wrote, reread after any update
            // above.
            Object[] position = (Object[]) SlotLookup.get(entity, 31233)[1];
            // The ~ comparisons read as x >= (MapWidth-1)*512 and y >= (MapHeight-1)*512. Together
            // with the < 512 tests, any position in the outermost tile ring triggers the reset.
            // For a width of 104, x from 52736 upward is out.
            if ((int) ((float[]) position[1])[1] < 512 || (int) ((float[]) position[1])[2] < 512
                    || ~(int) ((float[]) position[1])[1] <= ~(MapWidth.value * 512 - 512)
                    || ~((-1 + MapHeight.value) * 512) >= ~(int) ((float[]) position[1])[2]) {
                // Every entry is cleared: the main entry at slot 34 and each entry listed in slot
                // 15, whose first int is also set to -1.
                SceneState.resetEntry(-1, -123, (Object[]) entity[34]);

                for (int index = 0; ~index > ~((Object[]) entity[15]).length; ++index) {
                    ((int[]) ((Object[][]) entity[15])[index][0])[0] = -1;
                    SceneState.resetEntry(-1, -119, (Object[]) ((Object[][]) entity[15])[index][1]);
                }

                // Zeroing both cycle bounds and clearing slot 20 cancels the timed step, so the
                // next call does not resume it.
                angle = -1;
                ((int[]) entity[9])[21] = 0;
                ((int[]) entity[9])[10] = 0;
                entity[20] = null;
                flags = 0;
                // The entity is placed back on the centre of the tile recorded in slots 16 and 32,
                // keeping its current height.
                int tileX = ((int[]) entity[16])[0] * 512 - -(EntitySize.get(false, entity) * 256);
                DrawBatch.add(-96, ModelBuilder.setPosition(((float[]) position[1])[0], tileX,
                        512 * ((int[]) entity[32])[0] - -(256 * EntitySize.get(false, entity)),
                        new Object[2], (byte) 104), entity);
                PositionSync.apply(2, entity);
            }

            // The local player uses a wider 12-tile margin (6144 = 12*512) on every side. The same
            // cancel and snap-back is applied when it comes within that margin.
            if (entity == LocalPlayer.entity && ((int) ((float[]) position[1])[1] < 6144
                    || (int) ((float[]) position[1])[2] < 6144
                    || (int) ((float[]) position[1])[1] >= 512 * (MapWidth.value - 12)
                    || ~(int) ((float[]) position[1])[2] <= ~((-12 + MapHeight.value) * 512))) {
                SceneState.resetEntry(-1, 96, (Object[]) entity[34]);

                // ~len < ~index is just index < len, so every entry in slot 15 is visited.
                for (int index = 0; ~((Object[]) entity[15]).length < ~index; ++index) {
                    ((int[]) ((Object[][]) entity[15])[index][0])[0] = -1;
                    SceneState.resetEntry(-1, -122, (Object[]) ((Object[][]) entity[15])[index][1]);
                }

                angle = -1;
                entity[20] = null;
                flags = 0;
                ((int[]) entity[9])[10] = 0;
                ((int[]) entity[9])[21] = 0;
                if (null != entity && 2 == entity.length) {
                    client.reset();
                }

                int tileX = 512 * ((int[]) entity[16])[0] + EntitySize.get(false, entity) * 256;
                DrawBatch.add(37, ModelBuilder.setPosition(((float[]) position[1])[0], tileX,
                        512 * ((int[]) entity[32])[0] - -(256 * EntitySize.get(false, entity)),
                        new Object[2], (byte) 86), entity);
                PositionSync.apply(2, entity);
            }

            // The pose has to be computed before the animation step, which takes it together with
            // the angle and flags chosen above (-1 and 0 after a reset).
            int pose = PoseState.compute(-72, entity);
            PoseUpdater.update(-85, entity);
            AnimationStep.apply(flags, pose, 9, entity, angle);
            Resources.update(angle, (byte) -34, entity);
            Appearance.refresh(entity, (byte) -112);
            // The vector is built from the values read out of slots 33, 18 and 19, and is then
            // applied as the entity's transform.
            Object[] vector = VectorAlloc.init(new Object[2], 1);
            Vector3.set(
                    Converter.convert((byte) -48, Accessor.read((Object[]) entity[33], true)),
                    Converter.convert((byte) -48, Accessor.read((Object[]) entity[18], true)),
                    vector,
                    (byte) -127,
                    Converter.convert((byte) -48, Accessor.read((Object[]) entity[19], true))
            );
            Transform.apply(entity, 86, vector);
            if (mark < -37) {
                return;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(
                    ex,
                    strings[0] + option + ',' + mark + ',' + (entity != null ? strings[1] : strings[2]) + ')'
            );
        }
    }

    // XOR-decodes an entry of the string table
    private static char[] decodeChars(String text) {
        char[] chars = text.toCharArray();
        // Only a single-character string gets this extra XOR, which cancels the key that
        // decodeString applies at index 0 in the same way.
        if (chars.length == 1) {
            chars[0] ^= 109;
        }
        return chars;
    }

    /**
     * Each character is XORed in place with a key picked by its index modulo 5. The result is
     * interned, so equal messages share one String.
     */
    private static String decodeString(char[] chars) {
        int length = chars.length;
        char[] buffer = chars;
        for (int index = 0; index < (length = length); ++index) {
            char[] target = buffer;
            int position = index;
            char original = buffer[index];
            int key;
            switch (index % 5) {
                case 0 -> key = 98;
                case 1 -> key = 54;
                case 2 -> key = 26;
                case 3 -> key = 101;
                default -> key = 109;
            }
            target[position] = (char) (original ^ key);
        }
        return (new String(buffer)).intern();
    }
}
