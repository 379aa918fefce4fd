// Stand-in for the game server (a host that cannot be had here): it listens on the settings' port on this machine,
// accepts one connection after another and prints what the client sends: the login block's opcode and its length
// field against the bytes that came, then the size of whatever follows. It answers nothing.
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

final class GameServer {

    public static void main(String[] args) throws IOException {
        try (ServerSocket server = new ServerSocket(Integer.parseInt(client.settings.getProperty("port")))) {
            System.out.println("listening on port " + server.getLocalPort());
            while (true) {
                try (Socket socket = server.accept()) {
                    DataInputStream in = new DataInputStream(socket.getInputStream());
                    int opcode = in.readUnsignedByte();
                    int length = in.readUnsignedShort();
                    int got = in.readNBytes(new byte[length], 0, length);
                    System.out.println("opcode " + opcode + ", length " + length + ", got " + got + " bytes");
                    byte[] more = new byte[4096];
                    for (int n; (n = in.read(more)) > 0; ) {
                        System.out.println("then " + n + " bytes");
                    }
                    System.out.println("closed");
                } catch (IOException e) {
                    System.out.println("connection lost: " + e);
                }
            }
        }
    }
}
