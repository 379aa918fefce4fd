package unnamed;

final class Counter {

    // The width of a SoundChannel's attachment. Where its bag keeps the width cannot be told: only its
    // height ([1][0]) is read anywhere.
    static final int count(byte check, Object[] slots) {
        throw new UnsupportedOperationException();
    }
}
