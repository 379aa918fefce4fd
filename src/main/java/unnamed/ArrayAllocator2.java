package unnamed;

final class ArrayAllocator2 {

    // A list of LinkedNode: [0] its sentinel, [1] the iteration cursor.
    static final Object[] allocate(int check, Object[] list) {
        LinkedNode sentinel = new LinkedNode();
        // A self-linked sentinel is the empty list; [1] is left untouched.
        sentinel.next = sentinel;
        sentinel.prev = sentinel;
        list[0] = sentinel;
        return list;
    }
}
