/*
 * Sets up and starts sound output. It reads a stereo setting from the resource table, writes the
 * sample rate, channel count and stereo flag to shared static fields, creates a primary sound and
 * a 2048-size stream sound, attaches a new mixer source, and starts playback of the stream.
 */
package unnamed;

final class AudioBootstrap {
    private static final String errorTag = decode(toChars(""));
    static Object[] slots = ArrayFactory2.create(4, new Object[3], 0);
    static Object[] bufferPool = ObjectArrayFactory.create((byte) 50, 1, new Object[1], 4, 1, 1);
    static String label = "";
    static Object[] buffers = ArrayAllocator.allocate(5, 0, new Object[0]);
    static int callCount;

    static final void initSoundMixer(byte check) {
        try {
            // callCount is raised before any other step, so it also counts calls that later throw.
            callCount++;
            Copier2.prepare(-106);
            int setting = ((int[]) ((Object[]) ResourceTable2.entries[21])[1])[0];
            // Only a stored value of exactly 1 selects stereo; 0 or 2 both give false.
            boolean stereo = setting == 1;
            if (check >= -49) {
                initSoundMixer((byte) 124);
            }
            // These shared settings are assigned before either SoundFactory.create call runs.
            AudioConfig.sampleRate = 22050;
            AudioChannels.count = 2;
            Flags.stereo = stereo;
            SoundHandle.primary = SoundFactory.create((byte) -120, 22050, SoundFormat.device, 0);
            AudioMixer.attach(true, (byte) 123, AudioSource.create(null, (byte) 67));
            StreamBuffer.stream = SoundFactory.create((byte) -120, 2048, SoundFormat.device, 1);
            SoundPlayback.start(SoundPriority.target, StreamBuffer.stream, false);
        } catch (RuntimeException e) {
            // The wrapped message ends with the raw check value followed by a closing parenthesis.
            throw ErrorWrapper.wrap(e, errorTag + check + ')');
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x1b;
        }
        return chars;
    }

    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 12;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 18;
                    break;
                case 3:
                    key = 77;
                    break;
                default:
                    key = 27;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
