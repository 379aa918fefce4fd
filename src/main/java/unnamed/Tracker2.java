package unnamed;

final class Tracker2 {

    // Called with CacheRegistry.poolE when the map-region plan is made (CacheLoader.resetState). What it tracks
    // cannot be told from that one call, so it does nothing.
    static final void track(Object[] object, int from, int to, int check) {
    }

    // Steps the entity along its path: [9][29] steps are left, the next at tile ([16][n-1], [32][n-1]) of the path
    // arrays ([0] its end). The entity moves towards that tile's centre by up to 16 units (512 to a tile) on each
    // axis; a tile reached is dropped. StepAngle gets the direction of the step, StepFlag 1 if it moved.
    static final void advance(boolean option, int check, Object[] entity) {
        int[] ints = (int[]) entity[9];
        // Reset first, so a call with no steps left reports no step.
        StepAngle.value = -1;
        StepFlag.value = 0;
        if (ints[29] <= 0) {
            return;
        }
        float[] position = (float[]) ((Object[]) SlotLookup.get(entity, 31233)[1])[1];
        int next = ints[29] - 1;
        // Tile times 512 plus half the entity's size times 512 gives the centre; for example, tile
        // 10 with size 1 gives 5376.
        int dx = ((int[]) entity[16])[next] * 512 + EntitySize.get(false, entity) * 256 - (int) position[1];
        int dz = ((int[]) entity[32])[next] * 512 + EntitySize.get(false, entity) * 256 - (int) position[2];
        if (dx != 0 || dz != 0) {
            // Radians times 8192/π give 16384 to a turn; the mask wraps negative angles, so -π/2
            // becomes 12288.
            StepAngle.value = (int) (Math.atan2(dx, dz) * 8192.0 / Math.PI) & 0x3fff;
            StepFlag.value = 1;
            position[1] += Math.max(-16, Math.min(16, dx));
            position[2] += Math.max(-16, Math.min(16, dz));
        }
        // Within 16 on both axes, the clamped move above landed on the tile, so the tile is
        // dropped.
        if (Math.abs(dx) <= 16 && Math.abs(dz) <= 16) {
            ints[29]--;
        }
    }
}
