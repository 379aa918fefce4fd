/*
 * Runs the desktop client. client.properties on the classpath sets the canvas size and names the
 * texture archive, the server and the login. start builds the scene, the audio and the connection.
 * loop then alternates tick and frame every 20 ms until the window closes, and afterwards releases
 * what start built.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.util.Properties;

final class client {
    static boolean controlFlag;
    static boolean debugMode;
    static boolean flowGuard;
    static boolean stopFlag;
    static boolean flag;
    static int flagCounter;
    static final Properties settings = new Properties();

    static {
        // A read failure becomes ExceptionInInitializerError, so the class cannot initialise
        // without its settings.
        try (InputStream in = client.class.getResourceAsStream("/client.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
    /**
     * Volatile because the AWT event thread clears it when the window closes, while the loop
     * thread polls it.
     */
    static volatile boolean running;
    static Frame frame;
    static Canvas canvas;
    static Scene scene;
    // Milliseconds since the start, the particle systems' clock (PooledContext.obtain, update).
    static long time;
    static final long started = Clock.now(false);

    static void reset() {
        controlFlag = false;
        flagCounter = 0;
    }

    public static void main(String[] args) throws Exception {
        start();
        loop();
        System.exit(0);
    }

    static void start() throws IOException {
        canvas = new Canvas();
        // width and height must be integers in the settings, or parseInt throws and start fails.
        canvas.setSize(Integer.parseInt(settings.getProperty("width")), Integer.parseInt(settings.getProperty("height")));
        frame = new Frame();
        frame.add(canvas);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                running = false;
            }
        });
        // Set before the frame is shown, so a close that arrives once it is visible is not
        // overwritten.
        running = true;
        frame.setVisible(true);
        Object[] textures = ArchiveLoader.open(Integer.parseInt(settings.getProperty("textures")));
        scene = new Scene(canvas, new TextureProvider(textures), canvas.getWidth(), canvas.getHeight());
        scene.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        IntReader.instance = scene.textures;
        ResourceTable2.entries = new Object[22];
        ResourceTable2.entries[21] = new Object[]{null, new int[]{Integer.parseInt(settings.getProperty("stereo"))}};
        AudioBootstrap.initSoundMixer((byte) -50);
        login();
    }

    // Opens the connection to the game server the settings name (Registry.target: [0] counters, [1] errored,
    // [4] key byte, [5] queued output, [9] idle ticks, [10] {socket}) and sends the login block on it; then it is
    // served each tick (Registry.entries, TextureState.updateTextures).
    static void login() {
        // On an IOException the error is printed and start still returns, so the loop runs without
        // Config.state being set to 1.
        try {
            int port = Integer.parseInt(settings.getProperty("port"));
            Socket socket = SocketConnector.openSocket((byte) -30,
                    new Object[]{new int[]{port, 0, port}, new boolean[2], settings.getProperty("server")});
            Registry.target = new Object[]{new int[3], new boolean[1], null, null, new byte[1],
                    new BufferedOutputStream(socket.getOutputStream()), null, null, null, new int[5], new Object[]{socket}};
            ObjectBuilder.sendLogin(settings.getProperty("user"), settings.getProperty("password"), false, (byte) 49, 0);
            // sendLogin only queues the login block on the buffered stream at [5]. This flush
            // sends it before the connection is listed in Registry.entries.
            Flusher2.flush(false, Registry.target);
            Registry.entries = new Object[][]{Registry.target};
            Config.state = 1;
        } catch (IOException e) {
            System.err.println("No connection to the game server: " + e);
        }
    }

    static void loop() throws InterruptedException {
        while (running) {
            tick();
            frame();
            Thread.sleep(20);
        }
        // Releases in this order: scene, sound, window, and then the connection slot, but only
        // when Registry.target is set.
        scene.release();
        SoundPlayback.stop();
        frame.dispose();
        if (Registry.target != null) {
            BufferReleaser.releaseSlot(Registry.target, (byte) 0);
        }
    }

    private static void tick() {
        // time is computed once per tick, so every system updated in this tick sees the same
        // value.
        time = Clock.now(false) - started;
        TextureState.updateTextures(9, false);
        for (Drawable2 system = Seeker.first(Modes.list, (byte) 0); system != null; system = Stepper.next(Modes.list, 0)) {
            ((PooledContext) system).update(scene, time);
        }
    }

    private static void frame() {
        // Each system is processed before its root is rendered, and the whole scene is drawn at
        // the origin and flushed once, after all of them.
        for (Drawable2 system = Seeker.first(Modes.list, (byte) 0); system != null; system = Stepper.next(Modes.list, 0)) {
            ((PooledContext) system).process(scene);
            scene.renderNodes(((PooledContext) system).getRoot());
        }
        scene.drawAt(0, 0);
        scene.flushFrame(0);
    }
}
