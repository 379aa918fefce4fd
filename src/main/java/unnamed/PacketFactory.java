package unnamed;

final class PacketFactory {

    // A new packet: [2] an empty buffer to write the message into.
    static final Object[] create(byte check) {
        // Slots [0] and [1] start null; only the buffer is made here.
        Object[] packet = new Object[3];
        packet[2] = ArrayFactory2.create(5000, new Object[3], 0);
        return packet;
    }
}
