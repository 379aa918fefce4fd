package unnamed;

/**
 * Pooled projectile that is moved each tick by its template's forces.
 */
final class Projectile extends SettingsBase {

    Object[] slots;
    private int colorExtra;
    private short velocityY;
    private int drag;
    private short velocityX;
    private short lifeStart;
    private short lifeRemaining;
    private short slotIndex;
    private short velocityZ;

    /**
     * Stores this projectile at the ring buffer's write position,
     * releasing the projectile held there before, and advances the
     * write position.
     */
    private final void registerInSlot() {
        /**
         * The slot data structure (slots[0]) contains a circular buffer
         * of projectile references. When a new projectile is spawned:
         * 
         * 1. Get the current write position
         * 2. If there's an existing projectile at that position,
         *    release it first
         * 3. Store this projectile in the buffer
         * 4. Record the slot index for later release
         * 5. Increment the write position (with wrap-around)
         */
        int index = ((PooledContext) slots[0]).poolIndex;

        // If there's an existing projectile, release it first
        if (((PooledContext) slots[0]).entries[index] != null) {
            ((PooledContext) slots[0]).entries[index].release();
        }

        // Register this projectile in the buffer
        ((PooledContext) slots[0]).entries[index] = this;
        slotIndex = (short) ((PooledContext) slots[0]).poolIndex;

        // Increment write position (wrap at 8192)
        ((PooledContext) slots[0]).poolIndex = index + 1 & 8191;

        ZoneListOps.add(this, -5120, (Object[]) slots[7]);
    }

    /**
     * Initialize this projectile.
     * 
     * Sets up the projectile's position, velocity, and initial state.
     * 
     * @param slotArray  System data array
     * @param hp         Initial height position (stored as hp * 4096)
     * @param wp         Initial width position (stored as wp * 4096)
     * @param ap         Initial alpha position (stored as ap * 4096)
     * @param vx         Initial velocity X
     * @param vy         Initial velocity Y
     * @param vz         Initial velocity Z
     * @param driftSpeed Initial speed
     * @param ticksLeft  Initial lifetime in game ticks
     * @param color      Initial packed color
     * @param colorEx    Initial top value
     * @param flags      Initial flags value
     * @param visible    Unused
     * @param seed       Stored in visible
     */
    final void initialize(Object[] slotArray, int hp, int wp, int ap,
                          int vx, int vy, int vz, int driftSpeed,
                          int ticksLeft, int color, int colorEx,
                          int flags, boolean visible, boolean seed) {
        // Convert world coordinates to fixed-point (multiply by 4096)
        slots = slotArray;
        height = hp << 12;
        width = wp << 12;
        alpha = ap << 12;

        // Initialize appearance
        this.left = color;
        lifeStart = lifeRemaining = (short) ticksLeft;
        this.top = colorEx;
        this.flags = flags;
        this.visible = seed;

        // Initialize velocity and speed
        velocityX = (short) vx;
        velocityY = (short) vy;
        velocityZ = (short) vz;
        drag = driftSpeed;

        mode = ((byte[]) (byte[]) ((Object[]) (Object[]) slots[4])[0])[0];

        // Register in slot buffer
        registerInSlot();
    }

    /**
     * Release this projectile slot.
     * 
     * Clears this projectile's entry in the ring buffer, queues it as
     * released and unlinks it.
     */
    final void release() {
        ((PooledContext) slots[0]).entries[slotIndex] = null;
        ReleasedProjectiles.queue[ReleaseCursor.position] = this;
        ReleaseCursor.position = ReleaseCursor.position + 1 & 0x3ff;
        detach((byte) 121);
        unlink((byte) 85);
    }

    /**
     * Checks the projectile against the terrain levels and the objects on
     * its tile. On a hit the projectile is released, otherwise it is added
     * to the system's draw list.
     * 
     * @param camera  Context passed to the object lookups
     * @param frame   Unused
     */
    final void scanAndRegister(Context camera, long frame) {
        // Calculate tile coordinates (shift by fixed-point and tile size)
        int heightIndex = height >> 12 + SceneScale.shift;
        int alphaIndex = alpha >> 12 + SceneScale.shift;
        int widthPos = width >> 12;

        // Validate bounds
        if (widthPos > 0 || widthPos < -262144 ||
            heightIndex < 0 || heightIndex >= SceneExtentX.size ||
            alphaIndex < 0 || alphaIndex >= SceneExtentZ.size) {
            // Out of bounds - release immediately
            release();
            return;
        }

        // Get slot structure references
        PooledContext system = (PooledContext) slots[0];
        Object[] templateData = (Object[]) (Object[]) slots[2];
        Heightmap[] levels = LevelHeights.levels;

        // Level of the system, overridden by the tile's own level byte
        int lodLevel = system.level;
        Object[] gridCell = SceneGrid.tiles[system.level][heightIndex][alphaIndex];
        if (gridCell != null) {
            lodLevel = ((byte[]) (byte[]) gridCell[9])[0];
        }

        // Calculate terrain thresholds
        int terrainHeight = levels[lodLevel].heightAt(32589, heightIndex, alphaIndex);
        int highLimit;

        if (lodLevel < SceneLevels.count - 1) {
            highLimit = levels[lodLevel + 1].heightAt(32589, heightIndex, alphaIndex);
        } else {
            highLimit = terrainHeight - (8 << SceneScale.shift);
        }

        /**
         * If flag 3 is set, the limits at indices 35 and 42 of the
         * template's int data are checked; crossing one releases the
         * projectile.
         */
        if (((boolean[]) (boolean[]) templateData[3])[3]) {
            if (((int[]) (int[]) templateData[2])[35] == -1 && widthPos > terrainHeight) {
                release();
                return;
            }
            if (((int[]) (int[]) templateData[2])[35] >= 0 &&
                widthPos > levels[((int[]) (int[]) templateData[2])[35]].heightAt(32589, heightIndex, alphaIndex)) {
                release();
                return;
            }

            if (((int[]) (int[]) templateData[2])[42] == -1 && widthPos < highLimit) {
                release();
                return;
            }
            if (((int[]) (int[]) templateData[2])[42] >= 0 &&
                widthPos < levels[((int[]) (int[]) templateData[2])[42] + 1].heightAt(32589, heightIndex, alphaIndex)) {
                release();
                return;
            }
        }

        // Search down from the top level for the first level whose height
        // the projectile does not exceed.
        int surfaceLevel;
        for (surfaceLevel = SceneLevels.count - 1; surfaceLevel > 0; surfaceLevel--) {
            if (widthPos <= levels[surfaceLevel].heightAt(32589, heightIndex, alphaIndex)) {
                break;
            }
        }

        // Flag 7: release when below the ground level
        if (((boolean[]) (boolean[]) templateData[3])[7] && surfaceLevel == 0 &&
            widthPos > levels[0].heightAt(32589, heightIndex, alphaIndex)) {
            release();
            return;
        }

        // At the top level, release when too far above it
        if (surfaceLevel == SceneLevels.count - 1 &&
            levels[surfaceLevel].heightAt(32589, heightIndex, alphaIndex) - widthPos > 8 << SceneScale.shift) {
            release();
            return;
        }

        /**
         * Access or create the tile at the determined level.
         * If no tile exists there, tiles are created at level 0 (when
         * needed) and at every missing level up to surfaceLevel.
         */
        Object[] targetCell = SceneGrid.tiles[surfaceLevel][heightIndex][alphaIndex];

        if (targetCell == null) {
            // Ensure level 0 tile exists first
            if (surfaceLevel == 0 || SceneGrid.tiles[0][heightIndex][alphaIndex] == null) {
                targetCell = SceneGrid.tiles[0][heightIndex][alphaIndex] =
                    TileFactory.create(0, new Object[10], (byte) -55);
            }

            // Whether entry 7 of the level 0 tile is set
            boolean grassLimit = SceneGrid.tiles[0][heightIndex][alphaIndex][7] != null;

            if (surfaceLevel == 3 && grassLimit) {
                release();
                return;
            }

            // Create tiles at all levels from 1 to surfaceLevel
            for (int level = 1; level <= surfaceLevel; level++) {
                if (SceneGrid.tiles[level][heightIndex][alphaIndex] == null) {
                    targetCell = SceneGrid.tiles[level][heightIndex][alphaIndex] =
                        TileFactory.create(level, new Object[10], (byte) -62);

                    // Raise the new tile's level byte
                    if (grassLimit) {
                        ((byte[]) (byte[]) targetCell[9])[0]++;
                    }
                }
            }
        }

        /**
         * Collision scan with the objects on this tile.
         * Only enabled if flag 6 is set.
         */
        if (((boolean[]) (boolean[]) templateData[3])[6]) {
            int localHeight = height >> 12;
            int localAlpha = alpha >> 12;

            // Check object at index 3
            if (targetCell[3] != null) {
                Object[] structA = SceneObjectCache.resolve((Object[]) (Object[]) targetCell[3], 256, camera);
                if (structA != null && CollisionCheck.intersects(localHeight, 87, structA, localAlpha, widthPos)) {
                    release();
                    return;
                }
            }

            // Check object at index 5
            if (targetCell[5] != null) {
                Object[] structB = SceneObjectCache.resolve((Object[]) (Object[]) targetCell[5], 256, camera);
                if (structB != null && CollisionCheck.intersects(localHeight, 86, structB, localAlpha, widthPos)) {
                    release();
                    return;
                }
            }

            // Check object at index 8
            if (targetCell[8] != null) {
                Object[] structC = SceneObjectCache.resolve((Object[]) (Object[]) targetCell[8], 256, camera);
                if (structC != null && CollisionCheck.intersects(localHeight, 58, structC, localAlpha, widthPos)) {
                    release();
                    return;
                }
            }

            // Check linked list at index 4
            Object[] linkedList;
            for (linkedList = (Object[]) (Object[]) targetCell[4];
                 linkedList != null;
                 linkedList = (Object[]) (Object[]) linkedList[1]) {

                Object[] structure = SceneObjectCache.resolve((Object[]) (Object[]) linkedList[0], 256, camera);
                if (structure != null && CollisionCheck.intersects(localHeight, 109, structure, localAlpha, widthPos)) {
                    release();
                    return;
                }
            }
        }

        // Add to the system's draw list
        RenderQueue.add((Object[]) system.root[0], (byte) 30, this);
    }

    /**
     * Update projectile state.
     * 
     * Applies color transitions, speed changes and force fields, then
     * moves the projectile by its velocity.
     * 
     * @param frame   Unused
     * @param ticks   Number of ticks elapsed since last update
     */
    final void advance(long frame, int ticks) {
        // Decrement lifetime
        lifeRemaining -= ticks;

        // Expired?
        if (lifeRemaining <= 0) {
            release();
            return;
        }

        // Cache current world coordinates
        int heightWorld = height >> 12;
        int widthWorld = width >> 12;
        int alphaWorld = alpha >> 12;

        // Get slot structure data
        PooledContext system = (PooledContext) slots[0];
        Object[] templateData = (Object[]) (Object[]) slots[2];

        // --- Color/alpha transitions ---
        if (((int[]) (int[]) templateData[2])[25] != 0) {
            // Color transition over first portion of lifetime
            if (lifeStart - lifeRemaining <= ((int[]) (int[]) templateData[2])[48]) {
                // Red component: 16-bit value from left and colorExtra
                int redAcc =
                    (left >> 8 & 0xFF00) + (colorExtra >> 16 & 0xFF)
                    + ((int[]) (int[]) templateData[2])[17] * ticks;

                // Green component
                int greenAcc =
                    (left & 0xFF00) + (colorExtra >> 8 & 0xFF)
                    + ((int[]) (int[]) templateData[2])[12] * ticks;

                // Blue component
                int blueAcc =
                    (left << 8 & 0xFF00) + (colorExtra & 0xFF)
                    + ((int[]) (int[]) templateData[2])[43] * ticks;

                // Clamp each channel
                if (redAcc < 0) redAcc = 0;
                else if (redAcc > 65535) redAcc = 65535;

                if (greenAcc < 0) greenAcc = 0;
                else if (greenAcc > 65535) greenAcc = 65535;

                if (blueAcc < 0) blueAcc = 0;
                else if (blueAcc > 65535) blueAcc = 65535;

                // Write back color to left/colorExtra
                left &= ~0x00FFFFFF;
                left |= ((redAcc & 0xFF00) << 8)
                      + (greenAcc & 0xFF00)
                      + ((blueAcc & 0xFF00) >> 8);

                colorExtra &= ~0x00FFFFFF;
                colorExtra |= ((redAcc & 0x00FF) << 16)
                      + ((greenAcc & 0x00FF) << 8)
                      + (blueAcc & 0x00FF);
            }

            // Alpha transition over first portion of lifetime (separate stage)
            if (lifeStart - lifeRemaining <= ((int[]) (int[]) templateData[2])[41]) {
                int alphaAcc =
                    (left >> 16 & 0xFF00) + (colorExtra >> 24 & 0xFF)
                    + ((int[]) (int[]) templateData[2])[31] * ticks;

                if (alphaAcc < 0) alphaAcc = 0;
                else if (alphaAcc > 65535) alphaAcc = 65535;

                left &= 0x00FFFFFF;
                left |= ((alphaAcc & 0xFF00) << 16);

                colorExtra &= 0x00FFFFFF;
                colorExtra |= ((alphaAcc & 0x00FF) << 24);
            }
        }

        // --- Speed change ---
        if (((int[]) (int[]) templateData[2])[7] != -1 &&
            lifeStart - lifeRemaining <= ((int[]) (int[]) templateData[2])[2]) {
            drag += ((int[]) (int[]) templateData[2])[10] * ticks;
        }

        // --- Change of top over time ---
        if (((int[]) (int[]) templateData[2])[5] != -1 &&
            lifeStart - lifeRemaining <= ((int[]) (int[]) templateData[2])[13]) {
            top += ((int[]) (int[]) templateData[2])[4] * ticks;
        }

        // --- Directional forces ---
        double ax = velocityX;
        double ay = velocityY;
        double az = velocityZ;
        boolean changed = false;

        // Damp speed by the distance from the origin point in slots[1]
        if (((int[]) (int[]) templateData[2])[8] == 1) {
            int dxi = heightWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[3];
            int dyi = widthWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[0];
            int dzi = alphaWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[4];

            int dist = (int) Math.sqrt(dxi * dxi + dyi * dyi + dzi * dzi) >> 2;
            long dragAdjust = ((int[]) (int[]) templateData[2])[14] * dist * ticks;
            drag = (int) (drag - (drag * dragAdjust >> 18));
        } else if (((int[]) (int[]) templateData[2])[8] == 2) {
            int dxi = heightWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[3];
            int dyi = widthWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[0];
            int dzi = alphaWorld - ((int[]) (int[]) ((Object[]) (Object[]) slots[1])[0])[4];

            long dragAdjust = ((int[]) (int[]) templateData[2])[14] * (dxi * dxi + dyi * dyi + dzi * dzi) * ticks;
            drag = (int) (drag - (drag * dragAdjust >> 28));
        }

        // Force fields from the system's effector list
        if (templateData[4] != null) {
            LinkedNode sentinel = (LinkedNode) system.queue[0];
            LinkedNode current = sentinel.next;
            while (current != sentinel) {
                Settings entry = (Settings) current;
                Object[] effector = entry == null ? null : entry.value;
                Object[] inner = (Object[]) effector[1];

                // Only the fields that are not global ([10] 1)
                if (((int[]) (int[]) inner[0])[10] != 1) {
                    boolean found = false;
                    for (int idx = 0; idx < ((int[]) (int[]) templateData[4]).length; idx++) {
                        if (((int[]) (int[]) templateData[4])[idx]
                                == ((int[]) (int[]) inner[0])[6]) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        current = current.next;
                        continue;
                    }

                    double adx = heightWorld - ((int[]) effector[4])[0];
                    double ady = widthWorld - ((int[]) effector[4])[2];
                    double adz = alphaWorld - ((int[]) effector[4])[1];
                    double distSq = adx * adx + ady * ady + adz * adz;

                    if (distSq > ((long[]) (long[]) inner[2])[0]) {
                        current = current.next;
                        continue;
                    }

                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;

                    double dot = adx * ((float[]) effector[3])[0]
                               + ady * ((int[]) (int[]) inner[0])[9]
                               + adz * ((float[]) effector[3])[1];

                    if (dot * 65535.0 / (((int[]) (int[]) inner[0])[8] * dist) <
                        ((int[]) (int[]) inner[0])[1]) {
                        current = current.next;
                        continue;
                    }

                    double scale = 0.0;
                    if (((int[]) (int[]) inner[0])[0] == 1) {
                        scale = dist / 16.0 * ((int[]) (int[]) inner[0])[5];
                    } else if (((int[]) (int[]) inner[0])[0] == 2) {
                        scale = dist / 16.0 * (dist / 16.0) * ((int[]) (int[]) inner[0])[5];
                    }

                    if (((int[]) (int[]) inner[0])[2] == 0) {
                        // Direct velocity-like influence
                        if (((int[]) (int[]) inner[0])[4] == 0) {
                            ax += (((float[]) effector[3])[0] - scale) * ticks;
                            ay += (((int[]) (int[]) inner[0])[9] - scale) * ticks;
                            az += (((float[]) effector[3])[1] - scale) * ticks;
                            changed = true;
                        } else {
                            // positional nudge
                            height = (int) (height + (((float[]) effector[3])[0] - scale) * ticks);
                            width = (int) (width + (((int[]) (int[]) inner[0])[9] - scale) * ticks);
                            alpha = (int) (alpha + (((float[]) effector[3])[1] - scale) * ticks);
                        }
                    } else {
                        // Normalized directional influence
                        double nx = adx / dist * ((int[]) (int[]) inner[0])[8];
                        double ny = ady / dist * ((int[]) (int[]) inner[0])[8];
                        double nz = adz / dist * ((int[]) (int[]) inner[0])[8];

                        if (((int[]) (int[]) inner[0])[4] == 0) {
                            ax += nx * ticks;
                            ay += ny * ticks;
                            az += nz * ticks;
                            changed = true;
                        } else {
                            height = (int) (height + nx * ticks);
                            width = (int) (width + ny * ticks);
                            alpha = (int) (alpha + nz * ticks);
                        }
                    }
                }

                current = current.next;
            }
        }

        // Force fields looked up by id
        if (templateData[0] != null) {
            for (int idx = 0; idx < ((int[]) (int[]) templateData[0]).length; idx++) {
                Settings registration = (Settings) HashLookup.get((byte) 33, ForceFieldTable.entries,
                                   ((int[]) (int[]) templateData[0])[idx]);
                Object[] node = registration == null ? null : registration.value;

                while (node != null) {
                    Object[] inner = (Object[]) (Object[]) node[1];

                    double adx = heightWorld - ((int[]) (int[]) node[4])[0];
                    double ady = widthWorld - ((int[]) (int[]) node[4])[2];
                    double adz = alphaWorld - ((int[]) (int[]) node[4])[1];
                    double distSq = adx * adx + ady * ady + adz * adz;

                    if (distSq > ((long[]) (long[]) inner[2])[0]) {
                        Settings next = (Settings) HashIterator.next((byte) 119, ForceFieldTable.entries);
                        node = next == null ? null : next.value;
                        continue;
                    }

                    double dist = Math.sqrt(distSq);
                    if (dist == 0.0) dist = 1.0;

                    double dot = adx * ((float[]) (float[]) node[3])[0]
                               + ady * ((int[]) (int[]) inner[0])[9]
                               + adz * ((float[]) (float[]) node[3])[1];

                    if (dot * 65535.0 / (((int[]) (int[]) inner[0])[8] * dist) <
                        ((int[]) (int[]) inner[0])[1]) {
                        Settings next = (Settings) HashIterator.next((byte) 98, ForceFieldTable.entries);
                        node = next == null ? null : next.value;
                        continue;
                    }

                    double scale = 0.0;
                    if (((int[]) (int[]) inner[0])[0] == 1) {
                        scale = dist / 16.0 * ((int[]) (int[]) inner[0])[5];
                    } else if (((int[]) (int[]) inner[0])[0] == 2) {
                        scale = dist / 16.0 * (dist / 16.0) * ((int[]) (int[]) inner[0])[5];
                    }

                    if (((int[]) (int[]) inner[0])[2] == 0) {
                        if (((int[]) (int[]) inner[0])[4] == 0) {
                            ax += (((float[]) (float[]) node[3])[0] - scale) * ticks;
                            ay += (((int[]) (int[]) inner[0])[9] - scale) * ticks;
                            az += (((float[]) (float[]) node[3])[1] - scale) * ticks;
                            changed = true;
                        } else {
                            height = (int) (height + (((float[]) (float[]) node[3])[0] - scale) * ticks);
                            width = (int) (width + (((int[]) (int[]) inner[0])[9] - scale) * ticks);
                            alpha = (int) (alpha + (((float[]) (float[]) node[3])[1] - scale) * ticks);
                        }
                    } else {
                        double nx = adx / dist * ((int[]) (int[]) inner[0])[8];
                        double ny = ady / dist * ((int[]) (int[]) inner[0])[8];
                        double nz = adz / dist * ((int[]) (int[]) inner[0])[8];

                        if (((int[]) (int[]) inner[0])[4] == 0) {
                            ax += nx * ticks;
                            ay += ny * ticks;
                            az += nz * ticks;
                            changed = true;
                        } else {
                            height = (int) (height + nx * ticks);
                            width = (int) (width + ny * ticks);
                            alpha = (int) (alpha + nz * ticks);
                        }
                    }

                    Settings next = (Settings) HashIterator.next((byte) 114, ForceFieldTable.entries);
                    node = next == null ? null : next.value;
                }
            }
        }

        // Constant forces from definitions; ids are resolved once and cached in templateData[6]
        if (templateData[1] != null) {
            if (templateData[6] == null) {
                templateData[6] = new int[((int[]) (int[]) templateData[1]).length];
                for (int idx = 0; idx < ((int[]) (int[]) templateData[1]).length; idx++) {
                    DefinitionLoader.ensureLoaded((byte) 26, ((int[]) (int[]) templateData[1])[idx]);
                    ((int[]) (int[]) templateData[6])[idx] =
                        ((int[]) ((ShaderState) EntryLookup.find(-5561,
                            ((int[]) (int[]) templateData[1])[idx],
                            DefinitionCache.table)).data[1])[0];
                }
            }

            for (int idx = 0; idx < ((int[]) (int[]) templateData[6]).length; idx++) {
                Object[] field = ForceFieldDefinitions.entries[((int[]) templateData[6])[idx]];

                if (((int[]) field[0])[4] == 0) {
                    ax += ((int[]) field[0])[11] * ticks;
                    ay += ((int[]) field[0])[9] * ticks;
                    az += ((int[]) field[0])[7] * ticks;
                    changed = true;
                } else {
                    height += ((int[]) field[0])[11] * ticks;
                    width += ((int[]) field[0])[9] * ticks;
                    alpha += ((int[]) field[0])[7] * ticks;
                }
            }
        }

        // Halve the velocity into short range, doubling the speed to compensate
        if (changed) {
            while (ax > 32767.0 || ay > 32767.0 || az > 32767.0
                   || ax < -32767.0 || ay < -32767.0 || az < -32767.0) {
                ax /= 2.0; ay /= 2.0; az /= 2.0;
                drag <<= 1;
            }

            velocityX = (short) (int) ax;
            velocityY = (short) (int) ay;
            velocityZ = (short) (int) az;
        }

        // Move by the velocity scaled by the speed
        height = (int) (height + ((long) velocityX * (drag << 2) >> 23) * ticks);
        width = (int) (width + ((long) velocityY * (drag << 2) >> 23) * ticks);
        alpha = (int) (alpha + ((long) velocityZ * (drag << 2) >> 23) * ticks);
    }

    Projectile(Object[] slotArray, int hp, int wp, int ap,
               int vx, int vy, int vz, int driftSpeed,
               int ticksLeft, int color, int colorEx,
               int flags, boolean visible, boolean seed) {
        slots = slotArray;
        height = hp << 12;
        width = wp << 12;
        alpha = ap << 12;
        this.left = color;
        lifeStart = lifeRemaining = (short) ticksLeft;
        this.top = colorEx;
        this.flags = flags;
        this.visible = seed;
        velocityX = (short) vx;
        velocityY = (short) vy;
        velocityZ = (short) vz;
        drag = driftSpeed;
        mode = ((byte[]) (byte[]) ((Object[]) (Object[]) slots[4])[0])[0];
        registerInSlot();
    }

}
