/*
 * Decodes typed fields from an input record into slots of an output record, chooses how to route
 * an error report, and stores one int into a state array. dispatch reads through BitReader,
 * Packer, SignedByteReader and CharDecoder, so each field is read in order from the input. The
 * type argument picks which fields are read and where they land: chars in output[2], ints in
 * output[0], a string in output[4] and built tables in output[3]. Every method counts its calls
 * and wraps a RuntimeException in a message listing its arguments.
 */
package unnamed;

final class Interpreter {
    static int storeCount;
    static int sendCount;
    static int dispatchCount;
    private static final String[] strings = new String[]{
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars("")),
            Interpreter.xorToString(Interpreter.toXorChars(""))
    };

    static final void dispatch(int opcode, Object[] input, int type, Object[] output) {
        try {
            // The quotient is unused, but (-20 - opcode) / 40 is zero for opcode from -59 to 19,
            // which throws an ArithmeticException that gets wrapped. An opcode such as 50 passes,
            // giving -70 / 40 = -1.
            int guard = -95 % ((-20 - opcode) / 40);
            try {
                dispatchCount++;
                // Types 1 and 2 each decode one signed byte to a char, stored at index 1 and index
                // 0 of output[2].
                if (1 == type) {
                    ((char[]) output[2])[1] = CharDecoder.decode(-1, SignedByteReader.readByte(0, input));
                } else if (2 == type) {
                    ((char[]) output[2])[0] = CharDecoder.decode(-1, SignedByteReader.readByte(0, input));
                } else if (~type == -4) {
                    // Reached for type 3, since ~3 is -4; the string goes into output[4], so
                    // output needs at least five slots.
                    output[4] = Packer.readString(input, (byte) -111);
                } else if (4 == type) {
                    ((int[]) output[0])[0] = BitReader.readInt(input, false);
                } else if (type == 5 || type == 6) {
                    ((int[]) output[0])[1] = BitReader.read(input, false);
                    // The entry count read first is kept in output[0][1], and it sizes the table
                    // through MathUtil.toSize.
                    Object[] entries = TableFactory.create(MathUtil.toSize((byte) -54, ((int[]) output[0])[1]), new Object[5], 23338);
                    try {
                        if (output != null) {
                            if (~output.length == -8) {
                                boolean isFalse = output[6].equals(false);
                                if (isFalse) {
                                    boolean isTwo = output[6].equals(2);
                                    if (isTwo) {
                                        return;
                                    }
                                }
                            }
                            if (4 == output.length) {
                                return;
                            }
                        }
                        // ~i > ~n holds exactly when i < n, so the loop runs once per counted
                        // entry, reading each entry's int key before its lookup field.
                        for (int i = 0; ~i > ~((int[]) output[0])[1]; ++i) {
                            int key = BitReader.readInt(input, false);
                            Object[] found;
                            LinkedNode node;
                            // type 5 looks entries up by name, type 6 by id
                            if (~type == -6) {
                                // A failed lookup still stores an entry under the key, with a null
                                // node.
                                node = null == (found = Lookup.lookup((byte) 108, new Object[2], Packer.readString(input, (byte) -100))) ? null : (LinkedNode) found[0];
                            } else {
                                node = null != (found = NodeFactory.create(BitReader.readInt(input, false), new Object[2], true)) ? (LinkedNode) found[0] : null;
                            }
                            EntryStore.put(entries, node, key, (byte) -21);
                        }
                        output[3] = entries;
                    } catch (RuntimeException e) {
                        throw e;
                    }
                } else if (7 == type) {
                    try {
                        if (input != null && ((~input.length == -3 && input[0].equals(false)) || -14 == ~input.length)) {
                            dispatch(50, null, -99, null);
                        }
                    } catch (RuntimeException e) {
                        throw e;
                    }
                    // Type 7 reads the array capacity, then the pair count, then an index followed
                    // by a string for each pair. An index at or above capacity fails the array
                    // store, and that error is wrapped.
                    int capacity = BitReader.read(input, false);
                    ((int[]) output[0])[1] = BitReader.read(input, false);
                    String[] names = new String[capacity];
                    for (int i = 0; ((int[]) output[0])[1] > i; ++i) {
                        names[BitReader.read(input, false)] = Packer.readString(input, (byte) -125);
                    }
                    output[3] = names;
                } else if (~type == -9) {
                    // Type 8 (~8 is -9) uses the same layout, with int values boxed into an
                    // Integer array; slots never named stay null.
                    int capacity = BitReader.read(input, false);
                    ((int[]) output[0])[1] = BitReader.read(input, false);
                    Integer[] values = new Integer[capacity];
                    // ~n < ~i is the same test as i < n.
                    for (int i = 0; ~((int[]) output[0])[1] < ~i; ++i) {
                        values[BitReader.read(input, false)] = new Integer(BitReader.readInt(input, false));
                    }
                    output[3] = values;
                    if (null != output) {
                        if (3 == output.length) {
                            Sync.wake(null, (byte) 103);
                        }
                    }
                }
            } catch (RuntimeException e) {
                throw e;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(Interpreter.strings[1]).append(opcode).append(',').append(null == input ? Interpreter.strings[2] : Interpreter.strings[0]).append(',').append(type).append(',').append(null == output ? Interpreter.strings[2] : Interpreter.strings[0]).append(')').toString());
        }
    }

    static final void report(String msg, int errorCode, boolean isFatal, Info info, boolean isDetailed, boolean source, boolean trigger, String context, boolean stackTrace) {
        try {
            sendCount++;
            // Only codes of -96 or below are reported; for example, -95 returns at once.
            if (errorCode > -96) {
                return;
            }
            // Branches are tried in order. A report without source goes out at level 3, and one
            // with trigger at level 4. After that, prefix checks on SlotWriter2.label pick level 0
            // for a non-fatal report, or Trace.write when detailed output and stack traces are
            // both asked for. Anything else goes out at level 2.
            if (!source) {
                Reporter.send(context, info, 3, (byte) 33);
            } else if (trigger) {
                Reporter.send(context, info, 4, (byte) 33);
            } else if (SlotWriter2.label.startsWith(Interpreter.strings[4]) && !isFatal) {
                Reporter.send(context, info, 0, (byte) 33);
            } else if (SlotWriter2.label.startsWith(Interpreter.strings[3]) && isDetailed && stackTrace) {
                Trace.write(12532, context, msg, info, 1);
            } else {
                Reporter.send(context, info, 2, (byte) 33);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(Interpreter.strings[5]).append(null == msg ? Interpreter.strings[2] : Interpreter.strings[0]).append(',').append(errorCode).append(',').append(isFatal).append(',').append(null == info ? Interpreter.strings[2] : Interpreter.strings[0]).append(',').append(isDetailed).append(',').append(source).append(',').append(trigger).append(',').append(null == context ? Interpreter.strings[2] : Interpreter.strings[0]).append(',').append(stackTrace).append(')').toString());
        }
    }

    /**
     * storage[index] must hold an int[]; only its element 0 is overwritten.
     */
    static final void storeInt(int index, Object[] storage, int value) {
        try {
            storeCount++;
            ((int[]) storage[index])[0] = value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append(strings[6]).append(index).append(',').append(null == storage ? strings[2] : strings[0]).append(',').append(value).append(')').toString());
        }
    }

    /**
     * A one-character string gets an extra XOR with 37 before the per-position pass.
     */
    private static char[] toXorChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 37;
        }
        return chars;
    }

    /**
     * XORs each char in place with a key chosen by its index mod 5, then interns the result.
     */
    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] output = chars;

        for (int i = 0; length > i; ++i) {
            char[] buffer = output;
            int index = i;
            char originalValue = buffer[i];
            int key;
            switch (i % 5) {
                case 0:
                    key = 46;
                    break;
                case 1:
                    key = 58;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 37;
                    break;
            }

            buffer[index] = (char) (originalValue ^ key);
        }
        return new String(output).intern();
    }
}
