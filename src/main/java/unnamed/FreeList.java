package unnamed;

final class FreeList {

    // Heads of the two object lists CacheRegistry.register links into through [10].
    static Object[] heads = new Object[2];
}
