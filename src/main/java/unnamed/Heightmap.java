package unnamed;

// The ground height of one level of the scene, per tile (y grows downwards).
final class Heightmap {
    int[][] heights;

    final int heightAt(int check, int x, int z) {
        // Indexed x first, then z; an out-of-range tile throws.
        return heights[x][z];
    }
}
