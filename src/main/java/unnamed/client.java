package unnamed;

import java.awt.Canvas;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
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
        try (InputStream in = client.class.getResourceAsStream("/client.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
    }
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
        canvas.setSize(Integer.parseInt(settings.getProperty("width")), Integer.parseInt(settings.getProperty("height")));
        frame = new Frame();
        frame.add(canvas);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                running = false;
            }
        });
        running = true;
        frame.setVisible(true);
        Object[] textures = ArchiveLoader.open(Integer.parseInt(settings.getProperty("textures")));
        scene = new Scene(canvas, new TextureProvider(textures), canvas.getWidth(), canvas.getHeight());
    }

    static void loop() throws InterruptedException {
        while (running) {
            tick();
            frame();
            Thread.sleep(20);
        }
        scene.release();
        frame.dispose();
    }

    private static void tick() {
        time = Clock.now(false) - started;
        for (Drawable2 system = Seeker.first(Modes.list, (byte) 0); system != null; system = Stepper.next(Modes.list, 0)) {
            ((PooledContext) system).update(scene, time);
        }
    }

    private static void frame() {
        for (Drawable2 system = Seeker.first(Modes.list, (byte) 0); system != null; system = Stepper.next(Modes.list, 0)) {
            ((PooledContext) system).process(scene);
            scene.renderNodes(((PooledContext) system).getRoot());
        }
        scene.drawAt(0, 0);
        scene.flushFrame(0);
    }
}
