package unnamed;

final class Updater2 {

    // Queues the packet on the connection (TextureState, NetworkSession). The queue belongs to the network part
    // and is not known here.
    static final void update(Object[] packet, Object[] connection, int check) {
        throw new UnsupportedOperationException();
    }
}
