package unnamed;

import jaggl.OpenGL;

final class BitTest {

    // Binds the name TextureBinder.bind returned back to the texture's target.
    static final void restore(int check, Object[] texture, int previous) {
        // previous has to be the name TextureBinder.bind returned for this texture's target.
        OpenGL.glBindTexture(((int[]) texture[6])[2], previous);
    }

    // A test of ArchiveStore.checkMask (no callers). What it tests cannot be told from that one call.
    static final boolean test(int flags, boolean check, int value) {
        throw new UnsupportedOperationException();
    }
}
