package unnamed;

abstract class AsyncDraw {

    abstract int getValue();
}
