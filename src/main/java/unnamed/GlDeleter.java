/*
 * Releases OpenGL objects queued for deletion in a shared state array while holding that array's
 * monitor. Seven queues are drained in turn. Buffer, texture, framebuffer and renderbuffer names
 * are gathered into IdBuffer.ids and deleted in batches, while display lists, programs and shaders
 * are deleted one at a time. Size counters in the int array at state[9] drop as buffers, textures
 * and renderbuffers go. Afterwards an event is dispatched, a garbage collection may be forced, and
 * the cycle number is stored.
 */
package unnamed;

import jaggl.OpenGL;

final class GlDeleter {
    /**
     * Raised only by calls that finish without an exception.
     */
    static int frameCount;
    static long totalBytes;
    static int deleteCount;
    private static final String[] errorTags = {decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    static final void deleteGlObjects(int cycle, Object[] state, int check) {
        try {
            boolean debug = client.debugMode;
            // Other code that synchronizes on this same array cannot add to the queues or read the
            // counters while they are being drained and adjusted.
            synchronized (state) {
                // Number of names waiting in IdBuffer.ids; it returns to 0 after every flush, so
                // each GL delete call gets names of one kind only.
                int count = 0;
                // Clearing the sign bit keeps the stored cycle non-negative: -1 becomes
                // 2147483647, while 5 stays 5.
                cycle &= 0x7fffffff;
                Object holder;
                collect: {
                    finish: {
                        // Holds a node already removed from a queue; while hasPending is true it
                        // still has to be deleted by the display-list loop after the drain block.
                        ShaderState pending = null;
                        boolean hasPending;
                        drain: {
                            // buffer objects
                            while (!ListUtil.isEmpty((byte) 8, (Object[]) state[50])) {
                                pending = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[50]);
                                if (debug) {
                                    hasPending = true;
                                    break drain;
                                }
                                Object[] data = pending != null ? pending.data : null;
                                // The GL name is the key of the node in data[0], narrowed to int;
                                // data[1][0] is the recorded size, subtracted from counter 10 for
                                // buffers. IdBuffer.ids must hold at least 1000 entries, because
                                // count reaches 1000 before a flush.
                                IdBuffer.ids[count++] = (int) ((LinkedNode) (data != null ? data[0] : null)).key;
                                ((int[]) state[9])[10] -= ((int[]) data[1])[0];
                                // With 2500 queued buffers, this flushes 1000, then 1000, and the
                                // last 500 go in the call after the loop.
                                if (count == 1000) {
                                    OpenGL.glDeleteBuffersARB(count, IdBuffer.ids, 0);
                                    count = 0;
                                }
                            }
                            // This trailing flush must come before the next loop reuses the array
                            // from index 0, or these names would be overwritten.
                            if (count > 0) {
                                OpenGL.glDeleteBuffersARB(count, IdBuffer.ids, 0);
                                count = 0;
                            }

                            // textures
                            while (!ListUtil.isEmpty((byte) 100, (Object[]) state[10])) {
                                pending = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[10]);
                                if (debug) {
                                    hasPending = true;
                                    break drain;
                                }
                                Object[] data = pending != null ? pending.data : null;
                                // Textures lower counter 33 by their recorded size and
                                // renderbuffers lower counter 1; framebuffers leave the counters
                                // unchanged.
                                IdBuffer.ids[count++] = (int) ((LinkedNode) (data != null ? data[0] : null)).key;
                                ((int[]) state[9])[33] -= ((int[]) data[1])[0];
                                if (count == 1000) {
                                    OpenGL.glDeleteTextures(count, IdBuffer.ids, 0);
                                    count = 0;
                                }
                            }
                            if (count > 0) {
                                OpenGL.glDeleteTextures(count, IdBuffer.ids, 0);
                                count = 0;
                            }

                            // framebuffers
                            while (!ListUtil.isEmpty((byte) 115, (Object[]) state[12])) {
                                ShaderState node = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[12]);
                                if (debug) {
                                    holder = node;
                                    break collect;
                                }
                                Object[] data = node != null ? node.data : null;
                                IdBuffer.ids[count++] = (int) ((LinkedNode) (data != null ? data[0] : null)).key;
                                if (count == 1000) {
                                    OpenGL.glDeleteFramebuffersEXT(count, IdBuffer.ids, 0);
                                    count = 0;
                                }
                            }
                            if (check > -45) {
                                deleteGlObjects(((int[]) state[2])[0], (Object[]) null, -27);
                            }
                            if (count > 0) {
                                OpenGL.glDeleteFramebuffersEXT(count, IdBuffer.ids, 0);
                                count = 0;
                            }

                            // renderbuffers
                            while (!ListUtil.isEmpty((byte) 119, (Object[]) state[27])) {
                                pending = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[27]);
                                if (debug) {
                                    hasPending = true;
                                    break drain;
                                }
                                Object[] data = pending != null ? pending.data : null;
                                IdBuffer.ids[count++] = (int) ((LinkedNode) (data != null ? data[0] : null)).key;
                                ((int[]) state[9])[1] -= ((int[]) data[1])[0];
                                if (count == 1000) {
                                    OpenGL.glDeleteRenderbuffersEXT(count, IdBuffer.ids, 0);
                                    count = 0;
                                }
                            }
                            if (count > 0) {
                                OpenGL.glDeleteRenderbuffersEXT(count, IdBuffer.ids, 0);
                                count = 0;
                            }

                            // display lists
                            while (!ListUtil.isEmpty((byte) -119, (Object[]) state[11])) {
                                pending = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[11]);
                                if (debug) {
                                    hasPending = true;
                                    break drain;
                                }
                                Object[] data = pending != null ? pending.data : null;
                                // Each entry is deleted as a range: the key is the first list and
                                // data[1][0] the number of consecutive lists, so key 40 with range
                                // 3 frees lists 40, 41 and 42.
                                OpenGL.glDeleteLists((int) ((LinkedNode) (data != null ? data[0] : null)).key, ((int[]) data[1])[0]);
                            }

                            // shader programs
                            while (!ListUtil.isEmpty((byte) 90, (Object[]) state[16])) {
                                LinkedNode node = NodeResolver.resolveNode(-1, (Object[]) state[16]);
                                // Programs and shaders carry only a name in the node key, so they
                                // are deleted one per call without batching.
                                OpenGL.glDeleteProgramARB((int) node.key);
                                if (debug) {
                                    hasPending = false;
                                    break drain;
                                }
                            }

                            // shaders
                            while (!ListUtil.isEmpty((byte) 93, (Object[]) state[44])) {
                                LinkedNode node = NodeResolver.resolveNode(-1, (Object[]) state[44]);
                                OpenGL.glDeleteShader((int) node.key);
                                if (debug) {
                                    break finish;
                                }
                            }
                            hasPending = false;
                        }

                        // remaining display lists, including one already taken from a list
                        while (true) {
                            // A node taken before the drain ended is deleted first; hasPending is
                            // then cleared, so each later pass pulls another node from state[11]
                            // until that queue is empty.
                            if (hasPending) {
                                Object[] data = pending != null ? pending.data : null;
                                OpenGL.glDeleteLists((int) ((LinkedNode) (data != null ? data[0] : null)).key, ((int[]) data[1])[0]);
                                if (debug) {
                                    break;
                                }
                                hasPending = false;
                            } else {
                                if (ListUtil.isEmpty((byte) 100, (Object[]) state[11])) {
                                    break;
                                }
                                pending = (ShaderState) NodeResolver.resolveNode(-1, (Object[]) state[11]);
                                hasPending = true;
                            }
                        }
                    }
                    // On the normal path, the object dispatched below comes from state[39], whose
                    // slot 1 must hold an Object[].
                    holder = state[39];
                }

                Object[] lists = (Object[]) holder;
                EventDispatcher.dispatch(14658, 5, (Object[]) lists[1]);
                if (state != null && state.length == 8 && state[6].equals(Boolean.FALSE)) {
                    IdBuffer.ids = null;
                }

                // run the garbage collector at most once a minute while the measure is above 96 MiB
                if (ArrayValidator.measure(-30695, state) > 100663296) {
                    // state[3][0] holds the time of the last forced collection; it is refreshed
                    // only after System.gc, so the wait is measured from that run.
                    if (((long[]) state[3])[0] + 60000L < Clock.now(true)) {
                        System.gc();
                        ((long[]) state[3])[0] = Clock.now(true);
                    }
                }
                ((int[]) state[9])[29] = cycle;
            }
            frameCount++;
        } catch (RuntimeException e) {
            // The message gives cycle as it stood when the exception was raised, then one of two
            // tags for whether state was null, then check.
            throw ErrorWrapper.wrap(e,
                errorTags[2] + cycle + ',' + (state != null ? errorTags[1] : errorTags[0]) + ',' + check + ')');
        }
    }

    private static char[] toChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6f;
        }
        return chars;
    }

    /**
     * A one-character input was first XORed with 0x6f in toChars; here every character is XORed
     * with a key chosen by its position modulo 5.
     */
    private static String decode(char[] chars) {
        int length = chars.length;
        for (int i = 0; i < length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 48;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 111;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
