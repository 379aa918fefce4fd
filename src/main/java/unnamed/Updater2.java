package unnamed;

import java.io.IOException;
import java.io.OutputStream;

final class Updater2 {

    // Queues the packet's bytes on the connection's stream ([5]), which Flusher2.flush sends; a failed write marks
    // the connection errored ([1]) (TextureState, NetworkSession, ObjectBuilder).
    static final void update(Object[] packet, Object[] connection, int check) {
        // buffer[1][0] is the count of bytes written, so only that prefix of buffer[2] is queued.
        Object[] buffer = (Object[]) packet[2];
        try {
            ((OutputStream) connection[5]).write((byte[]) buffer[2], 0, ((int[]) buffer[1])[0]);
        } catch (IOException e) {
            ((boolean[]) connection[1])[0] = true;
        }
    }
}
