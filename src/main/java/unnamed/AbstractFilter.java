package unnamed;

abstract class AbstractFilter extends LinkedNode {

    // Samples until the timer fires (CascadeBuffer).
    int delay;

    abstract int applyTo(CascadeBuffer input);

    AbstractFilter() {
    }

    abstract void release();
}
