/*
 * Starts the real client window, checks that the scene projects the view's origin to the canvas
 * centre, and runs the loop on a second thread. It then closes the window with a WINDOW_CLOSING
 * event and checks that the loop ends within five seconds and the frame is disposed.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import org.junit.jupiter.api.Test;

class ClientTest {

    // Runs client.loop() on a thread of its own, until the window is closed.
    static Thread runLoop() {
        Thread loop = new Thread(() -> {
            try {
                client.loop();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        loop.start();
        return loop;
    }

    @Test
    void loopRunsUntilTheWindowIsClosed() throws Exception {
        client.start();
        assertTrue(client.frame.isShowing());
        // the projection maps the view's centre to the canvas's
        float[] centre = new float[3];
        client.scene.projectPoint(0, 0, 0, centre);
        assertEquals(client.canvas.getWidth() / 2, centre[0]);
        assertEquals(client.canvas.getHeight() / 2, centre[1]);
        Thread loop = runLoop();
        Thread.sleep(100);
        assertTrue(loop.isAlive());
        // The event reaches the window listener that start installed, which clears client.running.
        client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertFalse(client.frame.isDisplayable());
    }
}
