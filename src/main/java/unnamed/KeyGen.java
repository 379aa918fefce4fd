package unnamed;

import java.security.SecureRandom;

final class KeyGen {

    /**
     * One generator serves every call; SecureRandom seeds itself.
     */
    private static final SecureRandom random = new SecureRandom();

    // Four random keys for the login block's Encryptor, written into the packet (32 bits each, high byte first) so
    // that the server can read the block.
    static final int[] generateKeys(int check, Object[] packet) {
        Object[] buffer = (Object[]) packet[2];
        int[] keys = new int[4];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = random.nextInt();
            // Shifts 24, 16, 8, 0 send each key high byte first: 16 bytes for four keys.
            for (int shift = 24; shift >= 0; shift -= 8) {
                StreamWriter.writeByte(keys[i] >> shift, buffer, 1);
            }
        }
        return keys;
    }
}
