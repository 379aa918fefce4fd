package unnamed;

final class ArrayAllocator {

    // A bag of the size, holding the template's slots first.
    static final Object[] allocate(int size, int check, Object[] template) {
        // Larger sizes pad with null, smaller ones cut the template; the template is not changed.
        return java.util.Arrays.copyOf(template, size);
    }
}
