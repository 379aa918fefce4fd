package unnamed;

final class ValueDispatcher {

    // Called by SocketConnector.dispatchValues, which nothing calls; what it dispatches is not known there.
    static final void dispatch(int offset, int count, byte check) {
        throw new UnsupportedOperationException();
    }
}
