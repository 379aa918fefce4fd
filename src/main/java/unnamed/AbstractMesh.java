/*
 * Stores a grid's width, height, tile size and cell table exactly as the constructor receives
 * them. It declares the abstract operations that subclasses implement against that shared state:
 * expanding and drawing triangles, per-cell notification and region updates.
 */
package unnamed;

// A terrain mesh of sizeX by sizeY cells.
abstract class AbstractMesh {
    int sizeX;
    int sizeY;
    int tileSize;
    /**
     * Holds the caller's array itself, not a copy, so later changes by either side show through;
     * nothing here checks its size against sizeX and sizeY.
     */
    int[][] cells;

    AbstractMesh(int sizeX, int sizeY, int tileSize, int[][] cells) {
        this.sizeX = sizeX;
        this.sizeY = sizeY;
        this.tileSize = tileSize;
        this.cells = cells;
    }

    /**
     * Takes the same position, source, index, cell and slot arrays as drawTriangles, plus three
     * more int arrays.
     */
    abstract void expandTriangles(int x, int y, int[] srcA, int[] srcB, int[] srcC, int[] srcD, int[] idx0, int[] idx1, int[] idx2, int[] cellIds, int[] extraA, int[] extraB, int[] extraC, Object[] slots, boolean flag);
    abstract void l();
    abstract void GA(TriangleRef triangle, int x, int y, int first, int second, boolean flag);
    abstract void applyState(Object[] slots, int[] indices);
    abstract TriangleRef h(int x, int y, TriangleRef triangle);
    abstract void DA(int x, int y, int radius);
    abstract boolean acceptsTriangle(TriangleRef triangle, int x, int y, int first, int second, boolean flag);
    abstract void ja(TriangleRef triangle, int x, int y, int first, int second, boolean flag);
    abstract void drawTriangles(int x, int y, int[] srcA, int[] srcB, int[] srcC, int[] srcD, int[] idx0, int[] idx1, int[] idx2, int[] cellIds, Object[] slots, boolean flag);
    abstract void notifyCell(int x, int y);
    /**
     * Works on a centre and radius with a boolean mask; forwardRegion also takes a left, top,
     * right and bottom box.
     */
    abstract void updateRegion(int x, int y, int radius, boolean[][] mask, boolean dirty, int generation);
    abstract void forwardRegion(int x, int y, int left, int top, int right, int bottom, int radius, boolean[][] mask);
}
