/*
 * Reads small records from a byte source through ByteReader and counts how often each static
 * helper is called. readRecord reads two header values and a counted list of values and packs them
 * into a two-slot record. Each helper wraps any RuntimeException through ErrorWrapper with a
 * message built from encodedStrings and its arguments. The null check on the buffer picks which
 * string goes into that message.
 */
package unnamed;

final class RecordCodec {

    static int lastIndex = -1;

    static Object[] cache = ObjectArrays.create(21, new Object[1], 6, true);

    static int indexCount;

    static int readCount;

    static int writeCount;

    static int mark = -1;

    // used by: readRecord, readField, process
    private static final String[] encodedStrings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    /**
     * Slot 0 of the result holds the value array. Slot 1 must be an int array once
     * RecordArrays.initialize has run, and the two header values go to its indexes 0 and 1.
     */
    static final Object[] readRecord(Object[] buffer, byte guard) {
        try {
            readCount++;
            int first = ByteReader.read(guard ^ 0xffffffb0, buffer);
            if (buffer != null && -13 == ~buffer.length) {
                return null;
            }
            int second = ByteReader.read(100, buffer);
            // The count sets the array size. A negative count makes the allocation throw, and the
            // catch below wraps that.
            int count = ByteReader.read(guard + 228, buffer);
            int[] values = new int[count];
            int i = 0;
            if (guard != -124) {
                readRecord(null, (byte) -63);
            }
            // ~i > ~count is the same test as i < count.
            for (; ~i > ~count; i++) {
                values[i] = ByteReader.read(61, buffer);
            }
            Object[] record = new Object[2];
            RecordArrays.initialize(record, 119);
            record[0] = values;
            ((int[]) record[1])[0] = first;
            ((int[]) record[1])[1] = second;
            return record;
        } catch (RuntimeException e) {
            // The message records only whether buffer was null, not its contents.
            throw ErrorWrapper.wrap(e, encodedStrings[0] + (null != buffer ? encodedStrings[1] : encodedStrings[2]) + ',' + guard + ')');
        }
    }

    static final int readField(byte guard, Object[] buffer) {
        try {
            // divides by zero for unexpected guard values
            int check = -67 % ((37 - guard) / 34);
            indexCount++;
            // Reads element 3 of the int array in slot 9, so buffer needs at least ten slots.
            return ((int[]) buffer[9])[3];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + guard + ',' + (null != buffer ? encodedStrings[1] : encodedStrings[2]) + ')');
        }
    }

    static final void process(Object[] buffer, byte guard) {
        try {
            writeCount++;
            if (guard != 29)
                readField(((byte[]) buffer[0])[0], new Object[14]);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[4] + (null != buffer ? encodedStrings[1] : encodedStrings[2]) + ',' + guard + ')');
        }
    }

    /**
     * Only a one-character string has its character XORed with 'h' before the main pass.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 'h';
        return chars;
    }

    /**
     * XORs each character with a key that repeats every five positions, then interns the result so
     * equal strings share one instance.
     */
    private static String xorDecode(char[] s) {
        int length = s.length;
        for (int i = 0; length > i; i++) {
            s[i] ^= (char) (i % 5 == 0 ? 2 : i % 5 == 1 ? 18 : i % 5 == 2 ? 96 : i % 5 == 3 ? 79 : 104);
        }
        return new String(s).intern();
    }
}
