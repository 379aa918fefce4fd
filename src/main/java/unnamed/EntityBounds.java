package unnamed;

final class EntityBounds {

    // Whether a world map area holds the world point: inside its bounds ([0]: x [7]..[5], y [0]..[6]) and inside
    // the world rectangle of one of its sections (int[9]: x [5]..[7], y [1]..[3]).
    static final boolean contains(int check, Object[] area, int y, int x) {
        int[] bounds = (int[]) area[0];
        // Both ends are inclusive, so a point on an edge counts as inside.
        if (x < bounds[7] || x > bounds[5] || y < bounds[0] || y > bounds[6]) {
            return false;
        }
        Object[] sections = (Object[]) area[3];
        // The first matching section returns at once. An area with no sections never contains a
        // point, even one inside its bounds.
        for (SlotHolder node = (SlotHolder) Lookup2.first(sections, 12459); node != null; node = (SlotHolder) Finder.next((byte) 0, sections)) {
            int[] section = (int[]) node.data[1];
            if (x >= section[5] && x <= section[7] && y >= section[1] && y <= section[3]) {
                return true;
            }
        }
        return false;
    }
}
