package unnamed;

abstract class AsyncDraw {

    abstract int getValue();

    abstract AsyncDraw copy(byte check, int flags, boolean shared);

    abstract void O(int angle);

    abstract void UA(int scale);

    abstract void fa(int angle);

    abstract void K(int x, int y, int z);

    abstract void recolour(short from, short to);

    abstract int getMinX();

    abstract int getMaxX();

    abstract int getMinY();

    abstract int getMinZ();

    abstract int getMaxZ();

    abstract void draw(Object[] transform, Object[] lights, int mode);

    // A draw state record: [0] long[], [1] int[]{first, second}, [2] and [3] two names.
    static final Object[] create(Object[] state, long key, byte check, int first, String name, String other, int second) {
        // Key and both ints go in new arrays; the names are stored as given, null included.
        state[0] = new long[]{key};
        // In argument order first then second, though the two parameters lie apart.
        state[1] = new int[]{first, second};
        state[2] = name;
        state[3] = other;
        return state;
    }

    // Called by SocketConnector.selectBuffers, which nothing calls; what it does with the buffers is not known there.
    static final void initialize(byte check, Object[] buffers, int count) {
        throw new UnsupportedOperationException();
    }
}
