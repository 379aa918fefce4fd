package unnamed;

import jaggl.OpenGL;

final class Applier {

    // Decodes a record made by ArrayState.setUpState: opcode 0 ends it, 1 to 6 set int n-1 from the next
    // int, 7 to 9 clear flag n-7.
    static final void apply(Object[] record, int id, Object[] buffer) {
        // Reads opcodes until a 0; a record without one reads past the buffer's end and throws.
        for (int opcode; (opcode = ByteReader.read(0, buffer)) != 0; ) {
            // Opcodes 1 to 6 fill ints 0 to 5; opcode 10 or more throws, as record[1] holds three
            // flags.
            if (opcode <= 6) {
                ((int[]) record[3])[opcode - 1] = BitReader.readInt(buffer, false);
            } else {
                ((boolean[]) record[1])[opcode - 7] = false;
            }
        }
    }

    // Sets the texture environment mode of the bound texture unit.
    static final void setTexEnvMode(int mode, byte check, Object[] renderer) {
        // Affects only the texture unit active at the time.
        OpenGL.glTexEnvi(8960, 8704, mode);
    }
}
