// Stand-in for the native memory heap of the host library: hands out blocks backed by Java byte arrays.
package jaclib.memory.heap;

import jaclib.memory.Buffer;

public class NativeHeap {
    // Returns a new block of size bytes; the flag is not used here.
    public Buffer a(int size, boolean flag) {
        return new Buffer(size);
    }
}
