package unnamed;

final class Resolver {

    // A new packet of the described message ([0] int[]{id, size}): its id written first as the opcode; the caller
    // writes the rest (and a variable size's length). The connection's packet maker is passed along, but no file
    // says what it would add.
    static final Object[] resolve(byte check, Object[] maker, Object[] descriptor) {
        // Each call makes a fresh packet, so no buffer is shared between messages.
        Object[] packet = PacketFactory.create((byte) -45);
        StreamWriter.writeByte(((int[]) descriptor[0])[0], (Object[]) packet[2], 1);
        return packet;
    }

    /**
     * A static array, null until assigned.
     */
    static int[] ids;
}
