/*
 * Runs the client's networking against real local sockets. It checks the login block that start
 * writes, how queued requests are encoded into a connection's stream, the choice between a port
 * and its alternate, tunnelling through an HTTP proxy taken from the default ProxySelector, and
 * script calls passed to the browser window. The helpers build the connection and config bags as
 * plain Object arrays. The login check deciphers the block's tail itself to read the credentials
 * back.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.applet.Applet;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import netscape.javascript.JSObject;
import org.junit.jupiter.api.Test;

class NetworkTest {

    // A connection bag as the start makes it, queueing into the given stream.
    static Object[] connection(OutputStream out) {
        // Slot 5 holds the stream that requests are written to, and the boolean in slot 1 marks
        // the connection as errored.
        return new Object[]{new int[3], new boolean[1], null, null, new byte[1], out, null, null, null, new int[5], null};
    }

    static Object[] config(String host, int port, int altPort, boolean proxy, boolean alt) {
        // The ints are the port, a zero and the alternate port; the booleans say whether to go
        // through the proxy selector and whether to dial the alternate port.
        return new Object[]{new int[]{port, 0, altPort}, new boolean[]{proxy, alt}, host};
    }

    /**
     * Undoes XTEA in place over each whole 8-byte block from start to end, read big-endian,
     * starting at sum = delta * 32 and running the 32 rounds backwards; a tail shorter than 8
     * bytes is left as it is.
     */
    static void decrypt(byte[] data, int start, int end, int[] keys) {
        ByteBuffer b = ByteBuffer.wrap(data);
        for (int at = start; at + 8 <= end; at += 8) {
            int v0 = b.getInt(at), v1 = b.getInt(at + 4), sum = 0x9e3779b9 * 32;
            for (int round = 0; round < 32; round++) {
                v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
                sum -= 0x9e3779b9;
                v0 -= (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
            }
            b.putInt(at, v0).putInt(at + 4, v1);
        }
    }

    /**
     * Reads one-byte characters up to a zero terminator and consumes the terminator; each byte
     * becomes one char, so only ASCII comes back unchanged.
     */
    static String string(ByteBuffer b) {
        StringBuilder s = new StringBuilder();
        for (byte c = b.get(); c != 0; c = b.get()) {
            s.append((char) c);
        }
        return s.toString();
    }

    @Test
    void startLogsInOnTheServerOfTheSettingsAndClosesWithTheWindow() throws Exception {
        // Port 0 lets the system pick a free port. The settings' port points at it only while
        // start runs and is then put back, so later tests see the original.
        try (ServerSocket server = new ServerSocket(0)) {
            String port = client.settings.getProperty("port");
            client.settings.setProperty("port", "" + server.getLocalPort());
            try {
                client.start();
            } finally {
                client.settings.setProperty("port", port);
            }
            try (Socket peer = server.accept()) {
                peer.setSoTimeout(5000);
                DataInputStream in = new DataInputStream(peer.getInputStream());
                // The frame is an opcode byte, a two-byte length, then the block: 670 and 1 as
                // shorts, four key ints, and from offset 20 the enciphered user, a short and the
                // password.
                assertEquals(((int[]) CacheRegistry.loginBlock[0])[0], in.readUnsignedByte());
                int length = in.readUnsignedShort();
                byte[] block = in.readNBytes(length);
                assertEquals(length, block.length);
                ByteBuffer b = ByteBuffer.wrap(block);
                assertEquals(670, b.getShort());
                assertEquals(1, b.getShort());
                int[] keys = {b.getInt(), b.getInt(), b.getInt(), b.getInt()};
                // The 2 + 2 + 16 bytes read so far leave the buffer's position at 20, where the
                // enciphered part begins.
                decrypt(block, 20, length, keys);
                assertEquals(client.settings.getProperty("user"), string(b));
                assertEquals(ClientSettings.value, b.getShort());
                assertEquals(client.settings.getProperty("password"), string(b));
                assertEquals(-3, StageState.stage);

                // a queued request leaves with the keep-alive's flush, on the 50th tick (after 49 sleeps of the loop)
                NetworkSession.sendRequest("h", 2, true, "/a", true);
                assertEquals(0, in.available());
                long started = System.nanoTime();
                Thread loop = ClientTest.runLoop();
                byte[] sent = in.readNBytes(9);
                // 49 sleeps of 20 ms give a lower bound of 980 ms before the nine bytes arrive:
                // the eight bytes of the request and one keep-alive opcode byte.
                assertTrue(System.nanoTime() - started >= 49 * 20_000_000L);
                assertArrayEquals(new byte[]{(byte) ((int[]) Constants2.requestDescriptor[0])[0], 6, '/', 'a', 0, 'h', 0, 3,
                        (byte) ((int[]) Flags3.current[0])[0]}, sent);
                // Closing the window ends the loop and closes the connection, so the peer reads
                // end of stream.
                client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
                loop.join(5000);
                assertEquals(-1, in.read());
            }
        }
    }

    @Test
    void loginBelowMode49QueuesNothing() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Registry.target = connection(out);
        ObjectBuilder.sendLogin("a", "b", false, (byte) 48, 0);
        assertEquals(0, out.size());
    }

    @Test
    void requestCarriesTwoStringsAndFlagsOrMarksTheConnectionErrored() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Registry.target = connection(out);
        NetworkSession.sendRequest("h", 2, true, "/a", true);
        int opcode = ((int[]) Constants2.requestDescriptor[0])[0];
        // The length byte counts what follows it: "/a" and its zero (3), "h" and its zero (2), and
        // the flag byte, which is 3 for the two true flags, giving 6.
        assertArrayEquals(new byte[]{(byte) opcode, 6, '/', 'a', 0, 'h', 0, 3}, out.toByteArray());
        out.reset();
        NetworkSession.sendRequest("h", 2, true, "/\uD83D\uDE00", true);
        // Each half of the surrogate pair becomes one '?', which raises the length to 7.
        assertArrayEquals(new byte[]{(byte) opcode, 7, '/', '?', '?', 0, 'h', 0, 3}, out.toByteArray());

        Registry.target = connection(new OutputStream() {
            public void write(int b) throws IOException {
                throw new IOException("gone");
            }
        });
        // The write fails, but the IOException is not thrown out; instead it sets the connection's
        // errored flag.
        NetworkSession.sendRequest("h", 2, false, "/a", false);
        assertTrue(((boolean[]) Registry.target[1])[0]);
    }

    @Test
    void socketGoesToThePortOrTheAltPortAndIsRefusedOnAClosedOne() throws Exception {
        // Binding and then closing a server socket gives a port that will most likely refuse
        // connections.
        int closed;
        try (ServerSocket gone = new ServerSocket(0)) {
            closed = gone.getLocalPort();
        }
        try (ServerSocket server = new ServerSocket(0)) {
            int open = server.getLocalPort();
            try (Socket s = SocketConnector.openSocket((byte) -30, config("localhost", open, closed, false, false))) {
                assertEquals(open, s.getPort());
            }
            try (Socket s = SocketConnector.openSocket((byte) 60, config("localhost", closed, open, false, true))) {
                assertEquals(open, s.getPort());
            }
            // Without the alternate flag the closed main port is dialled, and the refusal surfaces
            // as ConnectException.
            assertThrows(ConnectException.class,
                    () -> SocketConnector.openSocket((byte) -30, config("localhost", closed, open, false, false)));
        }
    }

    // A proxy on this machine that reads the tunnel request and answers with the given status line.
    static String[] proxy(ServerSocket proxy, String status) {
        // Index 0 gets the raw request, read to the exact length of the expected line; index 1
        // gets the first tunnelled byte or the exception's text.
        String[] request = new String[2];
        new Thread(() -> {
            try (Socket s = proxy.accept()) {
                DataInputStream in = new DataInputStream(s.getInputStream());
                request[0] = new String(in.readNBytes(("CONNECT localhost:1234 HTTP/1.0\r\n\r\n").length()),
                        StandardCharsets.ISO_8859_1);
                s.getOutputStream().write((status + "\r\nServer: test\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                // request[1] is set before try-with-resources closes the socket, so once the
                // client sees end of stream this value is already in place.
                request[1] = "" + (char) in.read();
            } catch (IOException e) {
                request[1] = e.toString();
            }
        }).start();
        return request;
    }

    @Test
    void proxyTunnelsOnStatus200AndRefusesOtherwise() throws Exception {
        // The default selector is shared by the whole JVM, so it is saved here and restored in
        // finally.
        ProxySelector saved = ProxySelector.getDefault();
        try (ServerSocket proxy = new ServerSocket(0)) {
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) {
                    return List.of(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("localhost", proxy.getLocalPort())));
                }

                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            String[] request = proxy(proxy, "HTTP/1.0 200 Connection established");
            try (Socket s = SocketConnector.openSocket((byte) -30, config("localhost", 1234, 0, true, false))) {
                s.getOutputStream().write('x');
                s.setSoTimeout(5000);
                assertEquals(-1, s.getInputStream().read());
            }
            assertEquals("CONNECT localhost:1234 HTTP/1.0\r\n\r\n", request[0]);
            assertEquals("x", request[1]);

            proxy(proxy, "HTTP/1.0 403 Forbidden");
            IOException refused = assertThrows(IOException.class,
                    () -> SocketConnector.openSocket((byte) -30, config("localhost", 1234, 0, true, false)));
            assertTrue(refused.getMessage().contains("403"));
        } finally {
            ProxySelector.setDefault(saved);
        }
    }

    @Test
    void browserBridgeReachesTheWindow() throws Throwable {
        Applet applet = new Applet();
        // Only the first argument differs between the calls. With 14780 and -30283 the calls reach
        // JSObject, which records them. With 1 they are dropped, and the recorded values stay as
        // they were.
        JsBridge.evalScript(14780, applet, "go()");
        assertEquals("go()", JSObject.lastScript);
        assertNull(JsBridge.callFunction(-30283, applet, "done"));
        assertEquals("done", JSObject.lastCall);
        JsBridge.evalScript(1, applet, "other()");
        assertNull(JsBridge.callFunction(1, applet, "other"));
        assertEquals("go()", JSObject.lastScript);
        assertEquals("done", JSObject.lastCall);
    }
}
