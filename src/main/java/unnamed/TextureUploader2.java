/*
 * Allocates and fills six-face cube map textures, either directly through jaggl.OpenGL
 * glTexImage2Di or by handing each face to Uploader, and prepares map slots by attaching a new
 * Frame. Both methods count their calls and rethrow runtime errors wrapped with their arguments.
 */
package unnamed;

import jaggl.OpenGL;

final class TextureUploader2 {

    static int uploadCount;

    static int prepareCount;

    /**
     * Allocates storage for six square faces (texSize * texSize * 6 is passed as the size),
     * registers output, uploads one pixel array per face from pixelData, and returns output.
     */
    static final Object[] uploadTexture(boolean queued, int texSize, Object[] renderer, int[][] pixelData, Object[] output, byte check) {
        boolean flag = client.flag;
        try {
            Texturing.allocate(output, Targets.current, queued, (byte) 116, Formats.current, 34067, texSize * (texSize * 6), renderer);
            // A check of -72 or above returns element 0 of renderer[2] right after allocation,
            // with no registration or upload.
            if (check >= -72) {
                return (Object[]) ((Object[]) renderer[2])[0];
            }

            uploadCount++;
            Registry2.register((byte) -124, output, (Object[]) output[0]);

            // one upload per cube map face, starting at GL_TEXTURE_CUBE_MAP_POSITIVE_X
            if (!queued) {
                int i = 0;
                // ~i is -(i + 1), so -7 < ~i holds for i from 0 to 5, one pass per face; 34069 -
                // -i is 34069 + i.
                while ((-7 < ~i)) {
                    OpenGL.glTexImage2Di(34069 - -i, 0, Sizes.internalFormat((byte) -99, (Object[]) output[5], (Object[]) output[2]), texSize, texSize, 0,
                            Formats.format((Object[]) output[2], (byte) 15), ((int[]) ((Object[]) output[0])[9])[40], pixelData[i], 0);
                    i++;

                    // When client.flag is set the method returns after the first face.
                    if (flag) {
                        return output;
                    }
                }

                if (output != null && (output.length == 9 && output[6].equals(false) && output[6].equals(1) || 5 == output.length)) {
                    uploadTexture(false, -119, null, (int[][]) null, new Object[20][], (byte) -87);
                }
            } else {
                // Queued uploads give each face to Uploader.upload instead of calling OpenGL here;
                // client.flag again stops after the first face.
                int i = 0;
                while ((-7 < ~i)) {
                    Uploader.upload(texSize, 34069 - -i, pixelData[i], texSize, -470968894, output);
                    i++;
                    if (flag) {
                        break;
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, strings[3] + queued + ',' + texSize + ',' + (renderer != null ? strings[1]
                    : strings[2]) + ',' + (pixelData != null ? strings[1]
                    : strings[2]) + ',' + (output != null ? strings[1]
                    : strings[2]) + ',' + check + ')');
        }
        return output;
    }

    /**
     * Runs Preparer on map, stores a new Frame built from it at map[0], and writes slotIndex to
     * element 0 of the int array at map[2]; returns map.
     */
    static final Object[] prepareSlot(int slotIndex, Object[] map, int flag) {
        try {
            prepareCount++;
            Preparer.prepare(map, (byte) 100);
            Frame entry = new Frame(map);
            map[0] = entry;
            ((int[]) map[2])[0] = slotIndex;

            if (flag != 13819) {
                prepareSlot(((int[]) map[0])[10], (Object[]) null, ((int[]) map[3])[8]);
            }
        } catch (RuntimeException e) {

            throw ErrorWrapper.wrap(e, strings[0] + slotIndex + ',' + (map != null ? strings[1]
                                                                               : strings[2]) +
                                    ',' + flag + ')');
        }
        return map;
    }

    private static final String[] strings = new String[]{decryptString(decryptChars("")), decryptString(decryptChars("")),
            decryptString(decryptChars("")), decryptString(decryptChars(""))};

    /**
     * Only a one-character input is XORed, with 94; longer ones pass to decryptString unchanged.
     */
    private static final char[] decryptChars(String string) {
        char[] chars = string.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 94;
        }
        return chars;
    }

    /**
     * XORs each char in place with one of five keys chosen by its position mod 5, then returns the
     * interned result.
     */
    private static final String decryptString(char[] chars) {
        int i = 0;
        int length = chars.length;
        char[] buffer = chars;
        for (; length > i; i++) {
            char[] target = buffer;
            int index = i;
            char c = target[index];
            int key = 0;
            switch (i % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 23;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 94;
            }
            target[index] = (char) (c ^ key);
        }
        return new String(buffer).intern();
    }

}
