package unnamed;

final class Codec {

    // The id the renderer knows the surface of a frame by (Frames.open), attached by ScriptRunner.processFrame.
    static final long surfaceId(Object[] frame, int check) {
        // Fails unless ScriptRunner.processFrame has already put a NativeBuffer2 at [0].
        return ((NativeBuffer2) frame[0]).nativeid;
    }
}
