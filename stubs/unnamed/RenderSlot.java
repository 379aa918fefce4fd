// Stand-in for the native renderer's draw queue of one thread: it draws nothing and keeps what it was last asked to
// draw.
package unnamed;

final class RenderSlot {
    Thread thread = Thread.currentThread();
    int[] strip;
    int nodeCount;
    int[] points;
    int[] colours;

    RenderSlot(Scene scene, int size, int capacity) {
    }

    final void draw(Scene scene, int x, int y, int width, int height, int colour, int alpha, int mode) {
        strip = new int[]{x, y, width, height, colour, alpha, mode};
    }

    final void drawNodes(Scene scene, int[] points, int[] indices, int[] edges, short[] shorts, int count) {
        nodeCount = count;
        this.points = java.util.Arrays.copyOf(points, count * 3);
        colours = java.util.Arrays.copyOf(indices, count);
    }

    final void flush() {
    }

    final void finish() {
    }
}
