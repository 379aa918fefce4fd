/*
 * Tells whether a circular list with its sentinel at [0] is empty.
 */
package unnamed;

final class ListUtil {

    static final boolean isEmpty(byte check, Object[] list) {
        return ((LinkedNode) list[0]).next == list[0];
    }
}
