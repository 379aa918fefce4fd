/*
 * Encrypts a buffer's bytes in place with XTEA: each 8-byte block is read as two big-endian ints,
 * mixed for 32 rounds with the four-int key, and written back over itself.
 */
package unnamed;

final class Encryptor {

    // XTEA (64-bit blocks, 128-bit key, 32 rounds) in place over the whole 8-byte blocks of data[start, end); the
    // buffer's position stays.
    static final void encrypt(int start, Object[] buffer, int[] keys, int check, int end) {
        byte[] data = (byte[]) buffer[2];
        // A tail shorter than 8 bytes is left as it is; for example, start 0 and end 20 encrypt
        // bytes 0 to 15 and leave 16 to 19 unchanged.
        for (int at = start; at + 8 <= end; at += 8) {
            int v0 = readInt(data, at);
            int v1 = readInt(data, at + 4);
            int sum = 0;
            for (int round = 0; round < 32; round++) {
                // The first key word is picked by the low two bits of sum before it grows, and the
                // second by bits 11 and 12 after it; int overflow wraps, as the cipher needs.
                v0 += (v1 << 4 ^ v1 >>> 5) + v1 ^ sum + keys[sum & 3];
                sum += 0x9e3779b9;
                v1 += (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
            }
            writeInt(data, at, v0);
            writeInt(data, at + 4, v1);
        }
    }

    private static int readInt(byte[] data, int at) {
        return (data[at] & 0xff) << 24 | (data[at + 1] & 0xff) << 16 | (data[at + 2] & 0xff) << 8 | data[at + 3] & 0xff;
    }

    private static void writeInt(byte[] data, int at, int value) {
        data[at] = (byte) (value >> 24);
        data[at + 1] = (byte) (value >> 16);
        data[at + 2] = (byte) (value >> 8);
        data[at + 3] = (byte) value;
    }
}
