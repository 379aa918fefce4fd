package unnamed;

final class Lookup2 {

    // The list's first node, or null; Finder.next goes on from it.
    static final LinkedNode first(Object[] list, int check) {
        // The cursor at [1] starts on the node just after the sentinel.
        list[1] = ((LinkedNode) list[0]).next;
        return Finder.next((byte) 0, list);
    }
}
