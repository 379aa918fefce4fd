package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;

final class ProxyConnector {

    // Opens a socket to the HTTP proxy that the JVM's ProxySelector gives for host:port (https.proxyHost, ...) and
    // asks it for a tunnel to host:port; SocketAdapter.toSocket reads its answer.
    static final Socket connect(boolean check, String host, int port) throws IOException {
        // An https URI makes the selector apply its https proxy settings; a host that is not valid
        // in a URI throws IllegalArgumentException.
        for (Proxy proxy : ProxySelector.getDefault().select(URI.create("https://" + host + ":" + port))) {
            // Only the first HTTP proxy is used; DIRECT and SOCKS entries are passed over.
            if (proxy.type() == Proxy.Type.HTTP) {
                InetSocketAddress address = (InetSocketAddress) proxy.address();
                Socket socket = new Socket(address.getHostString(), address.getPort());
                // The blank line ends the request, and the proxy's reply is left unread on the
                // stream.
                socket.getOutputStream().write(("CONNECT " + host + ":" + port + " HTTP/1.0\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                return socket;
            }
        }
        // Reached when no HTTP proxy is listed, including a list with only DIRECT.
        throw new IOException("no proxy for " + host + ":" + port);
    }
}
