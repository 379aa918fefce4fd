/*
 * Covers three jobs: drawing sprites from a cached buffer entry, writing NUL-terminated strings
 * into a byte buffer, and generating OpenGL mipmaps for a texture state array. writeCString treats
 * buffer slot 1 as an int cursor and slot 2 as the target bytes, so each byte it writes moves the
 * cursor. generateMipmaps binds, registers, generates, marks, syncs and then restores the earlier
 * binding, in that order. Every method rethrows failures through ErrorWrapper.wrap with its
 * arguments.
 */
package unnamed;

import jaggl.OpenGL;

final class TextureUploader {

    static int callCount;

    static int writeCount;
    static boolean ready = false;

    static int mipmapCount;
    private static final String strings[] = new String[]{
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars("")),
            xorToString(xorChars(""))
    };
    static short format;

    static final void drawSprite(int layer, int check, int index, boolean flag, int y) {
        try {
            ++TextureUploader.callCount;
            // For check 746, 746 ^ 0x795 is 1407, the same value drawCached passes to
            // Mover.isReady.
            if (!Mover.isReady(null, check ^ 0x795, index)) {
                return;
            }
            // Any other check calls writeCString with null text; indexOf then throws, and the
            // exception is wrapped there and wrapped again here.
            if (check != 746) {
                TextureUploader.writeCString((byte) -17, (String) null, (Object[]) null);
            }
            // Slot 0 of the entry is cast to Object[][] and drawn with the fixed arguments 9 and
            // -1.
            SpriteDrawer.draw(flag, 9, layer, -1, y, (Object[][]) Buffer.entries[index][0]);
            return;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, TextureUploader.strings[3] + layer + ',' + check + ',' + index + ',' + flag + ',' + y + ')');
        }
    }

    static final void writeCString(byte flag, String text, Object[] buffer) {
        int offset;
        try {
            ++TextureUploader.writeCount;
            // indexOf(0) below zero means the text holds no NUL; if it does hold one,
            // IllegalArgumentException is thrown before anything is written.
            if (0 > (offset = text.indexOf(0))) {
                ((byte[]) buffer[2])[((int[]) buffer[1])[0]++] = 0;
            } else {
                throw new IllegalArgumentException("");
            }
            // A zero byte is always written first; flag 119 then encodes the text after it and
            // writes a second zero, so the buffer gets 0, the text, 0, while other flags leave
            // just the single zero.
            if (flag != 119) {
                return;
            }
            ((int[]) buffer[1])[0] += StringEncoder.encode(text, 0, (byte[]) buffer[2], false,
                    ((int[]) buffer[1])[0], text.length());
            ((byte[]) buffer[2])[((int[]) buffer[1])[0]++] = 0;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(
                    throwable,
                    TextureUploader.strings[4]
                    + flag + ',' + (null != text ? TextureUploader.strings[1] : TextureUploader.strings[0]) + ','
                    + (null != buffer
                    ? TextureUploader.strings[1]
                    : TextureUploader.strings[0]) + ')'
            );
        }
    }

    /**
     * Generates Mipmaps for the given texture.
     */
    static final boolean generateMipmaps(boolean flag, Object[] texture) {
        try {
            ++TextureUploader.mipmapCount;
            // The earlier binding is kept so the restore at the end can put it back.
            int previous = TextureBinder.bind(flag, texture);
            Registry2.register((byte) -126, texture, (Object[]) texture[0]);
            // The GL target comes from index 2 of the int array in texture slot 6.
            OpenGL.glGenerateMipmapEXT(((int[]) texture[6])[2]);
            ((boolean[]) texture[4])[0] = true;
            // The mipmap flag at texture[4][0] is already true when the sync runs.
            TextureSync.sync(texture, (byte) 32);
            BitTest.restore(-25837, texture, previous);
            return true;
        } catch (RuntimeException throwable) {
            throw ErrorWrapper.wrap(throwable, TextureUploader.strings[2] + flag + ',' + (
                    texture != null ? TextureUploader.strings[1] : TextureUploader.strings[0]
            ) + ')');
        }
    }

    private static char[] xorChars(String text) {
        char[] chars = text.toCharArray();

        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ 88);
        }
        return chars;
    }

    private static String xorToString(char[] chars) {
        int length = chars.length;
        char[] result = chars;
        for (int index = 0; length > index; ++index) {
            char[] target = result;
            int position = index;
            char current = result[index];
            int key;

            // Each character is XORed in place with one of five keys, chosen by its position mod
            // 5.
            switch (index % 5) {
                case 0:
                    key = 104;
                    break;

                case 1:
                    key = 24;
                    break;

                case 2:
                    key = 77;
                    break;

                case 3:
                    key = 126;
                    break;

                default:
                    key = 88;
            }
            target[position] = (char) (current ^ key);
        }
        return (new String(result)).intern();
    }
}
