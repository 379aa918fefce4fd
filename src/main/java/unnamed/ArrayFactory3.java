package unnamed;

final class ArrayFactory3 {

    // A message descriptor: [0] int[]{id, size} (CacheRegistry indexes them by id; size -1 and -2 vary).
    static final Object[] create(int size, int id, int check, Object[] record) {
        record[0] = new int[]{id, size};
        return record;
    }
}
