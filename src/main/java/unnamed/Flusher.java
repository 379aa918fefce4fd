package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

final class Flusher {

    // Fetches the group's packed data from the archive's folder into archive[3]; a missing group stays null.
    static final void fetch(int check, int group, Object[] archive) {
        File file = new File((File) archive[0], group + ".dat");
        if (!file.isFile()) {
            return;
        }
        try {
            ((Object[]) archive[3])[group] = Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    // SoundChannel.tick's step on its bag. What a tick does to the attachment cannot be told from the program.
    static final void flush(Object[] slots, int check) {
        throw new UnsupportedOperationException();
    }
}
