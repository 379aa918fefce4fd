package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

final class SocketAdapter {

    // The proxy's socket as the connection, once the proxy has answered the tunnel request with status 200 (the
    // answer's lines are read up to the blank line); any other answer closes it with an IOException.
    static final Socket toSocket(Socket socket, int check) throws IOException {
        String status = readLine(socket.getInputStream());
        // Reads past the headers to the blank line, so no header bytes are left ahead of the
        // tunnelled data.
        for (String line = status; !line.isEmpty(); ) {
            line = readLine(socket.getInputStream());
        }
        if (!status.matches("HTTP/\\S+ 200( .*)?")) {
            socket.close();
            throw new IOException("proxy refused: " + status);
        }
        return socket;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        // Reads one byte at a time, so nothing past the newline is consumed.
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                throw new IOException("proxy closed the connection");
            }
            // Dropping CR makes CRLF and bare LF lines end the same way.
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return line.toString();
    }
}
