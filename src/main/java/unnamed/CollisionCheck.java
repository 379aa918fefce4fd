package unnamed;

final class CollisionCheck {

    // Whether the point lies in the scene object's bounds ([1] int[]: min x, y, z, max x, y, z).
    static final boolean intersects(int x, int check, Object[] object, int z, int y) {
        int[] bounds = (int[]) object[1];
        // Edges count as inside; the arguments come as x, check, object, z, y.
        return x >= bounds[0] && y >= bounds[1] && z >= bounds[2] && x <= bounds[3] && y <= bounds[4] && z <= bounds[5];
    }
}
