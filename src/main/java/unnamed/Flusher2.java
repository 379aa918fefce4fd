/*
 * Pushes any bytes buffered in a connection's OutputStream out; an IOException passes to the
 * caller.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class Flusher2 {

    // Flushes the connection's stream ([5]).
    static final void flush(boolean check, Object[] connection) throws IOException {
        ((OutputStream) connection[5]).flush();
    }
}
