package unnamed;

final class Resolver {

    // A packet of the described message made with the connection's packet maker (TextureState, NetworkSession).
    // The packet format belongs to the network part and is not known here.
    static final Object[] resolve(byte check, Object[] maker, Object[] descriptor) {
        throw new UnsupportedOperationException();
    }

    static int[] ids;
}
