/*
 * Linked-list node that carries a color array and a matching alpha byte array.
 */
package unnamed;

final class IndexedPalette extends LinkedNode {
    int[] colors;
    byte[] alpha;

    IndexedPalette(int[] colors, byte[] alpha) {
        this.colors = colors;
        this.alpha = alpha;
    }
}
