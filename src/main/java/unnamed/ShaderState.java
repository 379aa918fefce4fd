/*
 * A LinkedNode that carries an Object[] payload, with static helpers that set scissor fields,
 * route a draw by array length, add a key to a list without duplicates, and bind a shader program
 * through OpenGL or Direct3D. Each helper bumps its own static counter and wraps any
 * RuntimeException through ErrorWrapper with a message from encodedStrings.
 * RenderStateFlags.setMaskedBits reads this class's data to store flag bits.
 */
package unnamed;

import jagdx.IDirect3DDevice;

import jaggl.OpenGL;

final class ShaderState extends LinkedNode {

    static int drawCount;

    static int scissorCount;

    static int nodeCount;

    static int dispatchCount;

    static Object[] pool = SlotFactory.fillSlot(38, new Object[1], (byte) 119, -1);

    static boolean flag;

    /**
     * RenderStateFlags.setMaskedBits treats data[1] as an int array whose element 0 holds masked
     * flag bits.
     */
    Object[] data;

    // used by: constructor, setScissorState, dispatchDraw, addNode, useProgram
    private static final String[] encodedStrings = {
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars("")),
        xorDecode(toXorChars(""))
    };

    ShaderState(Object[] data) {
        try {
            this.data = data;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[6] + (data != null ? encodedStrings[0] : encodedStrings[2]) + ')');
        }
    }

    /**
     * x and slot always go to indexes 0 and 3 of values[2]. y, height and the enabled flag are
     * written only when width is -97 or lower. The flag in values[1][1] becomes false only when x,
     * slot, y and height are all zero.
     */
    static final void setScissorState(int slot, int height, int width, Object[] values, int y, int x) {
        try {
            ((int[]) values[2])[0] = x;
            ((int[]) values[2])[3] = slot;
            scissorCount++;
            if (width <= -97) {
                ((int[]) values[2])[4] = y;
                ((int[]) values[2])[2] = height;
                ((boolean[]) values[1])[1] = ~((int[]) values[2])[2] == -1 && ~((int[]) values[2])[4] == -1 && ~((int[]) values[2])[3] == -1 && 0 == ((int[]) values[2])[0] ? false : true;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,
                    encodedStrings[4] + slot + ',' + height + ',' + width + ',' + (values != null ? encodedStrings[0] : encodedStrings[2]) + ',' + y + ',' + x
                            + ')');
        }
    }

    /**
     * A guard other than 91 returns without drawing. A 91-element array goes to PrimaryDrawer and
     * an 87-element one (~length == -88) to SecondaryDrawer. Null or any other length throws
     * IllegalStateException, which the catch then wraps.
     */
    static final void dispatchDraw(int guard, Object[] states) {
        try {
            dispatchCount++;
            if (91 != guard)
                return;
            if (states != null && 91 == states.length) {
                PrimaryDrawer.draw((byte) -90, states);
                return;
            }
            if (states != null && -88 == ~states.length) {
                SecondaryDrawer.draw((byte) -128, states);
                return;
            }
            throw new IllegalStateException();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[1] + guard + ',' + (states != null ? encodedStrings[0] : encodedStrings[2]) + ')');
        }
    }

    /**
     * Acts only when state[4] is set. It scans the list at state[0] and returns if the key is
     * already present; otherwise it appends a new LinkedNode with that key, so each key appears at
     * most once.
     */
    static final void addNode(byte guard, Object[] state, int key) {
        try {
            nodeCount++;
            if (null != state[4]) {
                if (guard != -115)
                    useProgram(-45, (Object[]) null);
                for (LinkedNode node = Lookup2.first((Object[]) state[0], 12459); null != node; node = Finder.next((byte) 108, (Object[]) state[0])) {
                    if (key == node.key)
                        return;
                }
                LinkedNode added = new LinkedNode();
                added.key = key;
                Binder.append((byte) -126, (Object[]) state[0], added);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[3] + guard + ',' + (null != state ? encodedStrings[0] : encodedStrings[2]) + ',' + key + ')');
        }
    }

    // A stage of FrameDecoder.runStages on its stage bag; what it updates is not known from that caller.
    static final void update(int check, Object[] stage) {
    }

    /**
     * An 8-element program takes the OpenGL path and a 9-element one the Direct3D path. Any other
     * length, or null, throws IllegalStateException.
     */
    static final void useProgram(int check, Object[] program) {
        try {
            drawCount++;
            // A check below 3 returns before any binding or validation.
            if (check < 3)
                return;
            if (program != null && program.length == 8) {
                // Slot 81 of the context in program[7] caches the program last bound, so
                // glUseProgram is skipped when program[6] is already current. The GL id passed is
                // element 3 of program[2].
                if (((Object[]) program[7])[81] != program[6]) {
                    if (program[6] == null)
                        throw new ErrorWrapper();
                    OpenGL.glUseProgram(((int[]) program[2])[3]);
                    ((Object[]) program[7])[81] = program[6];
                }
                return;
            }
            if (null == program || program.length != 9)
                throw new IllegalStateException();
            if (null == program[7])
                throw new ErrorWrapper();
            // The Direct3D path passes element 1 of the long array at program[7][10] to
            // DeviceState.set with 10, and passes element 0 to SetPixelShader. It then sets
            // program[8][0] and caches program[7] in slot 81 of program[6].
            DeviceState.set((Object[]) program[6], 10, ((long[]) ((Object[]) program[7])[10])[1]);
            IDirect3DDevice.SetPixelShader(((long[]) ((Object[]) program[6])[22])[5], ((long[]) ((Object[]) program[7])[10])[0]);
            ((boolean[]) program[8])[0] = true;
            ((Object[]) program[6])[81] = program[7];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, encodedStrings[5] + check + ',' + (null != program ? encodedStrings[0] : encodedStrings[2]) + ')');
        }
    }

    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 'I';
        return chars;
    }

    private static String xorDecode(char[] s) {
        int length = s.length;
        for (int i = 0; length > i; i++) {
            s[i] ^= (char) (i % 5 == 0 ? 5 : i % 5 == 1 ? 115 : i % 5 == 2 ? 4 : i % 5 == 3 ? 21 : 73);
        }
        return new String(s).intern();
    }
}
