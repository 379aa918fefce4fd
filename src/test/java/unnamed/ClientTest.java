package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.WindowEvent;
import org.junit.jupiter.api.Test;

class ClientTest {
    @Test
    void loopRunsUntilTheWindowIsClosed() throws Exception {
        client.start();
        assertTrue(client.frame.isShowing());
        Thread loop = new Thread(() -> {
            try {
                client.loop();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        loop.start();
        Thread.sleep(100);
        assertTrue(loop.isAlive());
        client.frame.dispatchEvent(new WindowEvent(client.frame, WindowEvent.WINDOW_CLOSING));
        loop.join(5000);
        assertFalse(loop.isAlive());
        assertFalse(client.frame.isDisplayable());
    }
}
