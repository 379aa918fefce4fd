package unnamed;

final class PoolStore {

    // Heads of the two object lists CacheRegistry.register links into through [10].
    static Object[] heads = new Object[2];
}
