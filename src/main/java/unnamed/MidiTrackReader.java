package unnamed;

// Reads the tracks of a standard MIDI file side by side, each at its own position and time in ticks.
final class MidiTrackReader {
    private final Object[] buffer;
    private final int[] trackPositions;
    private final int[] runningStatus;
    int[] trackTimes;

    MidiTrackReader(byte[] data) {
        buffer = BufferSetup.wrap(new Object[3], (byte) -99, data);
        // MThd: "MThd", length 6, format, track count, division
        ((int[]) buffer[1])[0] = 10;
        // The track count sits at offset 10, after the 4-byte tag, the 4-byte length and the
        // 2-byte format.
        int count = BitReader.read(buffer, false);
        ((int[]) buffer[1])[0] = 14;
        // Tracks start at 14, after the tag, the length and six header bytes; the division is not
        // read.
        trackPositions = new int[count];
        runningStatus = new int[count];
        trackTimes = new int[count];
        for (int track = 0; track < count; track++) {
            // MTrk: "MTrk", length, events
            ((int[]) buffer[1])[0] += 4;
            // The 4-byte MTrk tag is skipped without being checked; the length comes next.
            int length = BitReader.readInt(buffer, false);
            // Events begin just after the length, and skipping by it reaches the next track's tag.
            trackPositions[track] = ((int[]) buffer[1])[0];
            ((int[]) buffer[1])[0] += length;
        }
    }

    final int getTrackCount() {
        return trackPositions.length;
    }

    final void gotoTrack(int track) {
        ((int[]) buffer[1])[0] = trackPositions[track];
    }

    final void markTrackPosition(int track) {
        trackPositions[track] = ((int[]) buffer[1])[0];
    }

    // Adds the delta time at the position to the track's time.
    final void advanceTrackTime(int track) {
        trackTimes[track] += VarIntReader.readVarInt(buffer, -59);
    }

    // The track not yet done whose time is the smallest.
    final int getNextTrack() {
        int next = 0;
        for (int track = 0; track < trackPositions.length; track++) {
            // A negative position marks a done track; if all are done, 0 comes back, so check
            // isDone first.
            if (trackPositions[track] >= 0 && (trackPositions[next] < 0 || trackTimes[track] < trackTimes[next])) {
                next = track;
            }
        }
        return next;
    }

    // The channel message at the position as status | data1 << 8 | data2 << 16; 1 at the end of the track, 0 for
    // another meta or a system exclusive event, which are skipped.
    final int readMessage(int track) {
        int status = ((byte[]) buffer[2])[((int[]) buffer[1])[0]] & 0xff;
        // Below 0x80 is a data byte: running status reuses the track's last status and leaves the
        // byte unread.
        if (status < 0x80) {
            status = runningStatus[track];
        } else {
            ((int[]) buffer[1])[0]++;
        }
        if (status == 0xff) {
            int type = ByteReader.read(0, buffer);
            int length = VarIntReader.readVarInt(buffer, -59);
            ((int[]) buffer[1])[0] += length;
            // Type 0x2f is the end of the track.
            return type == 0x2f ? 1 : 0;
        }
        if (status == 0xf0 || status == 0xf7) {
            ((int[]) buffer[1])[0] += VarIntReader.readVarInt(buffer, -59);
            return 0;
        }
        // Only channel messages reach here, so meta and system exclusive events never change
        // running status.
        runningStatus[track] = status;
        int message = status | ByteReader.read(0, buffer) << 8;
        int type = status & 0xf0;
        // Program change (0xc0) and channel pressure (0xd0) carry one data byte; the other
        // messages carry two.
        if (type != 0xc0 && type != 0xd0) {
            message |= ByteReader.read(0, buffer) << 16;
        }
        return message;
    }

    // Marks the track at the position done; markTrackPosition keeps it so.
    final void setTrackDone() {
        ((int[]) buffer[1])[0] = -1;
    }

    final boolean isDone() {
        for (int position : trackPositions) {
            if (position >= 0) {
                return false;
            }
        }
        return true;
    }
}
