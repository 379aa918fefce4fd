package unnamed;

final class KeyHelper {

    // Maps a world point on a level to the area's map: the first section of that level ([6]) whose world rectangle
    // (x [5]..[7], y [1]..[3]) holds it moves it by the offset to the section's map corner ([4], [2]).
    // The map x, y go to out[1], out[2]; false if no section holds the point.
    static final boolean resolve(int level, byte check, Object[] area, int y, int x, int[] out) {
        Object[] sections = (Object[]) area[3];
        // Sections are tried in list order, so where they overlap the first one wins.
        for (SlotHolder node = (SlotHolder) Lookup2.first(sections, 12459); node != null; node = (SlotHolder) Finder.next((byte) 0, sections)) {
            int[] section = (int[]) node.data[1];
            // Bounds are inclusive. Example: world x 3210, section from x 3200, map corner x 64
            // gives map x 74.
            if (section[6] == level && x >= section[5] && x <= section[7] && y >= section[1] && y <= section[3]) {
                out[1] = x - section[5] + section[4];
                out[2] = y - section[1] + section[2];
                return true;
            }
        }
        return false;
    }
}
