/*
 * Rebuilds a standard MIDI file from a packed song whose events are split into separate byte
 * streams, and scans that MIDI to record which notes each instrument program plays. fromPacked
 * loads the packed bytes and passes them to the constructor. The constructor makes two counting
 * passes to size the output and find where each stream starts, then writes the header, tracks and
 * events into songData. prepare later walks songData in time order and fills instrumentCache with
 * a 128-byte note map per program; clearCache drops the cache so the next prepare rebuilds it.
 * Every Object[] buffer here holds an int[] read/write position in slot 1 and its bytes in slot 2.
 */
package unnamed;

final class SongPlayer extends LinkedNode {
	/**
	 * MIDI bytes written once by the constructor and read again by each prepare that has to
	 * rebuild the cache.
	 */
	byte[] songData;
	/**
	 * Stays null until prepare runs; once filled it is keyed by program, where a program is bank
	 * bits plus program number.
	 */
	Object[] instrumentCache;

	final void clearCache() {
		this.instrumentCache = null;
	}

	/**
	 * Returns null when the loader yields no bytes for this group and file, so callers must check
	 * before use.
	 */
	static final SongPlayer fromPacked(Object[] archive, int group, int file) {
		byte[] data = ArchiveLoader.load(group, archive, file, 0);
		if (data == null)
			return null;
		return new SongPlayer(BufferSetup.wrap(new Object[3], (byte) -99, data));
	}

	/**
	 * Runs once per cache lifetime: a non-null cache makes later calls return at once.
	 */
	final void prepare() {
		if (this.instrumentCache != null)
			return;
		this.instrumentCache = TableFactory.create(16, new Object[5], 23338);
		// banks keep bank select MSB in bits 14-20 and LSB in bits 7-13, so adding a 0-127 program
		// number never overlaps them.
		int[] banks = new int[16];
		int[] programs = new int[16];
		// channel 10 uses the percussion bank
		programs[9] = banks[9] = 128;
		MidiTrackReader reader = new MidiTrackReader(this.songData);
		int trackCount = reader.getTrackCount();
		// Primes every track by reading its first delta and saving its position, so getNextTrack
		// can compare start times before any event is read.
		for (int track = 0; track < trackCount; track++) {
			reader.gotoTrack(track);
			reader.advanceTrackTime(track);
			reader.markTrackPosition(track);
		}
		// Leaves only through the return taken once every track has ended.
		for (;;) {
			int track = reader.getNextTrack();
			int time = reader.trackTimes[track];
			// Handles every event on this track that shares one tick; a zero delta from
			// advanceTrackTime keeps the time equal and the loop going.
			while (reader.trackTimes[track] == time) {
				reader.gotoTrack(track);
				int message = reader.readMessage(track);
				// end of track
				if (message == 1) {
					reader.setTrackDone();
					reader.markTrackPosition(track);
					// Other tracks still have events, so control goes back to pick the next track.
					if (!reader.isDone())
						break;
					return;
				}
				int type = message & 0xf0;
				if (type == 176) {
					int channel = message & 0xf;
					int controller = (message >> 8) & 0x7f;
					int value = (message >> 16) & 0x7f;
					// Bank MSB 2 on a channel whose bank is 0 gives 2 << 14 = 32768.
					if (controller == 0)
						banks[channel] = (banks[channel] & ~0x1fc000) + (value << 14);
					if (controller == 32)
						banks[channel] = (banks[channel] & ~0x3f80) + (value << 7);
				}
				if (type == 192) {
					int channel = message & 0xf;
					// With bank MSB 1 and program 5 this stores 16384 + 5 = 16389.
					programs[channel] = banks[channel] + ((message >> 8) & 0x7f);
				}
				if (type == 144) {
					int channel = message & 0xf;
					int note = (message >> 8) & 0x7f;
					int velocity = (message >> 16) & 0x7f;
					// A note-on with velocity 0 acts as a note-off and marks nothing.
					if (velocity > 0) {
						int program = programs[channel];
						Node entry = (Node) EntryLookup.find(-5561, program, this.instrumentCache);
						Object[] noteMap = entry == null ? null : entry.value;
						// A program gets its map the first time one of its notes sounds, and later
						// notes reuse that map.
						if (noteMap == null) {
							noteMap = EntryFactory.create((byte) 71, new Object[2], new byte[128]);
							EntryStore.put(this.instrumentCache, (LinkedNode) (noteMap == null ? null : noteMap[1]), program, (byte) -77);
						}
						((byte[]) noteMap[0])[note] = (byte) 1;
					}
				}
				// Reads the next delta and saves the position, so the next gotoTrack resumes after
				// this event.
				reader.advanceTrackTime(track);
				reader.markTrackPosition(track);
			}
		}
	}

	private SongPlayer(Object[] args) {
		// the track count and the division are stored in the last three bytes
		((int[]) args[1])[0] = ((byte[]) args[2]).length - 3;
		// The cursor now sits at length - 3, so these reads take the trailer; the division read
		// uses the remaining two bytes.
		int trackCount = ByteReader.read(126, args);
		int division = BitReader.read(args, false);
		// 14 bytes of MThd header, plus 10 per track: "MTrk", a 4-byte length and the two bytes
		// after 0xFF in end of track.
		int size = 14 + trackCount * 10;
		((int[]) args[1])[0] = 0;
		int tempoCount = 0;
		int controlCount = 0;
		int noteOnCount = 0;
		int noteOffCount = 0;
		int pitchBendCount = 0;
		int channelPressureCount = 0;
		int keyPressureCount = 0;
		int programChangeCount = 0;
		int tracksRead = 0;
		while (tracksRead < trackCount) {
			int lastType = -1;
			for (;;) {
				int status = ByteReader.read(71, args);
				// Full status is compared with the previous low nibble, so a byte with channel
				// bits set never matches; changing channel always costs a status byte.
				if (status != lastType)
					size++;
				lastType = status & 0xf;
				if (status == 7) {
					tracksRead++;
					break;
				}
				if (status == 23) {
					// a meta event ends running status, so the next event, an end of track too, has its status byte
					lastType = -1;
					tempoCount++;
					continue;
				}
				// Low nibble 0-6 selects note on, note off, control, pitch bend, channel pressure,
				// key pressure, program change.
				if (lastType == 0)
					noteOnCount++;
				else if (lastType == 1)
					noteOffCount++;
				else if (lastType == 2)
					controlCount++;
				else if (lastType == 3)
					pitchBendCount++;
				else if (lastType == 4)
					channelPressureCount++;
				else if (lastType == 5)
					keyPressureCount++;
				else if (lastType == 6)
					programChangeCount++;
				else
					throw new RuntimeException();
			}
		}
		// Status bytes are already in size; tempo adds 5 bytes (51 03 and three data bytes);
		// two-byte events add 2 and one-byte events add 1.
		int eventSize = size + 5 * tempoCount + 2 * (noteOnCount + noteOffCount + controlCount + pitchBendCount + keyPressureCount) + (channelPressureCount + programChangeCount);
		// The status stream ends here and the delta stream begins.
		int deltaStart = ((int[]) args[1])[0];
		int deltaCount = trackCount + tempoCount + controlCount + noteOnCount + noteOffCount + pitchBendCount + channelPressureCount + keyPressureCount + programChangeCount;
		// One delta per event, counting each track's end; the reads only measure how many bytes
		// the delta stream takes.
		for (int i = 0; i < deltaCount; i++)
			VarIntReader.readVarInt(args, -59);
		int outputSize = eventSize + (((int[]) args[1])[0] - deltaStart);
		// The controller-number stream follows the deltas.
		int controllerPos = ((int[]) args[1])[0];
		int modWheelCount = 0;
		int modWheelLsbCount = 0;
		int volumeCount = 0;
		int volumeLsbCount = 0;
		int panCount = 0;
		int panLsbCount = 0;
		int nrpnMsbCount = 0;
		int nrpnLsbCount = 0;
		int rpnMsbCount = 0;
		int rpnLsbCount = 0;
		int switchCount = 0;
		int otherControlCount = 0;
		int controller = 0;
		for (int i = 0; i < controlCount; i++) {
			// Addition binds before the mask, so numbers are deltas mod 128: 7 then a delta of 3
			// gives 10, a pan.
			controller = controller + ByteReader.read(111, args) & 0x7f;
			// bank select values share the program change stream
			if (controller == 0 || controller == 32)
				programChangeCount++;
			else if (controller == 1)
				modWheelCount++;
			else if (controller == 33)
				modWheelLsbCount++;
			else if (controller == 7)
				volumeCount++;
			else if (controller == 39)
				volumeLsbCount++;
			else if (controller == 10)
				panCount++;
			else if (controller == 42)
				panLsbCount++;
			else if (controller == 99)
				nrpnMsbCount++;
			else if (controller == 98)
				nrpnLsbCount++;
			else if (controller == 101)
				rpnMsbCount++;
			else if (controller == 100)
				rpnLsbCount++;
			else if (controller == 64 || controller == 65 || controller == 120 || controller == 121 || controller == 123)
				switchCount++;
			else
				otherControlCount++;
		}
		int statusPos = 0;
		// Each value stream starts where the previous one ends; the decoder must read them in this
		// same layout.
		int switchPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += switchCount;
		int keyPressurePos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += keyPressureCount;
		int channelPressurePos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += channelPressureCount;
		int pitchBendMsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += pitchBendCount;
		int modWheelPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += modWheelCount;
		int volumePos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += volumeCount;
		int panPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += panCount;
		// One key stream serves note on, note off and key pressure, as all three take a key.
		int keyPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += noteOnCount + noteOffCount + keyPressureCount;
		int noteOnVelocityPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += noteOnCount;
		int otherControlPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += otherControlCount;
		int noteOffVelocityPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += noteOffCount;
		int modWheelLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += modWheelLsbCount;
		int volumeLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += volumeLsbCount;
		int panLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += panLsbCount;
		int programPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += programChangeCount;
		int pitchBendLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += pitchBendCount;
		int nrpnMsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += nrpnMsbCount;
		int nrpnLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += nrpnLsbCount;
		int rpnMsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += rpnMsbCount;
		int rpnLsbPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += rpnLsbCount;
		// Each tempo takes three raw bytes.
		int tempoPos = ((int[]) args[1])[0];
		((int[]) args[1])[0] += tempoCount * 3;
		this.songData = new byte[outputSize];
		Object[] output = BufferSetup.wrap(new Object[3], (byte) -99, this.songData);
		// "MThd" header chunk
		IntWriter.writeInt(1297377380, 9, output);
		IntWriter.writeInt(6, 9, output);
		// MIDI format 1 when there are several tracks, else format 0.
		boolean multiTrack = trackCount > 1;
		ShortWriter.writeShort(-165950072, output, multiTrack ? 1 : 0);
		ShortWriter.writeShort(-165950072, output, trackCount);
		ShortWriter.writeShort(-165950072, output, division);
		((int[]) args[1])[0] = deltaStart;
		// Running values carry over from event to event and from track to track; none is reset per
		// track.
		int channel = 0;
		int key = 0;
		int noteOnVelocity = 0;
		int noteOffVelocity = 0;
		int pitchBend = 0;
		int channelPressure = 0;
		int keyPressure = 0;
		int[] controllerValues = new int[128];
		int controllerId = 0;
		int track = 0;
		while (track < trackCount) {
			// "MTrk" chunk, its length is filled in when the track ends
			IntWriter.writeInt(1297379947, 9, output);
			((int[]) output[1])[0] += 4;
			int trackStart = ((int[]) output[1])[0];
			int lastType = -1;
			for (;;) {
				int delta = VarIntReader.readVarInt(args, -108);
				// variable-length delta time
				if ((delta & ~0x7f) != 0) {
					if ((delta & ~0x3fff) != 0) {
						if ((delta & ~0x1fffff) != 0) {
							if ((delta & ~0xfffffff) != 0)
								StreamWriter.writeByte(delta >>> 28 | 0x80, output, 1);
							StreamWriter.writeByte(delta >>> 21 | 0x80, output, 1);
						}
						StreamWriter.writeByte(delta >>> 14 | 0x80, output, 1);
					}
					StreamWriter.writeByte(delta >>> 7 | 0x80, output, 1);
				}
				StreamWriter.writeByte(delta & 0x7f, output, 1);
				int status = ((byte[]) args[2])[statusPos++] & 0xff;
				boolean statusChanged = status != lastType;
				lastType = status & 0xf;
				if (status == 7) {
					// end of track meta event
					if (statusChanged)
						StreamWriter.writeByte(255, output, 1);
					StreamWriter.writeByte(47, output, 1);
					StreamWriter.writeByte(0, output, 1);
					// The length field is the 4 bytes just before trackStart, written high byte
					// first.
					int trackLength = ((int[]) output[1])[0] - trackStart;
					((byte[]) output[2])[((int[]) output[1])[0] - trackLength - 4] = (byte) (trackLength >> 24);
					((byte[]) output[2])[((int[]) output[1])[0] - trackLength - 3] = (byte) (trackLength >> 16);
					((byte[]) output[2])[((int[]) output[1])[0] - trackLength - 2] = (byte) (trackLength >> 8);
					((byte[]) output[2])[((int[]) output[1])[0] - trackLength - 1] = (byte) trackLength;
					track++;
					break;
				}
				if (status == 23) {
					// set tempo meta event
					if (statusChanged)
						StreamWriter.writeByte(255, output, 1);
					StreamWriter.writeByte(81, output, 1);
					StreamWriter.writeByte(3, output, 1);
					StreamWriter.writeByte(((byte[]) args[2])[tempoPos++], output, 1);
					StreamWriter.writeByte(((byte[]) args[2])[tempoPos++], output, 1);
					StreamWriter.writeByte(((byte[]) args[2])[tempoPos++], output, 1);
					// Forces a status byte on the next event, the same as the counting pass.
					lastType = -1;
					continue;
				}
				// The high nibble toggles channel bits, so 0 keeps the channel and 0x30 flips it
				// from 2 to 1.
				channel ^= status >> 4;
				if (lastType == 0) {
					if (statusChanged)
						StreamWriter.writeByte(0x90 + channel, output, 1);
					key += ((byte[]) args[2])[keyPos++];
					noteOnVelocity += ((byte[]) args[2])[noteOnVelocityPos++];
					StreamWriter.writeByte(key & 0x7f, output, 1);
					StreamWriter.writeByte(noteOnVelocity & 0x7f, output, 1);
				} else if (lastType == 1) {
					if (statusChanged)
						StreamWriter.writeByte(0x80 + channel, output, 1);
					key += ((byte[]) args[2])[keyPos++];
					noteOffVelocity += ((byte[]) args[2])[noteOffVelocityPos++];
					StreamWriter.writeByte(key & 0x7f, output, 1);
					StreamWriter.writeByte(noteOffVelocity & 0x7f, output, 1);
				} else if (lastType == 2) {
					if (statusChanged)
						StreamWriter.writeByte(0xb0 + channel, output, 1);
					// Decodes controller numbers in the same mod-128 delta form as the counting
					// pass.
					controllerId = controllerId + ((byte[]) args[2])[controllerPos++] & 0x7f;
					StreamWriter.writeByte(controllerId, output, 1);
					byte value;
					if (controllerId == 0 || controllerId == 32)
						value = ((byte[]) args[2])[programPos++];
					else if (controllerId == 1)
						value = ((byte[]) args[2])[modWheelPos++];
					else if (controllerId == 33)
						value = ((byte[]) args[2])[modWheelLsbPos++];
					else if (controllerId == 7)
						value = ((byte[]) args[2])[volumePos++];
					else if (controllerId == 39)
						value = ((byte[]) args[2])[volumeLsbPos++];
					else if (controllerId == 10)
						value = ((byte[]) args[2])[panPos++];
					else if (controllerId == 42)
						value = ((byte[]) args[2])[panLsbPos++];
					else if (controllerId == 99)
						value = ((byte[]) args[2])[nrpnMsbPos++];
					else if (controllerId == 98)
						value = ((byte[]) args[2])[nrpnLsbPos++];
					else if (controllerId == 101)
						value = ((byte[]) args[2])[rpnMsbPos++];
					else if (controllerId == 100)
						value = ((byte[]) args[2])[rpnLsbPos++];
					else if (controllerId == 64 || controllerId == 65 || controllerId == 120 || controllerId == 121 || controllerId == 123)
						value = ((byte[]) args[2])[switchPos++];
					else
						value = ((byte[]) args[2])[otherControlPos++];
					// controller values are stored as deltas per controller
					int controllerValue = value + controllerValues[controllerId];
					controllerValues[controllerId] = controllerValue;
					StreamWriter.writeByte(controllerValue & 0x7f, output, 1);
				} else if (lastType == 3) {
					if (statusChanged)
						StreamWriter.writeByte(0xe0 + channel, output, 1);
					// LSB and MSB deltas form one 14-bit delta; a total of 8192 writes 0x00 then
					// 0x40.
					pitchBend = pitchBend + ((byte[]) args[2])[pitchBendLsbPos++] + (((byte[]) args[2])[pitchBendMsbPos++] << 7);
					StreamWriter.writeByte(pitchBend & 0x7f, output, 1);
					StreamWriter.writeByte(pitchBend >> 7 & 0x7f, output, 1);
				} else if (lastType == 4) {
					if (statusChanged)
						StreamWriter.writeByte(0xd0 + channel, output, 1);
					channelPressure += ((byte[]) args[2])[channelPressurePos++];
					StreamWriter.writeByte(channelPressure & 0x7f, output, 1);
				} else if (lastType == 5) {
					if (statusChanged)
						StreamWriter.writeByte(0xa0 + channel, output, 1);
					key += ((byte[]) args[2])[keyPos++];
					keyPressure += ((byte[]) args[2])[keyPressurePos++];
					StreamWriter.writeByte(key & 0x7f, output, 1);
					StreamWriter.writeByte(keyPressure & 0x7f, output, 1);
				} else if (lastType == 6) {
					if (statusChanged)
						StreamWriter.writeByte(0xc0 + channel, output, 1);
					// Program numbers are raw bytes, not deltas.
					StreamWriter.writeByte(((byte[]) args[2])[programPos++], output, 1);
				} else {
					throw new RuntimeException();
				}
			}
		}
	}
}
