package unnamed;

// The software draw state that BaseRenderer draws into: [6] boolean[]{locked}, set while its pixels may not be
// drawn on; [7] int[] with the clip's right [0] (exclusive), left [4], bottom [8] (exclusive), top [14] and the
// row stride [18].
final class RasterContext {

    static final boolean isLocked(Object[] state) {
        return ((boolean[]) state[6])[0];
    }

    // Puts the clip into bounds as left, top, right, bottom.
    static final void getClip(Object[] state, int[] bounds) {
        int[] fields = (int[]) state[7];
        bounds[0] = fields[4];
        bounds[1] = fields[14];
        bounds[2] = fields[0];
        bounds[3] = fields[8];
    }

    // Narrows the clip to the rectangle: the part of it inside the clip there is.
    static final void setClip(Object[] state, int left, int top, int right, int bottom) {
        int[] fields = (int[]) state[7];
        // Intersecting means a nested clip never widens the old one; for example, 0..640 with
        // 100..800 gives 100..640.
        restoreClip(state, Math.max(left, fields[4]), Math.max(top, fields[14]), Math.min(right, fields[0]),
                Math.min(bottom, fields[8]));
    }

    // Sets the clip as it was saved by getClip.
    static final void restoreClip(Object[] state, int left, int top, int right, int bottom) {
        int[] fields = (int[]) state[7];
        // Unlike setClip this does not intersect, so a saved wider clip comes back exactly.
        fields[4] = left;
        fields[14] = top;
        fields[0] = right;
        fields[8] = bottom;
    }
}
