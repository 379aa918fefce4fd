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
        Thread loop = runLoop();
        Thread.sleep(100);
        assertTrue(loop.isAlive());
        client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertFalse(client.frame.isDisplayable());
    }
}
