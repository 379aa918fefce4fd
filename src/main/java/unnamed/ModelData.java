package unnamed;

final class ModelData {
    int version;
    int vertexCount;
    int[] vertexX;
    int[] vertexY;
    int[] vertexZ;
    int faceCount;
    int visibleFaceCount;
    // Per face: its three vertices, type, priority, colour, alpha and texture.
    int[][] faces;
    int textureCount;
    // Per texture space: its six shorts and three bytes as given.
    int[][] textureSpaces;
    // Extra data per face, vertex and texture space that a built model does not keep.
    Object[] faceExtras;
    Object[] vertexExtras;
    Object[] textureExtras;

    // An empty model with room for the vertices, faces and texture spaces (MinimapMarker's sphere).
    ModelData(int vertices, int faceCapacity, int textures) {
        vertexX = new int[vertices];
        vertexY = new int[vertices];
        vertexZ = new int[vertices];
        faces = new int[faceCapacity][];
        textureSpaces = new int[textures][];
    }

    final int addVertex(int x, int y, int z) {
        vertexX[vertexCount] = x;
        vertexY[vertexCount] = y;
        vertexZ[vertexCount] = z;
        return vertexCount++;
    }

    final int addFace(int a, int b, int c, byte type, byte priority, short colour, byte alpha, short texture) {
        faces[faceCount] = new int[]{a, b, c, type, priority, colour, alpha, texture};
        return faceCount++;
    }

    final int addTextureSpace(short a, short b, short c, short d, short e, short f, byte g, byte h, byte i) {
        textureSpaces[textureCount] = new int[]{a, b, c, d, e, f, g, h, i};
        return textureCount++;
    }

    // Turns every vertex about the x, then the y, then the z axis; angles in 1/16384 of a turn.
    final void rotate(int x, int y, int z) {
        for (int v = 0; v < vertexCount; v++) {
            int sin = TrigTables.sine[x];
            int cos = TrigTables.cosine[x];
            int temp = vertexY[v] * cos - vertexZ[v] * sin >> 14;
            vertexZ[v] = vertexY[v] * sin + vertexZ[v] * cos >> 14;
            vertexY[v] = temp;
            sin = TrigTables.sine[y];
            cos = TrigTables.cosine[y];
            temp = vertexZ[v] * sin + vertexX[v] * cos >> 14;
            vertexZ[v] = vertexZ[v] * cos - vertexX[v] * sin >> 14;
            vertexX[v] = temp;
            sin = TrigTables.sine[z];
            cos = TrigTables.cosine[z];
            temp = vertexY[v] * sin + vertexX[v] * cos >> 14;
            vertexY[v] = vertexY[v] * cos - vertexX[v] * sin >> 14;
            vertexX[v] = temp;
        }
    }

    // Model `id` of the archive (its group, file 0), or null while the file is not there. The file (README "Data"):
    // u8 version; u16 counts of vertices, faces and texture spaces; then each vertex (x, y, z), each face (three
    // vertices, type, priority, colour, alpha, texture) and each texture space (six shorts, three bytes).
    static final ModelData load(Object[] archive, int id, int check) {
        byte[] file = ArchiveLoader.load(id, archive, 0, 0);
        if (file == null) {
            return null;
        }
        Object[] buffer = BufferSetup.wrap(new Object[3], (byte) -99, file);
        int version = ByteReader.read(0, buffer);
        ModelData model = new ModelData(BitReader.read(buffer, false), BitReader.read(buffer, false), BitReader.read(buffer, false));
        model.version = version;
        for (int i = 0; i < model.vertexX.length; i++) {
            model.addVertex(readShort(buffer), readShort(buffer), readShort(buffer));
        }
        for (int i = 0; i < model.faces.length; i++) {
            model.addFace(BitReader.read(buffer, false), BitReader.read(buffer, false), BitReader.read(buffer, false),
                    SignedByteReader.readByte(0, buffer), SignedByteReader.readByte(0, buffer), readShort(buffer),
                    SignedByteReader.readByte(0, buffer), readShort(buffer));
        }
        for (int i = 0; i < model.textureSpaces.length; i++) {
            model.addTextureSpace(readShort(buffer), readShort(buffer), readShort(buffer), readShort(buffer),
                    readShort(buffer), readShort(buffer), SignedByteReader.readByte(0, buffer),
                    SignedByteReader.readByte(0, buffer), SignedByteReader.readByte(0, buffer));
        }
        model.visibleFaceCount = model.faceCount;
        return model;
    }

    private static short readShort(Object[] buffer) {
        return (short) BitReader.read(buffer, false);
    }

    // Brings a model of an older version (below 13) up to date. The file holds the same fields in every version, so
    // only its version changes.
    final void upgrade(int check) {
        version = 13;
    }
}
