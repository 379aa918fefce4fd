package unnamed;

abstract class AbstractFilter extends LinkedNode {

    int slotCount;

    abstract int applyTo(FilterInput input);

    private AbstractFilter() throws Throwable {
        throw new Error();
    }

    abstract void release();
}
