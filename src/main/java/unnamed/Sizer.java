package unnamed;

final class Sizer {

    // The number of nodes in the list.
    static final int count(Object[] list, int check) {
        int count = 0;
        // list[0] is the sentinel, so an empty list gives 0 without looping.
        for (LinkedNode node = ((LinkedNode) list[0]).next; node != list[0]; node = node.next) {
            count++;
        }
        return count;
    }
}
