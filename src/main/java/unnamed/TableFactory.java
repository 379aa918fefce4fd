package unnamed;

final class TableFactory {

    // A hash table of `size` buckets (a power of two), each a circular list around its sentinel.
    // [0] iteration cursor node, [1] int[]{next bucket}, [2] last node returned, [4] {int[]{size}, buckets}.
    static final Object[] create(int size, Object[] table, int check) {
        LinkedNode[] buckets = new LinkedNode[size];
        for (int i = 0; i < size; i++) {
            LinkedNode sentinel = buckets[i] = new LinkedNode();
            // A sentinel that points at itself is an empty bucket.
            sentinel.next = sentinel;
            sentinel.prev = sentinel;
        }
        // The iteration starts at bucket 0; [0] and [2] stay null until iterating.
        table[1] = new int[1];
        table[4] = new Object[]{new int[]{size}, buckets};
        return table;
    }
}
