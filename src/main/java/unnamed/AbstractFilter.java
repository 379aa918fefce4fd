package unnamed;

abstract class AbstractFilter extends LinkedNode {

    int slotCount;

    abstract int applyTo(CascadeBuffer input);

    AbstractFilter() {
    }

    abstract void release();
}
