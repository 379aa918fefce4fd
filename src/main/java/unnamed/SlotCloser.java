/*
 * Closes the socket kept at [0] of a stream record and passes on any IOException.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;

final class SlotCloser {

    // Closes the stream's socket ([0]).
    static final void close(byte check, Object[] stream) throws IOException {
        ((Socket) stream[0]).close();
    }
}
