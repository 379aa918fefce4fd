// Stand-in for the native memory block of the host library, backed by a plain Java byte array.
package jaclib.memory;

public class Buffer {
    private final byte[] data;

    public Buffer(int size) {
        data = new byte[size];
    }

    // Copies len bytes from src at srcOff into this block at dstOff.
    public void a(byte[] src, int srcOff, int dstOff, int len) {
        System.arraycopy(src, srcOff, data, dstOff, len);
    }

    // The block's capacity in bytes.
    public int b() {
        return data.length;
    }
}
